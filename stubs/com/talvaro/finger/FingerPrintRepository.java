/*
 * Stand-in for the outside fingerprint library's FingerPrintRepository (com.talvaro.finger), which
 * is not served by any public package registry. Templates are stored per owner (terminal number)
 * and finger index in table FINGER_TEMPLATE through plain JDBC on the configured DataSource. A
 * template matches when it equals one of the owner's stored templates, ignoring white space.
 * Database errors are thrown as IllegalStateException.
 */
package com.talvaro.finger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * Each public method takes its own connection from the DataSource, either through update or
 * through getFingerPrintByOwnerID, closes it when done, and rethrows SQLException as
 * IllegalStateException. matchFingerPrint removes all white space before comparing, so "AB CD"
 * matches a stored "ABCD", and a null template returns false. modifyFingerPrint throws when no row
 * was updated.
 */
public class FingerPrintRepository {

	private final DataSource dataSource;

	FingerPrintRepository(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void addFingerPrint(FingerPrint fp) {
		update("insert into FINGER_TEMPLATE (OWNER_ID, FINGER_TYPE, CONTENT) values (?, ?, ?)",
				fp.ownerID(), Integer.valueOf(fp.fingerType()), fp.content());
	}

	public void modifyFingerPrint(FingerPrint fp) {
		int rows = update("update FINGER_TEMPLATE set CONTENT = ? where OWNER_ID = ? and FINGER_TYPE = ?",
				fp.content(), fp.ownerID(), Integer.valueOf(fp.fingerType()));
		if (rows == 0) {
			throw new IllegalStateException("no finger print " + fp.fingerType() + " for " + fp.ownerID());
		}
	}

	public List<FingerPrint> getFingerPrintByOwnerID(String ownerID) {
		Connection conn = open();
		try {
			PreparedStatement ps = conn.prepareStatement(
					"select FINGER_TYPE, CONTENT from FINGER_TEMPLATE where OWNER_ID = ? order by FINGER_TYPE");
			try {
				ps.setString(1, ownerID);
				ResultSet rs = ps.executeQuery();
				List<FingerPrint> list = new ArrayList<FingerPrint>();
				while (rs.next()) {
					list.add(new FingerPrint(ownerID, rs.getByte(1), rs.getString(2)));
				}
				return list;
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		} finally {
			close(conn);
		}
	}

	public boolean matchFingerPrint(String ownerID, String content) {
		if (content == null) {
			return false;
		}
		String probe = normalize(content);
		for (FingerPrint fp : getFingerPrintByOwnerID(ownerID)) {
			if (probe.equals(normalize(fp.content()))) {
				return true;
			}
		}
		return false;
	}

	public void deleteFingerPrint(String ownerID) {
		update("delete from FINGER_TEMPLATE where OWNER_ID = ?", ownerID);
	}

	public void deleteFingerPrint(String ownerID, byte fingerType) {
		update("delete from FINGER_TEMPLATE where OWNER_ID = ? and FINGER_TYPE = ?",
				ownerID, Integer.valueOf(fingerType));
	}

	private static String normalize(String template) {
		return template == null ? "" : template.replaceAll("\\s+", "");
	}

	private int update(String sql, Object... args) {
		Connection conn = open();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			try {
				for (int i = 0; i < args.length; i++) {
					ps.setObject(i + 1, args[i]);
				}
				return ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		} finally {
			close(conn);
		}
	}

	private Connection open() {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private static void close(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
			// nothing left to release
		}
	}
}
