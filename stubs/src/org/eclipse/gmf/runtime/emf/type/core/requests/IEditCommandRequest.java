/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest),
 * which are not served here. Only the members the project calls: a request carries its editing domain
 * and named parameters.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * A request to edit the model.
 */
public interface IEditCommandRequest {

	/**
	 * Parameter that, set to Boolean.TRUE by an advice, asks the edit helper to run the advice's command
	 * in place of its own default command.
	 */
	String REPLACE_DEFAULT_COMMAND = "IEditCommandRequest.replaceDefaultCommand"; //$NON-NLS-1$

	/**
	 * @return the editing domain the request's commands run in
	 */
	TransactionalEditingDomain getEditingDomain();

	/**
	 * @param name the parameter name
	 * @return the parameter's value, or null
	 */
	Object getParameter(String name);

	/**
	 * @param name the parameter name
	 * @param value the value
	 */
	void setParameter(String name, Object value);
}
