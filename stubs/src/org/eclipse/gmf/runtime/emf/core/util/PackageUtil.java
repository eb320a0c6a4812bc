/*
 * Stand-in for GMF's EMF utilities (org.eclipse.gmf.runtime.emf.core.util.PackageUtil), which are not
 * served here. Only the members the project calls. No edit plug-in with translated metaclass names is
 * served, so the localized name of a metaclass is its name.
 */
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.ecore.ENamedElement;

/**
 * Helpers for metamodel elements.
 */
public final class PackageUtil {

	private PackageUtil() {
	}

	/**
	 * @param element a metamodel element, e.g. an EClass
	 * @return the name shown to the user
	 */
	public static String getLocalizedName(ENamedElement element) {
		return element.getName();
	}
}
