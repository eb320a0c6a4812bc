/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.Reporter),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Collects the statuses reported during one run (one reporter per root context). The status's plug-in id
 * is the id of the transform of the reporting context.
 */
public class Reporter {

	private static final String KEY = Reporter.class.getName();

	private final List<IStatus> statuses = new ArrayList<IStatus>();

	/**
	 * @param context any context of the run
	 * @return the run's reporter
	 */
	public static synchronized Reporter getReporter(ITransformContext context) {
		ITransformContext root = TransformUtility.getRootContext(context);
		Reporter reporter = (Reporter) root.getPropertyValue(KEY);
		if (reporter == null) {
			reporter = new Reporter();
			root.setPropertyValue(KEY, reporter);
		}
		return reporter;
	}

	/**
	 * @param context the reporting context
	 * @param code the status code
	 * @param message the message
	 * @param element the element concerned, or <code>null</code>
	 * @param exception the exception, or <code>null</code>
	 */
	public void addErrorStatus(ITransformContext context, int code, String message, Object element, Throwable exception) {
		add(context, IStatus.ERROR, code, message, exception);
	}

	/**
	 * @see #addErrorStatus(ITransformContext, int, String, Object, Throwable)
	 */
	public void addWarningStatus(ITransformContext context, int code, String message, Object element, Throwable exception) {
		add(context, IStatus.WARNING, code, message, exception);
	}

	/**
	 * @see #addErrorStatus(ITransformContext, int, String, Object, Throwable)
	 */
	public void addInfoStatus(ITransformContext context, int code, String message, Object element, Throwable exception) {
		add(context, IStatus.INFO, code, message, exception);
	}

	/**
	 * @param status a status to add as it is
	 */
	public synchronized void addStatus(IStatus status) {
		statuses.add(status);
	}

	private void add(ITransformContext context, int severity, int code, String message, Throwable exception) {
		AbstractTransform transform = context == null ? null : context.getTransform();
		String plugin = transform == null ? "com.ibm.xtools.transform.core" : transform.getId(); //$NON-NLS-1$
		addStatus(new Status(severity, plugin, code, message == null ? "" : message, exception)); //$NON-NLS-1$
	}

	/**
	 * @param pluginId the plug-in id of the result
	 * @param message the message of the result
	 * @return a status holding all reported statuses (OK when none)
	 */
	public synchronized IStatus getStatus(String pluginId, String message) {
		MultiStatus result = new MultiStatus(pluginId, 0, message, null);
		for (IStatus status : statuses) {
			result.add(status);
		}
		return result;
	}
}
