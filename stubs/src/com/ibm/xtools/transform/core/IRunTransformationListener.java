/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.IRunTransformationListener),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import org.eclipse.core.runtime.IStatus;

/**
 * Told when a transformation run starts and ends (see RunTransformationEventManager).
 */
public interface IRunTransformationListener {

	/**
	 * @param context the run's root context
	 */
	void onTransformationStart(ITransformContext context);

	/**
	 * @param context the run's root context
	 * @param status the run's status
	 */
	void onTransformationEnd(ITransformContext context, IStatus status);
}
