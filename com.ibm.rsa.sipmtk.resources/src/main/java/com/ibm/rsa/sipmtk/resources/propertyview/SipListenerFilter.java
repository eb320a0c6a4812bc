/*
 * Admits a selection to the SIP listener tabs only when the SIP workbench activity exists and is
 * enabled. The selection, adapted to an EObject, must also be a UML Element carrying the
 * SIP::SIPListener stereotype.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivity;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.uml2.uml.Element;

public class SipListenerFilter  implements IFilter {

	
	public boolean  select(Object toTest){
		
	   IWorkbenchActivitySupport workbenchActivitySupport = PlatformUI.getWorkbench().getActivitySupport();
	   IActivityManager activityManager = workbenchActivitySupport.getActivityManager();
	   IActivity activity = activityManager.getActivity("com.ibm.rsa.sipmtk.activity.id");
	   if (activity == null || !activity.isEnabled())
		   return false;		
		   
	   EObject eObject = null;		
		   
	   if (toTest instanceof IAdaptable) {
		   eObject = ((IAdaptable)toTest).getAdapter(EObject.class);
	   } else if (toTest instanceof EObject){
		   eObject = (EObject) toTest;							
	   }
			
	   // A null result from getAdapter, or any object that is not a UML element, is rejected
	   // before the cast to Element.
	   if (eObject == null || !(eObject instanceof Element))
	      return false;
			
	   Element element = (Element)eObject;
			
	   // The lookup uses the qualified name, so only a stereotype named SIPListener in a profile
	   // named SIP matches.
	   if (element.getAppliedStereotype("SIP::SIPListener")!=null)			   			   
			   return true;
			
	   return false;
				
	}
	
}
