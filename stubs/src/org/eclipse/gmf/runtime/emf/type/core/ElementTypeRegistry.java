/*
 * Stand-in for GMF's element type registry (org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry),
 * which is not served here. Element types are read from the extension point
 * "org.eclipse.gmf.runtime.emf.type.core.elementTypes" (declared by this bundle's plugin.xml):
 * <elementType id="..." name="..." eclass="..." nsURI="..."/>, where eclass names a class of the package
 * nsURI (default: the UML package).
 */
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Finds element types by id.
 */
public final class ElementTypeRegistry {

	/** The extension point the element types are declared in. */
	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.emf.type.core.elementTypes"; //$NON-NLS-1$

	private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

	private final Map<String, IElementType> types = new HashMap<String, IElementType>();

	private boolean read;

	private ElementTypeRegistry() {
	}

	/**
	 * @return the registry
	 */
	public static ElementTypeRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * @param type a type defined in code, added beside the declared ones
	 */
	public synchronized void register(IElementType type) {
		types.put(type.getId(), type);
	}

	/**
	 * @param id the type's id
	 * @return the type, or null when no type has that id
	 */
	public synchronized IElementType getType(String id) {
		if (!read) {
			read = true;
			readExtensions();
		}
		return types.get(id);
	}

	private void readExtensions() {
		if (Platform.getExtensionRegistry() == null) {
			return;
		}
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			String id = e.getAttribute("id"); //$NON-NLS-1$
			String nsURI = e.getAttribute("nsURI"); //$NON-NLS-1$
			EPackage pkg = nsURI == null ? UMLPackage.eINSTANCE : EPackage.Registry.INSTANCE.getEPackage(nsURI);
			EClassifier eClass = pkg == null ? null : pkg.getEClassifier(e.getAttribute("eclass")); //$NON-NLS-1$
			if (id != null && eClass instanceof EClass && !types.containsKey(id)) {
				String name = e.getAttribute("name"); //$NON-NLS-1$
				types.put(id, new ElementType(id, name == null ? id : name, (EClass) eClass));
			}
		}
	}
}
