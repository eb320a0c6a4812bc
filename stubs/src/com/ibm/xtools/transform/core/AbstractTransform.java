/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.AbstractTransform),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.OperationCanceledException;

/**
 * A transform: an ordered list of rules, content extractors and (child) transforms, run in the order
 * they were added. Rules and extractors run in the transform's context; a child transform runs in a
 * context nested in it, with the same source and target, when it accepts it.
 */
public abstract class AbstractTransform extends AbstractTransformElement {

	private final List<AbstractTransformElement> elements = new ArrayList<AbstractTransformElement>();

	/**
	 * @param id the transform id
	 */
	protected AbstractTransform(String id) {
		super(id, null);
	}

	/**
	 * @param descriptor the transformation this transform is the top of
	 */
	protected AbstractTransform(ITransformationDescriptor descriptor) {
		super(descriptor.getId(), descriptor.getName());
	}

	/**
	 * Appends a rule, extractor or transform.
	 * @param element the element
	 */
	public void add(AbstractTransformElement element) {
		elements.add(element);
	}

	/**
	 * Inserts a rule, extractor or transform.
	 * @param index the position
	 * @param element the element
	 */
	public void add(int index, AbstractTransformElement element) {
		elements.add(index, element);
	}

	/**
	 * @return the elements in run order
	 */
	public List<AbstractTransformElement> getElements() {
		return new ArrayList<AbstractTransformElement>(elements);
	}

	public Object execute(ITransformContext context) throws Exception {
		for (AbstractTransformElement element : getElements()) {
			if (getProgressMonitor(context).isCanceled()) {
				throw new OperationCanceledException();
			}
			if (element instanceof AbstractTransform) {
				TransformContext child = new TransformContext(context, (AbstractTransform) element, context.getSource(), context.getTarget());
				if (element.canAccept(child)) {
					element.execute(child);
				}
			} else if (element.canAccept(context)) {
				element.execute(context);
				if (element instanceof AbstractRule && ((AbstractRule) element).isSourceConsumed(context)) {
					break;
				}
			}
		}
		return context.getTarget();
	}

	/**
	 * Finds an element by id in this transform's tree (this transform, its elements, child transforms and
	 * the transforms of its extractors).
	 * @param id the element id
	 * @return the element, or <code>null</code>
	 */
	public AbstractTransformElement findElement(String id) {
		return find(this, id, new HashSet<AbstractTransformElement>());
	}

	private static AbstractTransformElement find(AbstractTransformElement element, String id, Set<AbstractTransformElement> seen) {
		if (!seen.add(element)) {
			return null;
		}
		if (id.equals(element.getId())) {
			return element;
		}
		List<AbstractTransformElement> children = new ArrayList<AbstractTransformElement>();
		if (element instanceof AbstractTransform) {
			children.addAll(((AbstractTransform) element).elements);
		} else if (element instanceof AbstractContentExtractor) {
			children.add(((AbstractContentExtractor) element).getTransform());
		}
		for (AbstractTransformElement child : children) {
			AbstractTransformElement found = find(child, id, seen);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
