/*
 * Stand-in for GMF's element types (org.eclipse.gmf.runtime.emf.type.core.IElementType), which are not
 * served here. Only the members the project calls: a kind of model element, named by id, made from a
 * metaclass, and the command that carries out an edit request with the type's advice.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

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

	/**
	 * @param request a create, configure, create-relationship or destroy request
	 * @return the command that runs the advice bound to this type before and after the edit itself
	 */
	ICommand getEditCommand(IEditCommandRequest request);
}
