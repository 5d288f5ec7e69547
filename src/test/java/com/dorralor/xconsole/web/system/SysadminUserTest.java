/*
 * Tests the user pages: query and add pages, add with extra roles, modify, delete, password change
 * and reset, and the paged list. It also calls the system parameter service directly. Users are
 * added through the add helper and checked through the user service and direct queries. List
 * requests go through listed, which returns user numbers in the order the page gives. Refused adds
 * still answer with the pageinfo view, so the add helper's view check passes for them too, and the
 * refusal shows only in the message.
 */
package com.dorralor.xconsole.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.util.EncryptUtil;
import com.dorralor.xconsole.dao.basicdao.SysParam;
import com.dorralor.xconsole.dao.basicdao.SysParamDAO;
import com.dorralor.xconsole.service.system.impl.SysParamServiceImpl;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.vo.Role;
import com.dorralor.xconsole.vo.User;

public class SysadminUserTest extends WebTestBase {

	private final Resource res = new Resource("zh_CN");

	/**
	 * Looked up from the root context to read stored users without going through a page.
	 */
	private UserService users() {
		return (UserService) root.getBean("userService");
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate((DataSource) root.getBean("dataSource"));
	}

	/** Adds a user through the console; extra roles "" = none. */
	private MockHttpServletRequest add(String no, String name, String orgNo, String roleNo, String roleNo1, String roleNo2) throws Exception {
		// Telephone, mobile and email are fixed; each test picks the number, name, organisation
		// and up to three roles.
		MockHttpServletRequest req = request("/user.do", "action", "add", "orgNo", orgNo, "no", no, "name", name,
				"telephone", "1", "mobile", "2", "email", "e@x", "roleNo", roleNo, "roleNo1", roleNo1, "roleNo2", roleNo2);
		assertEquals("pageinfo", view(req));
		return req;
	}

	private List<String> listed(String... params) throws Exception {
		// The action pair takes the first two slots and the caller's name-value pairs are copied
		// after them, so listed("orgNo_Query", "0002") sends action, qryUserListByPage,
		// orgNo_Query, 0002.
		String[] all = new String[params.length + 2];
		all[0] = "action";
		all[1] = "qryUserListByPage";
		System.arraycopy(params, 0, all, 2, params.length);
		MockHttpServletRequest req = request("/user.do", all);
		assertEquals("system/user_list", view(req));
		List<String> nos = new ArrayList<String>();
		for (Object u : (List<?>) req.getAttribute("userList")) {
			nos.add(((User) u).getNo());
		}
		return nos;
	}

	@Test
	public void queryAndAddPagesOfferTheRoles() throws Exception {
		signIn();
		MockHttpServletRequest qry = request("/user.do", "action", "qry");
		assertEquals("system/user_qry", view(qry));
		// OpAccount holds the signed-in operator's account.
		assertEquals("admin", qry.getAttribute("OpAccount"));
		assertFalse(((List<?>) qry.getAttribute("roleList")).isEmpty());
		MockHttpServletRequest addPage = request("/user.do", "action", "addPage");
		assertEquals("system/user_add", view(addPage));
		assertFalse(((List<?>) addPage.getAttribute("roleList")).isEmpty());
		assertEquals("system/user_passwd_mod", view(request("/user.do", "action", "modPasswdPage")));
	}

	@Test
	public void addedUserIsNewWithTheInitialPasswordAndShowsInListAndDetail() throws Exception {
		signIn();
		MockHttpServletRequest req = add("t4u01", "张三", "0002", "20", "", "");
		assertEquals(res.srcStr("src.AddUserSuc"), req.getAttribute("message"));
		User u = users().qryUserById("t4u01");
		// A new user gets online flag 2 and the MD5 of the initial password abcd1234, the same
		// values as the lt_new fixture that the login tests treat as a first sign-in.
		assertEquals("2", u.getOnline_flag());
		assertEquals(EncryptUtil.MD5("abcd1234"), u.getPasswd());
		assertEquals(Integer.valueOf(20), u.getRole().getNo());
		assertTrue(listed("orgNo_Query", "0002").contains("t4u01"));
		MockHttpServletRequest detail = request("/user.do", "action", "detail", "no", "t4u01", "roleNo", "20");
		assertEquals("system/user_detail", view(detail));
		assertEquals("张三", ((User) detail.getAttribute("user")).getName());
		// The role number sent with the detail request comes back as roleNo_Query.
		assertEquals("20", detail.getAttribute("roleNo_Query"));
	}

	@Test
	public void extraRolesMakeCombinedRolesNumberedAfterTheHighestOne() throws Exception {
		signIn();
		// Combined roles are numbered from 90000 up. With none there yet, the first is 90001; with
		// 90004 as the highest, the two adds get 90005 and 90006.
		Integer max = jdbc().queryForObject("SELECT MAX(NO) FROM SYS_ROLE WHERE NO >= ?", Integer.class, 90000);
		int expected = max == null ? 90001 : max + 1;
		add("t4c01", "组合一", "0001", "10", "20", "");
		add("t4c02", "组合二", "0001", "10", "20", "30");
		Role first = users().qryUserById("t4c01").getRole();
		assertEquals(Integer.valueOf(expected), first.getNo());
		assertEquals(Integer.valueOf(expected + 1), users().qryUserById("t4c02").getRole().getNo());
		// The combined role's name joins the chosen roles' names with a dash.
		assertEquals("系统管理员-操作员", first.getName());
		// NOTE holds the three chosen role numbers separated by bars, with 0 for an empty third
		// choice, and CATALOG is 9 for a combined role.
		assertEquals("10|20|0", jdbc().queryForObject("SELECT NOTE FROM SYS_ROLE WHERE NO = ?", String.class, expected));
		assertEquals(Integer.valueOf(9), jdbc().queryForObject("SELECT CATALOG FROM SYS_ROLE WHERE NO = ?", Integer.class, expected));

		MockHttpServletRequest modPage = request("/user.do", "action", "modPage", "no", "t4c02");
		assertEquals("system/user_mod", view(modPage));
		// The modify page splits the stored numbers back into roleNo0 to roleNo2.
		assertEquals(9, modPage.getAttribute("catalogNo"));
		assertEquals("10", modPage.getAttribute("roleNo0"));
		assertEquals("20", modPage.getAttribute("roleNo1"));
		assertEquals("30", modPage.getAttribute("roleNo2"));
	}

	@Test
	public void addRefusalsShowTheirMessages() throws Exception {
		signIn();
		// Each refusal is checked by its message: admin as a taken number, an empty name, an
		// unknown organisation and an unknown extra role 777.
		assertEquals(res.srcStr("src.noExist"), add("admin", "重复", "0001", "20", "", "").getAttribute("message"));
		assertEquals(res.srcStr("src.staffNameNotNull"), add("t4r01", "", "0001", "20", "", "").getAttribute("message"));
		assertEquals(res.srcStr("system.user.orgNotExist"), add("t4r02", "某人", "NOORG", "20", "", "").getAttribute("message"));
		assertEquals(res.srcStr("system.user.role2NotExist"), add("t4r03", "某人", "0001", "20", "777", "").getAttribute("message"));
		// Refused adds must not store the user.
		assertNull(users().qryUserById("t4r01"));
		assertNull(users().qryUserById("t4r03"));
	}

	@Test
	public void modifyStoresTheChangesAndShowsServiceRefusals() throws Exception {
		signIn();
		add("t4m01", "李四", "0002", "20", "", "");
		// The modify sends the old name, role and organisation alongside the new ones; the user
		// moves to 0003 with role 10.
		MockHttpServletRequest mod = request("/user.do", "action", "mod", "no", "t4m01", "orgNo", "0003", "orgName", "第二分行",
				"name", "李四改", "telephone", "9", "mobile", "8", "email", "m@x", "status", "1", "roleNo", "10", "roleNo0", "",
				"roleNo1", "", "roleNo2", "", "oldname", "李四", "oldRoleNo", "20", "oldorgNo", "0002");
		assertEquals("pageinfo", view(mod));
		assertEquals(res.srcStr("src.ModUserInfoSuc"), mod.getAttribute("message"));
		User u = users().qryUserById("t4m01");
		assertEquals("李四改", u.getName());
		assertEquals("0003", u.getOrg().getNo());
		assertEquals(Integer.valueOf(10), u.getRole().getNo());
		// Changing the details leaves the online flag at 2.
		assertEquals("2", u.getOnline_flag());

		MockHttpServletRequest refused = request("/user.do", "action", "mod", "no", "t4m01", "orgNo", "NOORG", "orgName", "",
				"name", "x", "status", "1", "roleNo", "10", "roleNo0", "", "roleNo1", "", "roleNo2", "", "oldname", "李四改",
				"oldRoleNo", "10", "oldorgNo", "0003");
		// A refusal from the service still answers with pageinfo, and only the message tells it
		// apart.
		assertEquals("pageinfo", view(refused));
		assertEquals(res.srcStr("system.user.orgNotExist"), refused.getAttribute("message"));
	}

	@Test
	public void deleteRemovesTheUser() throws Exception {
		signIn();
		add("t4d01", "王五", "0002", "20", "", "");
		// The role number goes with the delete request as well.
		MockHttpServletRequest del = request("/user.do", "action", "del", "no", "t4d01", "roleNo", "20");
		assertEquals("pageinfo_pagedecrease", view(del));
		assertEquals(res.srcStr("src.delUserInfoSuc"), del.getAttribute("message"));
		assertEquals("user.do?action=qry", del.getAttribute("url"));
		assertNull(users().qryUserById("t4d01"));
		MockHttpServletRequest again = request("/user.do", "action", "detail", "no", "t4d01");
		// Once the user is deleted, the detail page answers with info and a not-found message.
		assertEquals("info", view(again));
		assertEquals(res.srcStr("system.user.detailNotExist"), again.getAttribute("message"));
	}

	@Test
	public void passwordChangeChecksTheOldOneAndResetRestoresTheInitialOne() throws Exception {
		signIn();
		add("t4p01", "赵六", "0002", "20", "", "");
		MockHttpServletRequest wrong = request("/user.do", "action", "modPasswd", "no", "t4p01", "oldpasswd", "bad", "newpasswd", "n1");
		assertEquals("info", view(wrong));
		assertEquals(res.srcStr("src.oldPasswordError"), wrong.getAttribute("message"));
		MockHttpServletRequest ok = request("/user.do", "action", "modPasswd", "no", "t4p01", "oldpasswd", "abcd1234", "newpasswd", "n1");
		// Both the wrong and the right old password answer with the info view; only the message
		// tells them apart.
		assertEquals("info", view(ok));
		assertEquals(res.srcStr("src.changePswSuc"), ok.getAttribute("message"));
		User u = users().qryUserById("t4p01");
		assertEquals(EncryptUtil.MD5("n1"), u.getPasswd());
		// A changed password sets the online flag to 0.
		assertEquals("0", u.getOnline_flag());

		MockHttpServletRequest reset = request("/user.do", "action", "resetPasswd", "no", "t4p01", "roleNo", "20");
		assertEquals("pageinfo", view(reset));
		assertEquals(res.srcStr("src.ResetPswSuc"), reset.getAttribute("message"));
		// Reset writes back the MD5 of abcd1234.
		assertEquals(EncryptUtil.MD5("abcd1234"), users().qryUserById("t4p01").getPasswd());
	}

	@Test
	public void systemParameterAddAndChangeReportSuccess() throws Exception {
		// The service is built by hand around the DAO bean so the return code and message can be
		// read off this instance; the message is the resource key, not its text.
		SysParamServiceImpl params = new SysParamServiceImpl();
		params.setSysParamDAO((SysParamDAO) root.getBean("SysParamDAO"));
		SysParam p = new SysParam();
		p.setParamName("t4param");
		p.setParamValue("1");
		params.addSysParam(p);
		assertEquals(0, params.getRetCode());
		assertEquals("src.AddParaSuc", params.getRetMsg());
		p.setParamValue("2");
		params.modSysParam(p);
		assertEquals(0, params.getRetCode());
		assertEquals("src.ModParaSuc", params.getRetMsg());
		// The stored value is read back through the user service as the first value under the
		// name.
		assertEquals("2", users().qrySysParamByName("t4param").get(0));
	}

	@Test
	public void listFiltersByOrganisationSubtreeAndRoleAndPages() throws Exception {
		// UPPER1 to UPPER3 hold the ancestor chain, nearest first; for example, T4UF2's chain is
		// T4UF, 0003, 0001.
		String org = "INSERT INTO SYS_ORG (NO, NAME, STATUS, GRADENO, UPPER1, UPPER2, UPPER3) VALUES (?, ?, 1, ?, ?, ?, ?)";
		String user = "INSERT INTO SYS_USER (NO, NAME, ONLINEFLAG, ORGNO, ROLENO) VALUES (?, ?, '0', ?, ?)";
		jdbc().update(org, "T4UPAGE", "人员分页", 3, "0003", "0001", null);
		// Eleven users go into one organisation. The list reports 11 rows over 2 pages, and page 2
		// holds 1, which means 10 rows per page.
		for (int i = 1; i <= 11; i++) {
			jdbc().update(user, "t4page" + i, "分页" + i, "T4UPAGE", 20);
		}
		jdbc().update(org, "T4UF", "人员过滤", 3, "0003", "0001", null);
		jdbc().update(org, "T4UF2", "人员过滤下级", 4, "T4UF", "0003", "0001");
		jdbc().update(user, "t4g1", "过滤一", "T4UF", 10);
		jdbc().update(user, "t4g2", "过滤二", "T4UF2", 20);

		signIn();
		MockHttpServletRequest page2 = request("/user.do", "action", "qryUserListByPage", "orgNo_Query", "T4UPAGE", "curPage", "2");
		view(page2);
		// String.valueOf lets the check pass whatever type the attribute was stored as.
		assertEquals("11", String.valueOf(page2.getAttribute("totalRow")));
		assertEquals("2", String.valueOf(page2.getAttribute("totalPage")));
		assertEquals(1, ((List<?>) page2.getAttribute("userList")).size());

		// Filtering on T4UF also lists t4g2 from T4UF2 beneath it, and the role filter narrows
		// either organisation to its matching user.
		assertEquals(Arrays.asList("t4g1", "t4g2"), sorted(listed("orgNo_Query", "T4UF")));
		assertEquals(Arrays.asList("t4g2"), listed("orgNo_Query", "T4UF2", "roleNo_Query", "20"));
		assertEquals(Arrays.asList("t4g1"), listed("orgNo_Query", "T4UF", "roleNo_Query", "10"));
		// With the operator in T4UF and no filters, the list covers T4UF and its subtree.
		signIn().setOrgNo("T4UF");
		assertEquals(Arrays.asList("t4g1", "t4g2"), sorted(listed()));
		assertEquals(Arrays.asList("t4g2"), listed("roleNo_Query", "20"));

		// An unknown role answers with pageinfo and a message instead of an empty list.
		MockHttpServletRequest unknownRole = request("/user.do", "action", "qryUserListByPage", "roleNo_Query", "777");
		assertEquals("pageinfo", view(unknownRole));
		assertEquals(res.srcStr("system.user.userNotExist"), unknownRole.getAttribute("message"));
	}

	/**
	 * Sorts the given list in place and returns the same list.
	 */
	private static List<String> sorted(List<String> l) {
		Collections.sort(l);
		return l;
	}
}
