/*
 * Stand-in for GMF's action filter service (org.eclipse.gmf.runtime.common.ui.services.action.filter.AbstractActionFilterProvider),
 * which is not served here. Only the members the project calls: a provider is an action filter
 * (testAttribute) that says whether it takes part in an operation (provides).
 */
package org.eclipse.gmf.runtime.common.ui.services.action.filter;

import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.ui.IActionFilter;

/**
 * An action filter contributed to the action filter service.
 */
public abstract class AbstractActionFilterProvider implements IActionFilter {

	/**
	 * @param operation the operation
	 * @return whether this provider takes part in it
	 */
	public abstract boolean provides(IOperation operation);

	public abstract boolean testAttribute(Object target, String name, String value);
}
