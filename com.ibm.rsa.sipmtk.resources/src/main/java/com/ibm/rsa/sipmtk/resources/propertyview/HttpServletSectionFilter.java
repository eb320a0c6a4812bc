/*
 * Decides whether the HTTP servlet property sections apply to a selection. It checks that a named
 * workbench activity exists and is enabled. It then checks that the selected object, taken
 * directly or adapted to EObject, is a UML Element with either the SIP::HTTPServlet or the
 * SIP::ConvergedServlet stereotype applied.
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

public class HttpServletSectionFilter implements IFilter {

	public boolean select(Object toTest) {
		IWorkbenchActivitySupport workbenchActivitySupport= PlatformUI.getWorkbench().getActivitySupport();
		IActivityManager activityManager= workbenchActivitySupport.getActivityManager();
		IActivity activity= activityManager.getActivity("com.ibm.rsa.sipmtk.activity.id");
		
		// A missing or disabled activity hides the sections for every selection, before the object
		// is even looked at.
		if (activity == null || !activity.isEnabled())
			return false;
			
		EObject eObject = null;
		if (toTest instanceof IAdaptable) {
			
			// Adaptation is tried first, so a selection wrapper that can supply an EObject is
			// handled like the EObject itself.
			eObject = ((IAdaptable) toTest).getAdapter(EObject.class);
		} else if (toTest instanceof EObject) {
			eObject = (EObject) toTest;
		}

		if (eObject == null || !(eObject instanceof Element)) {
			return false;
		} else {
			Element element = (Element)eObject;
			//Check if stereotype is applied
			boolean isHttpServlet = element.getAppliedStereotype("SIP::HTTPServlet")!=null;
			boolean isConvergedServlet = element.getAppliedStereotype("SIP::ConvergedServlet")!=null;
			
			if (!(isHttpServlet || isConvergedServlet)){
				return false;
			} else {
				return true;
			}
			
		}
	}

	/**
	 * Returns a new empty array on each call.
	 */
	public static String[] getPropertyNameStringsArray() {
		String[] names = new String[0];
		return names;
	}
}
