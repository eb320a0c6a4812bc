/*
 * Stand-in for GMF's action delegate base (org.eclipse.gmf.runtime.common.ui.action.AbstractActionDelegate),
 * which is not served here. Only the members the project calls: run(IAction) does the work in doRun.
 */
package org.eclipse.gmf.runtime.common.ui.action;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionDelegate;

/**
 * An action delegate whose work is done in doRun.
 */
public abstract class AbstractActionDelegate implements IActionDelegate {

	public void run(IAction action) {
		doRun(new NullProgressMonitor());
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * Does the action's work.
	 * @param progressMonitor the progress monitor
	 */
	protected abstract void doRun(IProgressMonitor progressMonitor);
}
