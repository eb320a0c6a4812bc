/*
 * Decides whether the SIP property sections appear for a selection. They appear only when the
 * workbench activity "com.ibm.rsa.sipmtk.activity.id" exists and is enabled, and the selected
 * object, either directly or through its adapter, is a UML Element with the SIP::Siplet or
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

/**
 *	Check if the property must be added,.. 
 *
 */
public class SipletSectionFilter implements IFilter {

	public boolean select(Object toTest) {
		IWorkbenchActivitySupport workbenchActivitySupport = PlatformUI
				.getWorkbench().getActivitySupport();
		IActivityManager activityManager = workbenchActivitySupport
				.getActivityManager();
		IActivity activity = activityManager
				.getActivity("com.ibm.rsa.sipmtk.activity.id");
		if (activity != null && activity.isEnabled()) {

			EObject eObject = null;
			// IAdaptable is tested first, so an object that is both adaptable and an EObject is
			// resolved through getAdapter, and a null adapter gives false.
			if (toTest instanceof IAdaptable) {
				eObject = ((IAdaptable) toTest)
						.getAdapter(EObject.class);
			} else if (toTest instanceof EObject) {
				eObject = (EObject) toTest;
			}
			// Null or non-Element selections fall through to false.
			if (eObject != null && eObject instanceof Element) {
				Element element = ((Element) eObject);
				boolean isSiplet = ( element.getAppliedStereotype("SIP::Siplet") != null);
				boolean isConvergedServlet = (element
							.getAppliedStereotype("SIP::ConvergedServlet") != null);

				if (isSiplet || isConvergedServlet) {
					return true;
				}
			}
		}
		return false;
	}

}
