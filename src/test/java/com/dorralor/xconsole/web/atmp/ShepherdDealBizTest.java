/*
 * Checks the terminal selection at /dealBiz.do: for organisation 0900 and terminal type A the page
 * names the type ATM, reports two terminals, and lists 90000001 and then 90000003.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.Terminaldef;

public class ShepherdDealBizTest extends WebTestBase {

	@Test
	public void terminalsOfTheChosenOrganisationAndTypeAreListed() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/dealBiz.do", "action", "termSelect", "orgno", "0900", "termtype", "A");
		assertEquals("atmp/dealBiz/dealBiz", view(req));
		assertEquals("ATM", req.getAttribute("termTypeName"));
		assertEquals("2", String.valueOf(req.getAttribute("totalRow")));
		List<?> list = (List<?>) req.getAttribute("list");
		// Each list entry is an Object[] whose element 0 is the Terminaldef.
		assertEquals("90000001", ((Terminaldef) ((Object[]) list.get(0))[0]).getTermid());
		assertEquals("90000003", ((Terminaldef) ((Object[]) list.get(1))[0]).getTermid());
	}
}
