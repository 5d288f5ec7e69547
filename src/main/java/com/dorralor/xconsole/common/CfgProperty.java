package com.dorralor.xconsole.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Settings from the classpath file cfg.properties (UTF-8).
 */
public class CfgProperty {
	private static Log log = LogFactory.getLog(CfgProperty.class);

	private static Properties props = new Properties();

	static {
		InputStream is = CfgProperty.class.getClassLoader().getResourceAsStream("cfg.properties");
		if (is == null) {
			log.error("can not find cfg.properties");
		} else {
			try {
				Reader reader = new InputStreamReader(is, "UTF-8");
				props.load(reader);
				reader.close();
			} catch (Exception e) {
				log.error("can not read cfg.properties", e);
			}
		}
	}

	/**
	 * The value of key, or the key itself when it is not set.
	 */
	public static String getProperty(String key) {
		if (key == null) {
			return null;
		}
		return props.getProperty(key, key);
	}
}
