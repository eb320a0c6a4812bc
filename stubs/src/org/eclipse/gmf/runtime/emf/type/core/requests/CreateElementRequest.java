/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest),
 * which are not served here. What the model explorer's New menu needs: the request to create an element of
 * an element type in a container and, once made, the new element.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Asks to create an element of an element type in a container.
 */
public class CreateElementRequest extends AbstractEditCommandRequest {

	private final EObject container;

	private EObject newElement;

	/**
	 * @param editingDomain the editing domain
	 * @param container the element that will own the new element
	 * @param elementType the type of the new element (its edit command carries out the request)
	 */
	public CreateElementRequest(TransactionalEditingDomain editingDomain, EObject container, IElementType elementType) {
		super(editingDomain);
		this.container = container;
	}

	/**
	 * @return the element that will own the new element
	 */
	public EObject getContainer() {
		return container;
	}

	/**
	 * @return the new element, or null before it is made
	 */
	public EObject getNewElement() {
		return newElement;
	}

	/**
	 * @param newElement the new element
	 */
	public void setNewElement(EObject newElement) {
		this.newElement = newElement;
	}
}
