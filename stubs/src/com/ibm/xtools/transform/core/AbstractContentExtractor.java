/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.AbstractContentExtractor),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.query.conditions.Condition;

/**
 * Extracts contents from its context's source and hands each one that satisfies the filter condition
 * (if any) to its transform, in a context nested in the extractor's context (source: the content;
 * target: the extractor context's target). The transform runs there when it accepts that context.
 */
public abstract class AbstractContentExtractor extends AbstractTransformElement {

	private final AbstractTransform transform;
	private Condition filterCondition;

	/**
	 * @param id the extractor id
	 * @param transform the transform that gets the contents
	 */
	protected AbstractContentExtractor(String id, AbstractTransform transform) {
		super(id, null);
		this.transform = transform;
	}

	/**
	 * @return the transform that gets the contents
	 */
	public AbstractTransform getTransform() {
		return transform;
	}

	/**
	 * @param condition the condition each content must satisfy, or <code>null</code> for all
	 */
	public void setFilterCondition(Condition condition) {
		this.filterCondition = condition;
	}

	/**
	 * @param context the extractor's context
	 * @return the contents of the context's source, in order
	 */
	public abstract Collection<?> extractContents(ITransformContext context);

	/**
	 * Runs the transform on each filtered content.
	 * @return the list of contents the transform ran on
	 */
	public Object execute(ITransformContext context) throws Exception {
		List<Object> done = new ArrayList<Object>();
		for (Object content : extractContents(context)) {
			if (filterCondition != null && !filterCondition.isSatisfied(content)) {
				continue;
			}
			TransformContext child = new TransformContext(context, transform, content, context.getTarget());
			if (transform.canAccept(child)) {
				transform.execute(child);
				done.add(content);
			}
		}
		return done;
	}
}
