package com.ibm.rsa.sipmtk.core;

import java.util.Map;

/**
 * A code template as an «InitializationSource» class names it (TemplateClass, in bundle PluginId).
 */
public class InitialSourceTemplate {

	/**
	 * @param argument a map with packageName and className
	 * @return the initial source of the class
	 */
	public String generate(Object argument) {
		Map<?, ?> names = (Map<?, ?>) argument;
		return "package " + names.get("packageName") + ";\n\npublic class " + names.get("className") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ " {\n\tpublic void started() {\n\t\t// from the template\n\t}\n}\n"; //$NON-NLS-1$
	}
}
