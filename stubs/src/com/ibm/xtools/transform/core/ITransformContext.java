/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.ITransformContext),
 * which is not available here. Only the members the project calls, plus the few the stand-in framework uses itself.
 */
package com.ibm.xtools.transform.core;

/**
 * The context one transform element runs in: its source, its target, the target container and named
 * properties. Contexts nest: a property or target container not set on a context is looked up in its parent.
 */
public interface ITransformContext {

	/**
	 * @return the source of this context (for the root context: the list of the run's sources)
	 */
	Object getSource();

	/**
	 * @return the target made so far for the source (the result of the last rule that returned one)
	 */
	Object getTarget();

	/**
	 * @return the target container of the run (looked up in the parent when not set here)
	 */
	Object getTargetContainer();

	/**
	 * @return the enclosing context, or <code>null</code> for the root context
	 */
	ITransformContext getParentContext();

	/**
	 * @param id the property id
	 * @return the value set on this context, else the parent's value, else <code>null</code>
	 */
	Object getPropertyValue(String id);

	/**
	 * Sets a property on this context (visible to the nested contexts).
	 * @param id the property id
	 * @param value the value
	 */
	void setPropertyValue(String id, Object value);

	/**
	 * @return the transform this context belongs to, or <code>null</code>
	 */
	AbstractTransform getTransform();
}
