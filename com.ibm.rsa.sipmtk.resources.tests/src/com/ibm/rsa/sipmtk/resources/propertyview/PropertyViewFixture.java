package com.ibm.rsa.sipmtk.resources.propertyview;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.PageSite;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;

import com.ibm.rsa.sipmtk.resources.utils.SequenceDiagramHelper;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.ModelExplorerView;
import com.ibm.xtools.uml.navigator.ModelServerElement;

/**
 * A SIP model in the modeler's shared editing domain, shown as the host shows it: selected in the model
 * explorer, whose Properties page shows its tabs. Also drives widgets and modal dialogs as a user would.
 */
class PropertyViewFixture {

	static final TransactionalEditingDomain DOMAIN = UMLModeler.getEditingDomain();

	/** The Properties page of the explorer, in a window of its own, as the Properties view holds it. */
	private static TabbedPropertySheetPage properties;

	private static int count;

	Model model;
	Class siplet, siplet2, servlet, listener;
	Interaction interaction;
	Lifeline alice, bob, web;
	Message invite, get;

	/**
	 * A model with the SIP profile, the SIP 1.1 (or 1.0) library and its activity enabled as the model
	 * template does; a «Siplet» (twice), an «HTTPServlet», a «SIPListener», and a call flow with an INVITE
	 * to a SIP lifeline and a GET to an HTTP lifeline.
	 */
	PropertyViewFixture(final boolean sip11) {
		write(() -> {
			Resource resource = DOMAIN.getResourceSet().createResource(URI.createURI("test:/model" + ++count + ".emx")); //$NON-NLS-1$ //$NON-NLS-2$
			model = UMLFactory.eINSTANCE.createModel();
			model.setName("M" + count); //$NON-NLS-1$
			resource.getContents().add(model);
			model.applyProfile(SipMtkUtils.getSipProfile());
			if (sip11) {
				SipMtkUtils.importSip11ReferenceModel(model);
			} else {
				UMLUtils.importLibrary(model, URI.createURI(SipMtkUtils.SIP_REF_PATHMAP));
			}
			EditingCapabilitiesUtil.setEditingCapabilitiesEnabled(model, true);
			EditingCapabilitiesUtil.setEnabledActivityIds(model, Collections.singleton(SipMtkUtils.NGN_CAPABILITY));
			siplet = model.createOwnedClass("CallServlet", false); //$NON-NLS-1$
			SipMtkUtils.applySipletStereotype(siplet);
			siplet2 = model.createOwnedClass("OtherServlet", false); //$NON-NLS-1$
			SipMtkUtils.applySipletStereotype(siplet2);
			servlet = model.createOwnedClass("StatusServlet", false); //$NON-NLS-1$
			SipMtkUtils.applyHttpServletStereotype(servlet);
			listener = model.createOwnedClass("CallListener", false); //$NON-NLS-1$
			SipMtkUtils.applySipListenerStereotype(listener);
			Collaboration flow = (Collaboration) model.createOwnedType("Flow", UMLPackage.Literals.COLLABORATION); //$NON-NLS-1$
			interaction = (Interaction) flow.createOwnedBehavior("Flow", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
			alice = SequenceDiagramHelper.createLifeline(interaction, "Alice", SipMtkUtils.getSIPInterface(model)); //$NON-NLS-1$
			bob = SequenceDiagramHelper.createLifeline(interaction, "Bob", SipMtkUtils.getSIPInterface(model)); //$NON-NLS-1$
			web = SequenceDiagramHelper.createLifeline(interaction, "Web", SipMtkUtils.getHTTPInterface(model)); //$NON-NLS-1$
			invite = SequenceDiagramHelper.createMessage(interaction, alice, bob, SipMtkUtils.findSIPOperationBeginningWith(model, "INVITE")); //$NON-NLS-1$
			get = SequenceDiagramHelper.createMessage(interaction, alice, web, SipMtkUtils.findHTTPOperationBeginningWith(model, "GET")); //$NON-NLS-1$
		});
		DOMAIN.getCommandStack().flush();
		EditingCapabilitiesUtil.reenableActivities();
	}

	/** Runs a change in an undoable write transaction of the shared domain. */
	static void write(Runnable change) {
		DOMAIN.getCommandStack().execute(new RecordingCommand(DOMAIN, "test") { //$NON-NLS-1$
			protected void doExecute() {
				change.run();
			}
		});
	}

	/**
	 * Selects the elements in the model explorer, as a user would, and hands the selection to the
	 * explorer's Properties page as the Properties view does; shows the given tab.
	 * @return the page
	 */
	static TabbedPropertySheetPage show(String tab, Object... elements) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		ModelExplorerView explorer = (ModelExplorerView) window.getActivePage().showView(ModelExplorerView.ID);
		if (properties == null) {
			Shell shell = new Shell(window.getShell(), SWT.RESIZE);
			shell.setLayout(new FillLayout());
			shell.setSize(1000, 800);
			properties = (TabbedPropertySheetPage) explorer.getAdapter(IPropertySheetPage.class);
			properties.init(new PageSite(explorer.getViewSite()));
			properties.createControl(shell);
			shell.open();
		}
		explorer.getViewer().refresh();
		List<ModelServerElement> items = new ArrayList<ModelServerElement>();
		for (Object e : elements) {
			items.add(new ModelServerElement(e));
		}
		explorer.getViewer().setSelection(new StructuredSelection(items), true);
		properties.selectionChanged(explorer, explorer.getViewer().getSelection());
		flush();
		properties.setSelectedTab("com.ibm.rsa.sipmtk.tab." + tab); //$NON-NLS-1$
		flush();
		return properties;
	}

	/** @return the section of the given class on the shown tab */
	static <T> T section(TabbedPropertySheetPage page, java.lang.Class<T> type) {
		for (ISection s : page.getCurrentTab().getSections()) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown"); //$NON-NLS-1$
	}

	/** Runs the pending UI events (e.g. the sections' refresh after a model change). */
	static void flush() {
		while (Display.getCurrent().readAndDispatch()) {
			// next
		}
	}

	/** @return a private field of an object (a section's or dialog's widget) */
	static Object field(Object o, String name) throws Exception {
		for (java.lang.Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Calls a no-argument method, e.g. a protected one of a section. */
	static Object call(Object o, String name) throws Exception {
		for (java.lang.Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name);
				m.setAccessible(true);
				return m.invoke(o);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Clicks the button with the given text below the composite (a user's click). */
	static void click(Composite root, String text) {
		Button button = find(root, Button.class, text);
		if (button == null) {
			throw new AssertionError("no button " + text); //$NON-NLS-1$
		}
		if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, null);
	}

	/** @return the first control of the type below the composite, whose text is the given one (any when null) */
	static <T extends Control> T find(Composite root, java.lang.Class<T> type, String text) {
		for (Control c : root.getChildren()) {
			if (type.isInstance(c) && (text == null || c instanceof Button && text.equals(((Button) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Composite) {
				T found = find((Composite) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Fills a dialog; may use reflection. */
	interface Fill<T> {
		void accept(T dialog) throws Exception;
	}

	/**
	 * When a dialog of the given class opens (modal, in its own event loop), fills it and presses the
	 * button with the given text. A dialog that can't be filled, or none within 5 s, is closed, so that
	 * the test goes on and fails on what it finds.
	 */
	static <T> void whenOpen(java.lang.Class<T> type, Fill<T> fill, String button) {
		final Display display = Display.getCurrent();
		display.asyncExec(new Runnable() {
			private int tries;

			public void run() {
				for (Shell shell : display.getShells()) {
					if (type.isInstance(shell.getData()) && shell.isVisible()) {
						try {
							fill.accept(type.cast(shell.getData()));
							click(shell, button);
						} catch (Throwable t) {
							t.printStackTrace();
							shell.close();
						}
						return;
					}
				}
				if (tries++ < 50) {
					display.timerExec(100, this);
				} else {
					for (Shell shell : display.getShells()) {
						if (shell.getData() instanceof org.eclipse.jface.dialogs.Dialog) {
							shell.close();
						}
					}
				}
			}
		});
	}
}
