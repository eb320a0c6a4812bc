/*
 * Reads a web.xml deployment descriptor into servlet descriptors keyed by servlet name. parse
 * first turns each <servlet> element into a descriptor built from its direct child elements. It
 * then infers the servlet's SIP type from the Java type the project resolves for its class.
 * Finally it walks the <servlet-mapping> elements and appends their url-pattern texts to the
 * descriptor of the servlet each one names. It relies on root and javaProject inherited from
 * DescriptorParser.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.utils.XMLUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;

public class Web25DescriptorParser extends DescriptorParser {
	public Web25DescriptorParser(IJavaProject javaProject, IFile file,
			EntityResolver resolver) throws Exception {
		super(javaProject, file, resolver);
	}

	/**
	 * Keyed by trimmed servlet-name. A later <servlet> with the same name replaces the earlier
	 * one, and servlets without a name are left out.
	 */
	private Map<String, SIPWebServletDescriptor> descriptors = new HashMap<String, SIPWebServletDescriptor>();

	/**
	 * Returns the map's values view, which stays empty until parse has run.
	 */
	public Collection<SIPWebServletDescriptor> getDescriptors() {
		return descriptors.values();
	}

	@Override
	public void parse() {
		// Matches <servlet> elements at any depth, but only under the unprefixed tag name.
		NodeList servletElements = root.getElementsByTagName("servlet");
		int count = servletElements.getLength();

		for (int i = 0; i < count; i++) {
			SIPWebServletDescriptor descriptor = new SIPWebServletDescriptor();
			Element servletElement = (Element) servletElements.item(i);
			NodeList children = servletElement.getChildNodes();
			int childCount = children.getLength();

			for (int j = 0; j < childCount; j++) {
				Node node = children.item(j);
				// Only direct element children are read; text nodes and deeper elements are
				// skipped, and each value is trimmed before it is stored.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elm = (Element) node;
					String tag = elm.getTagName();
					if (tag.equals("servlet-name")) {
						String txt = XMLUtils.getTextContent(elm);
						if (txt != null) {
							txt = txt.trim();
							descriptor.setServletName(txt);
						}
					} else if (tag.equals("display-name")) {
						String txt = XMLUtils.getTextContent(elm);
						if (txt != null) {
							txt = txt.trim();
							descriptor.setDisplayName(txt);
						}
					} else if (tag.equals("servlet-class")) {
						String txt = XMLUtils.getTextContent(elm);
						if (txt != null) {
							txt = txt.trim();
							descriptor.setServletClass(txt);
						}
					} else if (tag.equals("description")) {
						String txt = XMLUtils.getTextContent(elm);
						if (txt != null) {
							txt = txt.trim();
							descriptor.setDescription(txt);
						}
					} else if (tag.equals("load-on-startup")) {
						String txt = XMLUtils.getTextContent(elm);
						if (txt != null) {
							txt = txt.trim();
							descriptor.setLoadOnStartup(txt);
						}
					}
				}
			}

			// Java type should be findable if the servlet is already there
			try {
				// HTTPSERVLET is set first as the default, and inferSIPType then receives whatever
				// type the project finds for the servlet class. A JavaModelException is printed,
				// and the descriptor is still stored.
				descriptor.setType(ServletTypeEnum.HTTPSERVLET);
				String fqn = descriptor.getServletClass();
				IType type = javaProject.findType(fqn);
				Sip11DescriptorUtils.inferSIPType(descriptor, type);
			} catch (JavaModelException e) {
				e.printStackTrace();
			}

			String servletName = descriptor.getServletName();

			if (servletName != null) {
				descriptors.put(servletName, descriptor);
			}
		}

		NodeList servletMappings = root
				.getElementsByTagName("servlet-mapping");
		count = servletMappings.getLength();
		for (int i = 0; i < count; i++) {
			Element mappingElm = (Element) servletMappings.item(i);
			Element servletNameElm = XMLUtils.getFirstChildElement(mappingElm,
					"servlet-name");
			if (servletNameElm != null) {
				// The name is trimmed like the map keys. Mappings naming an unknown servlet are
				// ignored.
				String servletName = XMLUtils.getTextContent(servletNameElm);
				if (servletName != null)
					servletName = servletName.trim();
				SIPWebServletDescriptor descriptor = descriptors
						.get(servletName);
				if (descriptor != null) {
					NodeList urlPatternMappings = mappingElm
							.getElementsByTagName("url-pattern");
					int countPatternMappings = urlPatternMappings.getLength();
					// Every url-pattern under the mapping is appended in document order, and its
					// text is not trimmed.
					for (int j = 0; j < countPatternMappings; j++) {
						Element urlPatternElm = (Element) urlPatternMappings
								.item(j);
						String urlMapping = XMLUtils
								.getTextContent(urlPatternElm);
						descriptor.appendMapping(urlMapping);
					}
				}
			}
		}
	}
}
