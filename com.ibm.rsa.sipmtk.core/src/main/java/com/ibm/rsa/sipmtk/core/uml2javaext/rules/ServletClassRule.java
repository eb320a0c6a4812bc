/*
 * When the UML-to-Java transform builds the Java type for a UML class, this rule registers that
 * class as a servlet in the project's WEB-INF/web.xml and returns the type unchanged. createTarget
 * stores the context and target type in fields and then calls updateWebXML, which hands off to
 * updateWEBINF. updateWEBINF reads both fields to resolve names and report errors, so it only
 * works while createTarget is running. It parses the descriptor, finds or creates the servlet
 * element and its servlet-mapping elements, and writes the file back with saveXML.
 */
package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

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
import com.ibm.xtools.transform.uml2.java.internal.rules.ClassRule;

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
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.jdom.IDOMCompilationUnit;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.NamedElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This rule registers a servlet UML class in the project's web.xml.
 * 
 * 
 */
public class ServletClassRule extends ClassRule {

	/**
	 * Set at the start of createTarget and cleared at its end; only log calls and name resolution
	 * made during that window can rely on it.
	 */
	private ITransformContext current_context;
	private IDOMType type;

	/**
	 * Edits web.xml as a side effect and returns the target type untouched.
	 */
	protected Object createTarget(ITransformContext context) {

		current_context = context;

		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class) context.getSource();
		type = (IDOMType) context.getTarget();
		IDOMCompilationUnit parent = (IDOMCompilationUnit) type.getParent();
		IProject project = findProject(context);

		JavaCore.create(project);

		// The web.xml update must run before current_context is cleared, because updateWEBINF
		// passes it to the error log and to the type-name lookup.
		updateWebXML(project, umlCls);

		current_context = null;

		return type;
	}

	/**
	 * Walks up the parent contexts until one has an IProject as its target container, and returns
	 * null if the chain ends first.
	 */
	protected IProject findProject(ITransformContext context) {
		IProject project = null;
		if (context != null) {
			Object targetContainer = context.getTargetContainer();
			if (targetContainer instanceof IProject) {
				project = (IProject) targetContainer;
			} else {
				ITransformContext parentContext = context.getParentContext();
				project = findProject(parentContext);
			}
		}
		return project;
	}

	/**
	 * Returns the path of the first source classpath entry with its leading project segment
	 * dropped, so "/MyProj/src" becomes "src". Returns null if there is no source entry or the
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
	 * Finds the Java project the same way findProject does, and returns null when no ancestor
	 * context has a project container.
	 */
	protected IJavaProject findJavaProject(ITransformContext context) {
		Object container = context.getTargetContainer();
		if (container instanceof IProject) {
			IJavaProject javaProject = JavaCore.create((IProject) container);
			return javaProject;
		} else {
			ITransformContext parentContext = context.getParentContext();
			if (parentContext != null) {
				return findJavaProject(parentContext);
			}
		}
		return null;
	}

	/**
	 * Looks the class up by its fully qualified Java name and returns null if the type is not
	 * found or the lookup throws.
	 */
	protected ICompilationUnit findCompilationUnit(IJavaProject javaProject, IDOMCompilationUnit domCu,
			org.eclipse.uml2.uml.Class cls) {
		ICompilationUnit compilationUnit = null;
		String fqn = UMLUtils.asFullyQualifiedJavaTypeName(cls);
		try {
			IType type = javaProject.findType(fqn);
			if (type != null) {
				compilationUnit = type.getCompilationUnit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compilationUnit;
	}

	/**
	 * Builds a dotted name by recursing up the owners and stopping at the model or root package,
	 * which adds nothing. For example, model > com > acme > Foo gives "com.acme.Foo".
	 */
	protected String buildFullyQualifiedName(NamedElement ne) {
		if (UMLUtils.isModelOrRootPackage(ne)) {
			return "";
		} else {
			NamedElement owner = (NamedElement) ne.getOwner();
			String pkgName = buildFullyQualifiedName(owner);
			if (pkgName.length() > 0) {
				pkgName += ("." + ne.getName());
			} else {
				pkgName = ne.getName();
			}
			return pkgName;
		}
	}

	/**
	 * Only logs error 1010 when WEB-INF or web.xml is missing; the descriptor is never created
	 * here.
	 */
	protected void updateWebXML(IProject project, org.eclipse.uml2.uml.Class umlCls) {
		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null) {
			// Get web.xml file
			IFile file = webInf.getFile("web.xml");
			if (file.exists()) {
				updateWEBINF(file, umlCls);
			} else {
				Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
						ResourceManager.Web_xml_file_not_found, umlCls.getName()), null, current_context);

			}
		} else {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
					ResourceManager.Web_Web_inf_location_not_found, umlCls.getName()), null, current_context);
		}

	}

	/**
	 * Any exception from parsing through saving is logged as error 1010; because saveXML is the
	 * last step, a failure leaves the file unchanged.
	 */
	protected void updateWEBINF(IFile file, org.eclipse.uml2.uml.Class umlCls) {
		Document document = null;

		try {
			// setup to get InputStream for file
			InputStream is = file.getContents();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// DTD validation is off, and the resolver supplies the web-app DTD so the parser can
			// still process the DOCTYPE.
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			WebAppDtdEntityResolver resolver = new WebAppDtdEntityResolver();
			builder.setEntityResolver(resolver);
			document = builder.parse(is);

			// loop through the web.xml looking for what to update
			Element root = document.getDocumentElement();

			SIPClassAdapter sip = new SIPClassAdapter(umlCls);
			String servletName = sip.resolveServletName(type);
			// A converged servlet gets no servlet element here; only its URL mappings are written.
			if (!sip.isConvergedServlet()) {
				String displayName = sip.resolveDisplayName(type);
				String description = sip.resolveDocumentation();
				String fqn = UMLUtils.getJavaQualifiedTypeName(umlCls, current_context);
				// The existing entry is matched on servlet-class, so changing the servlet-name
				// updates that entry instead of adding a second one.
				Element servletElm = XMLUtils.findDOMElementChildKey(root, "servlet", "servlet-class", fqn);
				if (servletElm == null) {
					// New servlet elements are created with the names of the elements that follow
					// servlet in descriptor order.
					servletElm = XMLUtils.createDOMElement(root, "servlet", servletPostElmNames);
				}

				XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-name", servletName,
						WebDTDUtils.servletChildElmNames);
				XMLUtils.appendOrUpdateChildKey(servletElm, "display-name", displayName,
						WebDTDUtils.servletChildElmNames);
				XMLUtils.appendOrUpdateChildKey(servletElm, "description", description,
						WebDTDUtils.servletChildElmNames);
				// servlet-class
				XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-class", fqn, WebDTDUtils.servletChildElmNames);
				// load-on-startup
				Integer intLoad = sip.getLoadOnStartUp();
				// A value of -1 means no startup order. For example, 1 writes
				// <load-on-startup>1</load-on-startup>, while -1 removes any existing element.
				if (intLoad.intValue() != -1) {
					XMLUtils.appendOrUpdateChildKey(servletElm, "load-on-startup", intLoad.toString(),
							WebDTDUtils.servletChildElmNames);
				} else {
					XMLUtils.removeChildKey(servletElm, "load-on-startup");
				}
			}
			// servlet-mappings
			List urlMappings = sip.resolveUrlMappings(type);
			Iterator iter = urlMappings.iterator();
			while (iter.hasNext()) {
				String urlMappingStr = (String) iter.next();
				if (sip.isConvergedServlet()) {
					String clsName = umlCls.getName();
					// For a converged servlet, the pattern made of "/" plus the class name is
					// skipped; for class Call, "/Call" gets no mapping.
					if (!urlMappingStr.equals(new StringBuilder("/").append(clsName).toString())) {
						findOrCreateServletMapping(root, servletName, urlMappingStr);
					}
					continue;
				}
				findOrCreateServletMapping(root, servletName, urlMappingStr);
			}
			// Save web.xml
			saveXML(file, document);
		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010,
					ResourceManager.getMessage(ResourceManager.Web_xml_error_in_update, umlCls.getName()), e,
					current_context);
		}
	}

	/**
	 * Find or Create servlet-mapping element based on servlet-name and
	 * url-pattern
	 * 
	 * @param root
	 * @param servletName
	 * @param urlPattern
	 * @return servlet-mapping Element
	 */
	protected Element findOrCreateServletMapping(Element root, String servletName, String urlPattern) {
		// Reuses a mapping only when both servlet-name and url-pattern match. Mapping (Foo, /a)
		// with request (Foo, /b) adds a new mapping, so one servlet can hold several patterns,
		// while the same pair is never added twice.
		NodeList list = root.getElementsByTagName("servlet-mapping");
		Element servletMappingElement = null;
		int count = list.getLength();
		// The outer loop stops as soon as a mapping with a matching pattern is found.
		for (int i = 0; i < count && servletMappingElement == null; i++) {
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
			// servlet-name matches, now check the url-pattern
			if (servletMappingElement != null) {
				children = servletMappingElement.getElementsByTagName("url-pattern");
				// Reset here so that a name-only match does not count; the element is restored
				// only if a url-pattern also matches.
				servletMappingElement = null;
				childCount = children.getLength();
				for (int j = 0; j < childCount; j++) {
					Element childElm = (Element) children.item(j);
					String txt = XMLUtils.getTextContent(childElm);
					if (txt != null && txt.equals(urlPattern)) {
						servletMappingElement = elm;
						break;
					}
				}
			}
		}
		// didn't find match on servlet-name or servlet-name and url-pattern,
		// so create a new servlet-mapping
		if (servletMappingElement == null) {
			servletMappingElement = XMLUtils.createDOMElement(root, "servlet-mapping", servletMappingPostElmNames);
			XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName);
			XMLUtils.appendChildKey(servletMappingElement, "url-pattern", urlPattern);
		}
		return servletMappingElement;
	}

	/**
	 * Serializes the document into the file
	 * 
	 * @param file
	 * @param document
	 * @throws IOException
	 * @throws CoreException
	 */
	protected void saveXML(IFile file, Document document) throws IOException, CoreException {

		try {
			// Serializes with indentation into a string, then encodes it using the format's
			// encoding so the bytes match the declared XML encoding.
			OutputFormat f = new OutputFormat(document);
			f.setIndenting(true);
			StringWriter writer = new StringWriter();
			XMLSerializer serial = new XMLSerializer(writer, f);
			serial.asDOMSerializer();
			serial.serialize(document.getDocumentElement());
			ByteArrayInputStream inStream = new ByteArrayInputStream(writer.toString().getBytes(f.getEncoding()));
			if (file.exists()) {
				// Forced write without keeping local history; a missing file is created instead.
				file.setContents(inStream, true, false, null);
			} else {
				file.create(inStream, true, null);
			}
		} catch (Exception ex) {
			// Failures are passed on, so the caller's catch logs them.
			throw ex;

		}
	}

	/**
	 * Accepts only classes that the adapter reports as HTTP servlets or converged servlets.
	 */
	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		if (!sip.isHttpServlet() && !sip.isConvergedServlet()) {
			return false;
		}
		return true;
	}

	public boolean isSourceConsumed(ITransformContext context) {
		// Leaves the source unconsumed, so other rules can still process the same class.
		return false;
	}

	/**
	 * Elements that come after servlet in web-app order. The list starts with servlet-mapping
	 * because servlets come before their mappings.
	 */
	protected static final String[] servletPostElmNames = new String[] { "servlet-mapping", "session-config",
			"mime-mapping", "welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref",
			"security-constraint", "login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref" };

	/**
	 * The same ordering list, but starting after servlet-mapping, used to place new mappings.
	 */
	protected static final String[] servletMappingPostElmNames = new String[] { "session-config", "mime-mapping",
			"welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref", "security-constraint",
			"login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref" };

}
