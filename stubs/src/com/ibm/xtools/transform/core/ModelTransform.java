/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.ModelTransform),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

import org.eclipse.emf.ecore.EObject;

/**
 * A transform of model elements: it accepts a context whose source is an EObject (and satisfies the
 * accept condition, if any).
 */
public class ModelTransform extends Transform {

	/**
	 * Creates a model transform whose id is its class name.
	 */
	public ModelTransform() {
		super((String) null);
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof EObject && super.canAccept(context);
	}
}
