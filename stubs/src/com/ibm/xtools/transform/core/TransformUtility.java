/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.TransformUtility),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Context helpers.
 */
public class TransformUtility {

	/**
	 * Context property holding the run's progress monitor (set on the root context by TransformationService).
	 */
	public static final String PROGRESS_MONITOR = "com.ibm.xtools.transform.core.progressMonitor"; //$NON-NLS-1$

	/**
	 * Sets a property: on the nearest context (this one or an enclosing one) that already holds it,
	 * else on the given context.
	 * @param context the context
	 * @param id the property id
	 * @param value the value
	 */
	public static void setPropertyInContext(ITransformContext context, String id, Object value) {
		for (ITransformContext c = context; c != null; c = c.getParentContext()) {
			if (c instanceof TransformContext && ((TransformContext) c).hasLocalProperty(id)) {
				c.setPropertyValue(id, value);
				return;
			}
		}
		context.setPropertyValue(id, value);
	}

	/**
	 * @param context a context
	 * @return the outermost enclosing context
	 */
	public static ITransformContext getRootContext(ITransformContext context) {
		ITransformContext root = context;
		while (root.getParentContext() != null) {
			root = root.getParentContext();
		}
		return root;
	}

	/**
	 * @param context a context of a run
	 * @return the run's progress monitor (a null monitor when none is set)
	 */
	public static IProgressMonitor getProgressMonitor(ITransformContext context) {
		Object monitor = context == null ? null : context.getPropertyValue(PROGRESS_MONITOR);
		return monitor instanceof IProgressMonitor ? (IProgressMonitor) monitor : new NullProgressMonitor();
	}
}
