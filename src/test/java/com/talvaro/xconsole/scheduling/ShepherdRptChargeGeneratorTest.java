package com.talvaro.xconsole.scheduling;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositStatistic;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositStatisticDAO;
import com.dorralor.xconsole.dao.atmp.RptCharge;
import com.dorralor.xconsole.dao.atmp.RptChargeDAO;

/**
 * Last month's charges of terminal 90000001 from the seeded transactions, daily information and
 * data warehouse balances (db/data-shepherd.sql), each a balance kept every day of the month.
 */
public class ShepherdRptChargeGeneratorTest extends WebTestBase {

	@Test
	public void lastMonthIsChargedByTheFormulas() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		String lastMonth = new SimpleDateFormat("yyyyMM").format(c.getTime());

		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		// a terminal number with a letter and no transactions yet is passed over
		jdbc.update("insert into TERMINALDEF (TERMID, ADDRESS) values ('A0000001', 'Shepherd street 9')");
		try {
			((RptChargeGenerator) root.getBean("rptChargeGenerator")).generate();
		} finally {
			jdbc.update("delete from TERMINALDEF where TERMID = 'A0000001'");
		}

		List<RptCharge> rows = ((RptChargeDAO) root.getBean("RptChargeDAO")).findByTermidAndMonth("90000001", lastMonth);
		assertEquals(1, rows.size());
		RptCharge charge = rows.get(0);
		assertEquals("Shepherd street 1", charge.getManagerName());
		// the terminal's customers C9001 and C9002 keep 2,000,000 and 1,000,000 a day
		assertEquals((2000000 + 1000000) * 0.00005, charge.getJhzsCharge(), 1e-6);
		// accounts used for deposits, withdrawals, transfers and payments: customer K9003 (15,000 +
		// 5,000 a day over two accounts, counted once), K9004 12,000, K9005 3,000; the enquiry's
		// account is left out
		assertEquals((20000 + 12000 + 3000) * 0.00005, charge.getCkCharge(), 1e-6);
		// counts of two days: cdm 2+1, cwd 5+3, payments 1+1, transfer 1, its 1, npn 1, rtl 1,
		// queries (10+5) at 0.1, passbook 2 at 0.5
		assertEquals(3 + 8 + 2 + 1 + 1 + 1 + 1 + 15 * 0.1 + 2 * 0.5, charge.getYwlCharge(), 1e-6);
		// two customers average 10,000 or more against one the month before: 50 for the new one
		assertEquals(50.0, charge.getYxCharge(), 1e-9);
		assertEquals(0.0, charge.getGdCharge(), 1e-9);
		assertEquals(0.0, charge.getSxCharge(), 1e-9);

		String saved = null;
		for (CifMonthDepositStatistic s : ((CifMonthDepositStatisticDAO) root.getBean("CifMonthDepositStatisticDAO")).findByTermid("90000001")) {
			if (s.getId().getDate().equals(lastMonth)) {
				saved = s.getValue();
			}
		}
		assertEquals("2", saved);
	}
}
