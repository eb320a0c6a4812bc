/*
 * Runs the UML to Java 5 transformation with the SIP 1.0 extension enabled and checks both the
 * descriptors and the Java it writes. The model holds a siplet with a pattern and an initialized
 * static serialVersionUID, an HTTP servlet with a plain serialVersionUID, and a listener. The
 * project's sip.xml uses the SIP 1.0 DTD with no namespace. Reading back through
 * SipTestSupport.read drops whitespace between tags, so the assertions can match adjacent tags as
 * plain substrings.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.rules;

import static com.ibm.rsa.sipmtk.core.SipTestSupport.UML2JAVA5;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.WEB_XML;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newClass;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSip10Model;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newSiplet;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.newWebProject;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.read;
import static com.ibm.rsa.sipmtk.core.SipTestSupport.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.junit.Test;

/**
 * UML to Java 5 with the SIP 1.0 rules, run by the stand-in host: each class rule writes sip.xml or web.xml
 * directly, SerialVersionUIDPropertyRule makes the initializer.
 */
public class Sip10UMLtoJava5Test {

	/** The job: a siplet, an HTTP servlet and a listener in a SIP 1.0 sip.xml and web.xml. */
	@Test
	public void runWritesSip10DescriptorsAndSerialVersionUID() throws Exception {
		// newSip10Model imports the SIP 1.0 library, which supplies the SipServlet superclass that
		// newSiplet looks up.
		Model model = newSip10Model("Phone"); //$NON-NLS-1$
		Package pkg = model.createNestedPackage("phone"); //$NON-NLS-1$
		org.eclipse.uml2.uml.Class dialer = newSiplet(pkg, "Dialer", //$NON-NLS-1$
				"<pattern><equal><var>request.method</var><value>INVITE</value></equal></pattern>"); //$NON-NLS-1$
		org.eclipse.uml2.uml.PrimitiveType longType = model.createOwnedPrimitiveType("long"); //$NON-NLS-1$
		// Static with default 42L, the attribute should come out as a full initializer in
		// Dialer.java.
		Property uid = dialer.createOwnedAttribute("serialVersionUID", longType); //$NON-NLS-1$
		uid.setIsStatic(true);
		uid.setDefault("42L"); //$NON-NLS-1$
		SIPClassAdapter panel = new SIPClassAdapter(newClass(pkg, "Panel", "javax.servlet.http.HttpServlet")); //$NON-NLS-1$ //$NON-NLS-2$
		panel.applyHttpServletStereotype();
		panel.appendUrlMapping("/panel"); //$NON-NLS-1$
		// Neither static nor given a default, so Panel.java should get a bare field declaration.
		panel.getUmlClass().createOwnedAttribute("serialVersionUID", longType); //$NON-NLS-1$
		new SIPListenerClassAdapter(newClass(pkg, "Hook", null)).applySipListenerStereotype(); //$NON-NLS-1$
		// The sip.xml has a DOCTYPE and no namespace or prefix, so the new elements are expected
		// without a prefix; its proxy-config lets the order check below see where the mapping
		// went.
		IProject project = newWebProject("sip10web", "<!DOCTYPE sip-app PUBLIC \"-//Java Community Process//DTD SIP Application 1.0//EN\"" //$NON-NLS-1$ //$NON-NLS-2$
				+ " \"http://www.jcp.org/dtd/sip-app_1_0.dtd\">\n<sip-app><display-name>phone</display-name><proxy-config/></sip-app>", //$NON-NLS-1$
				WEB_XML);

		// This extension id differs from the SIP 1.1 one, which selects the SIP 1.0 rules.
		IStatus status = run(UML2JAVA5, "com.ibm.rsa.sipmtk.core.uml2java5ext", model, project); //$NON-NLS-1$

		assertTrue(status.toString(), status.isOK());
		String sip = read(project.getFile("WebContent/WEB-INF/sip.xml")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-name>Dialer</servlet-name>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-class>phone.Dialer</servlet-class>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<servlet-mapping><servlet-name>Dialer</servlet-name><pattern><equal>")); //$NON-NLS-1$
		assertTrue(sip, sip.contains("<listener><listener-class>phone.Hook</listener-class></listener>")); //$NON-NLS-1$
		// The new servlet-mapping must come before the existing proxy-config element, not be
		// appended at the end.
		assertTrue(sip, sip.indexOf("<servlet-mapping>") < sip.indexOf("<proxy-config")); //$NON-NLS-1$ //$NON-NLS-2$
		// Panel is an HTTP servlet, so it belongs only in web.xml.
		assertFalse(sip, sip.contains("phone.Panel")); //$NON-NLS-1$
		String web = read(project.getFile("WebContent/WEB-INF/web.xml")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-class>phone.Panel</servlet-class>")); //$NON-NLS-1$
		assertTrue(web, web.contains("<servlet-mapping><servlet-name>Panel</servlet-name><url-pattern>/panel</url-pattern></servlet-mapping>")); //$NON-NLS-1$
		// The static modifier and the 42L default of the model attribute both reach the Java
		// field.
		assertTrue(read(project.getFile("src/phone/Dialer.java")).contains("static long serialVersionUID = 42L;")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(read(project.getFile("src/phone/Panel.java")).contains("long serialVersionUID;")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
