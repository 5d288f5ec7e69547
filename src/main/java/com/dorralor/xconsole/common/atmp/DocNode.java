package com.dorralor.xconsole.common.atmp;

/**
 * One element of a Document.
 */
public class DocNode {

	private org.w3c.dom.Element element;

	public DocNode(org.w3c.dom.Element element) {
		this.element = element;
	}

	/**
	 * The tag name.
	 */
	public String getName() {
		return element.getTagName();
	}

	/**
	 * The text inside the element ("" for an empty element).
	 */
	public String getValue() {
		return element.getTextContent();
	}
}
