/*
 * Text section for the display name of a SIP listener class, kept through SIPListenerClassAdapter.
 * Each refresh checks whether the class's model imports the SIP 1.1 reference model. If it does,
 * the section is enabled and shows the display name, or an empty string when none is set; if not,
 * the section is disabled and blank. Help with the literal SipListenerId context is attached to
 * the text widget at creation and after each edit.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.internal.util.UIUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractBasicTextPropertySection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Class;

public class SipListenerDisplayNamePropertySection extends AbstractBasicTextPropertySection {
	
	
    protected String getPropertyChangeCommandName() {
 	    return ResourceManager.Setting_display_name;
    }
    
    protected String getPropertyNameLabel() {
 	   return ResourceManager.LabelDisplayName;
    }

	
    protected String[] getPropertyNameStringsArray() {		
	   return Messages.getListenerLabels();
    }
	
    protected String getPropertyValueString() {
		
    	Class element = (Class)this.getEObject();
    
    	// The import check runs on every read, so enablement follows the model as it changes
    	// rather than being fixed at creation.
    	if (SipMtkUtils.isSip11ReferenceModelImported(element)){
		  
    		if (!this.disposed)
     		   UIUtils.setCompositeEnabled(getSectionComposite(), true);
		
    		SIPListenerClassAdapter sip = new SIPListenerClassAdapter(element);
    		String prop = sip.getDisplayName(); 
    		return (prop==null)? "" : prop;
    		    		
    	} else {
    		if (!this.disposed)
    		    UIUtils.setCompositeEnabled(getSectionComposite(), false);
    		return "";
    	}
    
    }
      
    /**
     * The cast assumes the section is only given UML classes; the text typed in the field becomes
     * the display name as it is.
     */
    protected void setPropertyValue(EObject object, Object value) {
    	Class element = (Class)object;
    	SIPListenerClassAdapter sip = new SIPListenerClassAdapter(element);
    	sip.setDisplayName((String)value);
	
    	// set the help
    	IWorkbench workbench = PlatformUI.getWorkbench();
    	workbench.getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID("SipListenerId"));
    
	}
    
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage );
		
		// set the help
		IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID("SipListenerId"));
    }
    

}
