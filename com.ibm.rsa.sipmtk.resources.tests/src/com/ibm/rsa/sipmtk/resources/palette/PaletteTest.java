package com.ibm.rsa.sipmtk.resources.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.tools.CreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.preferences.PreferenceConstants;
import com.ibm.rsa.sipmtk.resources.utils.NGNTemplateProvider;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.internal.util.UIPolicies;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.IPaletteContent;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

/**
 * The palette tools' element types with their advice, and the profile-application advice, run as the host
 * runs them: through the element type's edit command.
 */
public class PaletteTest {

	private static final String NGN = "com.ibm.rsa.sipmtk.activity.id"; //$NON-NLS-1$

	private static final TransactionalEditingDomain DOMAIN = UMLModeler.getEditingDomain();

	/** A model with a package "app", opened in the modeler's editing domain. */
	public static Model newModel(final String name) {
		final Model model = UMLFactory.eINSTANCE.createModel();
		write(new Runnable() {
			public void run() {
				model.setName(name);
				model.createNestedPackage("app"); //$NON-NLS-1$
				DOMAIN.getResourceSet().createResource(URI.createURI("test:/" + name + ".emx")).getContents().add(model); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		return model;
	}

	/** Runs a change in a write transaction of the modeler's editing domain. */
	public static void write(final Runnable change) {
		DOMAIN.getCommandStack().execute(new RecordingCommand(DOMAIN) {
			protected void doExecute() {
				change.run();
			}
		});
	}

	/** What the palette tool does: creates the element through its element type. */
	private static org.eclipse.uml2.uml.Class create(Package pkg, String toolId) throws Exception {
		IElementType type = ((CreationTool) new SipPaletteFactory().createTool(toolId)).getElementType();
		CreateElementRequest request = new CreateElementRequest(DOMAIN, pkg, type);
		type.getEditCommand(request).execute(new NullProgressMonitor(), null);
		return (org.eclipse.uml2.uml.Class) request.getNewElement();
	}

	private static String general(org.eclipse.uml2.uml.Class cls) {
		return cls.getGenerals().get(0).getQualifiedName();
	}

	@Test
	public void toolsMakeServletsAndListener() throws Exception {
		Model model = newModel("Tools"); //$NON-NLS-1$
		Package pkg = model.getNestedPackage("app"); //$NON-NLS-1$
		// the listener first: its advice applies the profile that its stereotype comes from
		org.eclipse.uml2.uml.Class listener = create(pkg, SipPaletteFactory.TOOL_SIPLISTENER);
		assertNotNull(SipMtkUtils.getSIPListenerStereotype(listener));
		assertTrue(listener.getGeneralizations().isEmpty());
		assertTrue(listener.getAttribute("serialVersionUID", null).getDefault().matches("-?\\d+L")); //$NON-NLS-1$ //$NON-NLS-2$

		org.eclipse.uml2.uml.Class siplet = create(pkg, SipPaletteFactory.TOOL_SIPLET);
		assertEquals("Siplet1", siplet.getName()); //$NON-NLS-1$
		assertNotNull(SipMtkUtils.getSipletStereotype(siplet));
		assertEquals("SIPReference 1.1::javax.servlet.sip::SipServlet", general(siplet)); //$NON-NLS-1$
		Property uid = siplet.getAttribute("serialVersionUID", null); //$NON-NLS-1$
		assertTrue(uid.isStatic() && uid.isLeaf());
		// with the SIP 1.1 library a Siplet gets no URL mapping
		assertTrue(new SIPClassAdapter(siplet).getUrlMappings().isEmpty());

		org.eclipse.uml2.uml.Class http = create(pkg, SipPaletteFactory.TOOL_HTTPSERVLET);
		assertNotNull(SipMtkUtils.getHTTPServletStereotype(http));
		assertEquals("SIPReference 1.1::javax.servlet.http::HttpServlet", general(http)); //$NON-NLS-1$
		assertEquals(Arrays.asList("/${class_name}"), new SIPClassAdapter(http).getUrlMappings()); //$NON-NLS-1$

		org.eclipse.uml2.uml.Class converged = create(pkg, SipPaletteFactory.TOOL_CONVERGEDSERVLET);
		assertNotNull(SipMtkUtils.getConvergedServletStereotype(converged));
		assertEquals("SIPReference 1.1::com.ibm.wsspi.sip.converge::ConvergedServlet", general(converged)); //$NON-NLS-1$
		assertEquals(Arrays.asList("/${class_name}"), new SIPClassAdapter(converged).getUrlMappings()); //$NON-NLS-1$
		assertTrue(SipMtkUtils.isSip11ReferenceModelImported(model));
		assertNull(new SipPaletteFactory().createTool("Class")); //$NON-NLS-1$
	}

	/** Preferred superclasses (a Siplet's must be a Class), no random id, and the SIP 1.0 library. */
	@Test
	public void preferencesSteerSuperclassIdAndMapping() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue(PreferenceConstants.P_USE_SIP11_LIBRARY, false);
		store.setValue(PreferenceConstants.P_RANDOM_SERIALIZATION_ID, false);
		store.setValue(PreferenceConstants.P_SIPSERVLET_SUPERCLASS, "javax.servlet.sip.TimerListener"); //$NON-NLS-1$
		store.setValue(PreferenceConstants.P_HTTPSERVLET_SUPERCLASS, "javax.servlet.sip.SipServlet"); //$NON-NLS-1$
		try {
			Package pkg = newModel("Preferences").getNestedPackage("app"); //$NON-NLS-1$ //$NON-NLS-2$
			org.eclipse.uml2.uml.Class siplet = create(pkg, SipPaletteFactory.TOOL_SIPLET);
			assertEquals("SIPReference::javax.servlet.sip::SipServlet", general(siplet)); //$NON-NLS-1$
			assertEquals(Arrays.asList("/${class_name}"), new SIPClassAdapter(siplet).getUrlMappings()); //$NON-NLS-1$
			assertNull(siplet.getAttribute("serialVersionUID", null)); //$NON-NLS-1$
			org.eclipse.uml2.uml.Class http = create(pkg, SipPaletteFactory.TOOL_HTTPSERVLET);
			assertEquals("SIPReference::javax.servlet.sip::SipServlet", general(http)); //$NON-NLS-1$
		} finally {
			store.setToDefault(PreferenceConstants.P_USE_SIP11_LIBRARY);
			store.setToDefault(PreferenceConstants.P_RANDOM_SERIALIZATION_ID);
			store.setToDefault(PreferenceConstants.P_SIPSERVLET_SUPERCLASS);
			store.setToDefault(PreferenceConstants.P_HTTPSERVLET_SUPERCLASS);
		}
	}

	/**
	 * Applying the SIP profile adds the SIP activity to the model's required ones (other ids and other
	 * profiles are left alone); removing it takes the activity out. The palette policy follows.
	 */
	@Test
	public void sipProfileApplicationKeepsActivityInStep() throws Exception {
		final Model model = newModel("Apply"); //$NON-NLS-1$
		final Diagram[] diagram = new Diagram[1];
		write(new Runnable() {
			public void run() {
				EditingCapabilitiesUtil.setRequiredActivityIds(model, Collections.singleton("other.activity")); //$NON-NLS-1$
				diagram[0] = UMLModeler.getUMLDiagramHelper().createDiagram(model, UMLDiagramKind.SEQUENCE_LITERAL, model);
			}
		});
		IPaletteContent content = new IPaletteContent() {
			public Diagram getDiagram() {
				return diagram[0];
			}
		};
		Profile standard = UMLModeler.openProfile(URI.createURI(UMLResource.STANDARD_PROFILE_URI));
		apply(model, standard);
		assertFalse(EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model));

		Profile sip = SipMtkUtils.getSipProfile();
		apply(model, sip);
		assertTrue(EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model));
		assertEquals(new HashSet<String>(Arrays.asList("other.activity", NGN)), EditingCapabilitiesUtil.getRequiredActivityIds(model)); //$NON-NLS-1$
		assertEquals("true", UIPolicies.showNGNPalette(content)); //$NON-NLS-1$
		// the workbench now has the SIP activity, and the model has the profile
		assertEquals("false", UIPolicies.showNGNPalette(new DiagramEditPart(diagram[0]))); //$NON-NLS-1$

		UMLElementTypes.PROFILE_APPLICATION.getEditCommand(new DestroyElementRequest(DOMAIN, model.getProfileApplication(sip)))
				.execute(new NullProgressMonitor(), null);
		assertFalse(model.isProfileApplied(sip));
		assertEquals(Collections.singleton("other.activity"), EditingCapabilitiesUtil.getRequiredActivityIds(model)); //$NON-NLS-1$
		assertEquals("false", UIPolicies.showNGNPalette(content)); //$NON-NLS-1$
		assertEquals("true", UIPolicies.showNGNPalette(new DiagramEditPart(diagram[0]))); //$NON-NLS-1$

		// a model made from the NGN template: removing the profile takes its SIP drawer away too
		URI uri = URI.createFileURI(new File(Files.createTempDirectory("palette").toFile(), "New.emx").getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
		TemplateConfiguration config = new TemplateConfiguration();
		config.setTemplateURI(URI.createURI("platform:/plugin/com.ibm.rsa.sipmtk.resources/templates/NGN.emx")); //$NON-NLS-1$
		config.setModelURI(uri);
		assertTrue(new NGNTemplateProvider().createModel(new NullProgressMonitor(), config).isOK());
		Package made = UMLModeler.openModelResource(uri);
		assertTrue(SipMtkUtils.isNGNModelingEnabled(made));
		UMLElementTypes.PROFILE_APPLICATION.getEditCommand(new DestroyElementRequest(DOMAIN, made.getProfileApplication(sip)))
				.execute(new NullProgressMonitor(), null);
		assertFalse(SipMtkUtils.isNGNModelingEnabled(made));
		apply(made, sip);
		assertTrue(SipMtkUtils.isNGNModelingEnabled(made));
	}

	private static void apply(Package pkg, Profile profile) throws Exception {
		UMLElementTypes.PROFILE_APPLICATION.getEditCommand(
				new CreateRelationshipRequest(DOMAIN, pkg, profile, UMLElementTypes.PROFILE_APPLICATION))
				.execute(new NullProgressMonitor(), null);
		assertTrue(pkg.isProfileApplied(profile));
	}
}
