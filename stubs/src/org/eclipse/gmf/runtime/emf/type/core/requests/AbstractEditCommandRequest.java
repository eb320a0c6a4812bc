/*
 * Stand-in for GMF's edit requests (org.eclipse.gmf.runtime.emf.type.core.requests.AbstractEditCommandRequest),
 * which are not served here. The shared part of the requests: editing domain and parameters.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Base of the edit requests.
 */
public abstract class AbstractEditCommandRequest implements IEditCommandRequest {

	private final TransactionalEditingDomain editingDomain;

	private final Map<String, Object> parameters = new HashMap<String, Object>();

	/**
	 * @param editingDomain the editing domain the request's commands run in
	 */
	protected AbstractEditCommandRequest(TransactionalEditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}
}
