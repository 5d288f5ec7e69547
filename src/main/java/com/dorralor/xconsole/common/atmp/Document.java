package com.dorralor.xconsole.common.atmp;

import org.w3c.dom.NodeList;

/**
 * A parsed XML message (see FastXMLUtil.convertTextToDOM).
 */
public class Document {

	private org.w3c.dom.Document dom;

	private String text;

	public Document(org.w3c.dom.Document dom, String text) {
		this.dom = dom;
		this.text = text;
	}

	/**
	 * The root element.
	 */
	public DocNode getRoot() {
		return new DocNode(dom.getDocumentElement());
	}

	/**
	 * The first element named name anywhere in the document, or null when there is none.
	 */
	public DocNode qryFastNode(String name) {
		if (name == null) {
			return null;
		}
		NodeList list = dom.getElementsByTagName(name);
		if (list.getLength() == 0) {
			return null;
		}
		return new DocNode((org.w3c.dom.Element) list.item(0));
	}

	public String toString() {
		return text;
	}
}
