/*
 * Edits a UML class's load-on-startup number with a spinner, so it builds its own controls instead
 * of using a text section. createControls lays out a label and the spinner, aboutToBeShown copies
 * the stored number into the spinner, and each spinner selection calls updateLoadOnStartup. That
 * method writes a changed value back inside a RecordingCommand on the modeler's editing domain, so
 * the edit can be undone. Because setEObject calls aboutToBeShown, selecting another class
 * refreshes the spinner at once.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class HttpServletLoadOnStartupPropertySection extends
        AbstractModelerPropertySection {
    
    
    protected String getPropertyNameLabel() {
        return ResourceManager.LabelLoadOnStartup;
    }

    
    protected String[] getPropertyNameStringsArray() {
        return Messages.getHttpLabels();
    }
   

    
    /**
     * Created in createControls; updateLoadOnStartup and aboutToBeShown both use it, so
     * createControls must run before either of them.
     */
    private Spinner spnLoadOnStartUp;


    public void createControls(Composite parent, 
            TabbedPropertySheetPage aTabbedPropertySheetPage) {

        super.createControls(parent, aTabbedPropertySheetPage);

        TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();
                           
        FormData data = null;
        
        Composite sectionComposite = widgetFactory.createFlatFormComposite(parent);
        spnLoadOnStartUp = new Spinner(sectionComposite, SWT.BORDER);
        // The allowed range is -1 to 100, with step 1 and page step 10. SWT clamps a stored value
        // outside this range when aboutToBeShown sets it, so a stored 150 shows as 100.
        spnLoadOnStartUp.setMinimum(-1);
        spnLoadOnStartUp.setMaximum(100);
        spnLoadOnStartUp.setIncrement(1);
        spnLoadOnStartUp.setPageIncrement(10);
        spnLoadOnStartUp.pack();
        data = new FormData();
        final String[] labels = Messages.getHttpLabels();
        // The spinner's left edge sits at the standard width computed over the HTTP label set,
        // which lines it up with the fields of the other sections that use the same labels.
        final int stdWidth = getStandardLabelWidth(sectionComposite, labels);
        data.left = new FormAttachment(0, stdWidth);
        data.top = new FormAttachment(0, 0);
        spnLoadOnStartUp.setLayoutData(data);
        
        CLabel label = widgetFactory.createCLabel(sectionComposite, getPropertyNameLabel());
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        // The label fills the space from the left edge to HSPACE before the spinner, and the next
        // attachment centres it vertically on the spinner.
        data.right = new FormAttachment(spnLoadOnStartUp, -ITabbedPropertyConstants.HSPACE);
        data.top = new FormAttachment(spnLoadOnStartUp, 0, SWT.CENTER);
        label.setLayoutData(data);        
        label.setText(getPropertyNameLabel());
        
        spnLoadOnStartUp.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                updateLoadOnStartup();
            }
        });
        PlatformUI.getWorkbench().getHelpSystem().setHelp(sectionComposite,
                    HelpUtils.getQualifiedCSHelpID("HttpServletViewId")); //$NON-NLS-1$
    }

    /**
     * Returns without writing when nothing is selected, when UMLUtils finds no root element for
     * the class, or when the spinner is already disposed. It writes only when the spinner differs
     * from the stored value. For example, spinner 5 against stored 5 does nothing, while spinner 6
     * against stored 5 runs one undoable command labelled Update_siplet_3.
     */
    public void updateLoadOnStartup() {
                
        EObject eObj = getEObject();
        if (eObj == null) {
            return;
        }
        
        // The selection must be a UML Class; the assertion fails before the adapter cast is
        // reached.
        Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
        
         
        final SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)eObj);
        
        if (UMLUtils.getRootElement(sip.getUmlClass()) == null){
          return;
        }
        
        if (spnLoadOnStartUp.isDisposed()) {
            return;
        }
        
        // The selection is read into a final local before the command is built, so the command
        // body writes the value as it was when the event fired.
        final int los = spnLoadOnStartUp.getSelection();
        int clos = sip.getLoadOnStartUp();
        if (los != clos) {
            String undoLabel = ResourceManager.Update_siplet_3;
             	
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            // Running the setter through the command stack puts the change inside a write
            // transaction and makes it one undo step.
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
            	protected void doExecute()
            	{                        
                sip.setLoadOnStartUp(los);
            }
            	});
        }
    }

    public void aboutToBeShown() {
        EObject eObj = getEObject();
        if (eObj != null) {
            Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
            SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)eObj);            
            // This only refreshes the widget from the model; no command is executed here.
            spnLoadOnStartUp.setSelection(sip.getLoadOnStartUp());
        }
        super.aboutToBeShown();
    }
    
    protected void setEObject(EObject object) {
        super.setEObject(object);
        // Refreshing on every new object keeps the spinner from showing the previous class's
        // value.
        aboutToBeShown();
    }
    
    
}
