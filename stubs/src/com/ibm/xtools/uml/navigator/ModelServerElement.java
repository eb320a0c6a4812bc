/*
 * Stand-in for the modelling workbench's model explorer items (com.ibm.xtools.uml.navigator.ModelServerElement),
 * which are not available here. Only the members the project calls: an item wraps one model element; it
 * adapts to that element (EObject) and, for plugin.xml action filters, to GMF's action filter service, and
 * two items of the same element are equal.
 */
package com.ibm.xtools.uml.navigator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gmf.runtime.common.ui.services.action.filter.ActionFilterService;
import org.eclipse.ui.IActionFilter;

/**
 * An item of the model explorer.
 */
public class ModelServerElement implements IAdaptable {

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

	public Object getAdapter(Class adapter) {
		if (adapter.isInstance(element)) {
			return element;
		}
		if (adapter == IActionFilter.class) {
			return ActionFilterService.getInstance();
		}
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public boolean equals(Object o) {
		return o instanceof ModelServerElement && ((ModelServerElement) o).element == element;
	}

	public int hashCode() {
		return System.identityHashCode(element);
	}
}
