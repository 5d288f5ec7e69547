/*
 * Checks the business statistics report at /report.do for org 0001 from 2024-01-10 to 2024-01-12
 * against seeded transactions. resultList gives the "org|termid" keys in order. resultMap maps
 * each key to its termid plus entries keyed by two codes joined with |, each a list of two
 * strings.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;

public class BizReportTest extends WebTestBase {

	@Test
	public void reportCountsSuccessfulTransactionsPerTerminalAndType() throws Exception {
		signIn();
		assertEquals("atmp/report/qryYWTJFXReport_qry", view(request("/report.do", "action", "qryYWTJFXReport_qry")));
		MockHttpServletRequest req = request("/report.do", "action", "qryYWTJFXReport_list", "orgno", "0001",
				"startdate", "2024-01-10", "enddate", "2024-01-12");
		// The list action answers with the same view as the query form.
		assertEquals("atmp/report/qryYWTJFXReport_qry", view(req));
		List<String> keys = (List<String>) req.getAttribute("resultList");
		// Both terminals must appear, with 70000001 before 70000002.
		assertTrue(keys.indexOf("0001|70000001") >= 0 && keys.indexOf("0001|70000001") < keys.indexOf("0001|70000002"));
		Map<String, Map<String, Object>> result = (Map<String, Map<String, Object>>) req.getAttribute("resultMap");
		Map<String, Object> first = result.get("0001|70000001");
		assertEquals("70000001", first.get("termid"));
		assertEquals(Arrays.asList("2", "300"), first.get("1|2"));
		assertEquals(Arrays.asList("1", "0"), first.get("1|1"));
		Map<String, Object> second = result.get("0001|70000002");
		assertEquals(Arrays.asList("1", "400"), second.get("2|1"));
		// the failed transaction of 2024-01-12 is not counted
		assertFalse(second.containsKey("2|2"));
		// The seed data is expected to offer 7 transaction types.
		assertEquals(7, ((List<?>) req.getAttribute("txtypeList")).size());
	}
}
