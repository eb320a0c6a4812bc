package com.ibm.rsa.sipmtk.core;

import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.TransformContext;
import com.ibm.xtools.transform.core.TransformationService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;

/**
 * Models and web projects for the tests, and a run of a transformation as the host's "Run" does it.
 */
public class SipTestSupport {

	public static final String UML2JAVA5 = "com.ibm.xtools.transform.uml2.impl.internal.java5.UMLToJava5Transform"; //$NON-NLS-1$
	public static final String UML2JAVA = "com.ibm.xtools.transform.uml2.java.internal.UMLToJavaTransform"; //$NON-NLS-1$
	public static final String JAVA2UML = "com.ibm.xtools.transform.java.uml.internal.JavaToUMLTransform"; //$NON-NLS-1$

	/** sip.xml whose javaee elements carry a prefix, with one listener the model does not have. */
	public static final String SIP_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" //$NON-NLS-1$
			+ "<sip-app xmlns=\"http://www.jcp.org/xml/ns/sipservlet\" xmlns:javaee=\"http://java.sun.com/xml/ns/javaee\" version=\"1.1\">\n" //$NON-NLS-1$
			+ "<app-name>demo</app-name>\n<listener><javaee:listener-class>old.Gone</javaee:listener-class></listener>\n" //$NON-NLS-1$
			+ "<proxy-config/>\n</sip-app>\n"; //$NON-NLS-1$

	public static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" //$NON-NLS-1$
			+ "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n<display-name>demo</display-name>\n" //$NON-NLS-1$
			+ "<welcome-file-list><welcome-file>index.html</welcome-file></welcome-file-list>\n</web-app>\n"; //$NON-NLS-1$

	/**
	 * @return a new model in its own resource, with the SIP profile and the SIP 1.1 library
	 */
	public static Model newSip11Model(String name) {
		return newSipModel(name, SipMtkUtils.SIP11_REF_PATHMAP);
	}

	/**
	 * @return a new model in its own resource, with the SIP profile and the SIP 1.0 library
	 */
	public static Model newSip10Model(String name) {
		return newSipModel(name, SipMtkUtils.SIP_REF_PATHMAP);
	}

	private static Model newSipModel(String name, String library) {
		Resource resource = new ResourceSetImpl().createResource(URI.createURI("test:/" + name + ".uml")); //$NON-NLS-1$ //$NON-NLS-2$
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		resource.getContents().add(model);
		SipMtkUtils.importSipProfile(model);
		UMLUtils.importLibrary(model, URI.createURI(library, false));
		return model;
	}

	/**
	 * @return a new class in the package, extending the library class of that qualified name (or none)
	 */
	public static org.eclipse.uml2.uml.Class newClass(org.eclipse.uml2.uml.Package pkg, String name, String superclass) {
		org.eclipse.uml2.uml.Class cls = pkg.createOwnedClass(name, false);
		if (superclass != null) {
			cls.createGeneralization((org.eclipse.uml2.uml.Class) UMLUtils.findReferenceTypeInImportedModels(pkg.getModel(), superclass));
		}
		return cls;
	}

	/**
	 * @return a new siplet with that pattern (XML fragment, or null)
	 */
	public static org.eclipse.uml2.uml.Class newSiplet(org.eclipse.uml2.uml.Package pkg, String name, String pattern) {
		SIPClassAdapter sip = new SIPClassAdapter(newClass(pkg, name, "javax.servlet.sip.SipServlet")); //$NON-NLS-1$
		sip.applySipletStereotypeEx();
		if (pattern != null) {
			sip.setSipPattern(pattern);
		}
		return sip.getUmlClass();
	}

	/**
	 * @return a new open Java project with src/, WebContent/WEB-INF/{sip.xml,web.xml} (when given) and the web
	 *         component file naming WebContent
	 */
	public static IProject newWebProject(String name, String sipXml, String webXml) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists()) {
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		project.getFolder("src").create(true, true, null); //$NON-NLS-1$
		JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")) }, //$NON-NLS-1$
				project.getFullPath().append("bin"), null); //$NON-NLS-1$
		write(project.getFile(".settings/org.eclipse.wst.common.component"), //$NON-NLS-1$
				"<project-modules><wb-module deploy-name=\"" + name //$NON-NLS-1$
						+ "\"><wb-resource deploy-path=\"/\" source-path=\"/WebContent\"/></wb-module></project-modules>"); //$NON-NLS-1$
		IFolder webInf = project.getFolder("WebContent/WEB-INF"); //$NON-NLS-1$
		mkdirs(webInf);
		if (sipXml != null) {
			write(webInf.getFile("sip.xml"), sipXml); //$NON-NLS-1$
		}
		if (webXml != null) {
			write(webInf.getFile("web.xml"), webXml); //$NON-NLS-1$
		}
		return project;
	}

	/**
	 * Runs a transformation with one extension chosen, as the host's "Run" does.
	 * @param properties further context properties, as key, value pairs
	 */
	public static IStatus run(String transformation, String extension, Object source, Object target, Object... properties) {
		TransformContext context = new TransformContext();
		context.setSource(Collections.singletonList(source));
		context.setTargetContainer(target);
		context.setPropertyValue(TransformationService.ENABLED_EXTENSIONS, extension);
		for (int i = 0; i < properties.length; i += 2) {
			context.setPropertyValue((String) properties[i], properties[i + 1]);
		}
		return TransformationService.execute(transformation, context, null);
	}

	/**
	 * @return the text of a file, with the whitespace between tags removed
	 */
	public static String read(IFile file) throws Exception {
		InputStream in = file.getContents(true);
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><"); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			in.close();
		}
	}

	/**
	 * Writes a file (UTF-8), making its folders.
	 */
	public static void write(IFile file, String text) throws Exception {
		if (file.getParent() instanceof IFolder) {
			mkdirs((IFolder) file.getParent());
		}
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
	}

	private static void mkdirs(IFolder folder) throws Exception {
		if (!folder.exists()) {
			if (folder.getParent() instanceof IFolder) {
				mkdirs((IFolder) folder.getParent());
			}
			folder.create(true, true, null);
		}
	}
}
