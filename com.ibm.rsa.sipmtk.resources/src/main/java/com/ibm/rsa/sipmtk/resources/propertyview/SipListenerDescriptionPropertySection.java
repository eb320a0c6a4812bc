/*
 * Text section for the description of a SIP listener class, read and written through
 * SIPListenerClassAdapter. Each read enables the section composite when the class's model imports
 * the SIP 1.1 reference model. Otherwise it disables the composite and returns an empty value. The
 * SipListenerId help context is set on the text widget after creation and again after every write.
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

public class SipListenerDescriptionPropertySection extends AbstractBasicTextPropertySection {
	
    protected String getHelpId(){
 	   return "SipListenerId";
    }
	
    protected String[] getPropertyNameStringsArray() {		
	   // Unlike the other listener sections, this one measures the standard label width over the
	   // siplet label set.
	   return Messages.getSipletLabels();
    }
		
    protected String getPropertyValueString() {
		
    	Class element = (Class)this.getEObject();

    	if (SipMtkUtils.isSip11ReferenceModelImported(element)){
   		  
    		// The disposed flag stops enablement from touching the composite after the section has
    		// been disposed.
    		if (!this.disposed)
     		   UIUtils.setCompositeEnabled(getSectionComposite(), true);
   		
    		SIPListenerClassAdapter sip = new SIPListenerClassAdapter(element);
    		String prop = sip.getDescription(); 
    		// A missing description is shown as an empty string.
    		return (prop==null)? "" : prop;

    	} else {
    		if (!this.disposed)
    		   UIUtils.setCompositeEnabled(getSectionComposite(), false);
    		return "";
    	}
    }
      
    /**
     * The cast assumes a UML class; the typed text is passed to the adapter unchanged, and the
     * help context is then registered again.
     */
    protected void setPropertyValue(EObject object, Object value) {
    	Class element = (Class)object;
    	SIPListenerClassAdapter sip = new SIPListenerClassAdapter(element);
    	sip.setDescription((String)value);
    	
		// set the help
		IWorkbench workbench = PlatformUI.getWorkbench();
    	workbench.getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID(getHelpId()));
	}
	
    protected String getPropertyChangeCommandName() {
 	    return ResourceManager.Setting_description;
    }
    
    protected String getPropertyNameLabel() {
 	   return ResourceManager.LabelDescription;
    }
    
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage );
		
		// set the help
		IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID(getHelpId()));
    }

}
