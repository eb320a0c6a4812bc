/*
 * Shows one check box per SIP listener interface name next to a label in a tabbed property page. A
 * box is checked when the selected UML class has an interface realization for "javax.servlet.sip."
 * followed by that name. Toggling a box runs an undoable recording command on the modeler's
 * editing domain, which adds or removes that realization. aboutToBeShown, which also runs on every
 * setEObject, reads the check states back from the model. refresh enables the four SIP 1.1 boxes
 * only while the SIP 1.1 reference model is imported for the element. createControls must run
 * before the other methods, because they all use the composite and the button list it fills.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.InterfaceRealization;

/**
 * The property section Class corresponding to the "SIP listener interfaces"
 * property of SIP servlet.
 *
 */
public class SipListenerInterfacesPropertySection extends AbstractModelerPropertySection {

	/**
	 * Buttons in creation order: the seven base names, then the four SIP 1.1 names. aboutToBeShown
	 * walks this list to set check states.
	 */
	private ArrayList<Button> listenerButtons = new ArrayList<Button>();
	/**
	 * Grid parent of every check box. getListenerControl finds boxes by searching its children, so
	 * any other Button placed here with the same text would be matched too.
	 */
	private Composite lstComposite;


	protected String getPropertyNameLabel() {
		return ResourceManager.SIP_listener_interfaces;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();

		FormData data = null;

		Composite sectionComposite =
		 widgetFactory.createFlatFormComposite(parent);

		lstComposite = widgetFactory.createComposite(sectionComposite);
		// Three columns without equal widths, so the 11 boxes wrap into rows of 3, 3, 3 and 2.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 0;
		lstComposite.setLayout(gridLayout);
		data = new FormData();
		// The left edge is offset by the standard label width measured from
		// getPropertyNameStringsArray, which leaves room for the label placed to its left.
		data.left = new FormAttachment(0,
				getStandardLabelWidth(sectionComposite,
					getPropertyNameStringsArray()));
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		lstComposite.setLayoutData(data);

		CLabel label = widgetFactory.createCLabel(sectionComposite,
			getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label ends HSPACE pixels before the box grid and is centred vertically on it, so it
		// stays attached to the grid as the grid grows.
		data.right = new FormAttachment(lstComposite, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(lstComposite, 0, SWT.CENTER);
		label.setLayoutData(data);
		label.setText(getPropertyNameLabel());

		// Add support for sip listeners
		addSipListenerControl(sipListenerInterfaces);
		// SIP 1.1 boxes come after the base ones in the grid. refreshListenerControls later
		// enables or disables only these.
		addSipListenerControl(sipListenerInterfaces11);

		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(sectionComposite,
					HelpUtils.getQualifiedCSHelpID(
						"SipListenerId")); //$NON-NLS-1$

	}

	private void addSipListenerControl(String[] listeners) {
		for (int i = 0; i < listeners.length; i++) {
			// The name and button are held in final locals so the anonymous selection listener can
			// capture them.
			final String listener = listeners[i];
			final Button cbx = new Button(lstComposite,
					SWT.CHECK | SWT.FLAT);
			cbx.setBackground(
					lstComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			GridData gd = new GridData();
			cbx.setLayoutData(gd);
			cbx.setText(listener);
			cbx.setToolTipText(
					ResourceManager.getI18NString(ResourceManager.Adds_listener_interface, listener));
			// The data holds the fully qualified name, e.g. "javax.servlet.sip.TimerListener".
			// updateSiplistener and aboutToBeShown use it as the realization key, while the plain
			// text is used only for display and lookup.
			cbx.setData("javax.servlet.sip." + listener); //$NON-NLS-1$
			cbx.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateSiplistener(listener, cbx);
				}
			});
			listenerButtons.add(cbx);
		}
	}

	/**
	 * Does nothing when nothing is selected or the class has no root element, so no command is
	 * recorded for a detached class. The new box state is read when the command runs.
	 */
	private void updateSiplistener(String listener, Button button) {
		EObject eObj = getEObject();
		if (eObj == null)
			return;
		// Fails with an assertion error if the selected element is not a UML Class.
		Assert.isTrue(eObj instanceof Class);
		final Class cls = (Class) eObj;
		if (UMLUtils.getRootElement(cls) == null)
			return;
		String undoLabel =
			ResourceManager.Update_sip_listener_interfaces;
		TransactionalEditingDomain editDomain =
			UMLModeler.getEditingDomain();
		final Button cbx = button;

		// Model changes are made inside the RecordingCommand so the editing domain records them
		// and the undo entry carries undoLabel.
		editDomain.getCommandStack().execute(
			new RecordingCommand(editDomain, undoLabel) {
				protected void doExecute() {
					String fqn = (String) cbx.getData();
					if (cbx.getSelection()) {
						// Adds the realization when the box is now checked and removes it when
						// unchecked.
						UMLUtils.addInterfaceRealization(cls, fqn, true);
					} else {
						UMLUtils.removeInterfaceRealization(cls, fqn, true);
					}
				}

			}
		);
	}

	/**
	 * Each box is set checked exactly when findInterfaceRealization finds a realization for its
	 * qualified name. With no selected element, the boxes keep their previous states.
	 */
	@Override
	public void aboutToBeShown() {
		EObject eObj = getEObject();
		if (eObj != null) {
			Assert.isTrue(eObj instanceof Class);
			Class cls = (Class) eObj;
			Iterator iter = listenerButtons.iterator();
			while (iter.hasNext()) {
				Button btn = (Button) iter.next();
				String fqn = (String) btn.getData();
				InterfaceRealization interfaceRealization =
					UMLUtils.findInterfaceRealization(cls, fqn);
				btn.setSelection(interfaceRealization != null);
			}
		}

		super.aboutToBeShown();
	}

	protected String[] getPropertyNameStringsArray() {
		String[] labels = {getPropertyNameLabel()};
		return labels;
	}

	/**
	 * Resyncing here keeps the boxes right when the selection changes while the section is already
	 * visible.
	 */
	@Override
	protected void setEObject(EObject object)
	{
		super.setEObject(object);
		aboutToBeShown();
	}

	/**
	 * Enablement is updated before the base refresh runs.
	 */
	@Override
	public void refresh() {
		refreshListenerControls();
		super.refresh();
	}

	/*
	 * Updates  the SIP 1.1 siplet control activation state.
	 */
	private void refreshListenerControls() {
		EObject eobsip = getEObject();
		Boolean sip11Imported = SipMtkUtils.isSip11ReferenceModelImported(eobsip);
		// Only the SIP 1.1 names are touched here, so the seven base boxes keep whatever enabled
		// state they have.
		for (int i = 0; i < sipListenerInterfaces11.length; i++) {
			String listener = sipListenerInterfaces11[i];
			Button cbx = getListenerControl(listener);
			cbx.setEnabled(sip11Imported);
		}
	}


	/**
	 * Scans every child of the grid and keeps the last button whose text equals the name. Returns
	 * null if none matches.
	 */
	private Button getListenerControl(String listener) {
		Button cbx = null;
		Control[] controls = lstComposite.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof Button) {
				Button button = (Button) control;
				if (button.getText().equals(listener)) {
					cbx = button;
				}
			}
		}
		return cbx;
	}

	/**
	 * Base listener names. Their order sets the grid order, and each name is prefixed with
	 * "javax.servlet.sip." when its box is built.
	 */
	private static final String[] sipListenerInterfaces = new String[] {
			"SipApplicationSessionListener",
			"SipErrorListener",
			"SipSessionActivationListener",
			"SipSessionAttributeListener",
			"SipSessionBindingListener",
			"SipSessionListener",
			"TimerListener"
	};

	/**
	 * Listener names whose boxes are enabled only while the SIP 1.1 reference model is imported.
	 */
	private static final String[] sipListenerInterfaces11 = new String[] {
			"SipApplicationSessionAttributeListener",
			"SipApplicationSessionActivationListener",
			"SipApplicationSessionBindingListener",
			"SipServletListener"
	};

}
