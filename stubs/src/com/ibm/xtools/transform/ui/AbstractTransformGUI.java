/*
 * Stand-in for the modelling workbench's transformation UI (com.ibm.xtools.transform.ui.AbstractTransformGUI),
 * which is not available here.
 */
package com.ibm.xtools.transform.ui;

import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.TransformationDescriptor;
import com.ibm.xtools.transform.ui.internal.MainTab;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * The GUI of a transformation in the configuration editor: its tabs and which elements its source and
 * target trees show. Registered by the <code>gui</code> attribute of the transformation in plugin.xml.
 */
public abstract class AbstractTransformGUI {

	/**
	 * @param descriptor the transformation
	 * @return the host's tabs (the main tab: source and target)
	 */
	public AbstractTransformConfigTab[] getConfigurationTabs(ITransformationDescriptor descriptor) {
		return new AbstractTransformConfigTab[] { new MainTab(descriptor) };
	}

	/**
	 * @param descriptor the transformation
	 * @param element an element of the workspace or a model
	 * @return whether the source tree shows it (default: yes)
	 */
	public boolean showInSourceTree(ITransformationDescriptor descriptor, Object element) {
		return true;
	}

	/**
	 * @param descriptor the transformation
	 * @param element an element of the workspace or a model
	 * @return whether the target container tree shows it (default: yes)
	 */
	public boolean showInTargetContainerTree(ITransformationDescriptor descriptor, Object element) {
		return true;
	}

	/**
	 * @param descriptor a registered transformation
	 * @return its registered GUI, else the host's plain one
	 * @throws CoreException when the registered class cannot be made
	 */
	public static AbstractTransformGUI getTransformGUI(ITransformationDescriptor descriptor) throws CoreException {
		if (descriptor instanceof TransformationDescriptor) {
			IConfigurationElement element = ((TransformationDescriptor) descriptor).getConfigurationElement();
			if (element.getAttribute("gui") != null) { //$NON-NLS-1$
				return (AbstractTransformGUI) element.createExecutableExtension("gui"); //$NON-NLS-1$
			}
		}
		return new AbstractTransformGUI() {
		};
	}
}
