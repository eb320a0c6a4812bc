/*
 * Stand-in for the modelling workbench's transformation framework (com.ibm.xtools.transform.core.ModelRule),
 * which is not available here.
 */
package com.ibm.xtools.transform.core;

/**
 * A rule whose target is a model element; it runs like any rule.
 */
public abstract class ModelRule extends AbstractRule {

	public ModelRule() {
		super();
	}
}
