/*
 * Stand-in for the modelling workbench's transformation UI (com.ibm.xtools.transform.ui.AbstractTransformConfigTab),
 * which is not available here.
 */
package com.ibm.xtools.transform.ui;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A tab of the transformation configuration editor. The editor calls, in this order: createContents,
 * populateTab (configuration to controls), and before a run populateContext (controls to context).
 */
public abstract class AbstractTransformConfigTab {

	private final ITransformationDescriptor descriptor;
	private final String id;
	private final String label;
	private String message;
	private boolean dirty;

	/**
	 * @param descriptor the transformation
	 * @param id the tab id
	 * @param label the tab label
	 */
	public AbstractTransformConfigTab(ITransformationDescriptor descriptor, String id, String label) {
		this.descriptor = descriptor;
		this.id = id;
		this.label = label;
	}

	/**
	 * @param parent the tab folder's page
	 * @return the tab's control
	 */
	public abstract Control createContents(Composite parent);

	/**
	 * Shows the context's configuration values in the controls.
	 * @param context the configuration context
	 */
	public abstract void populateTab(ITransformContext context);

	/**
	 * Puts the controls' values into the context.
	 * @param context the run's context
	 */
	public abstract void populateContext(ITransformContext context);

	/**
	 * @return the id of the host tab this tab belongs under, or <code>null</code>
	 */
	public String getHostTabId() {
		return null;
	}

	/**
	 * @return the tab id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the tab label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the transformation
	 */
	public ITransformationDescriptor getTransformationDescriptor() {
		return descriptor;
	}

	/**
	 * @param message the tab's description message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the tab's description message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Marks the configuration changed (the editor then offers to save it).
	 */
	public void setDirty() {
		dirty = true;
	}

	/**
	 * @return whether the tab changed the configuration
	 */
	public boolean isDirty() {
		return dirty;
	}
}
