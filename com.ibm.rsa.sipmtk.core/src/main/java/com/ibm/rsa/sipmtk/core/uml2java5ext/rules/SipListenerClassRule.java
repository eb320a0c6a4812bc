/*
 * Registers each UML class that carries the SIP listener stereotype as a listener entry in the
 * project's WEB-INF/sip.xml. It reuses saveXML from ServletClassRule to write the file back.
 * createTarget stores the context in this class's own current_context field, separate from the
 * parent's private one, and keeps it for the call to updateSipXML. updateSipXML locates the file
 * and passes it to updateSipINF, which parses it, finds or creates the listener element, and
 * saves. Errors are logged with code 1010 rather than thrown, and the generated Java type is
 * returned unchanged.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.SipAppDtdEntityResolver;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SipListenerClassRule extends ServletClassRule {

	protected TypeDeclaration target;

	/**
	 * Read by the logging and name-resolution calls in this class, and null outside createTarget.
	 */
	private ITransformContext current_context;

	@Override
	protected Object createTarget(ITransformContext context) {

		current_context = context;

		Class umlCls = (Class) context.getSource();
		TypeDeclaration target = (TypeDeclaration) context.getTarget();
		ASTNode parentNode = target.getParent();
		while (!(parentNode instanceof CompilationUnit))
			parentNode = parentNode.getParent();
		
		IProject project = ProjectUtils.findProject(context);

		// update WEB-INF
		updateSipXML(project, umlCls);

		current_context = null;

		return target;
	}

	/**
	 * A missing WEB-INF folder or sip.xml is only logged. No file is created.
	 */
	private void updateSipXML(IProject project, Class umlCls) {
		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null) {
			IFile sipXml = webInf.getFile("sip.xml"); //$NON-NLS-1$ 
			if (sipXml.exists()) {
				updateSipINF(sipXml, umlCls);
			} else {
				Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
						ResourceManager.Sip_xml_file_not_found, umlCls.getName()), null, current_context);
			}
		} else {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Sip_Web_inf_location_not_found, umlCls.getName()), null, current_context);
		}
	}

	@SuppressWarnings("nls")
	public void updateSipINF(IFile file, Class cls) {

		try {
			// parse the sip.xml file.
			Document document = null;
			try {
				InputStream is = file.getContents();

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setValidating(false);
				// Parsing matches the web.xml handling, except that entities resolve through the
				// SIP application resolver.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();

				SipAppDtdEntityResolver resolver = new SipAppDtdEntityResolver();
				builder.setEntityResolver(resolver);
				document = builder.parse(is);
			} catch (Exception e) {
				throw e;
			}

			org.w3c.dom.Element root = document.getDocumentElement();
			String fqn = UMLUtils.getJavaQualifiedTypeName(cls, current_context);
			// The listener is matched by listener-class equal to the Java qualified name, so
			// repeat runs reuse the same element. A new one is placed with
			// sipListenerPostElmNames.
			Element listenerElm = XMLUtils.findDOMElementChildKey(root, "listener", "listener-class", fqn);
			if (listenerElm == null)
				listenerElm = XMLUtils.createDOMElement(root, "listener", sipListenerPostElmNames);
			// listener-class is removed and then appended again, so the element ends up holding
			// fqn under that key.
			XMLUtils.removeChildKey(listenerElm, "listener-class");
			XMLUtils.appendChildKey(listenerElm, "listener-class", fqn);

			saveXML(file, document);
		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Sip_xml_error_in_update, cls.getName()), e, current_context);
		}

	}

	@Override
	public boolean canAccept(ITransformContext context) {
		Class cls = (Class) context.getSource();

		// Any class with the SIP listener stereotype is accepted, whatever its servlet kind.
		Stereotype stereotype = SipMtkUtils.getSIPListenerStereotype(cls);
		if (stereotype != null)
			return true;
		return false;
	}
	
	@Override
	public boolean isSourceConsumed(ITransformContext context) {
        return false;
	}

	/**
	 * Names of the sip.xml elements that come after listener, used when a new listener element is
	 * inserted.
	 */
	@SuppressWarnings("nls")
	protected static final String[] sipListenerPostElmNames = { "servlet", "servlet-mapping", "proxy-config",
			"session-config", "resource-env-ref", "resource-ref", "security-constraint", "login-config",
			"security-role", "env-entry", "ejb-ref", "ejb-local-ref" };

}
