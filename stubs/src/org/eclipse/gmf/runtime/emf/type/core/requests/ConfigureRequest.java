/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest),
 * which are not served here. Only the members the project calls: the request to configure a new element.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Asks to configure an element just created with an element type.
 */
public class ConfigureRequest extends AbstractEditCommandRequest {

	private final EObject elementToConfigure;

	private final IElementType typeToConfigure;

	/**
	 * @param editingDomain the editing domain
	 * @param elementToConfigure the new element
	 * @param typeToConfigure the element type it was created with
	 */
	public ConfigureRequest(TransactionalEditingDomain editingDomain, EObject elementToConfigure,
			IElementType typeToConfigure) {
		super(editingDomain);
		this.elementToConfigure = elementToConfigure;
		this.typeToConfigure = typeToConfigure;
	}

	/**
	 * @return the element to configure
	 */
	public EObject getElementToConfigure() {
		return elementToConfigure;
	}

	/**
	 * @return the element type the element was created with
	 */
	public IElementType getTypeToConfigure() {
		return typeToConfigure;
	}
}
