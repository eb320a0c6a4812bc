/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest),
 * which are not served here. Only the members the project calls: the element to destroy.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Asks to destroy an element.
 */
public class DestroyElementRequest extends AbstractEditCommandRequest {

	private final EObject elementToDestroy;

	/**
	 * @param editingDomain the editing domain
	 * @param elementToDestroy the element to destroy
	 */
	public DestroyElementRequest(TransactionalEditingDomain editingDomain, EObject elementToDestroy) {
		super(editingDomain);
		this.elementToDestroy = elementToDestroy;
	}

	/**
	 * @return the element to destroy
	 */
	public EObject getElementToDestroy() {
		return elementToDestroy;
	}
}
