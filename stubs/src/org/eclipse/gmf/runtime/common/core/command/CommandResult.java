/*
 * Stand-in for GMF's command API (org.eclipse.gmf.runtime.common.core.command.CommandResult), which is not
 * served here. Only the members the project calls: a status with the command's return value.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The outcome of a command: a status and a return value.
 */
public final class CommandResult {

	private final IStatus status;

	private final Object returnValue;

	/**
	 * @param status the status
	 * @param returnValue the return value, or null
	 */
	public CommandResult(IStatus status, Object returnValue) {
		this.status = status;
		this.returnValue = returnValue;
	}

	/**
	 * @return an OK result without a value
	 */
	public static CommandResult newOKCommandResult() {
		return new CommandResult(Status.OK_STATUS, null);
	}

	/**
	 * @param returnValue the command's return value
	 * @return an OK result with that value
	 */
	public static CommandResult newOKCommandResult(Object returnValue) {
		return new CommandResult(Status.OK_STATUS, returnValue);
	}

	/**
	 * @return the status
	 */
	public IStatus getStatus() {
		return status;
	}

	/**
	 * @return the return value, or null
	 */
	public Object getReturnValue() {
		return returnValue;
	}
}
