package com.ibm.rsa.sipmtk.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * DOM helpers. Methods built on getElementsByTagName search all descendants. Those built on
 * getImmediateChildNodesByTagName look only at direct children and compare full node names, prefix
 * included.
 */
public class XMLUtils {

	/**
	 * Create a child element. The element will be inserted before the first
	 * sibling if one of the ones specified exists, else it will be appended.
	 * 
	 * @param Element
	 *            parent the parent element
	 * @param String
	 *            name the tag name of the new Element
	 * @param String[]
	 *            siblings are tag names of sibling elements
	 * @return Element	 
	 */
	public static Element createDOMElement(Element parent, String name,
			String[] laterSiblingNames) {
		Element elm = null;

		// find first sibling
		Element siblingElm = null;

		// does the element exist already (as a direct child, so it can be the anchor)
		List<Node> list = getImmediateChildNodesByTagName(parent, name);
		// An existing element of the same name takes precedence over the sibling list, so a
		// repeated element is placed just before the first existing one.
		if (list.size() <= 0) {

			// Sibling names are tried in array order, and the first name with any match decides
			// the position.
			for (int i = 0; i < laterSiblingNames.length; i++) {
				String tagName = laterSiblingNames[i];
				list = getImmediateChildNodesByTagName(parent, tagName);
				if (list.size() > 0) {
					siblingElm = (Element) list.get(0);
					break;
				}
			}
		} else {
			siblingElm = (Element) list.get(0);
		}
		Document document = parent.getOwnerDocument();

		elm = document.createElement(name);

		if (siblingElm == null) {
			elm = (Element) parent.appendChild(elm);
		} else {
			// insertBefore requires siblingElm to be a direct child of parent; the DOM throws
			// otherwise.
			elm = (Element) parent.insertBefore(elm, siblingElm);
		}
		return elm;

	}

	/**
	 * Find an Element in a parent element by tagName and match an attribute
	 * using a key/value pair.
	 * 
	 * @param Element
	 *            parent the parent element
	 * @param String
	 *            tagName the tag name to find
	 * @param String
	 *            attributeName to get attribute value
	 * @param String
	 *           attributeValue used as a key
	 * @return Element or null if none found
	 *  
	 */
	public static Element findDOMElementAttributeKey(Element parent,
			String tagName, String attributeName, String attributeValue) {
		Element elm = null;

		NodeList list = parent.getElementsByTagName(tagName);
		int count = list.getLength();
		for (int i = 0; i < count; i++) {
			Element candidateElm = (Element) list.item(i);
			String attrVal = candidateElm.getAttribute(attributeName);
			// attributeValue is the receiver of equals, so it must not be null. The first match in
			// document order is returned.
			if (attrVal != null && attributeValue.equals(attrVal)) {
				elm = candidateElm;
				break;
			}
		}
		return elm;
	}

	/**
	 * Find an Element in search parent. Return the first element with a
	 * nested child element which has a child with a text value that matches the
	 * key passed in.
	 * 
	 * @param Element
	 *            parent the parent element
	 * @param String
	 *            tagName the tag name to find
	 * @param String
	 *            childName is the child element tag name to get the key from
	 * @param String
	 *            key used as the key
	 * @return Element or null if none found
	 *  
	 */
	public static Element findDOMElementChildKey(Element parent,
			String tagName, String childName, String childContent) {
		Element elm = null;

		NodeList list = parent.getElementsByTagName(tagName);
		int count = list.getLength();
		// loop over all the candidate elements
		for (int i = 0; i < count; i++) {

			Element candidateElm = (Element) list.item(i);
			NodeList children = candidateElm.getElementsByTagName(childName);
			int childCount = children.getLength();
			// now for each candidate element, loop over the child
			// elements until we find a match or not
			for (int j = 0; j < childCount; j++) {
				Element childElm = (Element) children.item(j);
				String txt = getTextContent(childElm);
				// Only the first text node of each child is compared (see getTextContent).
				if (txt != null && txt.equals(childContent)) {
					elm = candidateElm;
					break;
				}
			}
			// The inner break leaves only the child loop. This break ends the search at the first
			// matching candidate.
			if (elm != null) {
				break;
			}

		}
		return elm;
	}

	/**
	 * Get the first child element by tag name passed in.
	 * 
	 * @param Element
	 *            element the parent element
	 * @param String
	 *            tagName the tag name to find
	 * @return Element or null if none found
	 *  
	 */
	public static Element getFirstChildElement(Element element, String tagName) {
		Element child = null;
		NodeList children = element.getElementsByTagName(tagName);
		if (children.getLength() > 0) {
			child = (Element) children.item(0);
		}

		return child;
	}

	/**
	 * Get the text content of an Element.
	 * 
	 * @param Element
	 *            element the parent element
	 * @return String or null if none found
	 *  
	 */
	public static String getTextContent(Element element) {
		String txt = null;
		NodeList list = element.getChildNodes();
		int count = list.getLength();

		for (int i = 0; i < count; i++) {
			Node n = list.item(i);
			// Only the first direct text node is returned, not the concatenation: for
			// <a>x<!--c-->y</a> this gives "x". CDATA sections are a different node type and are
			// skipped.
			if (n.getNodeType() == Node.TEXT_NODE) {
				txt = n.getNodeValue();
				break;
			}
		}
		return txt;
	}

	/**
	 * Set an Elements text value. If the element had no text node yet, a new
	 * text node will be appended. Passing null text value will result in the
	 * text node being removed from the Element.
	 * 
	 * @param Element
	 *            element the parent element
	 * @param String
	 *            text value the text content to be set
	 *  
	 */
	public static void setTextContent(Element element, String text) {

		// look for a preexisting text node
		Node textNode = null;
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() == Node.TEXT_NODE) {
				textNode = node;
				break;
			}
		}
		// With no text node, null or an empty string adds nothing. An existing node, by contrast,
		// is set even to an empty string.
		if (textNode == null) {
			if (text != null && text.length() > 0) {
				// no text element existed
				Document document = element.getOwnerDocument();
				textNode = document.createTextNode(text);
				element.appendChild(textNode);
			}
		} else {
			// Null removes only the first text node; any further text nodes stay.
			if (text != null) {
				// set the text node value
				textNode.setNodeValue(text);
			} else {
				// remove node
				element.removeChild(textNode);
			}
		}
	}

	/**
	 * Get a child element text value.
	 * 
	 * @param Element
	 *            element the parent element
	 * @param String
	 *            childTagName of the child element to get the text value from
	 * @return String or null if none found
	 *  
	 */
	public static String getChildKey(Element element, String childTagName) {
		String txt = null;

		// check if one exists
		NodeList list = element.getElementsByTagName(childTagName);
		int count = list.getLength();
		// There is no break after a hit, so a later match overwrites an earlier one:
		// <p><k>x</k><k>y</k></p> returns "y". Matches without text keep the previous value.
		for (int i = 0; i < count; i++) {
			Node n = list.item(i);
			NodeList children = n.getChildNodes();
			int childCount = children.getLength();
			for (int j = 0; j < childCount; j++) {
				Node childNode = children.item(j);
				if (childNode.getNodeType() == Node.TEXT_NODE) {
					txt = childNode.getNodeValue();
					break;
				}
			}
		}
		return txt;
	}

	/**
	 * Append a child element with a text value. Use this method for repeating
	 * elements. For non-repeating elements, prefer using the appendOrUpdateChildKey
	 * method.
	 * 
	 * @param Element
	 *            element the parent element to add the child to
	 * @param String
	 *            childTagName of the child element to be added
	 * @param String
	 *            textContent of the newly created child
	 * @return Element the element that was added
	 *  
	 */
	public static Element appendChildKey(Element element, String childTagName,
			String textContent) {

		Document document = element.getOwnerDocument();
		Element elm = document.createElement(childTagName);
		Text txt = document.createTextNode(textContent);
		elm.appendChild(txt);
		// Always appends at the end, without checking for an existing child of that name.
		elm = (Element) element.appendChild(elm);
		return elm;

	}

	/**
	 * Append or find a non repeating child element with a text value. Use this method for non-repeating
	 * elements. For repeating elements, use the appendChildKey method.
	 * 
	 * @param Element
	 *            element the parent element
	 * @param String
	 *            childTagName of the child element
	 * @param String textValue
	 *            of the child element
	 * @param String
	 *            siblingNames siblings in order to know where to insert the new
	 *            element
	 * @return Element the element that was updated or null if added
	 *  
	 */
	public static Element appendOrUpdateChildKey(Element element,
			String childTagName, String textContent, String[] siblingNames) {

		// does the child exist
		List<Node> nodes = getImmediateChildNodesByTagName(element, childTagName);
		Element elementToUpdate = null;
		// Only the first direct child of that name is updated.
		if (nodes.size() > 0) {
			elementToUpdate = (Element) nodes.get(0);
		}
		// it wasn't there, so add it
		if (elementToUpdate == null) {

			Node postNode = null;
			// find the sibling that should be the new
			// child's precedent
			for (int i = 0; i < siblingNames.length; i++) {
				String tagName = siblingNames[i];
				if (tagName.equals(childTagName)) {
					break;
				}
				
				// find if this one existed
				List<Node> list = getImmediateChildNodesByTagName(element, tagName);
				if (list.size() > 0) {
					postNode = list.get(list.size() - 1);
				}
			}
			
			if (postNode != null) {
				// The next sibling may be null, in which case insertBefore appends.
				postNode = postNode.getNextSibling();
			} else {
				// No earlier sibling exists, so the new element goes first. On an empty parent,
				// firstChild is null and insertBefore appends.
				postNode = element.getFirstChild();
			}
			Document document = element.getOwnerDocument();
			Element elm = document.createElement(childTagName);
			Text txt = document.createTextNode(textContent);
			elm.appendChild(txt);
			elm = (Element) element.insertBefore(elm, postNode);
			// A null return means the element was added. Otherwise the existing element is
			// returned after Node.setTextContent, which replaces all of its children with one text
			// node, unlike this class's static setTextContent.
			return null;
		}
		// it was there, then update its value
		elementToUpdate.setTextContent(textContent);
		return elementToUpdate;
	}

	/**
	 * Get servlet name for a servlet Java class in sip.xml.
	 * 
	 * @param Element
	 *            element the parent element
	 * @param String
	 *            childTagName of the child element
	 * @return String or null if none found
	 *  
	 */
	public static String getServletNameForServletClass(Element element,
			String childTagName) {
		// does the child servlet or sip servlet exist
		List<Node> nodes = getImmediateChildNodesByTagName(element, childTagName);
		Element elementToUpdate = null;
		// Only the first direct child counts. Node.getTextContent concatenates all of its
		// descendant text.
		if (nodes.size() > 0) {
			elementToUpdate = (Element) nodes.get(0);
		}
		// it wasn't there
		if (elementToUpdate == null) {
			return null;
		}
		// it was there, then return the child value
		return elementToUpdate.getTextContent();
	}

	
	/**
	 * Remove a child tag and its corresponding child tags.
	 *
	 * @param Element the parent element to remove from
	 * @param String of the child tag name to be removed
	 * @return boolean if removed
	 */
	public static boolean removeChildKey(Element element,
			String childTagName) {

		// does the child exist
		List<Node> childNodes = getImmediateChildNodesByTagName(element, childTagName);
		// Only the first matching direct child is removed; call again to remove the rest.
		if (childNodes.size() != 0) {
			element.removeChild(childNodes.get(0));			
			return true;
		}
		return false;
	}

	/**
	 * Get the child nodes, only requesting those whose immediate 
	 * path is childNodeName/childNode. If multiple like-named children 
	 * exist, they will all be returned. 
	 * @param Element element the parent element
	 * @param String childTagName child element tag name to find
	 * @return List<Node> or an empty list if none found
	 *  
	 */
	public static List<Node> getImmediateChildNodesByTagName(Element element, String childTagName) {
		List<Node> childNodes = new ArrayList<Node>();
		NodeList nodes = element.getChildNodes();
		
		for (int n=0; n < nodes.getLength(); n++) {
			Node node = nodes.item(n);
			// getNodeName includes any prefix, so "sip:servlet" does not match "servlet". Text
			// nodes are named "#text" and never match a tag name.
			if (node.getNodeName().equals(childTagName)) {
				childNodes.add(node);
			}
		}
		return childNodes;
	}

	/**
	 * Get the first NS prefix existing in association with the namespace passed in,
	 * or an empty string if none existed.
	 * @param Element root of entity
	 * @param String namespace to get prefix for
	 * @return String with NS prefix
	 *  
	 */
	public static String getNSPrefix(Element root, String namespace) {
		String prefix = "";

		// does namespace exist for the DOM model being transformed?
		NamedNodeMap rootAttributes = root.getAttributes();

		int nCount = rootAttributes.getLength();

		for (int x = 0; x < nCount; x++) {
			Node node = rootAttributes.item(x);
			String nodeName = node.getNodeName();
			// Only the root's own attributes are checked. A default xmlns without a prefix never
			// matches, which leaves the empty result.
			if (nodeName.startsWith("xmlns:")) {
				String nodeValue = node.getNodeValue();
				if (nodeValue.equals(namespace)) {
					int nColonPos = nodeName.indexOf(":");
					// The prefix is returned without the colon: xmlns:sip gives "sip".
					prefix = nodeName.substring(nColonPos + 1);
					break;
				}
			}
		}
		return prefix;
	}

	/**
	 * Given a string array of element names, prefix each element with the prefix given
	 * and return them as a new array of
	 * strings.
	 * @param prefix prefix to apply
	 * @param names element names to be prefixed
	 * @return String array of names with NS prefix 
	 *  
	 */
	public static String[] applyPrefixToElementName(String prefix,
			String[] names) {
		int nSize = names.length;
		String[] prefixedNames = new String[names.length];
		for (int i = 0; i < nSize; i++) {
			String name = names[i];
			// Names already carrying the prefix are kept as they are: prefix "sip:" on
			// {"servlet","sip:listener"} gives {"sip:servlet","sip:listener"}. A new array is
			// returned and the input is not modified.
			if (!name.startsWith(prefix)) {
				String namePrefixed = new StringBuilder(prefix).append(name)
						.toString();
				prefixedNames[i] = namePrefixed;
			} else {
				prefixedNames[i] = name;
			}
		}
		return prefixedNames;
	}
}
