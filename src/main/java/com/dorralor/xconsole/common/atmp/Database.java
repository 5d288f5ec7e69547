package com.dorralor.xconsole.common.atmp;

import com.dorralor.xconsole.common.CfgProperty;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Plain JDBC connections to the application database. Connections come from the Spring bean
 * "dataSource" of the web context; before that context is up (no SpringContext), from the
 * jdbc.* settings in cfg.properties.
 */
public class Database {
	private static Log log = LogFactory.getLog(Database.class);

	private static Connection open() throws SQLException {
		if (SpringContext.getCtx() == null) {
			return getConnectionLinkFromCfgProperty();
		}
		DataSource dataSource = (DataSource) SpringContext.getCtx().getBean("dataSource");
		return dataSource.getConnection();
	}

	/**
	 * A connection with autoCommit off: the caller commits.
	 */
	public static Connection getConnectionLink() throws SQLException {
		Connection conn = open();
		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * A connection with autoCommit on.
	 */
	public static Connection getConnectionLink1() throws SQLException {
		Connection conn = open();
		conn.setAutoCommit(true);
		return conn;
	}

	/**
	 * A connection opened with the cfg.properties settings jdbc.driverClassName, jdbc.url,
	 * jdbc.username and jdbc.password.
	 */
	public static Connection getConnectionLinkFromCfgProperty() throws SQLException {
		try {
			Class.forName(CfgProperty.getProperty("jdbc.driverClassName"));
		} catch (ClassNotFoundException e) {
			throw new SQLException("no JDBC driver " + e.getMessage());
		}
		return DriverManager.getConnection(CfgProperty.getProperty("jdbc.url"),
				CfgProperty.getProperty("jdbc.username"), CfgProperty.getProperty("jdbc.password"));
	}

	public static void freeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				log.error(e.getMessage());
			}
		}
	}

	public static void freeStatement(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				log.error(e.getMessage());
			}
		}
	}

	public static void freeConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				log.error(e.getMessage());
			}
		}
	}
}
