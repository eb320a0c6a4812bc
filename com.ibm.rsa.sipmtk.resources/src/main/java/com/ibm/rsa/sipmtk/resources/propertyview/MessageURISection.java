/*
 * Shows and edits a UML Message's name under the message URI label, and shows a null name as an
 * empty string; the casts assume the section is only given Message objects.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractBasicTextPropertySection;
import org.eclipse.uml2.uml.Message;

public class MessageURISection extends AbstractBasicTextPropertySection {

	protected String getPropertyNameLabel() {
		return ResourceManager.Message_Uri;
	}
	
	protected String[] getPropertyNameStringsArray() {		
		return Messages.getHttpLabels();
	}
	
	protected String getPropertyValueString() {
		Message msg = (Message)this.getEObject();
		String name = msg.getName(); 
		return (name==null)? "" : name;
	}
      
	/**
	 * Writes the typed text straight into the message name; the undo label comes from
	 * getPropertyChangeCommandName.
	 */
	protected void setPropertyValue(EObject object, Object value) {
		Message msg = (Message)object;		
		msg.setName((String)value);        		
	}
	
    protected String getPropertyChangeCommandName() {
 	    return ResourceManager.Setting_message_uri;
    }
    
}
