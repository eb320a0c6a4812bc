/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java transformation provider, which is not available here.
 */
package com.ibm.xtools.transform.uml2.java.internal;

import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.AbstractTransformationProvider;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.uml2.impl.internal.java5.UMLToJava5TransformationProvider;

import org.eclipse.core.runtime.IStatus;

/**
 * Makes the JDOM-based UML-to-Java transformation; a run needs UML packages or classes as sources and an open
 * project as target container.
 */
public class UMLToJavaTransformationProvider extends AbstractTransformationProvider {

	public AbstractTransform createTransformation(ITransformationDescriptor descriptor) {
		return new UMLToJavaTransform(descriptor);
	}

	public IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {
		return new UMLToJava5TransformationProvider().validateContext(descriptor, context);
	}
}
