package com.ibm.rsa.sipmtk.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.preferences.PreferenceConstants;

/**
 * The SIP profile and reference libraries, reached through their pathmaps, and the preference defaults.
 */
public class ProfileTest {

	/** A new model in its own resource, as a user's model would be. */
	private static Model newModel() {
		Resource resource = new ResourceSetImpl().createResource(URI.createURI("test:/model.uml")); //$NON-NLS-1$
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName("Model"); //$NON-NLS-1$
		resource.getContents().add(model);
		return model;
	}

	/** A model with the profile and the library the preference picks (by default SIP 1.1). */
	private static Model newSipModel() {
		Model model = newModel();
		SipMtkUtils.importSipProfile(model);
		SipMtkUtils.importSipReferenceModel(model);
		return model;
	}

	@SuppressWarnings("deprecation")
	private static TypeDeclaration type(String name) {
		TypeDeclaration type = AST.newAST(AST.JLS8).newTypeDeclaration();
		type.setName(type.getAST().newSimpleName(name));
		return type;
	}

	@Test
	public void preferenceDefaults() {
		assertEquals("javax.servlet.sip.SipServlet", SipMtkPreferences.getPreferredSipletSuperClass()); //$NON-NLS-1$
		assertEquals("javax.servlet.http.HttpServlet", SipMtkPreferences.getPreferredHTTPServletSuperClass()); //$NON-NLS-1$
		assertEquals("com.ibm.wsspi.sip.converge.ConvergedServlet", SipMtkPreferences.getPreferredConvergedServletSuperClass()); //$NON-NLS-1$
		assertTrue(SipMtkPreferences.getPreferredRandomSerializationUID());
		assertTrue(SipMtkPreferences.getPreferredUseExceptions());
		assertTrue(SipMtkPreferences.getPreferredUseSIP11Library());
		assertFalse(SipMtkPreferences.getPreferredUseAnnotations());
		assertEquals("", SipMtkPreferences.getWebInfLocation()); //$NON-NLS-1$
	}

	/** Profile and 1.1 library come from their pathmaps; SIP and HTTP operations are found by prefix. */
	@Test
	public void importedLibraryGivesOperationsByPrefix() {
		Model model = newSipModel();
		assertSame(SipMtkUtils.getSipProfile(), SipMtkUtils.getAppliedSipProfile(model));
		assertTrue(SipMtkUtils.isSip11ReferenceModelImported(model));
		assertFalse(SipMtkUtils.isSip10ReferenceModelImported(model));
		assertEquals("SIPReference 1.1", SipMtkUtils.getImportedSipLibrary(model).getName()); //$NON-NLS-1$

		Operation invite = SipMtkUtils.findSIPOperationBeginningWith(model, "INVITE"); //$NON-NLS-1$
		assertEquals("SIPReference 1.1::InteractionElements::SIP::INVITE", invite.getQualifiedName()); //$NON-NLS-1$
		assertTrue(SipMtkUtils.isSipOperation(invite));
		assertEquals("180 Ringing", SipMtkUtils.getSIPMethod("SIP/2.0 180 Ringing\r\nVia: x\r\n", model).getName()); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(SipMtkUtils.findSIPOperationBeginningWith(model, "GET")); //$NON-NLS-1$
		assertEquals("GET", SipMtkUtils.findHTTPOperationBeginningWith(model, "GET").getName()); //$NON-NLS-1$ //$NON-NLS-2$
		assertSame(invite.getOwner(), SipMtkUtils.getSIPInterface(model));
		assertNotNull(SipMtkUtils.getSIPHeaderClass(model).getOwnedAttribute("Call-ID", null)); //$NON-NLS-1$
		assertNotNull(SipMtkUtils.getHTTPHeaderClass(null).getOwnedAttribute("Content-Type", null)); //$NON-NLS-1$

		// dotted Java names resolve in the library; the listener offered only with SIP 1.1 is there
		org.eclipse.uml2.uml.Class cls = model.createOwnedClass("Foo", false); //$NON-NLS-1$
		for (String fqn : new String[] {"javax.servlet.sip.SipServlet", "javax.servlet.http.HttpServlet", //$NON-NLS-1$ //$NON-NLS-2$
				"com.ibm.wsspi.sip.converge.ConvergedServlet", "javax.servlet.ServletException", "java.io.IOException", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"javax.servlet.sip.SipServletRequest", "javax.servlet.http.HttpServletResponse"}) { //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals(fqn, UMLUtils.asFullyQualifiedJavaTypeName(UMLUtils.findReferenceType(cls, fqn)));
		}
		assertNotNull(UMLUtils.addInterfaceRealization(cls, "javax.servlet.sip.SipServletListener", true)); //$NON-NLS-1$
	}

	/** With the preference off, the SIP 1.0 library is imported; it lacks the SIP 1.1 listeners. */
	@Test
	public void preferencePicksSip10Library() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue(PreferenceConstants.P_USE_SIP11_LIBRARY, false);
		try {
			Model model = newSipModel();
			assertTrue(SipMtkUtils.isSip10ReferenceModelImported(model));
			assertFalse(SipMtkUtils.isSip11ReferenceModelImported(model));
			assertEquals("SIPReference::InteractionElements::SIP::BYE", //$NON-NLS-1$
					SipMtkUtils.findSIPOperationBeginningWith(model, "BYE").getQualifiedName()); //$NON-NLS-1$
			assertTrue(UMLUtils.findReferenceTypeInImportedModels(model, "javax.servlet.sip.TimerListener") instanceof Interface); //$NON-NLS-1$
			assertNull(UMLUtils.findReferenceTypeInImportedModels(model, "javax.servlet.sip.SipServletListener")); //$NON-NLS-1$
		} finally {
			store.setToDefault(PreferenceConstants.P_USE_SIP11_LIBRARY);
		}
	}

	/** Siplet values are written and read through the adapter, with ${class_name} resolved. */
	@Test
	public void sipletValuesThroughAdapter() {
		Model model = newSipModel();
		org.eclipse.uml2.uml.Class cls = model.createOwnedClass("Foo", false); //$NON-NLS-1$
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		sip.applySipletStereotypeEx();
		assertTrue(SIPClassAdapter.isSIPServlet(cls));
		assertSame(SipMtkUtils.getSipletStereotype(cls), sip.getSipStereotype());
		assertTrue(sip.getSipPattern().contains("pattern")); //$NON-NLS-1$
		assertFalse(sip.getIsMainServlet());
		assertEquals(-1, sip.getLoadOnStartUp());
		assertEquals("Foo", sip.getServletName()); //$NON-NLS-1$

		sip.setServletName("${class_name}Servlet"); //$NON-NLS-1$
		sip.setDisplayName("Display ${class_name}"); //$NON-NLS-1$
		sip.setLoadOnStartUp(2);
		sip.setIsMainServlet(true);
		sip.appendUrlMapping("/${class_name}"); //$NON-NLS-1$
		sip.appendUrlMappingUnresolved("/Foo/x"); //$NON-NLS-1$
		assertEquals("${class_name}Servlet", SipMtkUtils.getServletName(cls)); //$NON-NLS-1$
		assertEquals("BarServlet", sip.resolveServletName(type("Bar"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("Display Bar", sip.resolveDisplayName(type("Bar"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(2, sip.getLoadOnStartUp());
		assertTrue(sip.getIsMainServlet());
		assertEquals(Arrays.asList("/${class_name}", "/${class_name}/x"), sip.getUrlMappings()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Arrays.asList("/Bar", "/Bar/x"), sip.resolveUrlMappings(type("Bar"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		sip.clearUrlMappings();
		assertTrue(sip.getUrlMappings().isEmpty());
	}

	/** The other stereotypes extend what the code applies them to. */
	@Test
	public void otherStereotypesApply() {
		Model model = newSipModel();
		org.eclipse.uml2.uml.Class listener = model.createOwnedClass("L", false); //$NON-NLS-1$
		SipMtkUtils.applySipListenerStereotype(listener);
		SIPListenerClassAdapter adapter = new SIPListenerClassAdapter(listener);
		adapter.setApplicationName("app"); //$NON-NLS-1$
		assertEquals("app", adapter.getApplicationName()); //$NON-NLS-1$

		Collaboration flow = (Collaboration) model.createPackagedElement("Flow", UMLPackage.eINSTANCE.getCollaboration()); //$NON-NLS-1$
		SipMtkUtils.applyCallFlowStereotype(flow);
		assertNotNull(SipMtkUtils.getCallFlowStereotype(flow));
		Interaction interaction = (Interaction) flow.createOwnedBehavior("Flow", UMLPackage.eINSTANCE.getInteraction()); //$NON-NLS-1$
		Lifeline lifeline = interaction.createLifeline("Tester"); //$NON-NLS-1$
		lifeline.applyStereotype(lifeline.getApplicableStereotype("SIP::Tester")); //$NON-NLS-1$
		assertNotNull(SipMtkUtils.getTesterStereotype(lifeline));

		org.eclipse.uml2.uml.Class init = model.createOwnedClass("Init", false); //$NON-NLS-1$
		Stereotype source = init.getApplicableStereotype("SIP::InitializationSource"); //$NON-NLS-1$
		init.applyStereotype(source);
		init.setValue(source, "TemplateClass", "a.B"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("a.B", init.getValue(init.getAppliedStereotype("SIP::InitializationSource"), "TemplateClass")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNull(init.getValue(source, "PluginId")); //$NON-NLS-1$
	}

	/** The stub groups are found by name; the 2xx handler added is the servlet API's doSuccessResponse. */
	@Test
	public void stubGroupsByNameAddTheServletApiMethods() {
		org.eclipse.uml2.uml.Class cls = newSipModel().createOwnedClass("Foo", false); //$NON-NLS-1$
		assertSame(MethodStubGroup.servletStubs.stubs, SIPClassAdapter.getStubGroup(ResourceManager.Http_servlet_stubs));
		for (Object stub : SIPClassAdapter.getStubGroup(ResourceManager.Sip_response_stubs)) {
			new SIPClassAdapter(cls).addStub((MethodStub) stub);
		}
		assertNotNull(cls.getOwnedOperation("doSuccessResponse", null, null)); //$NON-NLS-1$
	}

	/** A SIP and an HTTP OPTIONS message in one package each keep their own operation. */
	@Test
	public void sameNamedOperationsKeepTheirOwnEvents() {
		Model model = newSipModel();
		Collaboration flow = (Collaboration) model.createPackagedElement("Flow", UMLPackage.eINSTANCE.getCollaboration()); //$NON-NLS-1$
		Interaction interaction = (Interaction) flow.createOwnedBehavior("Flow", UMLPackage.eINSTANCE.getInteraction()); //$NON-NLS-1$
		Lifeline a = interaction.createLifeline("A"); //$NON-NLS-1$
		Lifeline b = interaction.createLifeline("B"); //$NON-NLS-1$
		Operation sip = SipMtkUtils.findSIPOperationBeginningWith(model, "OPTIONS"); //$NON-NLS-1$
		Message first = SequenceDiagramHelper.createMessage(interaction, a, b, sip);
		Message second = SequenceDiagramHelper.createMessage(interaction, b, a, SipMtkUtils.findHTTPOperationBeginningWith(model, "OPTIONS")); //$NON-NLS-1$
		assertSame(sip, SipMtkUtils.extractSipOperation(first));
		assertSame(sip, ((SendOperationEvent) ((MessageOccurrenceSpecification) first.getSendEvent()).getEvent()).getOperation());
		assertTrue(SipMtkUtils.isHttpMessage(second));
	}

	/** Operations match on their whole parameter list; an interface's exception is not copied as a parameter. */
	@Test
	public void operationsMatchTheWholeParameterList() {
		Model model = newSipModel();
		org.eclipse.uml2.uml.Class cls = model.createOwnedClass("Foo", false); //$NON-NLS-1$
		Type req = UMLUtils.findReferenceType(cls, "javax.servlet.sip.SipServletRequest"); //$NON-NLS-1$
		Type res = UMLUtils.findReferenceType(cls, "javax.servlet.sip.SipServletResponse"); //$NON-NLS-1$
		Operation one = UMLUtils.findOrCreateOperation(cls, "service", new BasicEList(Arrays.asList("req")), new BasicEList(Arrays.asList(req)), null); //$NON-NLS-1$ //$NON-NLS-2$
		Operation two = UMLUtils.findOrCreateOperation(cls, "service", new BasicEList(Arrays.asList("req", "res")), new BasicEList(Arrays.asList(req, res)), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNotSame(one, two);
		assertNull(UMLUtils.findOperation(cls, "service", new BasicEList())); //$NON-NLS-1$

		Interface api = model.createOwnedInterface("Api"); //$NON-NLS-1$
		UMLUtils.appendException(api.createOwnedOperation("doBye", new BasicEList(Arrays.asList("req")), new BasicEList(Arrays.asList(req)), null), "javax.servlet.ServletException"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		UMLUtils.addInterfaceRealization(cls, "Api", true); //$NON-NLS-1$
		assertEquals(1, cls.getOwnedOperation("doBye", null, null).getOwnedParameters().size()); //$NON-NLS-1$
		UMLUtils.removeInterfaceRealization(cls, "Api", true); //$NON-NLS-1$
		assertNull(cls.getOwnedOperation("doBye", null, null)); //$NON-NLS-1$

		org.eclipse.uml2.uml.Class nested = model.createNestedPackage("p").createOwnedClass("Bar", false); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Arrays.asList("p", "Bar"), UMLUtils.nameSegments(nested)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
