package com.dorralor.xconsole.common.sql;

import static org.junit.Assert.assertEquals;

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
			for (int i = 0; i < 3; i++) {
				jdbc.queryForObject("select " + seq + ".nextval from dual", Long.class);
			}
		}
		((SeqResetTask) root.getBean("seqResetTask")).run();
		for (String seq : seqs) {
			assertEquals(Long.valueOf(1), jdbc.queryForObject("select " + seq + ".nextval from dual", Long.class));
		}
	}
}
