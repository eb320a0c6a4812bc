/*
 * Stand-in for GMF's element types (org.eclipse.gmf.runtime.emf.type.core.IElementType), which are not
 * served here. Only the members the project calls: a kind of model element, named by id, made from a
 * metaclass.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;

/**
 * A kind of model element.
 */
public interface IElementType {

	/**
	 * @return the unique id
	 */
	String getId();

	/**
	 * @return the name shown to the user
	 */
	String getDisplayName();

	/**
	 * @return the metaclass of the elements of this type
	 */
	EClass getEClass();
}
