package com.dorralor.xconsole.common.fileOperate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A properties file on the classpath, e.g. "/shepherd.properties". Values are read as
 * ISO-8859-1, as Properties.load does.
 */
public class ProperFile {

	private Properties props = new Properties();

	public ProperFile(String path) throws IOException {
		InputStream is = ProperFile.class.getResourceAsStream(path);
		if (is == null) {
			throw new IOException("can not find " + path);
		}
		try {
			props.load(is);
		} finally {
			is.close();
		}
	}

	/**
	 * The raw value, or null when the key is missing.
	 */
	public String getProper(String key) {
		return props.getProperty(key);
	}

	public void close() {
		props.clear();
	}
}
