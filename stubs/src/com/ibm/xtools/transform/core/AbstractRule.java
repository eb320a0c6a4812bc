/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.AbstractRule),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

/**
 * A rule makes (or updates) the target of its context's source. A non-null result becomes the context's
 * target, so later rules of the same transform see it.
 */
public abstract class AbstractRule extends AbstractTransformElement {

	public AbstractRule() {
		this(null, null);
	}

	/**
	 * @param id the rule id
	 * @param name the display name
	 */
	public AbstractRule(String id, String name) {
		super(id, name);
	}

	/**
	 * Makes the target.
	 * @param context the context
	 * @return the target, or <code>null</code> to keep the context's target
	 * @throws Exception when the rule fails
	 */
	protected abstract Object createTarget(ITransformContext context) throws Exception;

	/**
	 * @param context the context
	 * @return whether the source is fully handled, so that the transform's later elements skip it (default: no)
	 */
	public boolean isSourceConsumed(ITransformContext context) {
		return false;
	}

	public Object execute(ITransformContext context) throws Exception {
		Object target = createTarget(context);
		if (target != null && context instanceof TransformContext) {
			((TransformContext) context).setTarget(target);
		}
		return target;
	}
}
