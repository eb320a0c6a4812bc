/*
 * This rule registers a SIP servlet in WEB-INF/sip.xml using the same parse, update and save steps
 * as its parent, whose saveXML it reuses. It accepts siplets and converged servlets, so a
 * converged servlet is accepted both here and by ServletClassRule: that rule writes only its
 * web.xml mappings, and this one writes its full sip.xml entry. Mappings here carry a pattern
 * condition, taken from the adapter, instead of a url-pattern. This class declares its own
 * current_context and type fields, and updateSipINF reads them while createTarget runs.
 */
package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.SipAppDtdEntityResolver;
import com.ibm.rsa.sipmtk.core.utils.SipDTDUtils;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.jdom.IDOMCompilationUnit;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This rule registers a siplet UML class in the project's sip.xml.
 * 
 * 
 */
public class SipletClassRule extends ServletClassRule {

	/**
	 * Separate from the parent's private fields; set and cleared only by this class's
	 * createTarget.
	 */
	private ITransformContext current_context;
	private IDOMType type;

	protected Object createTarget(ITransformContext context) {

		current_context = context;

		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class) context.getSource();
		type = (IDOMType) context.getTarget();
		IDOMCompilationUnit parent = (IDOMCompilationUnit) type.getParent();
		// The project is found through ProjectUtils rather than the inherited findProject.
		IProject project = ProjectUtils.findProject(context);

		JavaCore.create(project);

		updateSipXML(project, umlCls);

		current_context = null;

		return type;
	}

	/**
	 * Logs error 1010 when WEB-INF or sip.xml is missing instead of creating the file.
	 */
	private void updateSipXML(IProject project, org.eclipse.uml2.uml.Class umlCls) {
		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null) {
			IFile sipXml = webInf.getFile("sip.xml");
			if (sipXml.exists()) {
				SIPClassAdapter sip = new SIPClassAdapter(umlCls);
				updateSipINF(sipXml, sip);
			} else {
				Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
						ResourceManager.Sip_xml_file_not_found, umlCls.getName()), null, current_context);
			}
		} else {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Sip_Web_inf_location_not_found, umlCls.getName()), null, current_context);
		}

	}

	/**
	 * Works like the parent's web.xml update, but always writes the servlet element and uses SIP
	 * DTD ordering. Any failure is logged and the file is not saved.
	 */
	public void updateSipINF(IFile file, SIPClassAdapter sip) {
		Document document = null;
		try {
			// setup to get InputStream for file
			InputStream is = file.getContents();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			SipAppDtdEntityResolver resolver = new SipAppDtdEntityResolver();
			builder.setEntityResolver(resolver);
			document = builder.parse(is);

			// loop through the sip.xml looking for what to update
			Element root = document.getDocumentElement();
			String servletName = sip.resolveServletName(type);

			String displayName = sip.resolveDisplayName(type);
			String description = sip.resolveDocumentation();

			String fqn = UMLUtils.getJavaQualifiedTypeName(sip.getUmlClass(), current_context);
			// The servlet is keyed by servlet-class, so renaming it updates the same element.
			Element servletElm = XMLUtils.findDOMElementChildKey(root, "servlet", "servlet-class", fqn);
			if (servletElm == null) {
				servletElm = XMLUtils.createDOMElement(root, "servlet", sipletPostElmNames);
			}
			XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-name", servletName, SipDTDUtils.servletChildElmNames);
			XMLUtils.appendOrUpdateChildKey(servletElm, "display-name", displayName, SipDTDUtils.servletChildElmNames);
			XMLUtils.appendOrUpdateChildKey(servletElm, "description", description, SipDTDUtils.servletChildElmNames);
			XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-class", fqn, SipDTDUtils.servletChildElmNames);
			// load-on-startup
			Integer intLoad = sip.getLoadOnStartUp();
			// -1 means no startup order, so an existing load-on-startup element is removed.
			if (intLoad.intValue() != -1) {
				XMLUtils.appendOrUpdateChildKey(servletElm, "load-on-startup", intLoad.toString(),
						SipDTDUtils.servletChildElmNames);
			} else {
				XMLUtils.removeChildKey(servletElm, "load-on-startup");
			}
			// pattern
			findOrCreateServletMapping(root, servletName, sip);

			// Save sip.xml
			saveXML(file, document);
		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010,
					ResourceManager.getMessage(ResourceManager.Sip_xml_error_in_update, sip.getUmlClass().getName()), e,
					current_context);
		}
	}

	/**
	 * Find or Create servlet-mapping element based on servlet-name and set its
	 * pattern
	 * 
	 * @param root
	 * @param servletName
	 * @param sip
	 * @return servlet-mapping Element
	 */
	protected Element findOrCreateServletMapping(Element root, String servletName, SIPClassAdapter sip) {
		// Matches mappings by servlet-name alone. A matched mapping has its pattern elements
		// replaced by the current one; a new mapping is created only when nothing matched.
		NodeList list = root.getElementsByTagName("servlet-mapping");
		Element servletMappingElement = null;
		int count = list.getLength();
		for (int i = 0; i < count; i++) {
			Element elm = (Element) list.item(i);
			NodeList children = elm.getElementsByTagName("servlet-name");
			int childCount = children.getLength();
			for (int j = 0; j < childCount; j++) {
				Element childElm = (Element) children.item(j);
				String txt = XMLUtils.getTextContent(childElm);
				if (txt != null && txt.equals(servletName)) {
					servletMappingElement = elm;
					break;
				}
			}
			if (servletMappingElement != null) {
				// replace the old pattern with the current one
				children = servletMappingElement.getElementsByTagName("pattern");
				int patternCount = children.getLength();
				// Removes from the last item down so the remaining indexes of the live NodeList
				// stay valid while children are removed.
				for (int j = patternCount - 1; j >= 0; j--) {
					Element childElm = (Element) children.item(j);
					servletMappingElement.removeChild(childElm);
				}
				importPattern(servletMappingElement, sip);
			}
		}
		// create a new servlet-mapping
		if (servletMappingElement == null) {
			servletMappingElement = XMLUtils.createDOMElement(root, "servlet-mapping", sipletMappingPostElmNames);
			XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName);
			// import pattern DOM element and append on servlet-mapping element
			importPattern(servletMappingElement, sip);
		}
		return servletMappingElement;
	}

	/**
	 * The pattern element belongs to another Document, so it is deep-copied with importNode first;
	 * appending it directly would fail with a wrong-document DOM error.
	 */
	private void importPattern(Element parentElm, SIPClassAdapter sip) {
		PatternCondition pattern = sip.getSipPatternCondition();
		Element patternElm = pattern.getElement();
		Document doc = parentElm.getOwnerDocument();
		Node importedNode = doc.importNode(patternElm, true);
		parentElm.appendChild(importedNode);
	}

	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		// A converged servlet is accepted here as well as by the parent rule.
		if (sip.isSiplet() || sip.isConvergedServlet()) {
			return true;
		}
		return false;
	}

	/**
	 * Elements that follow servlet in sip-app order, starting with servlet-mapping.
	 */
	protected static final String[] sipletPostElmNames = new String[] { "servlet-mapping", "proxy-config",
			"session-config", "resource-env-ref", "resource-ref", "security-constraint", "login-config",
			"security-role", "env-entry", "ejb-ref", "ejb-local-ref" };

	/**
	 * The ordering list used to place new servlet-mapping elements, starting after
	 * servlet-mapping.
	 */
	protected static final String[] sipletMappingPostElmNames = new String[] { "proxy-config", "session-config",
			"resource-env-ref", "resource-ref", "security-constraint", "login-config", "security-role", "env-entry",
			"ejb-ref", "ejb-local-ref" };

}
