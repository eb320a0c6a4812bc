/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest),
 * which are not served here. Only the members the project calls: the element type of the relationship and,
 * once made, the new relationship.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Asks to create a relationship of an element type.
 */
public class CreateRelationshipRequest extends AbstractEditCommandRequest {

	private final IElementType elementType;

	private EObject newElement;

	/**
	 * @param editingDomain the editing domain
	 * @param elementType the type of the relationship
	 */
	public CreateRelationshipRequest(TransactionalEditingDomain editingDomain, IElementType elementType) {
		super(editingDomain);
		this.elementType = elementType;
	}

	/**
	 * @return the type of the relationship
	 */
	public IElementType getElementType() {
		return elementType;
	}

	/**
	 * @return the new relationship, or null before it is made
	 */
	public EObject getNewElement() {
		return newElement;
	}

	/**
	 * @param newElement the new relationship
	 */
	public void setNewElement(EObject newElement) {
		this.newElement = newElement;
	}
}
