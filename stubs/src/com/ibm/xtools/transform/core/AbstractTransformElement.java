/*
 * Stand-in for the modelling workbench's transformation framework: the common base of rules, content
 * extractors and transforms.
 */
package com.ibm.xtools.transform.core;

/**
 * An element of a transform: it has an id and a name, says whether it accepts a context, and runs in it.
 */
public abstract class AbstractTransformElement {

	private String id;
	private String name;

	/**
	 * @param id the element id
	 * @param name the display name
	 */
	protected AbstractTransformElement(String id, String name) {
		this.id = id != null ? id : getClass().getName();
		this.name = name != null ? name : this.id;
	}

	/**
	 * @return the element id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the display name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the display name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param context the context
	 * @return whether this element runs in the context (default: always)
	 */
	public boolean canAccept(ITransformContext context) {
		return true;
	}

	/**
	 * Runs this element in the context.
	 * @param context the context
	 * @return the element's result (for a rule: the target it made)
	 * @throws Exception when the element fails; the run stops
	 */
	public abstract Object execute(ITransformContext context) throws Exception;

	/**
	 * @param context any context of the run
	 * @return the run's progress monitor
	 */
	public org.eclipse.core.runtime.IProgressMonitor getProgressMonitor(ITransformContext context) {
		return TransformUtility.getProgressMonitor(context);
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + id + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
