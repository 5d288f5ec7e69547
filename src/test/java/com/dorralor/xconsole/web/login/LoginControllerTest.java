/*
 * Checks the login controller's sign-in, refresh, language, logout and password-change actions,
 * and how they keep sessions and the online-user count. Before each test two fixture users are
 * written afresh: lt_new has online flag 2 and an expiry far ahead, and lt_exp has flag 0 and an
 * expiry long past; both store the MD5 hash of the shared password. Requests carry the base
 * class's session field. Tests that swap in a new RenewableSession simulate a second browser and
 * swap back to continue as the first. The online count lives as a string in the servlet context
 * attribute UserOnLineNum.
 */
package com.dorralor.xconsole.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSessionEvent;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.sysConfig.UserSessionListener;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.common.util.EncryptUtil;
import com.dorralor.xconsole.vo.Menu;

public class LoginControllerTest extends WebTestBase {

	/**
	 * The stored MD5 hex of the plain password the tests type, so signing in with abcd1234 matches
	 * these rows.
	 */
	private static final String PW = EncryptUtil.MD5("abcd1234");
	private final Resource zh = new Resource("zh_CN");
	private JdbcTemplate db;

	@Before
	public void users() {
		db = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		// Deleting first lets the inserts run before every test without clashing with rows left by
		// an earlier one.
		db.update("DELETE FROM SYS_USER WHERE NO IN ('lt_new', 'lt_exp')");
		db.update("INSERT INTO SYS_USER (NO, PASSWD, NAME, ONLINEFLAG, PASSWDEXPIRATION, ORGNO, ROLENO) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"lt_new", PW, "new", "2", "2099-12-31", "0002", 20);
		db.update("INSERT INTO SYS_USER (NO, PASSWD, NAME, ONLINEFLAG, PASSWDEXPIRATION, ORGNO, ROLENO) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"lt_exp", PW, "expired", "0", "2001-01-01", "0002", 20);
	}

	private MockHttpServletRequest login(String account, String password) {
		return request("/login.do", "action", "login", "account", account, "password", password);
	}

	private UserSession user() {
		return (UserSession) session.getAttribute("userSession");
	}

	@Test
	public void signInShowsTheRoleMenus() throws Exception {
		MockHttpServletRequest r = login("admin", "abcd1234");
		assertEquals("login_success", view(r));
		// -1 is what the page gets when expiry is not near; the warning test shows that a deadline
		// 5 days away gives 5 and one 8 days away gives -1.
		assertEquals(-1, r.getAttribute("passtxDate"));
		List<Menu> menus = user().getMenuList();
		assertEquals("10", menus.get(0).getNo());
		assertEquals("user.do?action=qry", menus.get(1).getURL());
		assertTrue(((java.util.Set) session.getAttribute("_Auth_Button")).contains("user.do?action=add"));
		Map<String, Object> row = db.queryForMap("SELECT LOGINTIME, LOGINIP FROM SYS_USER WHERE NO='admin'");
		// Only the first ten characters of the stored login time, the date part, are compared with
		// today's date string.
		assertEquals(CalendarUtil.getSysTimeYMD(), row.get("LOGINTIME").toString().substring(0, 10));
		assertNotNull(row.get("LOGINIP"));
	}

	@Test
	public void signInGivesTheSessionANewId() throws Exception {
		String before = session.getId();
		assertEquals("login_success", view(login("admin", "abcd1234")));
		// Signing in must hand out a different session id from the one the request arrived with.
		assertFalse(before.equals(session.getId()));
		assertEquals("admin", user().getAccount());
	}

	@Test
	public void signInThroughTheAddressTheLoginPageWrites() throws Exception {
		// The jsessionid path parameter is part of the address, and the login action must still be
		// matched.
		MockHttpServletRequest r = request("/login.do;jsessionid=" + session.getId(), "action", "login", "account", "admin", "password", "abcd1234");
		assertEquals("login_success", view(r));
	}

	@Test
	public void refreshShowsTheMainPageAfterAnotherUsersFailedSignIn() throws Exception {
		view(login("admin", "abcd1234"));
		MockHttpSession mine = session;
		// A failed sign-in to the same account from a second browser must leave the first
		// browser's signed-in session intact, so refresh still shows the main page with menus.
		session = new RenewableSession();
		view(login("admin", "wrong"));
		session = mine;
		MockHttpServletRequest r = request("/login.do", "action", "refresh");
		assertEquals("login_success", view(r));
		assertFalse(user().getMenuList().isEmpty());
	}

	@Test
	public void languageGivesMenuNamesOfThatLocale() throws Exception {
		assertEquals("login", view(request("/login.do", "action", "language", "language", "en")));
		// The chosen language is kept as a Locale in the session, and the menu names given at
		// sign-in follow it: English gives System for the first menu.
		assertEquals(Locale.US, session.getAttribute("locale"));
		assertEquals("login_success", view(login("admin", "abcd1234")));
		assertEquals("System", ((Menu) user().getMenuList().get(0)).getName());
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		view(login("admin", "abcd1234"));
		assertEquals("logout", view(request("/login.do", "action", "logout")));
		assertTrue(session.isInvalid());
	}

	@Test
	public void newUserChangesThePasswordFirst() throws Exception {
		MockHttpServletRequest r = login("lt_new", "abcd1234");
		assertEquals("login_first", view(r));
		// Flag 1 marks the first sign-in of a new user; the expired-password case below gives 0.
		// Both land on the login_first page.
		assertEquals("1", r.getAttribute("flag"));
		// The password change runs in the same session as the sign-in that led to login_first.
		assertEquals("login_success", view(request("/login.do", "action", "modPasswd", "oldpasswd", "abcd1234", "newpasswd", "x1")));
		Map<String, Object> row = db.queryForMap("SELECT PASSWD, ONLINEFLAG, PASSWDEXPIRATION FROM SYS_USER WHERE NO='lt_new'");
		assertEquals(EncryptUtil.MD5("x1"), row.get("PASSWD"));
		assertEquals("0", row.get("ONLINEFLAG"));
		// A new password resets the online flag to 0 and sets the expiry 90 days after today.
		assertEquals(CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(), 90), row.get("PASSWDEXPIRATION"));
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		view(login("lt_new", "abcd1234"));
		MockHttpServletRequest r = request("/login.do", "action", "modPasswd", "oldpasswd", "nope", "newpasswd", "x1");
		assertEquals("info", view(r));
		assertEquals(zh.srcStr("src.oldPasswordError"), r.getAttribute("message"));
	}

	@Test
	public void expiredPasswordGoesToThePasswordChange() throws Exception {
		MockHttpServletRequest r = login("lt_exp", "abcd1234");
		assertEquals("login_first", view(r));
		assertEquals("0", r.getAttribute("flag"));
	}

	@Test
	public void mainPageWarnsInTheLastPasswdtxDateDays() throws Exception {
		// Moving lt_exp's expiry to 5 days ahead turns it from expired into warned, while 8 days
		// ahead gives no warning, so the warning window ends at some number of days from 5 to 7.
		db.update("UPDATE SYS_USER SET PASSWDEXPIRATION=? WHERE NO='lt_exp'", CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(), 5));
		MockHttpServletRequest r = login("lt_exp", "abcd1234");
		assertEquals("login_success", view(r));
		assertEquals(5, r.getAttribute("passtxDate"));
		db.update("UPDATE SYS_USER SET PASSWDEXPIRATION=? WHERE NO='lt_exp'", CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(), 8));
		r = login("lt_exp", "abcd1234");
		assertEquals("login_success", view(r));
		assertEquals(-1, r.getAttribute("passtxDate"));
	}

	@Test
	public void secondSignInEndsTheOlderSession() throws Exception {
		MockHttpSession first = session;
		view(login("operator", "abcd1234"));
		// The same account signing in from a second session must invalidate the first one.
		session = new RenewableSession();
		MockHttpSession second = session;
		view(login("operator", "abcd1234"));
		assertTrue(first.isInvalid());
		// an expired session in the register does not keep it from ending the next one
		second.invalidate();
		session = new RenewableSession();
		MockHttpSession third = session;
		view(login("operator", "abcd1234"));
		session = new RenewableSession();
		view(login("operator", "abcd1234"));
		assertTrue(third.isInvalid());
	}

	private int online() {
		// The count is kept as a String attribute and parsed here; if the attribute were absent,
		// parseInt would throw.
		return Integer.parseInt((String) servletContext.getAttribute("UserOnLineNum"));
	}

	@Test
	public void onlyTheSignedInSessionsTakeOnlinePlaces() throws Exception {
		// Signing in and out first settles the count that the rest of the test measures against.
		view(login("operator", "abcd1234"));
		view(request("/login.do", "action", "logout"));
		int before = online();
		UserSessionListener listener = new UserSessionListener();
		// Creating a session alone takes no place; the count rises only on sign-in.
		listener.sessionCreated(new HttpSessionEvent(session = new RenewableSession()));
		assertEquals(before, online());
		view(login("operator", "abcd1234"));
		assertEquals(before + 1, online());
		// Another sign-in of the same account from a new session ends the older one, so the count
		// stays one above the start.
		session = new RenewableSession();
		view(login("operator", "abcd1234"));
		assertEquals(before + 1, online());
		// the session times out
		listener.sessionDestroyed(new HttpSessionEvent(session));
		assertEquals(before, online());
		// A sign-in followed by logout brings the count back to where it was.
		session = new RenewableSession();
		view(login("operator", "abcd1234"));
		view(request("/login.do", "action", "logout"));
		assertEquals(before, online());
	}

	@Test
	public void pageWithoutSessionGoesToTimeout() throws Exception {
		// No sign-in has happened, so a protected page redirects to timeout.jsp instead of
		// rendering.
		assertEquals("timeout.jsp", perform(request("/user.do", "action", "qry")).getRedirectedUrl());
	}

	@Test
	public void refusals() throws Exception {
		// Each case gives an account, a password and the resource key of the expected refusal
		// message; every refusal stays on the login page.
		String[][] cases = { { "admin", "wrong", "src.ErrorPassword" }, { "", "abcd1234", "src.EmptyUserno" },
				{ "admin", "", "src.passwordEmpty" }, { "nobody", "abcd1234", "src.userNotExist" },
				{ "lockeduser", "abcd1234", "src.userDepartmentLocked" }, { "nomenu", "abcd1234", "src.userNotLogin" } };
		for (String[] c : cases) {
			MockHttpServletRequest r = login(c[0], c[1]);
			// The account serves as the assertion message, so a failure names its case.
			assertEquals(c[0], "login", view(r));
			assertEquals(c[0], zh.srcStr(c[2]), r.getAttribute("message"));
		}
	}

	@Test
	public void onlineUserLimitHolds() throws Exception {
		// Setting the count to 100 makes the next sign-in hit the online limit. The finally block
		// writes 0 back, whatever the count was before, so later tests are not refused.
		servletContext.setAttribute("UserOnLineNum", "100");
		try {
			MockHttpServletRequest r = login("admin", "abcd1234");
			assertEquals("login", view(r));
			assertEquals(zh.srcStr("src.SysBusy"), r.getAttribute("message"));
		} finally {
			servletContext.setAttribute("UserOnLineNum", "0");
		}
	}
}
