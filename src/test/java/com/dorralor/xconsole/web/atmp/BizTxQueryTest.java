/*
 * Tests the transaction-log query controller at /txQuery.do with mock requests: today's list and
 * its filters, the history list, paged lists, the row detail page and the two export files. Each
 * test signs in, sends an action parameter, checks the returned view name and reads the request
 * attributes the controller set. Row counts are checked against BIZTXLOG with direct SQL through
 * the dataSource bean, so the expectations rest on the rows already in that shared table. The
 * export-limit test adds 10001 rows and removes them in a finally block, so later tests see the
 * table as before.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.util.CalendarUtil;

public class BizTxQueryTest extends WebTestBase {

	/**
	 * Puts the action pair in front of the filter name/value pairs, so todayList("termid", "7")
	 * sends action=qryBiztxlogTodayList and termid=7. It checks the view and returns resultList,
	 * whose rows the callers read as Object[]. Filters must come as whole name/value pairs.
	 */
	private List<Object[]> todayList(String... filters) throws Exception {
		// Two extra slots hold the action name and value at indexes 0 and 1; six filter strings
		// give an array of eight.
		String[] params = new String[filters.length + 2];
		params[0] = "action";
		params[1] = "qryBiztxlogTodayList";
		System.arraycopy(filters, 0, params, 2, filters.length);
		MockHttpServletRequest req = request("/txQuery.do", params);
		assertEquals("atmp/txQuery/qryBiztxlogToday", view(req));
		return (List<Object[]>) req.getAttribute("resultList");
	}

	private int count(String where) {
		// The where text is appended to the SQL unchanged, so callers pass a whole condition with
		// its own quotes.
		return new JdbcTemplate((javax.sql.DataSource) root.getBean("dataSource")).queryForInt("SELECT COUNT(*) FROM BIZTXLOG WHERE " + where);
	}

	private List<String> lines(String path) throws Exception {
		// Reads the export with the platform default charset; the header check on the first line
		// only matches if the file was written in that same charset.
		return Files.readAllLines(new File(path).toPath(), Charset.defaultCharset());
	}

	@Test
	public void todayPageFillsTheDropDownLists() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/txQuery.do", "action", "qryBiztxlogToday");
		assertEquals("atmp/txQuery/qryBiztxlogToday", view(req));
		assertNotNull(req.getAttribute("txtypeList"));
		assertNotNull(req.getAttribute("txstatusList"));
	}

	@Test
	public void todayListAppliesEachFilter() throws Exception {
		signIn();
		// All three filters apply together, and each of the four rows must carry terminal 70000002
		// in column 0 and today's date in column 1.
		List<Object[]> rows = todayList("txtype", "2", "termid", "70000002", "txstatus", "0");
		assertEquals(4, rows.size());
		for (Object[] row : rows) {
			assertEquals("70000002", row[0]);
			assertEquals(CalendarUtil.getDate(), row[1]);
		}
		// The counts here rest on the rows already in BIZTXLOG for today.
		assertEquals(2, todayList("txstatus", "01", "respcode", "0005", "termid", "7000000").size());
		assertEquals(1, todayList("primaryaccount", "11110003").size());
		assertEquals(6, todayList("txserialno", "T70001", "agenttype", "2").size());
	}

	@Test
	public void todayPagingShowsTheRequestedPage() throws Exception {
		signIn();
		// With 12 rows and ten rows per page, page 2 holds the last 2 rows and totalPage is "2".
		MockHttpServletRequest req = request("/txQuery.do", "action", "qryBiztxlogTodayListByPage", "page", "2", "totalRowStr", "12",
				"termid", "7000000");
		assertEquals("atmp/txQuery/biztxlogList", view(req));
		assertEquals(2, ((List<?>) req.getAttribute("resultList")).size());
		assertEquals("2", req.getAttribute("totalPage"));
	}

	@Test
	public void historyListAndPagingKeepTheDates() throws Exception {
		signIn();
		assertEquals("atmp/txQuery/qryBiztxlogHistory", view(request("/txQuery.do", "action", "qryBiztxlogHistory")));
		// Dates go in as yyyy-MM-dd, while the rows carry yyyyMMdd, as the check on "20240110"
		// below shows.
		MockHttpServletRequest list = request("/txQuery.do", "action", "qryBiztxlogHistoryList", "startdate", "2024-01-10",
				"enddate", "2024-01-11", "termid", "7000000");
		assertEquals("atmp/txQuery/qryBiztxlogHistory", view(list));
		assertEquals(4, ((List<?>) list.getAttribute("resultList")).size());
		MockHttpServletRequest paged = request("/txQuery.do", "action", "qryBiztxlogHistoryListByPage", "page", "1", "totalRow", "4",
				"startdate", "2024-01-10", "enddate", "2024-01-11", "txtype", "2", "termid", "7000000");
		assertEquals("atmp/txQuery/biztxlogList", view(paged));
		List<Object[]> rows = (List<Object[]>) paged.getAttribute("resultList");
		assertEquals(2, rows.size());
		assertEquals("20240110", rows.get(0)[1]);
	}

	@Test
	public void listsHoldTheRowsTheirPagesShow() throws Exception {
		signIn();
		MockHttpServletRequest list = request("/txQuery.do", "action", "qryBiztxlogHistoryList", "txstatus", "00");
		view(list);
		int total = ((List<?>) list.getAttribute("resultList")).size();
		assertEquals(count("TXSTATUS = '00'"), total);
		int shown = 0;
		// (total + 9) / 10 rounds up to whole pages of ten: 23 rows give 3 pages, and 0 rows give
		// no page, so shown stays 0.
		for (int page = 1; page <= (total + 9) / 10; page++) {
			MockHttpServletRequest paged = request("/txQuery.do", "action", "qryBiztxlogHistoryListByPage", "page", "" + page,
					"totalRow", "" + total, "txstatus", "00");
			view(paged);
			shown += ((List<?>) paged.getAttribute("resultList")).size();
		}
		// The page sizes must add up to the size of the unpaged list.
		assertEquals(total, shown);
		// a user of organisation 0002 sees none of organisation 0001's terminals
		signIn().setOrgNo("0002");
		// With no filters only the action pair is sent.
		assertEquals(0, todayList().size());
	}

	@Test
	public void rowDetailPageOpens() throws Exception {
		signIn();
		assertEquals("atmp/txQuery/selectRowMonitor", view(request("/txQuery.do", "action", "selectLine", "termid", "70000001")));
	}

	@Test
	public void exportsWriteTheHeaderAndTheRowsOfTheirDays() throws Exception {
		signIn();
		MockHttpServletRequest today = request("/txQuery.do", "action", "exportBiztxlog");
		assertEquals("atmp/txQuery/downloadFile", view(today));
		// The controller sets path to the file it wrote.
		List<String> todayLines = lines((String) today.getAttribute("path"));
		assertEquals("终端号,终端日期,交易时间,终端流水号,交易类型,卡号,金额(分),代理类型,响应码,交易状态", todayLines.get(0));
		// One header line plus one line for each row dated today in ZJFTDATE.
		assertEquals(count("ZJFTDATE = '" + CalendarUtil.getDate() + "'") + 1, todayLines.size());
		MockHttpServletRequest history = request("/txQuery.do", "action", "exportBiztxlogHistory", "startdate", "2024-01-10",
				"enddate", "2024-01-12");
		assertEquals("atmp/txQuery/downloadFileHistory", view(history));
		List<String> historyLines = lines((String) history.getAttribute("path"));
		// BETWEEN includes both ends, so rows of the 10th, 11th and 12th are counted.
		assertEquals(count("ZJFTDATE BETWEEN '20240110' AND '20240112'") + 1, historyLines.size());
		// The line lists the columns in the header's order.
		assertTrue(historyLines.contains("70000001,20240110,090101,000201,2,6228480011110001,10000,1,000000,00"));
	}

	@Test
	public void historyExportRefusesMoreThanTenThousandRows() throws Exception {
		signIn();
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) root.getBean("dataSource"));
		// H2's SYSTEM_RANGE(1, 10001) yields 10001 rows, so 'L' || X gives the serials L1 to
		// L10001, all on one date.
		jdbc.update("INSERT INTO BIZTXLOG (TRANDATE, TXSERIALNO, TERMID, ZJFTDATE) SELECT '19990101', 'L' || X, '70000001', '19990101'"
				+ " FROM SYSTEM_RANGE(1, 10001)");
		try {
			MockHttpServletRequest req = request("/txQuery.do", "action", "exportBiztxlogHistory", "startdate", "1999-01-01",
					"enddate", "1999-01-01");
			assertEquals("info", view(req));
			assertEquals("对不起，您要导出的数据总量超过限制!请尝试缩短时间段。", req.getAttribute("message"));
			// Removing L1 leaves exactly 10000 rows, and the export then succeeds, so a total of
			// 10000 is still allowed.
			jdbc.update("DELETE FROM BIZTXLOG WHERE TRANDATE = '19990101' AND TXSERIALNO = 'L1'");
			assertEquals("atmp/txQuery/downloadFileHistory", view(request("/txQuery.do", "action", "exportBiztxlogHistory",
					"startdate", "1999-01-01", "enddate", "1999-01-01")));
		} finally {
			// Runs even when an assertion fails, so the added rows never stay in the shared table.
			jdbc.update("DELETE FROM BIZTXLOG WHERE TRANDATE = '19990101'");
		}
	}
}
