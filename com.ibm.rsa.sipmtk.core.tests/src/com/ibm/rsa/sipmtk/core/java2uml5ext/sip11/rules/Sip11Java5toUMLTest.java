/*
 * Runs the Java to UML transformation with the SIP 1.1 extension enabled, on a web project made by
 * SipTestSupport, and inspects the UML model it fills. The first test gives each kind of source a
 * SIP class can come from: an annotation, sip.xml, web.xml and a listener entry. It then checks
 * the stereotype properties the run copies from them, and that the run itself adds the SIP 1.1
 * library, the profile and the required activity. The second test shows validation refusing a
 * project without sip.xml, and a source that is not a project, before anything reaches the model.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import static com.ibm.rsa.sipmtk.core.SipTestSupport.JAVA2UML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newWebProject;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.run;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rsa.sipmtk.core.utils.Sip11Java5toUMLExtensionHelper;
import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.transform.core.TransformContext;

import java.util.Collections;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.Test;

/**
 * Java 5 to UML with the SIP 1.1 extension, run by the stand-in host.
 */
public class Sip11Java5toUMLTest {

	/**
	 * Extension id handed to run as the only enabled extension of the transformation.
	 */
	static final String EXTENSION = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11"; //$NON-NLS-1$

	/**
	 * Unlike SipTestSupport.newSip11Model, the target has neither the SIP profile nor a library,
	 * so the assertions on the library and the profile show that the run adds them itself.
	 */
	private static Model newTargetModel(String name) {
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		new ResourceSetImpl().createResource(URI.createURI("test:/" + name + ".uml")).getContents().add(model); //$NON-NLS-1$ //$NON-NLS-2$
		return model;
	}

	/**
	 * The job: an annotated siplet, a siplet of sip.xml, an HTTP servlet of web.xml and a listener become
	 * stereotyped classes; the library type is used for the superclass; the SIP activity becomes required.
	 */
	@Test
	@SuppressWarnings("deprecation")
	public void runMakesStereotypedClassesFromAnnotationsAndDescriptors() throws Exception {
		// The mapping names " Sip " and "\n  Web\n" carry whitespace while the servlets are named
		// Sip and Web. The pattern on SipOnly and the /web mapping on WebOnly are only found if
		// names are trimmed when matched; likewise the description must come out as "the page".
		IProject project = newWebProject("sip11src", //$NON-NLS-1$
				"<sip-app xmlns=\"http://www.jcp.org/xml/ns/sipservlet\" xmlns:javaee=\"http://java.sun.com/xml/ns/javaee\">" //$NON-NLS-1$
						+ "<servlet-selection><servlet-mapping><servlet-name> Sip </servlet-name><pattern><exists><var>request.from</var></exists></pattern></servlet-mapping></servlet-selection>" //$NON-NLS-1$
						+ "<servlet><javaee:servlet-name>Sip</javaee:servlet-name><javaee:servlet-class>app.SipOnly</javaee:servlet-class>" //$NON-NLS-1$
						+ "<javaee:load-on-startup>4</javaee:load-on-startup></servlet>" //$NON-NLS-1$
						+ "<listener><javaee:display-name>Ears</javaee:display-name><javaee:listener-class>app.Ears</javaee:listener-class></listener></sip-app>", //$NON-NLS-1$
				"<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\"><servlet><servlet-name>Web</servlet-name><servlet-class>app.WebOnly</servlet-class>" //$NON-NLS-1$
						+ "<description>\n  the page\n</description></servlet><servlet-mapping><servlet-name>\n  Web\n</servlet-name><url-pattern>/web</url-pattern></servlet-mapping></web-app>"); //$NON-NLS-1$
		// Annotated has no sip.xml entry, so its name Anno and load-on-startup 3 can only come
		// from the annotation, which is read because of the preference set below.
		write(project.getFile("src/app/Annotated.java"), "package app;\n@javax.servlet.sip.annotation.SipServlet(name = \"Anno\", loadOnStartup = 3)\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "public class Annotated extends javax.servlet.sip.SipServlet {\n}\n"); //$NON-NLS-1$
		write(project.getFile("src/app/SipOnly.java"), "package app;\npublic class SipOnly extends javax.servlet.sip.SipServlet {\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$
		write(project.getFile("src/app/WebOnly.java"), "package app;\npublic class WebOnly extends javax.servlet.http.HttpServlet {\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$
		// Ears is listed as a listener in sip.xml and implements a SIP listener interface, and it
		// is expected to get the SIP listener stereotype.
		write(project.getFile("src/app/Ears.java"), "package app;\npublic class Ears implements javax.servlet.sip.SipSessionListener {\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$
		Model model = newTargetModel("Reverse"); //$NON-NLS-1$

		// The preference is changed only around the run and restored in finally, so a failing run
		// does not leave annotation mode on for other tests.
		Activator.getDefault().getPluginPreferences().setValue("SIPMTK_UseAnnotations", true); //$NON-NLS-1$
		IStatus status;
		try {
			// Source is the project and target the model, the reverse of the UML to Java tests.
			status = run(JAVA2UML, EXTENSION, project, model);
		} finally {
			Activator.getDefault().getPluginPreferences().setToDefault("SIPMTK_UseAnnotations"); //$NON-NLS-1$
		}

		assertTrue(status.toString(), status.isOK());
		// Classes are placed in a nested package named after their Java package.
		Package app = model.getNestedPackage("app"); //$NON-NLS-1$
		SIPClassAdapter annotated = new SIPClassAdapter((org.eclipse.uml2.uml.Class) app.getOwnedType("Annotated")); //$NON-NLS-1$
		assertTrue(annotated.isSiplet());
		assertEquals("Anno", annotated.getServletName()); //$NON-NLS-1$
		assertEquals(3, annotated.getLoadOnStartUp());
		SIPClassAdapter sipOnly = new SIPClassAdapter((org.eclipse.uml2.uml.Class) app.getOwnedType("SipOnly")); //$NON-NLS-1$
		assertTrue(sipOnly.isSiplet());
		// 4 is the load-on-startup of the sip.xml servlet entry, whose class is app.SipOnly.
		assertEquals(4, sipOnly.getLoadOnStartUp());
		assertTrue(sipOnly.getSipPattern(), sipOnly.getSipPattern().contains("<var>request.from</var>")); //$NON-NLS-1$
		SIPClassAdapter webOnly = new SIPClassAdapter((org.eclipse.uml2.uml.Class) app.getOwnedType("WebOnly")); //$NON-NLS-1$
		assertTrue(webOnly.isHttpServlet());
		assertEquals("Web", webOnly.getServletName()); //$NON-NLS-1$
		assertEquals("the page", webOnly.getDescription()); //$NON-NLS-1$
		assertTrue(webOnly.getUrlMappings().contains("/web")); //$NON-NLS-1$
		assertTrue(SipMtkUtils.getSIPListenerStereotype((org.eclipse.uml2.uml.Class) app.getOwnedType("Ears")) != null); //$NON-NLS-1$
		assertTrue(SipMtkUtils.isSip11ReferenceModelImported(model));
		assertTrue(SipMtkUtils.isSipProfileApplied(model));
		// Library types are referenced and not copied into the target, so no javax package appears
		// in it.
		assertNull(model.getNestedPackage("javax")); //$NON-NLS-1$
		// The superclass of Annotated belongs to the imported SIPReference 1.1 model, not to a
		// copy of the Java type.
		assertEquals("SIPReference 1.1", annotated.getUmlClass().getGenerals().get(0).getModel().getName()); //$NON-NLS-1$
		assertTrue(EditingCapabilitiesUtil.getRequiredActivityIds(model).contains(SipMtkUtils.NGN_CAPABILITY));
	}

	/** Validation stops the run when the source project has no WEB-INF/sip.xml, or the source is no project. */
	@Test
	public void validationRejectsProjectWithoutSipXml() throws Exception {
		// Passing null for sipXml leaves WEB-INF without sip.xml while web.xml exists.
		IProject project = newWebProject("sip11nosip", null, "<web-app/>"); //$NON-NLS-1$ //$NON-NLS-2$
		Model model = newTargetModel("Nothing"); //$NON-NLS-1$
		IStatus status = run(JAVA2UML, EXTENSION, project, model);
		assertEquals(IStatus.ERROR, status.getSeverity());
		// The model still has no packaged elements, so validation stopped the run before any class
		// was made.
		assertTrue(model.getPackagedElements().isEmpty());

		// Here validateContext is called directly with a hand-built context, without the
		// transformation service.
		TransformContext context = new TransformContext();
		context.setTargetContainer(model);
		context.setSource(Collections.emptyList());
		assertEquals(IStatus.ERROR, new Sip11Java5toUMLExtensionHelper().validateContext(context).getSeverity());
		// A UML model as source, rather than a project, is also refused.
		context.setSource(Collections.singletonList(model));
		assertEquals(IStatus.ERROR, new Sip11Java5toUMLExtensionHelper().validateContext(context).getSeverity());
	}
}
