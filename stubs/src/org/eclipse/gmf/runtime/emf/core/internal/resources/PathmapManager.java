/*
 * Stand-in for GMF's pathmap manager (extension point org.eclipse.gmf.runtime.emf.core.Pathmaps), which is
 * not served here. The extension point is declared by this bundle's plugin.xml; each <pathmap name="X"
 * path="folder" [plugin="bundle id"]/> maps pathmap://X/ to that folder of the bundle (the contributing
 * bundle when plugin is left out) in EMF's global URI map, so every resource set resolves it.
 */
package org.eclipse.gmf.runtime.emf.core.internal.resources;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;

/**
 * Registers the pathmaps contributed through plugin.xml.
 */
public final class PathmapManager {

	/** The extension point id. */
	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.emf.core.Pathmaps"; //$NON-NLS-1$

	private static boolean registered;

	private PathmapManager() {
	}

	/**
	 * Puts every contributed pathmap into {@link URIConverter#URI_MAP}. Later calls do nothing.
	 */
	public static synchronized void registerPathmaps() {
		if (registered)
			return;
		registered = true;
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT);
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement element = elements[i];
			String name = element.getAttribute("name"); //$NON-NLS-1$
			String path = element.getAttribute("path"); //$NON-NLS-1$
			String plugin = element.getAttribute("plugin"); //$NON-NLS-1$
			if (name == null || path == null)
				continue;
			if (plugin == null)
				plugin = element.getContributor().getName();
			URI target = URI.createPlatformPluginURI(plugin + "/" + path, true); //$NON-NLS-1$
			if (!target.hasTrailingPathSeparator())
				target = target.appendSegment(""); //$NON-NLS-1$
			URIConverter.URI_MAP.put(URI.createURI("pathmap://" + name + "/"), target); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
