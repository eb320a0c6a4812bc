package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivity;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.uml2.uml.Message;

/**
 * Used to filter certain http mtk specific properties sections 
 * in the Properties view. The filter is enabled in all cases when the selected object 
 * is a UML Message that makes use of the HTTP protocol. 
 */
public class HttpMessageFilter implements IFilter {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
	 */
	public boolean select(Object toTest) {

        IWorkbenchActivitySupport workbenchActivitySupport = PlatformUI.getWorkbench().getActivitySupport();
        IActivityManager activityManager = workbenchActivitySupport.getActivityManager();
        // Sections stay hidden unless the SIPMTK activity exists and is enabled, so turning that
        // capability off removes them from the Properties view.
        IActivity activity = activityManager.getActivity("com.ibm.rsa.sipmtk.activity.id"); //$NON-NLS-1$
        if (activity == null || activity.isEnabled() == false) {
        	return false;
        }
		
		EObject eObject = null;
		
		// Adaptable selections are asked for their EObject first; a null adapter result falls
		// through to false.
		if (toTest instanceof IAdaptable) {
			eObject = ((IAdaptable) toTest).getAdapter(EObject.class);
		} else
		if (toTest instanceof EObject) {
			eObject = (EObject)toTest;
		}
		
		// Only UML Messages qualify, and SipMtkUtils decides whether the message targets HTTP.
		if (eObject instanceof Message) {
			Message message = (Message)eObject;
			return SipMtkUtils.isHttpTarget(message);
		}
		return false;
	}

}
