/*
 * Stand-in for the host workbench's UML-to-Java 5 transformation provider, which is not available here.
 */
package com.ibm.xtools.transform.uml2.impl.internal.java5;

import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.AbstractTransformationProvider;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Makes the UML-to-Java 5 transformation; a run needs UML packages or classes as sources and an open project
 * as target container.
 */
public class UMLToJava5TransformationProvider extends AbstractTransformationProvider {

	public AbstractTransform createTransformation(ITransformationDescriptor descriptor) {
		return new UMLToJava5Transform(descriptor);
	}

	public IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {
		Object source = context.getSource();
		Collection<?> sources = source instanceof Collection ? (Collection<?>) source : Collections.singletonList(source);
		for (Object element : sources) {
			if (!(element instanceof org.eclipse.uml2.uml.Package || element instanceof org.eclipse.uml2.uml.Class)) {
				return new Status(IStatus.ERROR, descriptor.getId(), "The sources must be UML packages or classes: " + element); //$NON-NLS-1$
			}
		}
		Object target = context.getTargetContainer();
		if (!(target instanceof IProject) || !((IProject) target).isOpen()) {
			return new Status(IStatus.ERROR, descriptor.getId(), "The target must be an open project: " + target); //$NON-NLS-1$
		}
		return Status.OK_STATUS;
	}
}
