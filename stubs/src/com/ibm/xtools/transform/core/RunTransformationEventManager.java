/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.RunTransformationEventManager),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Holds the run listeners; TransformationService tells them when a run starts and ends. A listener may
 * add or remove listeners while it is being told.
 */
public class RunTransformationEventManager {

	private static final RunTransformationEventManager INSTANCE = new RunTransformationEventManager();

	private final List<IRunTransformationListener> listeners = new ArrayList<IRunTransformationListener>();

	/**
	 * @return the shared manager
	 */
	public static RunTransformationEventManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @param listener the listener to add
	 */
	public synchronized void addListener(IRunTransformationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * @param listener the listener to remove
	 */
	public synchronized void removeListener(IRunTransformationListener listener) {
		listeners.remove(listener);
	}

	private synchronized List<IRunTransformationListener> copy() {
		return new ArrayList<IRunTransformationListener>(listeners);
	}

	/**
	 * @param context the run's root context
	 */
	public void fireTransformationStart(ITransformContext context) {
		for (IRunTransformationListener listener : copy()) {
			listener.onTransformationStart(context);
		}
	}

	/**
	 * @param context the run's root context
	 * @param status the run's status
	 */
	public void fireTransformationEnd(ITransformContext context, IStatus status) {
		for (IRunTransformationListener listener : copy()) {
			listener.onTransformationEnd(context, status);
		}
	}
}
