/*
 * Parses message text with the JDK's default DOM parser and wraps the tree, together with the
 * original text, in an atmp.Document.
 */
package com.dorralor.xconsole.common.util;

import com.dorralor.xconsole.common.atmp.Document;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class FastXMLUtil {

	/**
	 * Parses the XML text of a message into a Document.
	 */
	public static Document convertTextToDOM(String text) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// The text is read as characters, so an encoding declaration in it does not alter them;
		// null or malformed text throws.
		org.w3c.dom.Document dom = builder.parse(new InputSource(new StringReader(text)));
		return new Document(dom, text);
	}
}
