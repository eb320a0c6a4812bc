/*
 * Builds a property section with one check box per servlet method stub and keeps the boxes in step
 * with the selected UML class. createControls lays the boxes out beside a label and stores each
 * stub on its button. A click runs updateHttpServlet, which adds or removes that stub on the class
 * inside a recorded command on the modeler's editing domain. aboutToBeShown also runs from
 * setEObject on every new selection; it reads each button's stub back and ticks the box when the
 * class already implements that stub.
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class HttpServletStubsPropertySection extends AbstractModelerPropertySection {
	
	/**
	 * Holds the check boxes in the order of MethodStubGroup.servletStubs; aboutToBeShown walks
	 * this list to refresh them, so a box left out of it would never be resynchronised.
	 */
	private ArrayList<Button> servletButtons = new ArrayList<Button>();
	

	 protected String getPropertyNameLabel() {
		 return ResourceManager.LabelMethodStubs;
	 }
	 
	 public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		 
		 super.createControls(parent, aTabbedPropertySheetPage);


		 TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();

		 FormData data = null;
		
		 Composite sectionComposite = widgetFactory.createFlatFormComposite(parent);

		 
		 Composite lstComposite = widgetFactory.createComposite(sectionComposite);

		 // Eight columns of unequal width, so the check boxes wrap after eight per row: ten stubs
		 // give one row of eight and a second row of two.
		 GridLayout gridLayout = new GridLayout(8, false);
		 gridLayout.marginWidth = 0;
		 lstComposite.setLayout(gridLayout);
		 data = new FormData();
		 // Indenting the box area by the standard label width of the HTTP label set lines it up
		 // with other sections that use the same label array.
		 data.left = new FormAttachment(0, getStandardLabelWidth(sectionComposite,
				 getPropertyNameStringsArray()));
		 data.right = new FormAttachment(100, 0);
		 data.top = new FormAttachment(0, 0);
		 lstComposite.setLayoutData(data);
	
		 // Create the label that goes with the stub check boxes
		 CLabel label = widgetFactory.createCLabel(sectionComposite, getPropertyNameLabel());
		 data = new FormData();
		 data.left = new FormAttachment(0, 0);
		 data.right = new FormAttachment(lstComposite, -ITabbedPropertyConstants.HSPACE);
		 data.top = new FormAttachment(lstComposite, 0, SWT.CENTER);
		 label.setLayoutData(data);
		 label.setText(getPropertyNameLabel());
		
		 
		 MethodStubGroup group = MethodStubGroup.servletStubs;

			List<MethodStub> stubs = group.stubs;
			Iterator i = stubs.iterator();
			while (i.hasNext()) {
				final MethodStub stub = (MethodStub) i.next();

				final Button cbx = new Button(lstComposite, SWT.CHECK | SWT.FLAT);
				cbx.setBackground(lstComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
				GridData gd = new GridData();
				cbx.setLayoutData(gd);
				cbx.setText(stub.name);
				cbx.setToolTipText(stub.toolHelp);
				// Storing the stub on the button lets aboutToBeShown map each box back to its stub
				// without a separate lookup.
				cbx.setData(stub);
				cbx.addSelectionListener(new SelectionAdapter() {
					   public void widgetSelected(SelectionEvent e) {
						   updateHttpServlet(stub, cbx);
					   }
				   } );
				
				servletButtons.add(cbx);

			}

		 
		 // set the help
		 IWorkbench workbench = PlatformUI.getWorkbench();
		 workbench.getHelpSystem().setHelp(sectionComposite, HelpUtils.getQualifiedCSHelpID("HttpServletViewId"));

	}
	 
	/**
	 * Applies one box's new state to the selected class. Nothing changes when no object is
	 * selected or the class has no root element, and a selected object that is not a UML Class
	 * fails the assertion.
	 */
	private void  updateHttpServlet(final MethodStub stub, final Button cbx){
		

		EObject eObj = this.getEObject();
		if (eObj == null)
			return;

		Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);

		final SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class) eObj);

		if (UMLUtils.getRootElement(sip.getUmlClass()) == null)
			return;

		String undoLabel = ResourceManager.Update_httpservlet;

		TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();

		// Running the change as a RecordingCommand on the command stack makes it one undoable step
		// labelled Update_httpservlet. The box's selection is read when the command runs, after
		// the click has already toggled it.
		editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
			protected void doExecute() {
				if (cbx.getSelection())
					sip.addStub(stub);
				else
					sip.removeStub(stub);
			}
		});
	}
	
	
	/**
	 * Ticks each box exactly when the class implements its stub; with no selected object the boxes
	 * keep their previous state.
	 */
	public void aboutToBeShown() {
		EObject eObj = this.getEObject();
		if (eObj != null) {
			Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);

			SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class) eObj);
			Iterator i = servletButtons.iterator();
			while (i.hasNext()) {
				Button btn = (Button) i.next();
				MethodStub stub = (MethodStub) btn.getData();
				btn.setSelection(sip.isStubImplemented(stub));

			}

		}
		super.aboutToBeShown();

	}
	

	
	
	 /**
	  * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#getPropertyNameStringsArray()
	  */
	 protected String[] getPropertyNameStringsArray() {
		 return Messages.getHttpLabels();
	 }

	 /**
	  * Resynchronising here refreshes the boxes whenever the section gets a new selection, not
	  * only when its tab is shown.
	  */
	 protected void setEObject(EObject object) {
		 super.setEObject(object);
		 aboutToBeShown();
	 }


}
