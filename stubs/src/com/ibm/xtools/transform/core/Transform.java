/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.Transform),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import org.eclipse.emf.query.conditions.Condition;

/**
 * A transform that accepts a context when its accept condition (if any) is satisfied by the context's source.
 */
public class Transform extends AbstractTransform {

	private Condition acceptCondition;

	/**
	 * @param id the transform id
	 */
	public Transform(String id) {
		super(id);
	}

	/**
	 * @param descriptor the transformation this transform is the top of
	 */
	public Transform(ITransformationDescriptor descriptor) {
		super(descriptor);
	}

	/**
	 * @param condition the condition the source must satisfy, or <code>null</code> for any source
	 */
	public void setAcceptCondition(Condition condition) {
		this.acceptCondition = condition;
	}

	public boolean canAccept(ITransformContext context) {
		return acceptCondition == null || acceptCondition.isSatisfied(context.getSource());
	}
}
