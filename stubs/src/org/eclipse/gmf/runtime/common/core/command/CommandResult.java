/*
 * Stand-in for GMF's command API (org.eclipse.gmf.runtime.common.core.command.CommandResult), which is not
 * served here. Only the members the project calls: the command's status (the return value the advices
 * hand over is read by nobody here, so it is not kept).
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The outcome of a command: its status.
 */
public final class CommandResult {

	private final IStatus status;

	/**
	 * @param status the status
	 */
	public CommandResult(IStatus status) {
		this.status = status;
	}

	/**
	 * @return an OK result
	 */
	public static CommandResult newOKCommandResult() {
		return new CommandResult(Status.OK_STATUS);
	}

	/**
	 * @param returnValue the command's return value (not kept)
	 * @return an OK result
	 */
	public static CommandResult newOKCommandResult(Object returnValue) {
		return new CommandResult(Status.OK_STATUS);
	}

	/**
	 * @return the status
	 */
	public IStatus getStatus() {
		return status;
	}
}
