/*
 * Stand-in for the modelling workbench's transformation framework
 * (com.ibm.xtools.transform.core.AbstractTransformationProvider), which is not available here.
 */
package com.ibm.xtools.transform.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Creates and validates the transformations it is registered for (the "class" of a transformationProvider
 * in plugin.xml, see TransformationService).
 */
public abstract class AbstractTransformationProvider {

	/**
	 * @param descriptor the transformation
	 * @return its top transform, or <code>null</code> when this provider does not make it
	 */
	public abstract AbstractTransform createTransformation(ITransformationDescriptor descriptor);

	/**
	 * @param descriptor the transformation
	 * @param context the root context of a run
	 * @return whether the context suits the transformation (default: OK)
	 */
	public IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {
		return Status.OK_STATUS;
	}
}
