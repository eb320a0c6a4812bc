/*
 * Stand-in for the modelling workbench's transformation framework
 * (com.ibm.xtools.transform.core.extension.AbstractTransformExtensionHelper), which is not available here.
 */
package com.ibm.xtools.transform.core.extension;

import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The helper of a transformation extension (the "helper" attribute of a transformationExtension in
 * plugin.xml): it validates the context before a run of the extended transformation.
 */
public abstract class AbstractTransformExtensionHelper {

	/**
	 * @param context the run's root context
	 * @return the validation status (default: OK)
	 */
	public IStatus validateContext(ITransformContext context) {
		return Status.OK_STATUS;
	}
}
