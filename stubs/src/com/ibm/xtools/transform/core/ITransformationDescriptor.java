/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.ITransformationDescriptor),
 * which is not available here. A transformation registered in plugin.xml (see TransformationService).
 */
package com.ibm.xtools.transform.core;

/**
 * Describes one registered transformation.
 */
public interface ITransformationDescriptor {

	/**
	 * @return the transformation id
	 */
	String getId();

	/**
	 * @return the transformation's display name
	 */
	String getName();

	/**
	 * @return the provider that creates and validates this transformation
	 */
	AbstractTransformationProvider getTransformationProvider();
}
