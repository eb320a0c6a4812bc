/*
 * Stand-in for GMF's action filter service (the operation it asks its providers about), which is not served
 * here: testing one attribute of a target.
 */
package org.eclipse.gmf.runtime.common.ui.services.action.filter;

import org.eclipse.gmf.runtime.common.core.service.IOperation;

/**
 * The test of one attribute (name, expected value) of a target object.
 */
public class TestAttributeOperation implements IOperation {

	private final Object target;

	private final String name;

	private final String value;

	/**
	 * @param target the object tested
	 * @param name the attribute's name
	 * @param value the expected value
	 */
	public TestAttributeOperation(Object target, String name, String value) {
		this.target = target;
		this.name = name;
		this.value = value;
	}

	/**
	 * @return the object tested
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * @return the attribute's name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the expected value
	 */
	public String getValue() {
		return value;
	}
}
