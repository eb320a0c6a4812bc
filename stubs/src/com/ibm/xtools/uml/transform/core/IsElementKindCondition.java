/*
 * Stand-in for the modelling workbench's UML transformation framework
 * (com.ibm.xtools.uml.transform.core.IsElementKindCondition), which is not available here.
 */
package com.ibm.xtools.uml.transform.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.query.conditions.Condition;

/**
 * Satisfied by a model element of exactly the given kind (metaclass): e.g. the kind Package takes a
 * Package but not a Model.
 */
public class IsElementKindCondition extends Condition {

	private final EClass kind;

	/**
	 * @param kind the metaclass
	 */
	public IsElementKindCondition(EClass kind) {
		this.kind = kind;
	}

	public boolean isSatisfied(Object object) {
		return object instanceof EObject && ((EObject) object).eClass() == kind;
	}
}
