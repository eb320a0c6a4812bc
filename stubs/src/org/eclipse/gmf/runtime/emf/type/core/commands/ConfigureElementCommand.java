/*
 * Stand-in for GMF's element-type commands (org.eclipse.gmf.runtime.emf.type.core.commands.ConfigureElementCommand),
 * which are not served here. Only the members the project calls: a transactional command on the request's
 * editing domain that configures the request's element.
 */
package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;

/**
 * Configures a newly created element; subclasses do the work in doExecuteWithResult.
 */
public abstract class ConfigureElementCommand extends AbstractTransactionalCommand {

	private final ConfigureRequest request;

	/**
	 * @param request the configure request
	 */
	public ConfigureElementCommand(ConfigureRequest request) {
		super(request.getEditingDomain(), request.getTypeToConfigure().getDisplayName(), null);
		this.request = request;
	}

	/**
	 * @return the configure request
	 */
	protected ConfigureRequest getRequest() {
		return request;
	}
}
