/*
 * Decides whether the SIP message tabs apply to a selection. Nothing passes while the workbench
 * activity with the SIP id is missing or disabled. Otherwise a selection passes only if it is a
 * UML Message accepted by SipMtkUtils.isSipTarget, or a Trigger from which a SIP message can be
 * extracted.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivity;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Trigger;

public class MessageFilter implements IFilter {

	public boolean select(Object toTest) {
		
		
		IWorkbenchActivitySupport workbenchActivitySupport = PlatformUI.getWorkbench().getActivitySupport();
		IActivityManager activityManager = workbenchActivitySupport.getActivityManager();
		IActivity activity = activityManager.getActivity("com.ibm.rsa.sipmtk.activity.id");
		if (activity == null || !activity.isEnabled())
			return false;		
		
		EObject eObject = null;		
				
		// Adaptable selections are resolved through getAdapter first. Anything that is neither
		// adaptable nor an EObject leaves eObject null and falls through to false.
		if (toTest instanceof IAdaptable) {
			eObject = ((IAdaptable)toTest).getAdapter(EObject.class);
		} else if (toTest instanceof EObject){
			eObject = (EObject) toTest;							
		}

        if (eObject instanceof Message) {
           Message message = (Message) eObject;
           return SipMtkUtils.isSipTarget(message);
           
        } else if (eObject instanceof Trigger) {
		   Trigger trigger = (Trigger)eObject;
		   SIPMessageAdapter sipmsg = SipMtkUtils.extractSipMessage(trigger);
		   if (sipmsg != null)
		      return true;		
		}
        
        return false;
	}
}
