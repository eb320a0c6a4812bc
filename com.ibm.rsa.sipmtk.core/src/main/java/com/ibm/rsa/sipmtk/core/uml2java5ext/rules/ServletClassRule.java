/*
 * Registers UML classes that SIPClassAdapter marks as HTTP or converged servlets in the project's
 * WEB-INF/web.xml, leaving the generated Java type as it is. createTarget stores the transform
 * context and the target type in fields and then calls updateWebXML. updateWebXML locates the file
 * and hands it to updateWEBINF, which parses it, updates the servlet element and the
 * servlet-mapping entries, and writes it back through saveXML. updateWEBINF reads both fields, so
 * it depends on createTarget having set them first. Failures are logged against the stored context
 * and are not thrown to the transform.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.WebAppDtdEntityResolver;
import com.ibm.rsa.sipmtk.core.utils.WebDTDUtils;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.impl.internal.java5.ClassRule;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.NamedElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServletClassRule extends ClassRule {

	/**
	 * Set only while createTarget runs and cleared afterwards, so log calls made outside that
	 * window pass a null context.
	 */
	private ITransformContext current_context;

	/**
	 * Read by updateWEBINF to resolve the servlet name, display name and URL mappings.
	 */
	protected TypeDeclaration target;

	@SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) {

		current_context = context;

		Class umlCls = (Class) context.getSource();
		target = (TypeDeclaration) context.getTarget();
		ASTNode parentNode = target.getParent();
		while (!(parentNode instanceof CompilationUnit))
			parentNode = parentNode.getParent();
		
		IProject project = ProjectUtils.findProject(context);

		// update WEB-INF
		updateWebXML(project, umlCls);

		// Cleared so the rule does not keep the context once this class is done.
		current_context = null;

		return target;
	}

	/**
	 * Uses the first CPE_SOURCE entry of the resolved classpath and drops its leading project
	 * segment, so "/Proj/src" becomes "src". Returns null when there is no source entry or the
	 * classpath cannot be resolved.
	 */
	protected IPath getSourcePath(IJavaProject javaProject) {
		try {
			IClasspathEntry[] classpath = javaProject.getResolvedClasspath(true);
			for (int i = 0; i < classpath.length; i++) {
				IClasspathEntry entry = classpath[i];
				if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
					IPath path = entry.getPath();
					path = path.removeFirstSegments(1);
					return path;
				}
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Climbs parent contexts until one has an IProject as its target container. Returns null when
	 * the chain ends without finding one.
	 */
	protected IJavaProject findJavaProject(ITransformContext context) {

		Object container = context.getTargetContainer();
		if (container instanceof IProject) {
			IJavaProject javaProject = JavaCore.create((IProject) container);
			return javaProject;
		} else {
			ITransformContext parentContext = context.getParentContext();
			if (parentContext != null)
				return findJavaProject(parentContext);
		}
		return null;
	}
	
	/**
	 * Recurses up the owners and joins names with dots, stopping at the model or root package,
	 * which contributes "". For example, model > com > acme > Foo gives "com.acme.Foo".
	 */
	protected String buildFullyQualifiedName(NamedElement ne) {
		if (UMLUtils.isModelOrRootPackage(ne)) {
			return "";
		}
		
		//We can be sure owner is a NamedElement due to the fact
		//We reached this point without finding a Model or RootPackage
		NamedElement owner = (NamedElement)ne.getOwner();
		
		String pkgName = buildFullyQualifiedName(owner);	
		if (pkgName.length() > 0) {
			pkgName += "."+ne.getName();
		}
		else {
			pkgName = ne.getName();
		}
		return pkgName;
	}

	/**
	 * A missing WEB-INF folder or web.xml is only logged with code 1010. No file is created.
	 */
	protected void updateWebXML(IProject project, Class umlCls) {

		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null) {
			IFile file = webInf.getFile("web.xml"); //$NON-NLS-1$ 
			if (file.exists()) {
				updateWEBINF(file, umlCls);
			} else {
				Log.error(Activator.getDefault(), 1010, ResourceManager
						.getMessage(ResourceManager.Web_xml_file_not_found, umlCls.getName()), null, current_context);
			}
		} else {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Web_Web_inf_location_not_found, umlCls.getName()), null, current_context);
		}
	}

	protected void updateWEBINF(IFile file, Class umlCls) {
		try {
			// parse the web.xml file.
			Document document = null;
			try {
				InputStream is = file.getContents();

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setValidating(false);
				// External general entities are switched off, and the resolver set below handles
				// entity lookups instead of the parser's default.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				DocumentBuilder builder = factory.newDocumentBuilder();

				WebAppDtdEntityResolver resolver = new WebAppDtdEntityResolver();
				builder.setEntityResolver(resolver);
				document = builder.parse(is);

			} catch (Exception e) {
				throw e;
			}

			org.w3c.dom.Element root = document.getDocumentElement();

			SIPClassAdapter sip = new SIPClassAdapter(umlCls);
			// The same servlet name is used for the servlet element and for every mapping, which
			// keeps the two linked.
			String servletName = sip.resolveServletName(target);

			// Converged servlets get no servlet element from this rule, only mappings.
			if (!sip.isConvergedServlet()) // regular servlet mapping
			{
				String displayName = sip.resolveDisplayName(target);
				String description = sip.resolveDocumentation();
				String fqn = UMLUtils.getJavaQualifiedTypeName(umlCls, current_context);
				// The servlet element is matched by servlet-class equal to the Java qualified
				// name, so a rerun updates it in place. A new element is placed with
				// servletPostElmNames, the names that come after servlet.
				Element servletElm = XMLUtils.findDOMElementChildKey(root, "servlet", "servlet-class", fqn); //$NON-NLS-1$ //$NON-NLS-2$
				if (servletElm == null)
					servletElm = XMLUtils.createDOMElement(root, "servlet", servletPostElmNames); //$NON-NLS-1$
				XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-name", servletName,
						WebDTDUtils.servletChildElmNames);
				XMLUtils.appendOrUpdateChildKey(servletElm, "display-name", displayName,
						WebDTDUtils.servletChildElmNames);
				XMLUtils.appendOrUpdateChildKey(servletElm, "description", description,
						WebDTDUtils.servletChildElmNames);
				XMLUtils
						.appendOrUpdateChildKey(servletElm, "servlet-class", fqn, WebDTDUtils.servletChildElmNames); //$NON-NLS-1$
				Integer intLoad = sip.getLoadOnStartUp();
				// A value of -1 means no load-on-startup, so any existing entry is removed. Any
				// other value is written as text.
				if (intLoad != -1)
					XMLUtils.appendOrUpdateChildKey(servletElm, "load-on-startup", intLoad.toString(), //$NON-NLS-1$
							WebDTDUtils.servletChildElmNames);

				else
					XMLUtils.removeChildKey(servletElm, "load-on-startup");
			}

			// add url mapping if any
			List urlMappings = sip.resolveUrlMappings(target);
			for (Iterator iter = urlMappings.iterator(); iter.hasNext();) {

				String urlMappingStr = (String) iter.next();
				if (sip.isConvergedServlet()) {
					// For a converged servlet, the pattern made of "/" plus the class name is
					// skipped. A class Foo skips "/Foo".
					if (urlMappingStr.equals("/" + umlCls.getName()) == false)
						findOrCreateServletMapping(root, servletName, urlMappingStr);
				} else
					findOrCreateServletMapping(root, servletName, urlMappingStr);

			}

			// write the web.xml file
			saveXML(file, document);

		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Web_xml_error_in_update, umlCls.getName()), e, current_context);
		}
	}

	/**
	 * Reuses a servlet-mapping only when it has both a servlet-name equal to servletName and a
	 * url-pattern equal to urlPattern. If none has both, a new mapping is created with
	 * servletMappingPostElmNames as the names that follow it, and that new mapping is returned.
	 */
	protected Element findOrCreateServletMapping(Element root, String servletName, String urlPattern) {
		NodeList list = root.getElementsByTagName("servlet-mapping"); //$NON-NLS-1$
		Element servletMappingElement = null;
		int count = list.getLength();
		for (int i = 0; i < count && servletMappingElement == null; i++) {
			Element elm = (Element) list.item(i);
			// getElementsByTagName searches all descendants, not only direct children.
			NodeList children = elm.getElementsByTagName("servlet-name"); //$NON-NLS-1$
			int childCount = children.getLength();
			for (int j = 0; j < childCount; j++) {
				Element childElm = (Element) children.item(j);
				String txt = XMLUtils.getTextContent(childElm);
				if (txt != null && txt.equals(servletName)) {
					servletMappingElement = elm;
					break;
				}
			} // end for each servlet-mapping/servlet-name child element
			if (servletMappingElement != null) {
				children = servletMappingElement.getElementsByTagName("url-pattern"); //$NON-NLS-1$
				// Reset so that a name match alone does not stop the search. If no url-pattern
				// matches, the outer loop moves on to the next mapping.
				servletMappingElement = null;
				childCount = children.getLength();
				for (int j = 0; j < childCount; j++) {
					Element childElm = (Element) children.item(j);
					String txt = XMLUtils.getTextContent(childElm);
					if (txt != null && txt.equals(urlPattern)) {
						servletMappingElement = elm;
						break;
					}
				} // end for each servlet-mapping/url-pattern child element
			}
		} // end for
		if (servletMappingElement == null) {
			servletMappingElement = XMLUtils.createDOMElement(root, "servlet-mapping", servletMappingPostElmNames); //$NON-NLS-1$
			XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName); //$NON-NLS-1$
			XMLUtils.appendChildKey(servletMappingElement, "url-pattern", urlPattern); //$NON-NLS-1$
		}
		return servletMappingElement;
	}

	/**
	 * Any failure here is passed to the caller. The bytes use the encoding that the written XML
	 * declaration names.
	 */
	protected void saveXML(IFile file, Document document) throws IOException, CoreException {
		try {
			OutputFormat format = new OutputFormat(document);
			format.setIndenting(true);
			// to generate output to string
			StringWriter writer = new StringWriter();
			XMLSerializer serial = new XMLSerializer(writer, format);
			serial.asDOMSerializer();
			serial.serialize(document.getDocumentElement());
			ByteArrayInputStream inStream = new ByteArrayInputStream(writer.toString().getBytes(format.getEncoding()));
			if (file.exists()) {
				// The new contents are forced even if the workspace file is out of sync, and no
				// local history is kept.
				file.setContents(inStream, true, false, null);
			} else {
				file.create(inStream, true, null);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	public boolean canAccept(ITransformContext context) {
		Class cls = (Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		// Only HTTP and converged servlets are accepted. Other classes are left to other rules.
		if (sip.isHttpServlet() || sip.isConvergedServlet())
			return true;
		return false;
	}

	public boolean isSourceConsumed(ITransformContext context) {
		return false;
	}

	/**
	 * Names of the web.xml elements that come after servlet, used when a new servlet element is
	 * inserted.
	 */
	protected static final String[] servletPostElmNames = new String[] { "servlet-mapping", "session-config",
			"mime-mapping", "welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref",
			"security-constraint", "login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
	/**
	 * Names of the web.xml elements that come after servlet-mapping, used when a new mapping is
	 * inserted.
	 */
	protected static final String[] servletMappingPostElmNames = new String[] { "session-config", "mime-mapping",
			"welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref", "security-constraint",
			"login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$

}
