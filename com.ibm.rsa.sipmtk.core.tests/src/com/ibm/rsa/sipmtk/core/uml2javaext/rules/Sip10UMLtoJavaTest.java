package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import static com.ibm.rsa.sipmtk.core.SipTestSupport.SIP_XML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.UML2JAVA;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.WEB_XML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newClass;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSip10Model;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSiplet;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newWebProject;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.read;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rsa.sipmtk.core.InitialSourceTemplate;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.CallConcurrencyKind;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Stereotype;
import org.junit.Test;

/**
 * The JDOM-based UML to Java with the SIP 1.0 rules, run by the stand-in host.
 */
public class Sip10UMLtoJavaTest {

	/**
	 * The job: an initial class from its template, exception parameters as throws (not as parameters), a
	 * guarded operation synchronized, the serialVersionUID initializer, and the siplet and servlet in the
	 * descriptors.
	 */
	@Test
	public void runWritesInitialSourceThrowsAndDescriptors() throws Exception {
		Model model = newSip10Model("Old"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("old"); //$NON-NLS-1$
		org.eclipse.uml2.uml.Class siplet = newSiplet(pkg, "Proxy", null); //$NON-NLS-1$
		Operation handle = siplet.createOwnedOperation("handle", null, null); //$NON-NLS-1$
		handle.createOwnedParameter("req", pkg.createOwnedClass("Request", false)); //$NON-NLS-1$ //$NON-NLS-2$
		Parameter failure = handle.createOwnedParameter("failure", //$NON-NLS-1$
				UMLUtils.findReferenceTypeInImportedModels(model, "javax.servlet.ServletException")); //$NON-NLS-1$
		failure.setIsException(true);
		handle.setConcurrency(CallConcurrencyKind.GUARDED_LITERAL);
		siplet.createOwnedAttribute("serialVersionUID", model.createOwnedPrimitiveType("long")).setDefault("7L"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SIPClassAdapter page = new SIPClassAdapter(newClass(pkg, "Page", null)); //$NON-NLS-1$
		page.applyHttpServletStereotype();
		page.appendUrlMapping("/page"); //$NON-NLS-1$
		org.eclipse.uml2.uml.Class starter = pkg.createOwnedClass("Starter", false); //$NON-NLS-1$
		Stereotype init = starter.getApplicableStereotype("SIP::InitializationSource"); //$NON-NLS-1$
		starter.applyStereotype(init);
		starter.setValue(init, "TemplateClass", InitialSourceTemplate.class.getName()); //$NON-NLS-1$
		starter.setValue(init, "PluginId", "com.ibm.rsa.sipmtk.core"); //$NON-NLS-1$ //$NON-NLS-2$
		starter.createOwnedOperation("stop", null, null); //$NON-NLS-1$
		IProject project = newWebProject("sip10jdom", SIP_XML, WEB_XML); //$NON-NLS-1$

		IStatus status = run(UML2JAVA, "com.ibm.rsa.sipmtk.core.uml2javaext", model, project); //$NON-NLS-1$

		assertTrue(status.toString(), status.isOK());
		String proxy = read(project.getFile("src/old/Proxy.java")); //$NON-NLS-1$
		assertTrue(proxy, proxy.contains("synchronized void handle(old.Request req) throws javax.servlet.ServletException")); //$NON-NLS-1$
		assertFalse(proxy, proxy.contains("failure")); //$NON-NLS-1$
		assertTrue(proxy, proxy.contains("serialVersionUID = 7L;")); //$NON-NLS-1$
		String starterSource = read(project.getFile("src/old/Starter.java")); //$NON-NLS-1$
		assertTrue(starterSource, starterSource.contains("// from the template")); //$NON-NLS-1$
		assertTrue(starterSource, starterSource.contains("void stop()")); //$NON-NLS-1$
		String sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-class>old.Proxy</servlet-class>")); //$NON-NLS-1$
		assertTrue(sip, sip.indexOf("<servlet-mapping>") < sip.indexOf("<proxy-config")); //$NON-NLS-1$ //$NON-NLS-2$
		String web = read(project.getFile("WebContent/WEB-INF/web.xml")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-class>old.Page</servlet-class>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<url-pattern>/page</url-pattern>")); //$NON-NLS-1$
	}

	/** An «InitializationSource» class without PluginId gets no initial source, and the run goes on. */
	@Test
	public void initialSourceWithoutPluginIdIsSkipped() throws Exception {
		Model model = newSip10Model("NoPlugin"); //$NON-NLS-1$
		org.eclipse.uml2.uml.Class starter = model.createNestedPackage("np").createOwnedClass("Starter", false); //$NON-NLS-1$ //$NON-NLS-2$
		Stereotype init = starter.getApplicableStereotype("SIP::InitializationSource"); //$NON-NLS-1$
		starter.applyStereotype(init);
		starter.setValue(init, "TemplateClass", InitialSourceTemplate.class.getName()); //$NON-NLS-1$
		IProject project = newWebProject("sip10noplugin", SIP_XML, WEB_XML); //$NON-NLS-1$

		IStatus status = run(UML2JAVA, "com.ibm.rsa.sipmtk.core.uml2javaext", model, project); //$NON-NLS-1$
		assertTrue(status.toString(), status.isOK());
	}
}
