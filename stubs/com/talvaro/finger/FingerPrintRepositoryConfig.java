/*
 * Stand-in for the outside fingerprint library's FingerPrintRepositoryConfig (com.talvaro.finger),
 * which is not served by any public package registry. It builds a FingerPrintRepository that keeps
 * its templates in the database behind the given DataSource (table FINGER_TEMPLATE).
 */
package com.talvaro.finger;

import javax.sql.DataSource;

public class FingerPrintRepositoryConfig {

	private DataSource dataSource;

	private FingerPrintRepositoryConfig() {
	}

	public static FingerPrintRepositoryConfig newInstance() {
		return new FingerPrintRepositoryConfig();
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public FingerPrintRepository build() {
		if (dataSource == null) {
			throw new IllegalStateException("a DataSource is required");
		}
		return new FingerPrintRepository(dataSource);
	}
}
