/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.RootTransform),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

/**
 * The top transform of a transformation. The run's sources (a list in the root context) are handed to the
 * transform given to {@link #initialize(AbstractTransform, boolean)}.
 */
public class RootTransform extends Transform {

	/**
	 * @param descriptor the transformation
	 */
	public RootTransform(ITransformationDescriptor descriptor) {
		super(descriptor);
	}

	/**
	 * Adds the transform that handles the sources.
	 * @param transform the transform
	 * @param wholeSource <code>true</code>: the transform gets the whole source (the list) once;
	 *        <code>false</code>: it gets each element of the source list in turn, in a nested context
	 */
	protected void initialize(AbstractTransform transform, boolean wholeSource) {
		if (wholeSource) {
			add(transform);
		} else {
			add(new ListContentExtractor(getId() + ".sources", transform)); //$NON-NLS-1$
		}
	}
}
