/*
 * Hands out serial numbers from the database. GetCurVal draws the next value of a named sequence,
 * zero-padded to a given width. GetSeqByDBno keeps a daily counter for each dbno in table DB_SEQ,
 * which starts again at 1 when the stored date is not today. Both methods free their result set,
 * statement and connection in finally and return an empty string when a SQLException is caught.
 */
package com.dorralor.xconsole.common.sql;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.atmp.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeqHandler {
	private static Log log = LogFactory.getLog(SeqHandler.class);

	public static String GetCurVal(String seqName,String length) {
		String val = "";
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = Database.getConnectionLink1();
			// Example: if the sequence yields 42 and length is "6", LPAD gives "000042". Each call
			// advances the sequence.
			ps = conn.prepareStatement("select LPAD(" + seqName + ".nextval,"+ length + ",'0') from dual");
			rs = ps.executeQuery();
			rs.next();
			val = rs.getString(1);
			
		} catch (SQLException e) {
			log.error(e.getMessage());
			
		} finally {
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}

		return val;
	}
	
	/**
	 *	获取数据库记录的当日序号，4位数字
	 *	One call at a time in this console, so two callers never read the same stored serial.
	 * */
	public static synchronized String GetSeqByDBno(String dbno) {
		String val = "";
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int ser_no;
		String cur_date = Tool.getSysTimeYMD();	// 当前日期
		try {
			conn = Database.getConnectionLink();
			ps = conn.prepareStatement("select * from DB_SEQ where dbno = ?");
			ps.setString(1, dbno);
			rs = ps.executeQuery();
			// With no row for this dbno, a row with serial 1 for today is inserted and "0001"
			// returned at once; finally still frees rs, ps and the connection.
			if( !rs.next() ){
				PreparedStatement insertPs = conn.prepareStatement("insert into DB_SEQ values(?,?,'1')");
				insertPs.setString(1, dbno);
				insertPs.setString(2, cur_date);
				insertPs.execute();
				Database.freeStatement(insertPs);
				conn.commit();
				return "0001";		// 找不到对应记录，插入一条
			}
			else{
				// Columns are read by position from select *, so the date must be column 2 and the
				// serial column 3. Example: today's date with serial 7 gives "0008"; any other
				// date gives "0001".
				if( rs.getString(2).equals(cur_date) ) {		// 日期和当前系统日期一样
					ser_no = rs.getInt(3) + 1;
				}
				else{
					ser_no = 1;
				}
			}
			PreparedStatement updatePs = conn.prepareStatement("update DB_SEQ set UP_DATE=?, SERIALNO=? where dbno=?");
			updatePs.setString(1, cur_date);
			updatePs.setString(2, String.valueOf(ser_no));
			updatePs.setString(3, dbno);
			updatePs.execute();
			Database.freeStatement(updatePs);
			conn.commit();		
			val = String.format("%04d", ser_no);
		} catch (SQLException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} finally {
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}
		
		return val;
	}
}
