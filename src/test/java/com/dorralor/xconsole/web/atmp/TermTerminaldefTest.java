/*
 * Covers the terminal definition pages end to end, with the key-server stub running for the class
 * because issuing terminal master key parts goes through it. Requests reach the console through
 * the base class. Results are read both from the attributes the page leaves on the request and,
 * through the terminal DAO, straight from storage. The add-modify-delete test depends on its own
 * order: terminal 99000001 must be added before it can be modified, shown and deleted, and it is
 * gone again at the end.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.stub.KeyServerStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;

public class TermTerminaldefTest extends WebTestBase {

	@BeforeClass
	public static void startKeyChannel() throws Exception {
		KeyServerStub.start();
	}

	@AfterClass
	public static void stopKeyChannel() throws Exception {
		KeyServerStub.stop();
	}

	/**
	 * Fetched from the root context on each call so assertions can look at the stored record
	 * rather than at what a page shows.
	 */
	private TerminaldefDAO dao() {
		return (TerminaldefDAO) root.getBean("TerminaldefDAO");
	}

	/**
	 * Every field but the terminal number, IP and organisation is fixed, so each refusal case can
	 * vary exactly one of the three.
	 */
	private MockHttpServletRequest add(String termid, String ip, String orgno) {
		return request("/terminaldef.do", "action", "addTermSubmit", "termid", termid, "area", "0571",
				"ipaddr", ip, "termtype", "B", "orgno", orgno, "address", "hall", "parameterver",
				"v202401010001", "txinfo", "11111111", "virtualTellerNo", "V9", "cardflag", "1");
	}

	@Test
	public void listFiltersByTypeWithinTheUsersOrgs() throws Exception {
		// The signed-in session is moved to organisation 0002, so only terminals whose
		// organisation number starts with 0002 may come back.
		signIn().setOrgNo("0002");
		MockHttpServletRequest r = request("/terminaldef.do", "action", "qryTerm", "termtype", "C");
		assertEquals("atmp/term/terminaldef_list", view(r));
		List<?> list = (List<?>) r.getAttribute("list");
		assertEquals(2, list.size()); // 00000070 of 000201 and 00000110 of 0002; not 00000020 of 0001
		for (Object row : list) {
			// Each list row is an object array whose first element is the terminal.
			Terminaldef t = (Terminaldef) ((Object[]) row)[0];
			assertEquals("C", t.getTermtype());
			assertTrue(t.getOrgno().startsWith("0002"));
		}
		assertEquals("CDM", r.getAttribute("termTypeName"));
		assertEquals(4, ((List<?>) r.getAttribute("devCatalog")).size());
	}

	@Test
	public void addModifyShowAndDelete() throws Exception {
		signIn();
		assertEquals("atmp/term/terminaldef_add", view(request("/terminaldef.do", "action", "addTerm")));
		assertEquals("pageinfo", view(add("99000001", "127.0.99.1", "0001")));
		// A new terminal's area is read through the id object of the stored record, while the
		// detail check below reads it from the terminal directly.
		assertEquals("0571", dao().findById("99000001").getId().getArea());

		MockHttpServletRequest r = request("/terminaldef.do", "action", "modTerm", "termid", "99000001");
		assertEquals("atmp/term/terminaldef_mod", view(r));
		assertEquals("127.0.99.1", ((Terminaldef) r.getAttribute("term")).getIpaddr());
		// The modification changes area, IP, type, address and transaction flags, and sends the
		// manager as managementname; the detail page shows it back as the manager name.
		assertEquals("pageinfo", view(request("/terminaldef.do", "action", "modTermSubmit", "termid", "99000001",
				"area", "0572", "ipaddr", "127.0.99.2", "termtype", "A", "orgno", "0001", "address", "lobby",
				"parameterver", "v202401010001", "txinfo", "11110000", "managementname", "Wang")));

		r = request("/terminaldef.do", "action", "qryTermDetail", "termid", "99000001");
		assertEquals("atmp/term/terminaldef_detail", view(r));
		Terminaldef t = (Terminaldef) r.getAttribute("term");
		assertEquals("lobby", t.getAddress());
		assertEquals("Wang", t.getManagerName());
		assertEquals("0572", t.getArea());

		assertEquals("atmp/term/terminaldef_del", view(request("/terminaldef.do", "action", "delTerm", "termid", "99000001")));
		assertEquals("pageinfo", view(request("/terminaldef.do", "action", "delTermSubmit", "termid", "99000001")));
		assertNull(dao().findById("99000001"));
	}

	@Test
	public void addRefusesTakenNumberTakenAddressAndUnknownOrg() throws Exception {
		signIn();
		// Terminal 00000010 already exists, so this add is refused as a duplicate.
		MockHttpServletRequest r = add("00000010", "127.0.99.9", "0001");
		assertEquals("info", view(r));
		assertEquals("对不起，你所添加的设备已存在！", r.getAttribute("message"));
		// A fresh number with an IP already held by another terminal is refused for the IP.
		r = add("99000009", "127.0.10.10", "0001");
		assertEquals("info", view(r));
		assertEquals("对不起，该IP已被占用！", r.getAttribute("message"));
		r = add("99000009", "127.0.99.9", "no-such-org");
		assertEquals("info", view(r));
		assertEquals("对不起，您所选择的设备所属机构已不存在！", r.getAttribute("message"));
		// None of the three refused adds may leave terminal 99000009 stored.
		assertNull(dao().findById("99000009"));
	}

	@Test
	public void terminalMasterKeyPartsComeFromTheKeyChannel() throws Exception {
		signIn();
		MockHttpServletRequest r = request("/terminaldef.do", "action", "saveTMKForOneTerm", "termid", "00000020");
		assertEquals("atmp/term/terminaldef_tmk_components", view(r));
		// Both parts come back as 32 uppercase hex digits and the check value as 6.
		assertTrue(((String) r.getAttribute("ak")).matches("[0-9A-F]{32}"));
		assertTrue(((String) r.getAttribute("bk")).matches("[0-9A-F]{32}"));
		assertTrue(((String) r.getAttribute("kcv")).matches("[0-9A-F]{6}"));
	}
}
