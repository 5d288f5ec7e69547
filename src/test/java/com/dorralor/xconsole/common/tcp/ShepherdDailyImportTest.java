/*
 * Runs the daily import of runInfoModuleHandle once, then reads the per-terminal counts it wrote
 * for terminal 90000002, for yesterday and for a marked day.
 */
package com.dorralor.xconsole.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.Bizdailyinfo;
import com.dorralor.xconsole.dao.atmp.BizdailyinfoDAO;
import com.dorralor.xconsole.dao.atmp.BizdailyinfoId;
import com.dorralor.xconsole.dao.atmp.ReportRemedyDAO;

public class ShepherdDailyImportTest extends WebTestBase {

	@Test
	public void yesterdayAndMarkedDaysAreCountedPerTerminal() {
		((RunInfoModuleHandle) root.getBean("runInfoModuleHandle")).impDailyInfo();

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday is taken from the local clock, in the same yyyyMMdd form as the key of the
		// daily rows.
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		BizdailyinfoDAO dao = (BizdailyinfoDAO) root.getBean("BizdailyinfoDAO");
		Bizdailyinfo day = dao.findById(new BizdailyinfoId("90000002", yesterday));
		// two withdrawals of 100.00 and 50.00 and one enquiry; the failed withdrawal is left out
		assertEquals("2|15000|1", day.getCwdno() + "|" + day.getCwd() + "|" + day.getQryno());
		Bizdailyinfo marked = dao.findById(new BizdailyinfoId("90000002", "20120815"));
		assertEquals("1|7000", marked.getTfkno() + "|" + marked.getTfk());
		// No ReportRemedy entry keyed 20120815 is left after the import.
		assertNull(((ReportRemedyDAO) root.getBean("ReportRemedyDAO")).getHibernateTemplate().get(
				"com.dorralor.xconsole.dao.atmp.ReportRemedy", "20120815"));
	}
}
