/*
 * Rewinds three database sequences so each hands out 1 again. As a TimerTask it can be scheduled,
 * and main runs it once directly.
 */
package com.dorralor.xconsole.common.sql;

import com.dorralor.xconsole.common.atmp.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TimerTask;

public class SeqResetTask extends TimerTask {

	@Override
	public void run() {
		// Each reset opens its own connection and catches its own exception, so a failure on one
		// sequence still lets the later ones run.
		ResetCreditSeq("seq_print_envelope_debitinfo");
		ResetCreditSeq("seq_print_envelope_creditinfo");
		ResetCreditSeq("seq_print_envelope_batchinfo");
	}
	
	public static void ResetCreditSeq(String seqName){
	
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = Database.getConnectionLink();	
			conn.setAutoCommit(false);
			
			// 1、select <seqName>.nextval from dual
			ps = conn.prepareStatement("select " + seqName + ".nextval from dual");
			rs = ps.executeQuery();
			rs.next();
			int val = rs.getInt(1);
			
			// 2、alter sequence <seqName> increment by -? 
			ps = conn.prepareStatement("alter sequence " + seqName + " increment by -" + String.valueOf(val));
			ps.executeUpdate();
			
			// 3、select <seqName>.nextval from dual
			ps = conn.prepareStatement("select " + seqName + ".nextval from dual");
			ps.executeQuery();
			
			// 4、alter sequence <seqName> increment by 1
			ps = conn.prepareStatement("alter sequence " + seqName + " increment by 1");
			ps.executeUpdate();
			
			conn.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}
	}
	
	public static void main(String[] args) {	
		SeqResetTask t = new SeqResetTask();
		t.run();
	}
}
