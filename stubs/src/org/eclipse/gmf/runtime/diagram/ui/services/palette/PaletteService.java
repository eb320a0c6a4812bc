/*
 * Stand-in for GMF's palette service (extension point org.eclipse.gmf.runtime.diagram.ui.paletteProviders,
 * declared by this bundle's plugin.xml), which is not served here. Only what the model explorer's New menu
 * needs: the tools of the drawers that show for a palette content.
 *   <paletteProvider factory="PaletteFactory class">
 *      <drawer id="..." label="..." [policy="class.staticMethod"]>
 *         <tool id="tool id" label="..."/>
 * A drawer shows when it has no policy or when the policy, a public static method of the contributor's class
 * that takes the content (the overload whose parameter accepts it), returns "true". A tool is what the
 * provider's factory (made once) creates for the tool id.
 */
package org.eclipse.gmf.runtime.diagram.ui.services.palette;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.Tool;

/**
 * Gives the palette tools that the contributed palette providers offer.
 */
public final class PaletteService {

	/** The extension point id. */
	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.diagram.ui.paletteProviders"; //$NON-NLS-1$

	private static final PaletteService INSTANCE = new PaletteService();

	private final Map<IConfigurationElement, PaletteFactory> factories = new HashMap<IConfigurationElement, PaletteFactory>();

	private PaletteService() {
	}

	/**
	 * @return the service
	 */
	public static PaletteService getInstance() {
		return INSTANCE;
	}

	/**
	 * @param content what the palette is shown for (e.g. a palette content of a diagram)
	 * @return the tools of the drawers that show for it, by label, in declaration order
	 */
	public synchronized Map<String, Tool> getTools(Object content) {
		Map<String, Tool> tools = new LinkedHashMap<String, Tool>();
		for (IConfigurationElement provider : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			for (IConfigurationElement drawer : provider.getChildren("drawer")) { //$NON-NLS-1$
				if (!shows(drawer, content)) {
					continue;
				}
				for (IConfigurationElement entry : drawer.getChildren("tool")) { //$NON-NLS-1$
					PaletteFactory factory = factory(provider);
					Tool tool = factory == null ? null : factory.createTool(entry.getAttribute("id")); //$NON-NLS-1$
					if (tool != null) {
						String label = entry.getAttribute("label"); //$NON-NLS-1$
						tools.put(label == null ? entry.getAttribute("id") : label, tool); //$NON-NLS-1$
					}
				}
			}
		}
		return tools;
	}

	private PaletteFactory factory(IConfigurationElement provider) {
		if (!factories.containsKey(provider)) {
			PaletteFactory factory = null;
			try {
				factory = (PaletteFactory) provider.createExecutableExtension("factory"); //$NON-NLS-1$
			} catch (CoreException e) {
				log(e.getStatus());
			}
			factories.put(provider, factory);
		}
		return factories.get(provider);
	}

	/** Whether the drawer's policy lets it show for the content. */
	private static boolean shows(IConfigurationElement drawer, Object content) {
		String policy = drawer.getAttribute("policy"); //$NON-NLS-1$
		if (policy == null) {
			return true;
		}
		int dot = policy.lastIndexOf('.');
		try {
			Class<?> c = Platform.getBundle(drawer.getContributor().getName()).loadClass(policy.substring(0, dot));
			for (Method m : c.getMethods()) {
				if (m.getName().equals(policy.substring(dot + 1)) && Modifier.isStatic(m.getModifiers())
						&& m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(content)) {
					return "true".equals(String.valueOf(m.invoke(null, content))); //$NON-NLS-1$
				}
			}
			log(new Status(IStatus.WARNING, "stubs", "Palette policy " + policy + " takes no " + content.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (Exception e) {
			log(new Status(IStatus.ERROR, "stubs", "Palette policy " + policy + " failed", e)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return false;
	}

	private static void log(IStatus status) {
		Platform.getLog(Platform.getBundle("stubs")).log(status); //$NON-NLS-1$
	}
}
