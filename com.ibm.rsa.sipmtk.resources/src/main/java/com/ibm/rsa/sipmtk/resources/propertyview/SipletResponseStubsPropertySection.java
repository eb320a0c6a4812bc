/*
 * Shows a property section with one check box per method stub in
 * MethodStubGroup.sipletResponsesStubs, laid out in a three-column grid to the right of a label.
 * Each check box stores its MethodStub as widget data. Toggling a box runs updateSiplet, which
 * adds or removes that stub on the selected UML class inside a RecordingCommand executed on the
 * UML modeler's editing domain. aboutToBeShown reads each stub's state back from the class into
 * the boxes, and setEObject calls it so the boxes follow every new selection. The boxes exist only
 * after createControls has run, so syncing before that does nothing.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.MethodStub;
import com.ibm.rsa.sipmtk.resources.utils.MethodStubGroup;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.uml2.uml.Class;

/**
 *	Provide a Property View for Siplet response stubs.
 *
 */
public class SipletResponseStubsPropertySection extends
        AbstractModelerPropertySection {
	/**
	 * Filled once in createControls, in stub order; aboutToBeShown walks it to match each box with
	 * the model.
	 */
	private ArrayList<Button> servletButtons = new ArrayList<Button>();

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelSipletResponseStubs;
	}

	@Override
	public void createControls(final Composite parent,
			final TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
        FormData data = null;
		TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();
		Composite sectionComposite = widgetFactory
				.createFlatFormComposite(parent);

		//
		//	the check box list uses all the remaining width
		//
		Composite lstComposite = widgetFactory.createComposite(sectionComposite);
		// Three columns, so the stubs wrap into rows of three check boxes; zero margin keeps the
		// first column flush with the left attachment.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginWidth = 0;
		lstComposite.setLayout(gridLayout);
		data = new FormData();		
		// The list starts after the standard label width, which is computed from
		// getPropertyNameStringsArray, leaving that space for the label on its left.
		data.left   = new FormAttachment(0, getStandardLabelWidth(sectionComposite, getPropertyNameStringsArray()));
        data.right  = new FormAttachment(100, 0);
        data.top    = new FormAttachment(0, 0);		
        lstComposite.setLayoutData(data);

		//
		//	the label goes left of the list
		//		
		CLabel label = widgetFactory.createCLabel(sectionComposite,
					getPropertyNameLabel());
		data = new FormData();
		data.left   = new FormAttachment(0, 0);
		data.right  = new FormAttachment(lstComposite, -ITabbedPropertyConstants.HSPACE);
		// The label ends HSPACE before the list and is vertically centered against it.
		data.top    = new FormAttachment(lstComposite, 0, SWT.CENTER);
		label.setLayoutData(data);
		label.setText(getPropertyNameLabel());
		
		MethodStubGroup group = MethodStubGroup.sipletResponsesStubs;
		List<MethodStub> stubs = group.stubs;
		for (Iterator iter = stubs.iterator(); iter.hasNext();) {
			final MethodStub stub = (MethodStub) iter.next();
			final Button cbx = new Button(lstComposite, SWT.CHECK
					| SWT.FLAT);
			cbx.setBackground(lstComposite.getDisplay().getSystemColor(
					SWT.COLOR_WHITE));

			GridData gd = new GridData();
			cbx.setLayoutData(gd);
			cbx.setText(stub.name);
			cbx.setToolTipText(stub.toolHelp);
			// Stored as widget data so aboutToBeShown can map each button back to its stub without
			// a second list.
			cbx.setData(stub);

			cbx.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// updateSiplet reads the box's selection when the command runs, so the model
					// change follows the state the user just set.
					updateSiplet(stub, cbx);
				}
			});
			servletButtons.add(cbx);
		}

		PlatformUI.getWorkbench().getHelpSystem().setHelp(sectionComposite,
				HelpUtils.getQualifiedCSHelpID("SipServletViewId"));
	}

	/**
	 * Does nothing when no element is selected or when UMLUtils finds no root element for the
	 * class, and asserts that the selection is a UML Class. The edit goes through the editing
	 * domain's command stack as a RecordingCommand labelled Update_siplet, so the model changes
	 * are made within that command.
	 */
	private void updateSiplet(final MethodStub stub, final Button cbx) {
		EObject eObj = getEObject();
		if (eObj == null) {
			return;
		}

		Assert.isTrue(eObj instanceof Class);
		final SIPClassAdapter sip = new SIPClassAdapter((Class) eObj);

		if (UMLUtils.getRootElement(sip.getUmlClass()) == null) {
			return;
		}

		String undoLabel = ResourceManager.Update_siplet;
		TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
		editDomain.getCommandStack().execute(
				new RecordingCommand(editDomain, undoLabel) {
					@Override
					protected void doExecute() {

						// Checked adds the stub and unchecked removes it, with the choice made
						// when the command executes.
						if (cbx.getSelection()) {
							sip.addStub(stub);
						} else {
							sip.removeStub(stub);
						}
					}
				});
	}

	@Override
	public void aboutToBeShown() {
		// Sets each box from isStubImplemented on the current class; with no selected object the
		// boxes keep their previous state.
		EObject eObj = getEObject();
		if (eObj != null) {
			Assert.isTrue(eObj instanceof Class);

			SIPClassAdapter sip = new SIPClassAdapter((Class) eObj);

			for (Iterator iter = servletButtons.iterator(); iter.hasNext();) {
				Button btn = (Button) iter.next();
				MethodStub stub = (MethodStub) btn.getData();
				btn.setSelection(sip.isStubImplemented(stub));
			}
		}
		super.aboutToBeShown();
	}

	/**
	 * Used only in createControls to size the label column.
	 */
	protected String[] getPropertyNameStringsArray() {
		return Messages.getHttpLabels();
	}

	@Override
	protected void setEObject(EObject object) {
		super.setEObject(object);
		// Refreshes the check boxes on every selection change, not only when the section is first
		// shown.
		this.aboutToBeShown();
	}	
	
}
