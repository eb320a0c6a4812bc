/*
 * Stand-in for the modelling workbench's UML transformation framework
 * (com.ibm.xtools.uml.transform.core.UMLKindTransform), which is not available here.
 */
package com.ibm.xtools.uml.transform.core;

import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.Transform;

/**
 * The transform of a UML transformation that holds its rules; it runs like any transform.
 */
public class UMLKindTransform extends Transform {

	/**
	 * @param descriptor the transformation
	 */
	public UMLKindTransform(ITransformationDescriptor descriptor) {
		super(descriptor);
	}
}
