/*
 * Stand-in for the installer's agent API (com.ibm.cic.agent.core.api.IMLogger), which is not available here.
 * Only the members the project calls: debug messages go to standard error when the system property
 * "cic.debug" is "true".
 */
package com.ibm.cic.agent.core.api;

/**
 * The installer's logger.
 */
public abstract class IMLogger {

	/**
	 * @param clazz the class that logs
	 * @return a logger for that class
	 */
	public static IMLogger getLogger(final Class clazz) {
		return new IMLogger() {
			public void debug(Object message) {
				if (Boolean.getBoolean("cic.debug")) { //$NON-NLS-1$
					System.err.println("DEBUG " + clazz.getName() + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		};
	}

	/**
	 * Logs a debug message.
	 * @param message the message
	 */
	public abstract void debug(Object message);
}
