/*
 * Stand-in for the modelling workbench's model explorer items (com.ibm.xtools.uml.navigator.ModelServerElement),
 * which are not available here. Only the members the project calls: an item wraps one model element.
 */
package com.ibm.xtools.uml.navigator;

/**
 * An item of the model explorer.
 */
public class ModelServerElement {

	private final Object element;

	/**
	 * @param element the model element the item shows
	 */
	public ModelServerElement(Object element) {
		this.element = element;
	}

	/**
	 * @return the model element the item shows
	 */
	public Object getElement() {
		return element;
	}
}
