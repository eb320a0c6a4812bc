/*
 * Stand-in for the modelling workbench's transformation framework: its plain context implementation.
 * The host builds the root context (sources, target container, configuration properties); extractors
 * and transforms nest contexts below it.
 */
package com.ibm.xtools.transform.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain transformation context. Properties and the target container fall back to the parent context.
 */
public class TransformContext implements ITransformContext {

	private final ITransformContext parent;
	private AbstractTransform transform;
	private Object source;
	private Object target;
	private Object targetContainer;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	/**
	 * Creates a root context.
	 */
	public TransformContext() {
		this(null, null, null, null);
	}

	/**
	 * Creates a context nested in <code>parent</code>.
	 * @param parent the enclosing context, or <code>null</code>
	 * @param transform the transform that runs in this context
	 * @param source the source
	 * @param target the target so far
	 */
	public TransformContext(ITransformContext parent, AbstractTransform transform, Object source, Object target) {
		this.parent = parent;
		this.transform = transform;
		this.source = source;
		this.target = target;
	}

	public Object getSource() {
		return source;
	}

	/**
	 * @param source the source
	 */
	public void setSource(Object source) {
		this.source = source;
	}

	public Object getTarget() {
		return target;
	}

	/**
	 * @param target the target
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	public Object getTargetContainer() {
		if (targetContainer == null && parent != null) {
			return parent.getTargetContainer();
		}
		return targetContainer;
	}

	/**
	 * @param targetContainer the target container
	 */
	public void setTargetContainer(Object targetContainer) {
		this.targetContainer = targetContainer;
	}

	public ITransformContext getParentContext() {
		return parent;
	}

	public Object getPropertyValue(String id) {
		if (properties.containsKey(id)) {
			return properties.get(id);
		}
		return parent == null ? null : parent.getPropertyValue(id);
	}

	public void setPropertyValue(String id, Object value) {
		properties.put(id, value);
	}

	/**
	 * @param id the property id
	 * @return whether the property is set on this context itself
	 */
	public boolean hasLocalProperty(String id) {
		return properties.containsKey(id);
	}

	public AbstractTransform getTransform() {
		return transform;
	}

	/**
	 * @param transform the transform that runs in this context
	 */
	public void setTransform(AbstractTransform transform) {
		this.transform = transform;
	}
}
