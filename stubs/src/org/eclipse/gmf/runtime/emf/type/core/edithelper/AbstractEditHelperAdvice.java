/*
 * Stand-in for GMF's edit-helper advice (org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice),
 * which is not served here. Only the members the project calls: the hooks an advice overrides to add a
 * command before or after an edit, and the two calls through which an element type's edit command asks
 * for them. The base gives no command.
 */
package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Advice bound to element types; each hook returns the command to run, or null for none.
 */
public abstract class AbstractEditHelperAdvice {

	/**
	 * @param request an edit request
	 * @return the hook's command to run before the edit (configure, destroy), or null
	 */
	public ICommand getBeforeEditCommand(IEditCommandRequest request) {
		if (request instanceof ConfigureRequest) {
			return getBeforeConfigureCommand((ConfigureRequest) request);
		}
		if (request instanceof DestroyElementRequest) {
			return getBeforeDestroyElementCommand((DestroyElementRequest) request);
		}
		return null;
	}

	/**
	 * @param request an edit request
	 * @return the hook's command to run after the edit (create relationship), or null
	 */
	public ICommand getAfterEditCommand(IEditCommandRequest request) {
		if (request instanceof CreateRelationshipRequest) {
			return getAfterCreateRelationshipCommand((CreateRelationshipRequest) request);
		}
		return null;
	}

	/**
	 * @param request the configure request
	 * @return the command to run before the element is configured, or null
	 */
	protected ICommand getBeforeConfigureCommand(ConfigureRequest request) {
		return null;
	}

	/**
	 * @param request the create-relationship request
	 * @return the command to run after the relationship is created, or null
	 */
	protected ICommand getAfterCreateRelationshipCommand(CreateRelationshipRequest request) {
		return null;
	}

	/**
	 * @param request the destroy request
	 * @return the command to run before the element is destroyed, or null
	 */
	protected ICommand getBeforeDestroyElementCommand(DestroyElementRequest request) {
		return null;
	}
}
