package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.Reporter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public class Log {

	/**
	 * Uses this bundle's Activator as the logging plugin.
	 */
	public static void log(IStatus status, final ITransformContext context) {
		log(Activator.getDefault(), status, context);
	}

	/**
	 * Helper method to log issues to the operation's reporter status. If the
	 * context is not provided, then the log goes to the plug in's log.
	 * 
	 * @param plugin
	 * @param status
	 * @param context
	 */
	public static void log(Plugin plugin, IStatus status, final ITransformContext context) {
		// With no transform context, everything goes to the plugin's own log.
		if (context == null) {
			plugin.getLog().log(status);
		} else {
			int severity = status.getSeverity();
			int statusCode = status.getCode();
			String message = status.getMessage();
			Throwable exception = status.getException();

			// ERROR, WARNING and INFO go to the transform reporter. Any other severity, such as OK
			// or CANCEL, still goes to the plugin log even when a context is given.
			if (severity == IStatus.ERROR) {
				Reporter.getReporter(context).addErrorStatus(context, statusCode, message, null, exception);
			} else if (severity == IStatus.WARNING) {
				Reporter.getReporter(context).addWarningStatus(context, statusCode, message, null, exception);
			} else if (severity == IStatus.INFO) {
				Reporter.getReporter(context).addInfoStatus(context, statusCode, message, null, exception);
			} else {
				plugin.getLog().log(status);
			}
		}
	}

	/**
	 * Simple error reporting.
	 * 
	 * @param code
	 * @param message
	 * @param e
	 * @param context
	 */
	public static void error(int code, String message, Throwable e, final ITransformContext context) {
		error(Activator.getDefault(), code, message, e, context);
	}

	/**
	 * Simple error reporting helper method.
	 *  
	 * @param plugin
	 * @param code
	 * @param message
	 * @param e
	 * @param context
	 */
	public static void error(Plugin plugin, int code, String message, Throwable e, final ITransformContext context) {
		// The status carries the bundle's symbolic name as its plugin id.
		log(plugin, new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), code, message, e), context);
	}

	/**
	 * Simple warning reporting.
	 * 
	 * @param code
	 * @param message
	 * @param context
	 */
	public static void warning(int code, String message, final ITransformContext context) {
		warning(Activator.getDefault(), code, message, context);
	}

	/**
	 * Simple warning reporting helper method.
	 * 
	 * @param plugin
	 * @param code
	 * @param message
	 * @param context
	 */
	public static void warning(Plugin plugin, int code, String message, final ITransformContext context) {
		// Warnings carry no exception.
		log(plugin, new Status(IStatus.WARNING, plugin.getBundle().getSymbolicName(), code, message, null), context);
	}

	/**
	 * Simple info reporting.
	 * 
	 * @param code
	 * @param message
	 * @param context
	 */
	public static void info(int code, String message, final ITransformContext context) {
		info(Activator.getDefault(), code, message, context);
	}

	/**
	 * Simple info reporting helper method.
	 * 
	 * @param plugin
	 * @param code
	 * @param message
	 * @param context
	 */
	public static void info(Plugin plugin, int code, String message, final ITransformContext context) {
		// Info statuses carry no exception.
		log(plugin, new Status(IStatus.INFO, plugin.getBundle().getSymbolicName(), code, message, null), context);
	}

}
