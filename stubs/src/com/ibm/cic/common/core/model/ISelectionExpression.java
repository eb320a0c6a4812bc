/*
 * Stand-in for the installer's model API (com.ibm.cic.common.core.model.ISelectionExpression), which is not
 * available here. Only the members the project calls.
 */
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

/**
 * An expression the installer evaluates on a selection of jobs.
 */
public interface ISelectionExpression {

	/**
	 * The context of an evaluation. The installer hands in an implementation that is usually also
	 * {@link org.eclipse.core.runtime.IAdaptable} (to the job, the agent and the jobs of the selection).
	 */
	public interface EvaluationContext {
	}

	/**
	 * @param context the evaluation context
	 * @return the status: OK allows the selection
	 */
	IStatus evaluate(EvaluationContext context);
}
