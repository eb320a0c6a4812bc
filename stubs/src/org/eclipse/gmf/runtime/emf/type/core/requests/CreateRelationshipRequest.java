/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest),
 * which are not served here. Only the members the project calls: the element type of the relationship and,
 * once made, the new relationship; the model explorer gives its source and target.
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

	private final EObject source;

	private final EObject target;

	private EObject newElement;

	/**
	 * @param editingDomain the editing domain
	 * @param source the relationship's source (e.g. the package a profile is applied to)
	 * @param target the relationship's target (e.g. the profile)
	 * @param elementType the type of the relationship
	 */
	public CreateRelationshipRequest(TransactionalEditingDomain editingDomain, EObject source, EObject target,
			IElementType elementType) {
		super(editingDomain);
		this.elementType = elementType;
		this.source = source;
		this.target = target;
	}

	/**
	 * @return the relationship's source
	 */
	public EObject getSource() {
		return source;
	}

	/**
	 * @return the relationship's target
	 */
	public EObject getTarget() {
		return target;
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
