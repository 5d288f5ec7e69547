/*
 * Tests the log audit pages: the query page's choices, the log list, its export and a log entry's
 * detail. Log rows come from two sources. One is an add-user request sent through the console
 * while signed in under a fixture account; the other is a row written straight into SYS_LOG. Each
 * list or export request goes through filtered, which pins the module to the user service, the
 * operation to addUser and the dates to empty, so only the user and the organisation filter vary.
 */
package com.dorralor.xconsole.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.dao.basicdao.SysLog;
import com.dorralor.xconsole.dao.basicdao.SysModule;
import com.dorralor.xconsole.vo.LogAudit_local;
import com.dorralor.xconsole.vo.User;

public class SysadminLogAuditTest extends WebTestBase {

	/**
	 * Module numbers are class names: the user service's class name is what the query page must
	 * list and also the module filter value.
	 */
	private static final String USER_SERVICE = "com.dorralor.xconsole.service.system.impl.UserServiceImpl";

	private MockHttpServletRequest filtered(String action, String userId, String upper1) {
		return request("/logAudit.do", "action", action, "upper1", upper1, "userId", userId, "module", USER_SERVICE,
				"operate", "addUser", "startDate", "", "endDate", "");
	}

	@Test
	public void queryPageOffersUsersAndModules() throws Exception {
		signIn();
		MockHttpServletRequest qry = request("/logAudit.do", "action", "qry", "flag", "1");
		assertEquals("system/logAudit_qry", view(qry));
		boolean admin = false;
		for (Object u : (List<?>) qry.getAttribute("userList")) {
			// The flags are OR-ed across the whole list, so the user and the module only need to
			// appear somewhere in it.
			admin |= "admin".equals(((User) u).getNo());
		}
		assertTrue(admin);
		boolean users = false;
		for (Object m : (List<?>) qry.getAttribute("moduleList")) {
			users |= USER_SERVICE.equals(((SysModule) m).getNo());
		}
		assertTrue(users);
		assertEquals("1", qry.getAttribute("flag"));
	}

	@Test
	public void userAddedInTheConsoleIsListedExportedAndOpensInDetail() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		// The fixture account exists so the signed-in session can be renamed to it, which logs the
		// add below under t4aud.
		jdbc.update("INSERT INTO SYS_USER (NO, NAME, ONLINEFLAG, ORGNO, ROLENO) VALUES (?, ?, '0', ?, ?)", "t4aud", "审计员", "0002", 10);
		UserSession operator = signIn();
		operator.setAccount("t4aud");
		operator.setName("审计员");
		operator.setOrgNo("0002");
		assertEquals("pageinfo", view(request("/user.do", "action", "add", "orgNo", "0002", "no", "t4aud01", "name", "被审计",
				"roleNo", "20", "roleNo1", "", "roleNo2", "")));

		MockHttpServletRequest list = filtered("qry_LogList", "t4aud", "");
		assertEquals("system/logAudit_list", view(list));
		List<?> rows = (List<?>) list.getAttribute("logAuditList");
		// One row is expected for t4aud with this module and operation: the add just made.
		assertEquals(1, rows.size());
		SysLog log = (SysLog) ((Object[]) rows.get(0))[0];
		assertEquals("审计员", log.getUsername());
		assertEquals("人员管理", log.getSysModule().getName());
		assertEquals("新增人员", log.getSysOperate().getName());
		assertEquals(1, list.getAttribute("curPage"));

		MockHttpServletRequest excel = filtered("excel_LogList", "t4aud", "");
		assertEquals("system/logAudit_list_excel", view(excel));
		List<?> exported = (List<?>) excel.getAttribute("logAuditList");
		assertEquals(1, exported.size());
		// The export gives flat records, and the date of the one exported must equal the listed
		// log's date.
		assertEquals(log.getId().getLogDate(), ((LogAudit_local) exported.get(0)).getDate());

		// Detail is looked up by user and log date; its title joins the module and operation names
		// with a dash, and it shows the added user.
		MockHttpServletRequest detail = request("/logAudit.do", "action", "qry_Detail", "userId", "t4aud", "date", log.getId().getLogDate());
		assertEquals("system/User_showlog", view(detail));
		assertEquals("人员管理-新增人员", detail.getAttribute("title"));
		assertEquals("t4aud01", ((User) detail.getAttribute("objectvo")).getNo());
	}

	@Test
	public void listAndExportKeepToTheOperatorsOrganisationUnlessAnotherIsChosen() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		jdbc.update("INSERT INTO SYS_USER (NO, NAME, ONLINEFLAG, ORGNO, ROLENO) VALUES (?, ?, '0', ?, ?)", "t4aud2", "审计员二", "0003", 10);
		jdbc.update("INSERT INTO SYS_LOG (USERID, LOGDATE, USERNAME, MODULENO, OPERATENO) VALUES (?, ?, ?, ?, ?)",
				"t4aud2", "2024-05-01 10:00:00", "审计员二", USER_SERVICE, "addUser");
		// The operator sits in 0002 while t4aud2 belongs to 0003. With no organisation chosen,
		// both list and export come back empty; choosing 0003 brings the one row.
		signIn().setOrgNo("0002");
		for (String action : new String[] { "qry_LogList", "excel_LogList" }) {
			MockHttpServletRequest own = filtered(action, "t4aud2", "");
			view(own);
			assertTrue(((List<?>) own.getAttribute("logAuditList")).isEmpty());
			MockHttpServletRequest other = filtered(action, "t4aud2", "0003");
			view(other);
			assertEquals(1, ((List<?>) other.getAttribute("logAuditList")).size());
		}
		// The start date 2024-05-02 is a day after the row's 2024-05-01, so the row is excluded
		// even with organisation 0001 chosen and the module and operation filters empty.
		MockHttpServletRequest byDate = request("/logAudit.do", "action", "qry_LogList", "upper1", "0001", "userId", "t4aud2",
				"module", "", "operate", "", "startDate", "2024-05-02", "endDate", "");
		view(byDate);
		assertTrue(((List<?>) byDate.getAttribute("logAuditList")).isEmpty());
	}
}
