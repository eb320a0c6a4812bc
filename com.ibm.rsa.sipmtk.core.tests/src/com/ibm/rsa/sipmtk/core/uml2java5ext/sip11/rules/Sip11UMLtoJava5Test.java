package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import static com.ibm.rsa.sipmtk.core.SipTestSupport.SIP_XML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.UML2JAVA5;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.WEB_XML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newClass;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSip11Model;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSiplet;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newWebProject;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.read;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.run;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.Sip11UMLtoJava5ExtensionHelper;
import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.utils.MethodStubGroup;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;
import com.ibm.xtools.transform.core.TransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.junit.Test;

/**
 * UML to Java 5 with the SIP 1.1 extension, run by the stand-in host: the class rules queue the descriptors,
 * UpdateDescriptorsRule writes sip.xml and web.xml, the helper validates, MergeOverrideRule picks the merge.
 */
public class Sip11UMLtoJava5Test {

	static final String EXTENSION = "com.ibm.rsa.sipmtk.core.uml2java5ext.sip11"; //$NON-NLS-1$

	private static final String PATTERN = "<pattern><equal><var>request.method</var><value>INVITE</value></equal></pattern>"; //$NON-NLS-1$

	/** The job: a siplet with a pattern, an HTTP servlet, a converged servlet and a listener. */
	@Test
	public void runWritesServletsMappingsAndListenersIntoSipAndWebXml() throws Exception {
		Model model = newSip11Model("Shop"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("com").createNestedPackage("acme"); //$NON-NLS-1$ //$NON-NLS-2$
		newSiplet(pkg, "Router", PATTERN); //$NON-NLS-1$
		SIPClassAdapter page = new SIPClassAdapter(newClass(pkg, "Page", "javax.servlet.http.HttpServlet")); //$NON-NLS-1$ //$NON-NLS-2$
		page.applyHttpServletStereotype();
		page.appendUrlMapping("/${class_name}"); //$NON-NLS-1$
		page.setLoadOnStartUp(2);
		SIPClassAdapter both = new SIPClassAdapter(newClass(pkg, "Both", null)); //$NON-NLS-1$
		both.applyConvergedServletStereotypeEx();
		both.appendUrlMapping("/both"); //$NON-NLS-1$
		new SIPListenerClassAdapter(newClass(pkg, "Watcher", null)).applySipListenerStereotype(); //$NON-NLS-1$
		IProject project = newWebProject("sip11web", SIP_XML, WEB_XML); //$NON-NLS-1$

		IStatus status = run(UML2JAVA5, EXTENSION, model, project);

		assertTrue(status.toString(), status.isOK());
		String sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<javaee:servlet-name>Router</javaee:servlet-name>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<javaee:servlet-class>com.acme.Router</javaee:servlet-class>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<javaee:servlet-class>com.acme.Both</javaee:servlet-class>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-selection><servlet-mapping><servlet-name>Router</servlet-name>" + PATTERN)); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<listener><javaee:listener-class>com.acme.Watcher</javaee:listener-class></listener>") //$NON-NLS-1$
				|| sip.contains("<javaee:listener-class>com.acme.Watcher</javaee:listener-class></listener>")); //$NON-NLS-1$
		assertFalse(sip, sip.contains("old.Gone")); //$NON-NLS-1$
		assertFalse(sip, sip.contains("com.acme.Page")); //$NON-NLS-1$
		// schema order: listener, servlet-selection, servlet, then proxy-config
		assertTrue(sip, sip.indexOf("<listener>") < sip.indexOf("<servlet-selection>")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(sip, sip.indexOf("<servlet-selection>") < sip.indexOf("<servlet>")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(sip, sip.lastIndexOf("</servlet>") < sip.indexOf("<proxy-config")); //$NON-NLS-1$ //$NON-NLS-2$

		String web = read(project.getFile("WebContent/WEB-INF/web.xml")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-name>Page</servlet-name><servlet-class>com.acme.Page</servlet-class><load-on-startup>2</load-on-startup>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-mapping><servlet-name>Page</servlet-name><url-pattern>/Page</url-pattern></servlet-mapping>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-mapping><servlet-name>Both</servlet-name><url-pattern>/both</url-pattern></servlet-mapping>")); //$NON-NLS-1$
		assertFalse(web, web.contains("com.acme.Router")); //$NON-NLS-1$
		assertTrue(web, web.lastIndexOf("</servlet-mapping>") < web.indexOf("<welcome-file-list>")); //$NON-NLS-1$ //$NON-NLS-2$

		String router = read(project.getFile("src/com/acme/Router.java")); //$NON-NLS-1$
		assertTrue(router, router.contains("package com.acme;")); //$NON-NLS-1$
		assertTrue(router, router.contains("class Router extends javax.servlet.sip.SipServlet")); //$NON-NLS-1$
	}

	/**
	 * A main siplet with a request stub in a sip.xml whose javaee elements have no prefix; a second run after a
	 * class is deleted updates the kept servlet in place, with the stub's throws clause, and removes the deleted one.
	 */
	@Test
	public void mainServletWithoutPrefixAndDeletedClass() throws Exception {
		Model model = newSip11Model("Main"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("app"); //$NON-NLS-1$
		SIPClassAdapter front = new SIPClassAdapter(newSiplet(pkg, "Front", null)); //$NON-NLS-1$
		front.setIsMainServlet(true);
		front.addStub(MethodStubGroup.sipletRequestsStubs.stubs.get(0)); // doAck, raising the stub's exceptions
		org.eclipse.uml2.uml.Class other = newSiplet(pkg, "Other", null); //$NON-NLS-1$
		IProject project = newWebProject("sip11main", //$NON-NLS-1$
				"<sip-app xmlns=\"http://java.sun.com/xml/ns/javaee\"><app-name>main</app-name></sip-app>", WEB_XML); //$NON-NLS-1$

		assertTrue(run(UML2JAVA5, EXTENSION, model, project).isOK());
		String sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-selection><main-servlet>Front</main-servlet></servlet-selection>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-name>Front</servlet-name><servlet-class>app.Front</servlet-class>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-class>app.Other</servlet-class>")); //$NON-NLS-1$
		assertTrue(project.getFile("src/app/Other.java").exists()); //$NON-NLS-1$

		other.destroy();
		assertTrue(run(UML2JAVA5, EXTENSION, model, project).isOK());
		sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertFalse(sip, sip.contains("app.Other")); //$NON-NLS-1$
		assertEquals(sip, 1, sip.split("<servlet-class>app.Front<").length - 1); //$NON-NLS-1$
		assertEquals(sip, 1, sip.split("<main-servlet>").length - 1); //$NON-NLS-1$
		assertFalse(project.getFile("src/app/Other.java").exists()); //$NON-NLS-1$
		String java = read(project.getFile("src/app/Front.java")).replaceAll("\\s+", " "); // the formatter may wrap the clause //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(java, java.contains("public void doAck(javax.servlet.sip.SipServletRequest req) throws javax.servlet.ServletException, java.io.IOException")); //$NON-NLS-1$
	}

	/** With the annotation preference, siplets and listeners get @SipServlet and @SipListener. */
	@Test
	@SuppressWarnings("deprecation")
	public void annotationPreferenceAnnotatesTheJavaTypes() throws Exception {
		Model model = newSip11Model("Anno"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("anno"); //$NON-NLS-1$
		SIPClassAdapter siplet = new SIPClassAdapter(newSiplet(pkg, "Call", PATTERN)); //$NON-NLS-1$
		siplet.setServletName("${class_name}Svc"); //$NON-NLS-1$
		siplet.setLoadOnStartUp(1);
		SIPListenerClassAdapter listener = new SIPListenerClassAdapter(newClass(pkg, "Ear", null)); //$NON-NLS-1$
		listener.applySipListenerStereotype();
		listener.setDescription("hears ${class_name}"); //$NON-NLS-1$
		IProject project = newWebProject("sip11anno", SIP_XML, WEB_XML); //$NON-NLS-1$
		Activator.getDefault().getPluginPreferences().setValue("SIPMTK_UseAnnotations", true); //$NON-NLS-1$
		try {
			assertTrue(run(UML2JAVA5, EXTENSION, model, project).isOK());
		} finally {
			Activator.getDefault().getPluginPreferences().setToDefault("SIPMTK_UseAnnotations"); //$NON-NLS-1$
		}
		String call = read(project.getFile("src/anno/Call.java")); //$NON-NLS-1$
		assertTrue(call, call.contains("@javax.servlet.sip.annotation.SipServlet(name = \"CallSvc\", loadOnStartup = 1)")); //$NON-NLS-1$
		String ear = read(project.getFile("src/anno/Ear.java")); //$NON-NLS-1$
		assertTrue(ear, ear.contains("@javax.servlet.sip.annotation.SipListener(description = \"hears Ear\")")); //$NON-NLS-1$
		String sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<javaee:servlet-name>CallSvc</javaee:servlet-name>")); //$NON-NLS-1$
		assertFalse(sip, sip.contains("<listener>")); //$NON-NLS-1$
	}

	/** Validation stops the run on duplicate servlet names and two main servlets, the same way each time. */
	@Test
	public void validationRejectsDuplicateNamesAndTwoMainServlets() throws Exception {
		Model model = newSip11Model("Bad"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("bad"); //$NON-NLS-1$
		new SIPClassAdapter(newSiplet(pkg, "One", null)).setIsMainServlet(true); //$NON-NLS-1$
		new SIPClassAdapter(newSiplet(pkg, "Two", null)).setIsMainServlet(true); //$NON-NLS-1$
		SIPClassAdapter same = new SIPClassAdapter(newClass(pkg, "Web", null)); //$NON-NLS-1$
		same.applyHttpServletStereotype();
		same.setServletName("One"); //$NON-NLS-1$
		IProject project = newWebProject("sip11bad", SIP_XML, WEB_XML); //$NON-NLS-1$

		IStatus status = run(UML2JAVA5, EXTENSION, model, project);
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.toString(), status.toString().contains("More than one servlet is named One")); //$NON-NLS-1$
		assertTrue(status.toString(), status.toString().contains("Two is marked as main servlet")); //$NON-NLS-1$
		assertFalse(project.getFile("src/bad/One.java").exists()); //$NON-NLS-1$

		Sip11UMLtoJava5ExtensionHelper helper = new Sip11UMLtoJava5ExtensionHelper();
		TransformContext context = new TransformContext();
		context.setSource(Collections.singletonList(model));
		context.setTargetContainer(project);
		assertEquals(3, helper.validateContext(context).getChildren().length);
		assertEquals(3, helper.validateContext(context).getChildren().length);
		project.getFile("WebContent/WEB-INF/sip.xml").delete(true, null); //$NON-NLS-1$
		assertEquals(4, helper.validateContext(context).getChildren().length);
	}

	/**
	 * A sip.xml and web.xml that can't be written are errors of the run, one per updater; a missing sip.xml is a
	 * read error for getSipXMLDoc's caller.
	 */
	@Test
	public void unwritableOrMissingDescriptorIsAnError() throws Exception {
		Model model = newSip11Model("Locked"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("locked"); //$NON-NLS-1$
		newSiplet(pkg, "Held", null); //$NON-NLS-1$
		new SIPListenerClassAdapter(newClass(pkg, "Ear", null)).applySipListenerStereotype(); //$NON-NLS-1$
		IProject project = newWebProject("sip11locked", SIP_XML, WEB_XML); //$NON-NLS-1$
		for (String name : new String[] { "sip.xml", "web.xml" }) { //$NON-NLS-1$ //$NON-NLS-2$
			IFile file = project.getFile("WebContent/WEB-INF/" + name); //$NON-NLS-1$
			ResourceAttributes attributes = file.getResourceAttributes();
			attributes.setReadOnly(true);
			file.setResourceAttributes(attributes);
		}

		IStatus status = run(UML2JAVA5, EXTENSION, model, project);
		List<String> messages = new ArrayList<String>();
		for (IStatus child : status.getChildren()) {
			messages.add(child.getMessage());
		}
		assertEquals(status.toString(), 2, Collections.frequency(messages, ResourceManager.Sip_xml_error_in_update_default));
		assertTrue(status.toString(), messages.contains(ResourceManager.Web_xml_error_in_update_default));

		IProject bare = newWebProject("sip11nosipxml", null, WEB_XML); //$NON-NLS-1$
		try {
			ProjectUtils.getSipXMLDoc(bare, null);
			fail();
		} catch (CoreException e) {
			// the declared read error
		}
		try {
			ProjectUtils.getSipXMLDoc(bare, newClass(pkg, "Other", null), null); //$NON-NLS-1$
			fail();
		} catch (CoreException e) {
			// the declared read error
		}
	}

	/** A taglib inside jsp-config is no anchor for a new servlet and mapping of web.xml. */
	@Test
	public void nestedElementOfALaterName() throws Exception {
		Model model = newSip11Model("Tags"); //$NON-NLS-1$
		SIPClassAdapter page = new SIPClassAdapter(newClass(model.createNestedPackage("tags"), "Page", null)); //$NON-NLS-1$ //$NON-NLS-2$
		page.applyHttpServletStereotype();
		page.appendUrlMapping("/page"); //$NON-NLS-1$
		IProject project = newWebProject("sip11tags", SIP_XML, "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><jsp-config>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<taglib><taglib-uri>t</taglib-uri><taglib-location>/WEB-INF/t.tld</taglib-location></taglib></jsp-config></web-app>"); //$NON-NLS-1$

		IStatus status = run(UML2JAVA5, EXTENSION, model, project);
		assertTrue(status.toString(), status.isOK());
		String web = read(project.getFile("WebContent/WEB-INF/web.xml")); //$NON-NLS-1$
		assertTrue(web, web.contains("</jsp-config><servlet>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-class>tags.Page</servlet-class>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-mapping><servlet-name>Page</servlet-name><url-pattern>/page</url-pattern></servlet-mapping>")); //$NON-NLS-1$
	}

	/** The core stub groups name and declare the servlet methods that the stubs override. */
	@Test
	public void coreStubsOverrideTheServletMethods() {
		List<String> responses = new ArrayList<String>();
		for (com.ibm.rsa.sipmtk.core.utils.MethodStub stub : com.ibm.rsa.sipmtk.core.utils.MethodStubGroup.sipletResponsesStubs.stubs) {
			responses.add(stub.name + Arrays.toString(stub.getArgumentTypes()));
		}
		assertTrue(responses.toString(), responses.contains("doSuccessResponse[javax.servlet.sip.SipServletResponse]")); //$NON-NLS-1$
		List<com.ibm.rsa.sipmtk.core.utils.MethodStub> http = com.ibm.rsa.sipmtk.core.utils.MethodStubGroup.servletStubs.stubs;
		assertEquals("init[javax.servlet.ServletException]", http.get(0).name + Arrays.toString(http.get(0).getExceptions())); //$NON-NLS-1$
		assertEquals("destroy[]", http.get(1).name + Arrays.toString(http.get(1).getExceptions())); //$NON-NLS-1$
	}

	/** MergeOverrideRule: members marked "@generated NOT" survive a merge, not an overwrite. */
	@Test
	public void mergeKeepsUserMembersUnlessOverwriteIsChosen() throws Exception {
		Model model = newSip11Model("Merge"); //$NON-NLS-1$
		newSiplet(model.createNestedPackage("m"), "Kept", null); //$NON-NLS-1$ //$NON-NLS-2$
		IProject project = newWebProject("sip11merge", SIP_XML, WEB_XML); //$NON-NLS-1$
		write(project.getFile("src/m/Kept.java"), "package m;\npublic class Kept {\n\t/**\n\t * @generated NOT\n\t */\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "\tpublic int mine() {\n\t\treturn 7;\n\t}\n}\n"); //$NON-NLS-1$

		assertTrue(run(UML2JAVA5, EXTENSION, model, project).isOK());
		String merged = read(project.getFile("src/m/Kept.java")); //$NON-NLS-1$
		assertTrue(merged, merged.contains("return 7;")); //$NON-NLS-1$
		assertTrue(merged, merged.contains("extends javax.servlet.sip.SipServlet")); //$NON-NLS-1$

		assertTrue(run(UML2JAVA5, EXTENSION, model, project, ContextPropertyUtil.FORCE_OVERWRITE, Boolean.TRUE).isOK());
		String overwritten = read(project.getFile("src/m/Kept.java")); //$NON-NLS-1$
		assertFalse(overwritten, overwritten.contains("return 7;")); //$NON-NLS-1$
	}
}
