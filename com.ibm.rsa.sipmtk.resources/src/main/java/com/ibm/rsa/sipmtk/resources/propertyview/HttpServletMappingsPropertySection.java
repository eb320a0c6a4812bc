/*
 * Keeps a UML class's list of URL mappings in an SWT table with Add and Remove buttons.
 * aboutToBeShown fills the table from the stored mappings and clears the changed flag. The add and
 * remove actions edit the table first, set the flag, then call updateServletMapping, which
 * replaces the whole stored list with the table rows inside one undoable RecordingCommand. Because
 * the table is the source of every write, it must match the model before any edit, which is why
 * setEObject calls aboutToBeShown. The shell and section composite captured in createControls
 * serve the input dialog and the help binding.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public class HttpServletMappingsPropertySection extends AbstractModelerPropertySection {

    
    protected String getPropertyNameLabel() {
        return ResourceManager.LabelURLMappings;
    }

    /**
     * Holds one row per mapping string, and the row order is the order written back to the model.
     */
    private Table tblMappings;
    
    public void createControls(Composite parent, 
            TabbedPropertySheetPage aTabbedPropertySheetPage) {

        super.createControls(parent, aTabbedPropertySheetPage);
        
        // Kept so that addURLMapping can parent its input dialog to the property sheet's shell.
        shell = parent.getShell();
       
        TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();        
        FormData data = null;
        
        sectionComposite = widgetFactory.createFlatFormComposite(parent);
        
        Composite lstComposite = widgetFactory.createComposite(sectionComposite);        
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 1;       
        lstComposite.setLayout(gridLayout);
        
        data = new FormData();
        // The table area starts at the standard label width over the HTTP labels and stretches to
        // the right edge, leaving room for the label on its left.
        data.left = new FormAttachment(0, getStandardLabelWidth(sectionComposite,getPropertyNameStringsArray()));
        data.right = new FormAttachment(100, 0);
        data.top = new FormAttachment(0, 0);
        lstComposite.setLayoutData(data);
        
        /* Add label */
        CLabel label = widgetFactory.createCLabel(sectionComposite, getPropertyNameLabel());
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(lstComposite, (0 - ITabbedPropertyConstants.HSPACE));
        data.top = new FormAttachment(lstComposite, 0, SWT.CENTER);
        label.setLayoutData(data);        
        label.setText(getPropertyNameLabel());

        
        /** lst Pattern 1st column with table view */
        final int style = SWT.NONE;
        GridData gd = null;
        tblMappings = new Table(lstComposite, style);
        gd = new GridData();
        // A fixed size hint of 300 by 50 pixels; longer lists scroll inside the table instead of
        // growing the section.
        gd.widthHint = 300;
        gd.heightHint = 50;
        tblMappings.setLayoutData(gd);
        
        /** 2nd column for the buttons */
        Composite patternBtnCtrl = widgetFactory.createComposite(lstComposite);
        gd = new GridData();
        gd.verticalAlignment = SWT.BEGINNING;
        patternBtnCtrl.setLayoutData(gd);
        GridLayout patternCtrlLayout = new GridLayout(1, false);
        patternBtnCtrl.setLayout(patternCtrlLayout);
        
        Button btnAdd = new Button(patternBtnCtrl, SWT.FLAT);        
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);        
        btnAdd.setLayoutData(gd);
        btnAdd.setText(ResourceManager.Add_5); 
        // Both the default selection and a normal selection open the same dialog, so either way of
        // activating the button adds a row.
        btnAdd.addSelectionListener( new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {
				addURLMapping();				
			}
			public void widgetSelected(SelectionEvent arg0) {
				addURLMapping();
				
			}        	
        });
        
        Button btnRemove = new Button(patternBtnCtrl, SWT.FLAT);        
        gd = new GridData();        
        btnRemove.setLayoutData(gd);
        btnRemove.setText(ResourceManager.Remove_5); 
        btnRemove.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				removeURLMapping();				
			}
			public void widgetSelected(SelectionEvent arg0) {
				removeURLMapping();				
			}
        });
        PlatformUI.getWorkbench().getHelpSystem().setHelp(sectionComposite,
            HelpUtils.getQualifiedCSHelpID("HttpServletViewId"));
    }
    
    private Shell shell;
    
    private Composite sectionComposite;
    
    private void addURLMapping() {
    	
		// Rejects any text containing a space character. Otherwise it returns null, which
		// InputDialog treats as valid, so "/a b" is refused and "/ab" accepted. An empty entry
		// passes the check.
		IInputValidator validator = new IInputValidator() {
			public String isValid(String newText) {
				String msg = null;
				
				if (newText.indexOf(' ') >= 0) {
					msg = ResourceManager.URL_mapping_no_spaces;     
				}
				
				return msg;				
			}
			
		};
    	InputDialog dlg = new InputDialog(shell, ResourceManager.URL_mapping_title, ResourceManager.Enter_url_mapping, "", validator);
		// A cancelled dialog writes nothing.
		if (dlg.open() == InputDialog.OK) {
			String txt = dlg.getValue();
			// The new row is appended at the end, so the written list gets the new mapping last.
			TableItem item = new TableItem(tblMappings, SWT.NONE);
			item.setText(txt);
			changed = true;
			updateServletMapping();
		}
    }
    
   
    
    private void removeURLMapping() {

    
    	// With no selection nothing is removed and no command runs.
    	TableItem[] selection = tblMappings.getSelection();
    	if (selection.length > 0) {
    		for (int i = 0; i < selection.length; i++) {
				TableItem item = selection[i];
				// The index is looked up again for each item because removing a row shifts the
				// rows after it.
				int index = tblMappings.indexOf(item);
				tblMappings.remove(index);	
				changed = true;
    		}
    		// One update after the loop writes all removals as a single command.
    		updateServletMapping();
    	}

    }


    /**
     * Returns at once unless add or remove flagged a change since the last refresh, and also when
     * nothing is selected or the class has no root element. Otherwise it rewrites the stored list
     * from the table; for example, rows "/a" and "/b" become stored mappings "/a", "/b" in that
     * order.
     */
    public void updateServletMapping() {
    	    	
    	if (!changed) { return; }
    	
        EObject eObj = getEObject();
        if (eObj != null) {   
            Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
            SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)eObj);   
            
            if (UMLUtils.getRootElement(sip.getUmlClass()) == null){
              return;
            }
            final SIPClassAdapter fSip = sip;
            String undoLabel = ResourceManager.Update_siplet_url_mappings;            
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain,undoLabel) {
            	protected void doExecute(){        	
        		// Clearing and re-appending inside one command makes undo restore the whole
        		// previous list in one step, not one mapping at a time.
        		fSip.clearUrlMappings();
        		// The rows are read when the command executes, so whatever the table holds at that
        		// moment is what gets stored.
        		TableItem[] items = tblMappings.getItems();
        		for (int i = 0; i < items.length; i++) {
        			TableItem item = items[i];
        		    fSip.appendUrlMapping(item.getText());
        		}                
            }});
        }            
    }
    
    /**
     * Set by add and remove and cleared only by aboutToBeShown after it reloads the table, so it
     * marks that the table differs from the last reload.
     */
    private boolean changed = false;
    
    
    public void aboutToBeShown() {
    	
        EObject eObj = getEObject();
        if (eObj != null) {
            Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
            
            SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)eObj);  
            
            List mappings = sip.getUrlMappings();
            // Clearing before refilling keeps repeated refreshes from duplicating rows.
            tblMappings.removeAll();
            Iterator iter = mappings.iterator();
            while (iter.hasNext()) {
				// Each entry of the untyped list is cast to String; a non-string entry would throw
				// ClassCastException here.
				String mapping = (String) iter.next();
				TableItem item = new TableItem (tblMappings, SWT.NONE);
				item.setText(mapping);
			}
            // The table now mirrors the model, so a later update with no edit does nothing.
            changed = false;
        }
        super.aboutToBeShown();
    }

    
    protected String[] getPropertyNameStringsArray() {
        return Messages.getHttpLabels();
    }   
    protected void setEObject(EObject object) {
        super.setEObject(object);
        // Reloading on every new object makes the next write start from the new class's mappings
        // and not the previous table contents.
        aboutToBeShown();
    }
	
}
