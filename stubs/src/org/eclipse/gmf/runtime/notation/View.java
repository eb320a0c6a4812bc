/*
 * Stand-in for GMF's notation model (org.eclipse.gmf.runtime.notation.View), which is not served here.
 * Only the members the project calls: a view is an EObject (eContainer) that shows one model element.
 */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * A notation view of a model element.
 */
public interface View extends EObject {

	/**
	 * @return the model element this view shows, or null
	 */
	EObject getElement();

	/**
	 * @param element the model element this view shows
	 */
	void setElement(EObject element);
}
