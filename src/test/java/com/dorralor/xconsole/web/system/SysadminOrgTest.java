/*
 * Tests the organisation pages: query and add pages, add, detail, list, modify and delete, each
 * sent through the console after signing in. Organisations are added with the add helper, which
 * asserts the view name the action answers with. They are checked afterwards through the
 * organisation service or the list page. Test numbers start with T4 so they stay apart from the
 * fixture organisations 0001, 0002 and 0003. The list helper sorts what it reads, and the tests
 * that compare whole lists rely on that order.
 */
package com.dorralor.xconsole.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.vo.Org;

public class SysadminOrgTest extends WebTestBase {

	private final Resource res = new Resource("zh_CN");

	private OrgService orgs() {
		// Looked up from the root context to read stored organisations without going through a
		// page.
		return (OrgService) root.getBean("orgService");
	}

	private JdbcTemplate jdbc() {
		return new JdbcTemplate((DataSource) root.getBean("dataSource"));
	}

	/** Adds an organisation through the console and checks the page it answers with. */
	private MockHttpServletRequest add(String view, String no, String name, String grade, String upper1) throws Exception {
		// Contact fields and status are fixed; status 1 comes back as Integer 1 on the detail and
		// modify pages.
		MockHttpServletRequest req = request("/org.do", "action", "add", "orgNo", no, "orgName", name, "orgGrade", grade,
				"upper1", upper1, "linkMan", "联系人", "address", "地址", "telephone", "1", "mobile", "2", "fax", "3",
				"email", "o@x", "status", "1");
		assertEquals(view, view(req));
		return req;
	}

	/** Organisation numbers the list shows for these filters (first page). */
	private List<String> listed(String no, String grade) throws Exception {
		MockHttpServletRequest req = request("/org.do", "action", "qryOrgList", "orgNo_Query", no, "orgGrade_Query", grade);
		assertEquals("system/org_list", view(req));
		List<String> nos = new ArrayList<String>();
		for (Object row : (List<?>) req.getAttribute("orgList")) {
			// Each row is an object array whose first element is the organisation; the grade name
			// sits at index 1.
			nos.add(((SysOrg) ((Object[]) row)[0]).getNo());
		}
		// Sorted so a test can compare against a fixed list whatever order the query returns.
		Collections.sort(nos);
		return nos;
	}

	@Test
	public void queryAndAddPagesOpen() throws Exception {
		signIn();
		assertEquals("system/org_qry", view(request("/org.do", "action", "qry")));
		MockHttpServletRequest addPage = request("/org.do", "action", "addPage");
		assertEquals("system/org_add", view(addPage));
		// This local flag shadows the inherited root context for the rest of the method.
		boolean root = false;
		for (Object o : (List<?>) addPage.getAttribute("orgList")) {
			root |= "0001".equals(((Org) o).getNo());
		}
		assertTrue(root);
	}

	@Test
	public void addedOrganisationIsStoredAndShownWithItsGradeAndStatus() throws Exception {
		signIn();
		MockHttpServletRequest req = add("pageinfo", "T4O1", "测试分行", "2", "0001");
		assertEquals(res.srcStr("src.AddBankInstSuc"), req.getAttribute("message"));
		// A successful add leaves an organisation tree map in the session.
		assertTrue(session.getAttribute("_orgTreeMap") != null);

		MockHttpServletRequest detail = request("/org.do", "action", "detail", "no", "T4O1");
		assertEquals("system/org_detail", view(detail));
		Org org = (Org) detail.getAttribute("org");
		assertEquals("测试分行", org.getName());
		assertEquals("0001", org.getSuperOrg().getNo());
		assertEquals(Integer.valueOf(1), org.getStatus());

		MockHttpServletRequest list = request("/org.do", "action", "qryOrgList", "orgNo_Query", "T4O1", "orgGrade_Query", "");
		view(list);
		Object[] row = (Object[]) ((List<?>) list.getAttribute("orgList")).get(0);
		// Grade 2 is listed by its grade name, not its number.
		assertEquals("分行", row[1]);
	}

	@Test
	public void addRefusesATakenNumberAndAGradeAboveTheParent() throws Exception {
		signIn();
		// 0001 exists already, so the add is refused as a taken number.
		MockHttpServletRequest taken = add("info", "0001", "重复", "1", "");
		assertEquals(res.srcStr("src.departmentExist"), taken.getAttribute("message"));
		// Grade 1 ranks above the grade of parent 0002, so the add is refused and T4O9 must not be
		// stored.
		MockHttpServletRequest grade = add("info", "T4O9", "等级错", "1", "0002");
		assertEquals(res.srcStr("src.departmentLevelError"), grade.getAttribute("message"));
		assertNull(orgs().getOrgByNo("T4O9"));
	}

	@Test
	public void modifyStoresTheChanges() throws Exception {
		signIn();
		add("pageinfo", "T4M1", "待修改", "3", "0002");
		MockHttpServletRequest modPage = request("/org.do", "action", "modPage", "no", "T4M1");
		assertEquals("system/org_mod", view(modPage));
		assertEquals(Integer.valueOf(1), ((Org) modPage.getAttribute("org")).getStatus());

		// A modify carries the new values together with the old parent and old name; here it moves
		// T4M1 from 0002 to 0003 and sets status 2.
		MockHttpServletRequest mod = request("/org.do", "action", "mod", "orgNo", "T4M1", "orgName", "已修改", "orgGrade", "3",
				"upper1", "0003", "linkMan", "", "address", "", "telephone", "", "mobile", "", "fax", "", "email", "",
				"status", "2", "upper1Old", "0002", "orgNameOld", "待修改");
		assertEquals("pageinfo", view(mod));
		assertEquals(res.srcStr("src.ModBankOrgSuc"), mod.getAttribute("message"));
		Org org = orgs().getOrgByNo("T4M1");
		assertEquals("已修改", org.getName());
		assertEquals("0003", org.getSuperOrg().getNo());
		assertEquals(Integer.valueOf(2), org.getStatus());

		// Naming the organisation as its own parent is refused.
		MockHttpServletRequest self = request("/org.do", "action", "mod", "orgNo", "T4M1", "orgName", "x", "orgGrade", "3",
				"upper1", "T4M1", "status", "1");
		assertEquals("info", view(self));
		assertEquals("不能修改自己为上级机构！", self.getAttribute("message"));
	}

	@Test
	public void movingAnOrganisationWithChildrenToTheTopIsRefused() throws Exception {
		signIn();
		add("pageinfo", "T4T1", "上移", "3", "0002");
		add("pageinfo", "T4T2", "上移下级", "4", "T4T1");
		// An empty upper1 asks to move T4T1 to the top. This is refused because T4T2 is beneath
		// it, and the parent stays 0002.
		MockHttpServletRequest mod = request("/org.do", "action", "mod", "orgNo", "T4T1", "orgName", "上移", "orgGrade", "3",
				"upper1", "", "status", "1", "upper1Old", "0002", "orgNameOld", "上移");
		assertEquals("info", view(mod));
		assertEquals(res.srcStr("src.orgMessage1"), mod.getAttribute("message"));
		assertEquals("0002", orgs().getOrgByNo("T4T1").getSuperOrg().getNo());
	}

	@Test
	public void deleteRemovesALeafOrganisation() throws Exception {
		signIn();
		add("pageinfo", "T4D0", "待删除", "3", "0002");
		MockHttpServletRequest del = request("/org.do", "action", "del", "no", "T4D0");
		// A successful delete answers with the page-decrease view and points back to the query
		// page.
		assertEquals("pageinfo_pagedecrease", view(del));
		assertEquals(res.srcStr("src.RemoveBankSuc"), del.getAttribute("message"));
		assertEquals("org.do?action=qry", del.getAttribute("url"));
		assertNull(orgs().getOrgByNo("T4D0"));
	}

	@Test
	public void deleteIsRefusedWhileChildrenTerminalsOrUsersRemain() throws Exception {
		signIn();
		add("pageinfo", "T4D1", "有人员", "3", "0002");
		add("pageinfo", "T4D2", "有终端", "3", "0002");
		jdbc().update("INSERT INTO SYS_USER (NO, NAME, ONLINEFLAG, ORGNO, ROLENO) VALUES (?, ?, '0', ?, ?)", "t4orguser", "机构人员", "T4D1", 20);
		jdbc().update("INSERT INTO TERMINALDEF (TERMID, ORGNO) VALUES (?, ?)", "T4TERM01", "T4D2");
		// Each case gives an organisation and the resource key of its refusal: 0002 is the parent
		// of the two just added, T4D2 holds a terminal and T4D1 holds a user.
		String[][] cases = { { "0002", "orgErrMessage.emssage1" }, { "T4D2", "orgErrMessage.emssage2" }, { "T4D1", "orgErrMessage.emssage8" } };
		for (String[] c : cases) {
			MockHttpServletRequest del = request("/org.do", "action", "del", "no", c[0]);
			assertEquals("info", view(del));
			assertEquals(res.srcStr(c[1]), del.getAttribute("message"));
			// After every refusal the organisation must still exist.
			assertTrue(orgs().checkOrgEx(c[0]));
		}
	}

	@Test
	public void listFiltersByNumberAndGradeWithinTheOperatorsSubtree() throws Exception {
		signIn();
		// T4L1 sits under 0003 and T4L2 under T4L1.
		add("pageinfo", "T4L1", "过滤一", "3", "0003");
		add("pageinfo", "T4L2", "过滤二", "4", "T4L1");
		assertEquals(java.util.Arrays.asList("T4L1", "T4L2"), listed("T4L", ""));
		// Filtering on grade 4 keeps T4L2 and drops T4L1.
		assertEquals(java.util.Arrays.asList("T4L2"), listed("T4L", "4"));
		assertTrue(listed("", "4").contains("T4L2"));
		assertFalse(listed("", "4").contains("T4L1"));
		// From 0002 the T4L organisations fall outside the operator's subtree, so none are listed;
		// from T4L1 both are listed, with no filters at all.
		signIn().setOrgNo("0002");
		assertTrue(listed("T4L", "").isEmpty());
		signIn().setOrgNo("T4L1");
		assertEquals(java.util.Arrays.asList("T4L1", "T4L2"), listed("", ""));
	}
}
