package com.dorralor.xconsole.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Message texts of one language, read from the classpath bundle i18n/messages_<locale>.properties
 * (UTF-8). The locales are zh_CN, en_US and zh_TW; an empty or unknown locale gives zh_CN.
 */
public class Resource {
	private static Log log = LogFactory.getLog(Resource.class);

	private static final String DEFAULT_LOCALE = "zh_CN";

	private static final String[] LOCALES = { "zh_CN", "en_US", "zh_TW" };

	private static Map<String, Properties> bundles = new HashMap<String, Properties>();

	private Properties texts;

	public Resource(String locale) {
		String name = DEFAULT_LOCALE;
		for (String l : LOCALES) {
			if (l.equals(locale)) {
				name = l;
			}
		}
		texts = getBundle(name);
	}

	private static synchronized Properties getBundle(String name) {
		Properties p = bundles.get(name);
		if (p == null) {
			p = new Properties();
			String path = "i18n/messages_" + name + ".properties";
			InputStream is = Resource.class.getClassLoader().getResourceAsStream(path);
			if (is == null) {
				log.error("can not find " + path);
			} else {
				try {
					Reader reader = new InputStreamReader(is, "UTF-8");
					p.load(reader);
					reader.close();
				} catch (Exception e) {
					log.error("can not read " + path, e);
				}
			}
			bundles.put(name, p);
		}
		return p;
	}

	/**
	 * The text of key, or the key itself when the bundle has no such key.
	 */
	public String srcStr(String key) {
		if (key == null) {
			return null;
		}
		return texts.getProperty(key, key);
	}
}
