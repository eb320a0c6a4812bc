/*
 * Stand-in for GMF's EMF command base (org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand),
 * which is not served here. Only the members the project calls: doExecuteWithResult runs inside one write
 * transaction of the editing domain; undo and redo replay the recorded change in a new transaction.
 */
package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

/**
 * A command whose model changes are made in a write transaction and can be undone.
 */
public abstract class AbstractTransactionalCommand extends AbstractOperation implements ICommand {

	private final TransactionalEditingDomain editingDomain;

	private CommandResult commandResult;

	private ChangeDescription change;

	/**
	 * @param domain the editing domain whose transaction the command runs in; null runs it without one
	 * @param label the label shown for undo and redo
	 * @param affectedFiles the workspace files the command changes (not used here)
	 */
	public AbstractTransactionalCommand(TransactionalEditingDomain domain, String label, List affectedFiles) {
		super(label == null ? "" : label); //$NON-NLS-1$
		this.editingDomain = domain;
	}

	/**
	 * Does the command's work. Runs inside the write transaction.
	 * @param monitor the progress monitor
	 * @param info the adaptable info, or null
	 * @return the result
	 * @throws ExecutionException if the work fails; the transaction is rolled back
	 */
	protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException;

	/**
	 * @return the editing domain
	 */
	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		if (editingDomain == null) {
			commandResult = doExecuteWithResult(monitor, info);
			return status();
		}
		Transaction tx = start(null);
		try {
			commandResult = doExecuteWithResult(monitor, info);
		} catch (ExecutionException e) {
			tx.rollback();
			throw e;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		}
		change = commit(tx);
		return status();
	}

	public boolean canUndo() {
		return change != null;
	}

	public boolean canRedo() {
		return change != null;
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return replay();
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return replay();
	}

	/**
	 * Applies the recorded change and reverses it in place, so the next replay goes the other way.
	 */
	private IStatus replay() throws ExecutionException {
		if (change == null) {
			return Status.CANCEL_STATUS;
		}
		Transaction tx = start(((InternalTransactionalEditingDomain) editingDomain).getUndoRedoOptions());
		try {
			change.applyAndReverse();
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		}
		commit(tx);
		return Status.OK_STATUS;
	}

	private IStatus status() {
		return commandResult == null ? Status.OK_STATUS : commandResult.getStatus();
	}

	private Transaction start(java.util.Map options) throws ExecutionException {
		try {
			return ((InternalTransactionalEditingDomain) editingDomain).startTransaction(false, options);
		} catch (InterruptedException e) {
			throw new ExecutionException(getLabel(), e);
		}
	}

	private ChangeDescription commit(Transaction tx) throws ExecutionException {
		try {
			tx.commit();
			return tx.getChangeDescription();
		} catch (RollbackException e) {
			throw new ExecutionException(getLabel(), e);
		}
	}
}
