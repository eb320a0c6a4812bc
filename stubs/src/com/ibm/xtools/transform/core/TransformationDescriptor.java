/*
 * Stand-in for the modelling workbench's transformation framework: a transformation read from a
 * transformationProvider extension in plugin.xml (see TransformationService).
 */
package com.ibm.xtools.transform.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A transformation registered by a <code>transformation</code> element inside a
 * <code>transformationProvider</code> element.
 */
public class TransformationDescriptor implements ITransformationDescriptor {

	private final IConfigurationElement element;
	private AbstractTransformationProvider provider;

	/**
	 * @param element the <code>transformation</code> element
	 */
	public TransformationDescriptor(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id"); //$NON-NLS-1$
	}

	public String getName() {
		String name = element.getAttribute("name"); //$NON-NLS-1$
		return name != null ? name : getId();
	}

	/**
	 * @return the <code>transformation</code> element (its <code>gui</code> attribute names the transformation's GUI)
	 */
	public IConfigurationElement getConfigurationElement() {
		return element;
	}

	public synchronized AbstractTransformationProvider getTransformationProvider() {
		if (provider == null) {
			try {
				provider = (AbstractTransformationProvider) ((IConfigurationElement) element.getParent())
						.createExecutableExtension("class"); //$NON-NLS-1$
			} catch (CoreException e) {
				throw new IllegalStateException(e.getStatus().getMessage(), e);
			}
		}
		return provider;
	}

	public String toString() {
		return getId();
	}
}
