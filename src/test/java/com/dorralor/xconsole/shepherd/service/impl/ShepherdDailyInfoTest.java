package com.dorralor.xconsole.shepherd.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.shepherd.ShepherdRemote;
import com.dorralor.xconsole.shepherd.service.DailyInfoList4ShepherdService;

public class ShepherdDailyInfoTest extends WebTestBase {

	@Test
	public void dailyInformationIsSummedPerTerminalOverTheDays() {
		DailyInfoList4ShepherdService daily = ShepherdRemote.client(servletContext, DailyInfoList4ShepherdService.class, "dailyInfoList4ShepherdService", "127.0.0.1");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orgNo", "0900");
		params.put("startDate", "2012-08-01");
		params.put("endDate", "2012-08-31");
		params.put("termIDList", new ArrayList<String>());
		Map<String, Object> result = daily.qryDailInfo(params);
		List<?> rows = (List<?>) result.get("resultList");
		assertEquals(1, rows.size());
		Object[] row = (Object[]) rows.get(0);
		// termid, address, manager, cdm count and amount in yuan, cwd count and amount
		assertEquals("[90000003, Shepherd street 3, Manager Three, 4, 2234.56, 6, 2500]",
				Arrays.asList(row).subList(0, 7).toString());
		assertEquals(Arrays.asList("90000001", "90000002", "90000003"), result.get("termList"));
	}
}
