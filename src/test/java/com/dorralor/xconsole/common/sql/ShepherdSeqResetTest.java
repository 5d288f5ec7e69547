/*
 * Checks the daily numbering in two ways. seqResetTask must bring the three envelope sequences
 * back to one, and SeqHandler must hand out distinct numbers to calls made at the same time.
 */
package com.dorralor.xconsole.common.sql;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dorralor.xconsole.WebTestBase;

public class ShepherdSeqResetTest extends WebTestBase {

	@Test
	public void envelopeNumbersStartAgainAtOne() {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		String[] seqs = { "seq_print_envelope_debitinfo", "seq_print_envelope_creditinfo", "seq_print_envelope_batchinfo" };
		for (String seq : seqs) {
			// Three nextval calls per sequence move it past one, so the check below can only pass
			// if the reset took effect.
			for (int i = 0; i < 3; i++) {
				jdbc.queryForObject("select " + seq + ".nextval from dual", Long.class);
			}
		}
		((SeqResetTask) root.getBean("seqResetTask")).run();
		for (String seq : seqs) {
			assertEquals(Long.valueOf(1), jdbc.queryForObject("select " + seq + ".nextval from dual", Long.class));
		}
	}

	@Test
	public void recordsAskedTogetherGetDifferentDailyNumbers() throws Exception {
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 10; i++) {
						got.add(SeqHandler.GetSeqByDBno("ENVELOPE"));
					}
				}
			};
			threads[t].start();
		}
		for (Thread t : threads) {
			t.join();
		}
		// The TreeSet drops duplicates and sorts as strings. With four threads of ten calls, size
		// 40 proves no number was handed out twice, and the four-digit zero padding makes first
		// and last 0001 and 0040.
		TreeSet<String> numbers = new TreeSet<String>(got);
		assertEquals("40|0001|0040", numbers.size() + "|" + numbers.first() + "|" + numbers.last());
	}
}
