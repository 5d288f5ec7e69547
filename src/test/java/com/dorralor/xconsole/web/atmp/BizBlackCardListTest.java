/*
 * Exercises the black card list pages at /blackCardList.do, picking each step by the action
 * parameter: add, paged query and delete. Each test checks the view name returned, then reads the
 * row back through the BlackCardListDAO bean. That way a change in what the controller stores, or
 * in its messages, makes a test fail.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.dao.atmp.BlackCardList;
import com.dorralor.xconsole.dao.atmp.BlackCardListDAO;

public class BizBlackCardListTest extends WebTestBase {

	/**
	 * Looked up by bean name from root on every call; the cast fails if that bean stops being a
	 * BlackCardListDAO.
	 */
	private BlackCardListDAO dao() {
		return (BlackCardListDAO) root.getBean("BlackCardListDAO");
	}

	@Test
	public void addStoresCardAndOperatorAndRefusesAListedCard() throws Exception {
		signIn();
		assertEquals("atmp/blackCardList/addBlackCard", view(request("/blackCardList.do", "action", "addBlackCard")));
		// A stored card gives the view pageinfo, and the row must carry operator number admin.
		assertEquals("pageinfo", view(request("/blackCardList.do", "action", "addBlackCardSubmit", "cardNumber", "9555000000000001")));
		assertEquals("admin", dao().findById("9555000000000001").getOpNo());
		// Sending the same card number again must be refused with the info view and the duplicate
		// message, not a second pageinfo.
		MockHttpServletRequest again = request("/blackCardList.do", "action", "addBlackCardSubmit", "cardNumber", "9555000000000001");
		assertEquals("info", view(again));
		assertEquals("该卡已在黑名单中！", again.getAttribute("message"));
	}

	@Test
	public void secondPageOfAPartialSearchShowsTheRestOfThatSearch() throws Exception {
		signIn();
		assertEquals("atmp/blackCardList/qryBlackCardList", view(request("/blackCardList.do", "action", "qryBlackCardSubmit")));
		// An empty curPage asks for the first page. With 12 seeded cards under the prefix 62284800
		// and 10 rows on a page, the totals come out as 12 rows and 2 pages (12 / 10 rounded up).
		MockHttpServletRequest first = request("/blackCardList.do", "action", "qryBlackCardList", "cardNumber", "62284800", "curPage", "");
		assertEquals("atmp/blackCardList/blackCardList", view(first));
		assertEquals("12", first.getAttribute("totalRow"));
		assertEquals("2", first.getAttribute("totalPage"));
		assertEquals(10, ((List<?>) first.getAttribute("blackCardList")).size());
		// The second page gets the filter and totalRow sent back. It must hold only the remaining
		// 2 cards, numbers 11 and 12 in that order, so the filter has to survive paging.
		MockHttpServletRequest second = request("/blackCardList.do", "action", "qryBlackCardListByPage", "cardNumber", "62284800",
				"curPage", "2", "totalRow", "12");
		assertEquals("atmp/blackCardList/blackCardList", view(second));
		List<BlackCardList> rows = (List<BlackCardList>) second.getAttribute("blackCardList");
		assertEquals(2, rows.size());
		assertEquals("6228480000000011", rows.get(0).getBlackCardNo());
		assertEquals("6228480000000012", rows.get(1).getBlackCardNo());
	}

	@Test
	public void deleteRemovesTheCardAndReportsAnUnknownOne() throws Exception {
		signIn();
		view(request("/blackCardList.do", "action", "addBlackCardSubmit", "cardNumber", "9555000000000002"));
		assertEquals("pageinfo", view(request("/blackCardList.do", "action", "delBlackCardSubmit", "cardNo", "9555000000000002")));
		assertNull(dao().findById("9555000000000002"));
		// Deleting the same number again must give the info view with the zh_CN text of
		// atmp.blackCard.notExist.
		MockHttpServletRequest unknown = request("/blackCardList.do", "action", "delBlackCardSubmit", "cardNo", "9555000000000002");
		assertEquals("info", view(unknown));
		assertEquals(new Resource("zh_CN").srcStr("atmp.blackCard.notExist"), unknown.getAttribute("message"));
	}
}
