/*
 * Shows one check box per method stub from two stub groups, laid out in a six-column grid beside a
 * label. Each box holds its MethodStub object and is checked when SIPClassAdapter reports that
 * stub as implemented on the selected UML class. Toggling a box adds or removes the stub inside an
 * undoable recording command on the modeler's editing domain. aboutToBeShown, also run on each
 * setEObject, resyncs check states, and refresh enables the SIP 1.1 group only while the SIP 1.1
 * reference model is imported. createControls must run first, since every other method depends on
 * the grid and button list it builds.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.MethodStub;
import com.ibm.rsa.sipmtk.resources.utils.MethodStubGroup;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

/**
 * Property section to manage methods available for overloading.
 *
 *
 */
public class SipletRequestStubsPropertySection extends
		AbstractModelerPropertySection {

	/**
	 * Buttons for both groups in creation order. aboutToBeShown iterates this list to set check
	 * states.
	 */
	private ArrayList<Button> servletButtons = new ArrayList<Button>();
	/**
	 * Grid parent of the stub boxes. getStubControl finds a box by searching these children by
	 * text.
	 */
	private Composite lstComposite;

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelSipletRequestStubs;
	}

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();

		FormData data = null;

		Composite sectionComposite =
		 widgetFactory.createFlatFormComposite(parent);

		lstComposite = widgetFactory.createComposite(sectionComposite);
		// Six columns without equal widths. The stub boxes fill it row by row in group order.
		GridLayout gridLayout = new GridLayout(6, false);
		gridLayout.marginWidth = 0;
		lstComposite.setLayout(gridLayout);
		data = new FormData();
		// The left edge leaves room for a label whose width is measured from the strings returned
		// by getPropertyNameStringsArray.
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
		// The label sits HSPACE pixels left of the grid and is centred vertically on it.
		data.right = new FormAttachment(lstComposite, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(lstComposite, 0, SWT.CENTER);
		label.setLayoutData(data);
		label.setText(getPropertyNameLabel());

		// Add support for SIP stubs
		addStubControl(MethodStubGroup.sipletRequestsStubs);
		// SIP 1.1 stubs follow the base stubs. Only these are enabled or disabled by
		// refreshMethodStubs.
		addStubControl(MethodStubGroup.sipletRequestsStubs1_1);

		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(sectionComposite,
					HelpUtils.getQualifiedCSHelpID(
						"SipServletViewId")); //$NON-NLS-1$

	}

	/**
	 * Builds one check box per stub in the group's list order and registers each in
	 * servletButtons.
	 */
	private void addStubControl(MethodStubGroup group) {
		List<MethodStub> stubs = group.stubs;
		Iterator iter = stubs.iterator();
		while (iter.hasNext()) {
			// Final locals let the anonymous listener capture this stub and this box.
			final MethodStub stub = (MethodStub) iter.next();
			final Button cbx = new Button(lstComposite,
					SWT.CHECK | SWT.FLAT);
			cbx.setBackground(
					lstComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			GridData gd = new GridData();
			cbx.setLayoutData(gd);
			// The displayed name is also the key getStubControl matches on.
			cbx.setText(stub.name);
			cbx.setToolTipText(stub.toolHelp);
			// The data holds the MethodStub itself, which aboutToBeShown reads back to ask whether
			// it is implemented.
			cbx.setData(stub);
			cbx.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateSiplet(stub, cbx);
				}
			});
			servletButtons.add(cbx);
		}
	}

	/**
	 * Returns without recording anything when nothing is selected or the adapter's class has no
	 * root element. The box state is read when the command executes.
	 */
	private void updateSiplet(final MethodStub stub, Button button) {
		EObject eObj = getEObject();
		if (eObj == null)
			return;
		// Throws an assertion failure if the selection is not a UML Class.
		Assert.isTrue(eObj instanceof Class);
		Class cls = (Class) eObj;
		final SIPClassAdapter sip = new SIPClassAdapter(cls);
		if (UMLUtils.getRootElement(sip.getUmlClass()) == null)
			return;
		String undoLabel =
			ResourceManager.Update_siplet_request_stubs;
		TransactionalEditingDomain editDomain =
			UMLModeler.getEditingDomain();
		final Button cbx = button;

		// Executing through the command stack records the stub change as one undoable step
		// labelled undoLabel.
		editDomain.getCommandStack().execute(
			new RecordingCommand(editDomain, undoLabel) {
				protected void doExecute() {
					if (cbx.getSelection()) {
						sip.addStub(stub);
					} else {
						sip.removeStub(stub);
					}
				}

			}
		);
	}

	/**
	 * Sets each box checked exactly when the adapter reports its stub as implemented. With no
	 * selection the boxes keep their previous states.
	 */
	@Override
	public void aboutToBeShown() {
		EObject eObj = getEObject();
		if (eObj != null) {
			Assert.isTrue(eObj instanceof Class);
			Class cls = (Class) eObj;
			SIPClassAdapter sip = new SIPClassAdapter(cls);
			Iterator iter = servletButtons.iterator();
			while (iter.hasNext()) {
				Button btn = (Button) iter.next();
				MethodStub stub = (MethodStub) btn.getData();
				btn.setSelection(sip.isStubImplemented(stub));
			}
		}

		super.aboutToBeShown();
	}

	/**
	 * Label width comes from the HTTP label set rather than the siplet labels used by the text
	 * sections.
	 */
	protected String[] getPropertyNameStringsArray() {
		return Messages.getHttpLabels();
	}

	/**
	 * Resyncing check states on every new element keeps them right when the selection changes
	 * while the section is visible.
	 */
	@Override
	protected void setEObject(EObject object)
	{
		super.setEObject(object);
		aboutToBeShown();
	}

	/**
	 * Stub enablement is updated before the base refresh.
	 */
	@Override
	public void refresh() {
		refreshMethodStubs();
		super.refresh();
	}
	/*
	 * Updates method stubs control activation state.
	 */
	private void refreshMethodStubs() {
		EObject eobsip = getEObject();
		Boolean sip11Imported = SipMtkUtils.isSip11ReferenceModelImported(eobsip);
		// Only the SIP 1.1 group is touched, so base stub boxes keep their current enabled state.
		MethodStubGroup group = MethodStubGroup.sipletRequestsStubs1_1;
		List<MethodStub> stubs = group.stubs;
		Iterator iter = stubs.iterator();
		while (iter.hasNext()) {
			MethodStub stub = (MethodStub) iter.next();
			Button cbx = getStubControl(stub);
			cbx.setEnabled(sip11Imported);
		}

	}


	/**
	 * Walks every child of the grid and returns the last button whose text equals the stub name,
	 * or null when there is none.
	 */
	private Button getStubControl(MethodStub stub) {
		Button cbx = null;
		Control[] controls = lstComposite.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof Button) {
				Button button = (Button) control;
				if (button.getText().equals(stub.name)) {
					cbx = button;
				}
			}
		}
		return cbx;
	}
}
