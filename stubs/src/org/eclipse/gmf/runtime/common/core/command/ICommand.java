/*
 * Stand-in for GMF's command API (org.eclipse.gmf.runtime.common.core.command.ICommand), which is not
 * served here. Only the members the project calls: an undoable operation that leaves a result.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.operations.IUndoableOperation;

/**
 * An undoable operation with a command result.
 */
public interface ICommand extends IUndoableOperation {

	/**
	 * @return the result of the last execution, undo or redo, or null before the first
	 */
	CommandResult getCommandResult();
}
