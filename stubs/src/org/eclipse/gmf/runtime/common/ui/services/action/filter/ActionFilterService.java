/*
 * Stand-in for GMF's action filter service (extension point
 * org.eclipse.gmf.runtime.common.ui.services.action.actionFilterProviders, declared by this bundle's
 * plugin.xml), which is not served here. It is the IActionFilter that model explorer items adapt to, so
 * plugin.xml <objectState>/<filter> tests on them reach the contributed providers:
 *   <actionFilterProvider class="AbstractActionFilterProvider class">
 *      <attribute name="..." [value="..."]/>
 * A test is put to the providers registered for its attribute name (and value, when one is given) whose
 * provides accepts the operation; the first of them answers, none gives false.
 */
package org.eclipse.gmf.runtime.common.ui.services.action.filter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IActionFilter;

/**
 * The action filter that asks the contributed action filter providers.
 */
public final class ActionFilterService implements IActionFilter {

	/** The extension point id. */
	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.common.ui.services.action.actionFilterProviders"; //$NON-NLS-1$

	private static final ActionFilterService INSTANCE = new ActionFilterService();

	private final Map<IConfigurationElement, AbstractActionFilterProvider> providers = new HashMap<IConfigurationElement, AbstractActionFilterProvider>();

	private ActionFilterService() {
	}

	/**
	 * @return the service
	 */
	public static ActionFilterService getInstance() {
		return INSTANCE;
	}

	public synchronized boolean testAttribute(Object target, String name, String value) {
		TestAttributeOperation operation = new TestAttributeOperation();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (registeredFor(element, name, value)) {
				AbstractActionFilterProvider provider = provider(element);
				if (provider != null && provider.provides(operation)) {
					return provider.testAttribute(target, name, value);
				}
			}
		}
		return false;
	}

	private static boolean registeredFor(IConfigurationElement element, String name, String value) {
		for (IConfigurationElement attribute : element.getChildren("attribute")) { //$NON-NLS-1$
			String v = attribute.getAttribute("value"); //$NON-NLS-1$
			if (attribute.getAttribute("name").equals(name) && (v == null || v.equals(value))) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	private AbstractActionFilterProvider provider(IConfigurationElement element) {
		if (!providers.containsKey(element)) {
			AbstractActionFilterProvider provider = null;
			try {
				provider = (AbstractActionFilterProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
			} catch (CoreException e) {
				Platform.getLog(Platform.getBundle("stubs")).log(e.getStatus()); //$NON-NLS-1$
			}
			providers.put(element, provider);
		}
		return providers.get(element);
	}
}
