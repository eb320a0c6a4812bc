/*
 * Stand-in for the host workbench's Java-to-UML transformation provider, which is not available here.
 */
package com.ibm.xtools.transform.java.uml.internal;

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
 * Makes the Java-to-UML transformation; a run needs open projects as sources and a UML package as target
 * container.
 */
public class JavaToUMLTransformationProvider extends AbstractTransformationProvider {

	public AbstractTransform createTransformation(ITransformationDescriptor descriptor) {
		return new JavaToUMLTransform(descriptor);
	}

	public IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {
		Object source = context.getSource();
		Collection<?> sources = source instanceof Collection ? (Collection<?>) source : Collections.singletonList(source);
		for (Object element : sources) {
			if (!(element instanceof IProject) || !((IProject) element).isOpen()) {
				return new Status(IStatus.ERROR, descriptor.getId(), "The sources must be open projects: " + element); //$NON-NLS-1$
			}
		}
		if (!(context.getTargetContainer() instanceof org.eclipse.uml2.uml.Package)) {
			return new Status(IStatus.ERROR, descriptor.getId(), "The target must be a UML package: " + context.getTargetContainer()); //$NON-NLS-1$
		}
		return Status.OK_STATUS;
	}
}
