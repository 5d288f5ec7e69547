/*
 * Drives the card table pages at /cardInfo.do: add, filtered list, detail, edit and save, delete,
 * xls import, template download, export and a missing template. A new card's number (fitno) is the
 * highest number plus one, zero-padded to four digits. So tests read maxFitno before or after a
 * change to find their rows instead of using fixed numbers. Rows added here are left in the shared
 * database, so counts are taken from the DAO, not hard-coded.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.CardInfo;
import com.dorralor.xconsole.dao.atmp.CardInfoDAO;

public class BizCardInfoTest extends WebTestBase {

	private CardInfoDAO dao() {
		return (CardInfoDAO) root.getBean("CardInfoDAO");
	}

	/**
	 * The HQL max comes back as an object and goes through String.valueOf before parseInt. An
	 * empty table gives max null, which becomes "null" and throws NumberFormatException.
	 */
	private int maxFitno() {
		return Integer.parseInt(String.valueOf(dao().find("select max(c.fitno) from CardInfo c").get(0)));
	}

	/** Adds a card named crdnam through the add form and returns its number. */
	private String add(String crdnam) throws Exception {
		// Only fit group 1 is filled; groups 2 to 4 are sent as empty strings, which the add test
		// expects to be stored as null.
		MockHttpServletRequest req = request("/cardInfo.do", "action", "addCardInfoSubmit", "bnkcode", "0002", "crdnam", crdnam,
				"fittrk", "2", "fitofs1", "0", "fitbin1", "955588", "fitlen1", "6", "fitofs2", "", "fitbin2", "", "fitlen2", "",
				"fitofs3", "", "fitbin3", "", "fitlen3", "", "fitofs4", "", "fitbin4", "", "fitlen4", "", "crdofs", "0",
				"crdlen", "19", "acctofs", "0", "acctlen", "19", "pinlen", "6", "netflag", "1", "cardflag", "1", "locflag", "0",
				"bankflag", "0", "cardtype", "02");
		assertEquals("pageinfo", view(req));
		// Rereads the maximum after the add, so it assumes nothing else inserted in between. If
		// the highest was 12, this returns "0013".
		return String.format("%04d", maxFitno());
	}

	@Test
	public void addGivesTheNumberAfterTheHighest() throws Exception {
		signIn();
		MockHttpServletRequest page = request("/cardInfo.do", "action", "addCardInfo");
		assertEquals("atmp/cardInfo/addCardInfo", view(page));
		// The seed data is expected to offer exactly 3 bank codes on the add form.
		assertEquals(3, ((List<?>) page.getAttribute("bnkCodeList")).size());
		int before = maxFitno();
		String fitno = add("他行贷记卡");
		// Example: with 41 before, the new card must be "0042".
		assertEquals(String.format("%04d", before + 1), fitno);
		CardInfo card = dao().findById(fitno);
		assertEquals("他行贷记卡", card.getCrdnam());
		assertEquals(Integer.valueOf(19), card.getCrdlen());
		assertNull(card.getFitlen2());
	}

	@Test
	public void listFiltersByBankAndCardType() throws Exception {
		signIn();
		MockHttpServletRequest form = request("/cardInfo.do", "action", "qryCardInfoSubmit");
		assertEquals("atmp/cardInfo/qryCardInfoList", view(form));
		assertEquals(3, ((List<?>) form.getAttribute("cardTypeList")).size());
		// bankCode 0001 and cardType 01 with an empty curPage give the first page of the filtered
		// list.
		MockHttpServletRequest req = request("/cardInfo.do", "action", "qryCardInfoList", "bankCode", "0001", "cardType", "01", "curPage", "");
		assertEquals("atmp/cardInfo/cardInfoList", view(req));
		List<CardInfo> cards = (List<CardInfo>) req.getAttribute("cardInfoList");
		assertTrue(cards.size() >= 1);
		for (CardInfo c : cards) {
			// Each row must match both filters; the two fields are joined so one assertion checks
			// both.
			assertEquals("0001" + "01", c.getBnkcode() + c.getCardtype());
		}
		// totalRow equal to the list size means every match fits on this first page.
		assertEquals(String.valueOf(cards.size()), req.getAttribute("totalRow"));
	}

	@Test
	public void detailEditAndSaveChangeTheRow() throws Exception {
		signIn();
		String fitno = add("待修改");
		MockHttpServletRequest detail = request("/cardInfo.do", "action", "qryCardInfo_display", "fitno", fitno);
		assertEquals("atmp/cardInfo/cardInfoDetail", view(detail));
		assertEquals("待修改", ((CardInfo) detail.getAttribute("cardInfo")).getCrdnam());
		assertEquals("atmp/cardInfo/modCardInfo", view(request("/cardInfo.do", "action", "modCardInfo_display", "fitno", fitno)));
		// Every field is sent again; bank, name and card length change. A successful save returns
		// to the query form view, not pageinfo.
		MockHttpServletRequest save = request("/cardInfo.do", "action", "modCardInfoSubmit", "fitno", fitno, "bnkcode", "0003",
				"crdnam", "已修改", "fittrk", "3", "fitofs1", "1", "fitbin1", "621700", "fitlen1", "6", "fitofs2", "", "fitbin2", "",
				"fitlen2", "", "fitofs3", "", "fitbin3", "", "fitlen3", "", "fitofs4", "", "fitbin4", "", "fitlen4", "",
				"crdofs", "0", "crdlen", "16", "acctofs", "0", "acctlen", "16", "pinlen", "6", "netflag", "0", "cardflag", "2",
				"locflag", "1", "bankflag", "1", "cardtype", "01");
		assertEquals("atmp/cardInfo/qryCardInfoList", view(save));
		CardInfo card = dao().findById(fitno);
		assertEquals("已修改|0003|16", card.getCrdnam() + "|" + card.getBnkcode() + "|" + card.getCrdlen());
		// An unknown fitno on the edit page must give the info view.
		MockHttpServletRequest unknown = request("/cardInfo.do", "action", "modCardInfo_display", "fitno", "9999");
		assertEquals("info", view(unknown));
	}

	@Test
	public void deleteRemovesTheRow() throws Exception {
		signIn();
		String fitno = add("待删除");
		assertEquals("pageinfo", view(request("/cardInfo.do", "action", "delCardInfoSubmit", "fitno", fitno)));
		assertNull(dao().findById(fitno));
		// A second delete of the same number finds no row and must give the info view.
		assertEquals("info", view(request("/cardInfo.do", "action", "delCardInfoSubmit", "fitno", fitno)));
	}

	@Test
	public void importAddsTheRowsOfAnXlsAfterTheHighestNumber() throws Exception {
		signIn();
		assertEquals("atmp/cardInfo/importCardInfo", view(request("/cardInfo.do", "action", "importCardInfo")));
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		// Builds the xls in memory with jxl. Row 0 is a 25-column title row, and rows 1 and 2 fill
		// only the first six columns, in the order of the add form's first fields.
		WritableWorkbook wb = Workbook.createWorkbook(xls);
		WritableSheet ws = wb.createSheet("cards", 0);
		for (int c = 0; c < 25; c++) {
			ws.addCell(new Label(c, 0, "title" + c));
		}
		String[][] rows = { { "0002", "导入卡一", "2", "0", "622588", "6" }, { "0003", "导入卡二", "2", "0", "622155", "6" } };
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				ws.addCell(new Label(c, r + 1, rows[r][c]));
			}
		}
		wb.write();
		wb.close();
		int before = maxFitno();
		MockMultipartHttpServletRequest req = new MockMultipartHttpServletRequest();
		req.setRequestURI("/cardInfo.do");
		req.setContentType("multipart/form-data; boundary=xx");
		// The multipart request is built by hand rather than through request(), so the base's
		// session is attached here.
		req.setSession(session);
		req.addParameter("action", "importCardInfoAdd");
		req.addFile(new MockMultipartFile("cardInfoFile", "cards.xls", "application/vnd.ms-excel", xls.toByteArray()));
		// Rows are numbered in sheet order: the first gets before+1, the second before+2, and its
		// fitlen1 of 6 comes from column 5.
		assertEquals("atmp/cardInfo/qryCardInfoList", view(req));
		CardInfo second = dao().findById(String.format("%04d", before + 2));
		assertEquals("导入卡二", second.getCrdnam());
		assertEquals(Integer.valueOf(6), second.getFitlen1());
		assertEquals("导入卡一", dao().findById(String.format("%04d", before + 1)).getCrdnam());
		MockMultipartHttpServletRequest bad = new MockMultipartHttpServletRequest();
		bad.setRequestURI("/cardInfo.do");
		bad.setContentType("multipart/form-data; boundary=xx");
		bad.setSession(session);
		bad.addParameter("action", "importCardInfoNew");
		// Bytes that are not a workbook must give the info view with the invalid-xls message, not
		// an exception.
		bad.addFile(new MockMultipartFile("cardInfoFile", "cards.xls", "application/vnd.ms-excel", "no sheet".getBytes()));
		assertEquals("info", view(bad));
		assertEquals("文件不是有效的xls文件！", bad.getAttribute("message"));
	}

	@Test
	public void templateDownloadAndExportGiveXlsFiles() throws Exception {
		signIn();
		MockHttpServletRequest model = request("/cardInfo.do", "action", "downloadModel");
		assertEquals("atmp/cardInfo/downloadFile", view(model));
		assertEquals("卡表导入模板.xls", model.getAttribute("fileName"));
		// downPath is read as a file on disk, and the template's first cell must be the bank code
		// title.
		Sheet template = Workbook.getWorkbook(new File((String) model.getAttribute("downPath"))).getSheet(0);
		assertEquals("银行代码", template.getCell(0, 0).getContents());
		MockHttpServletRequest export = request("/cardInfo.do", "action", "exportCardInfo");
		assertEquals("atmp/cardInfo/downloadFile", view(export));
		assertEquals("当前卡表信息.xls", export.getAttribute("fileName"));
		Sheet sheet = Workbook.getWorkbook(new File((String) export.getAttribute("downPath"))).getSheet(0);
		assertEquals("卡名称", sheet.getCell(1, 0).getContents());
		// The export holds one title row plus one row per CardInfo, so rows equal the DAO count +
		// 1.
		assertEquals(dao().find("from CardInfo").size() + 1, sheet.getRows());
		assertNotNull(sheet.getCell(0, 1).getContents());
	}

	@Test
	public void missingTemplateShowsItsOwnMessage() throws Exception {
		signIn();
		// The path is relative, so the test needs the project root as its working directory. The
		// assertion fails if the template is absent or cannot be renamed; finally puts it back for
		// later tests.
		File template = new File("src/main/webapp/atmp/download/cardInfo/model.xls");
		File aside = new File(template.getPath() + ".aside");
		assertTrue(template.renameTo(aside));
		try {
			MockHttpServletRequest req = request("/cardInfo.do", "action", "downloadModel");
			assertEquals("info", view(req));
			assertEquals("文件不存在！", req.getAttribute("message"));
		} finally {
			aside.renameTo(template);
		}
	}
}
