/*
 * Stand-in for GMF's element type registry (org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry),
 * which is not served here. Element types are read from the extension point
 * "org.eclipse.gmf.runtime.emf.type.core.elementTypes" (declared by this bundle's plugin.xml):
 * <elementType id="..." name="..." eclass="..." nsURI="..."/>, where eclass names a class of the package
 * nsURI (default: the UML package), and <adviceBinding typeId="..." class="..."/>, which binds an
 * edit-helper advice (an AbstractEditHelperAdvice, made once) to the type with that id.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Finds element types by id.
 */
public final class ElementTypeRegistry {

	/** The extension point the element types are declared in. */
	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.emf.type.core.elementTypes"; //$NON-NLS-1$

	private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

	private final Map<String, IElementType> types = new HashMap<String, IElementType>();

	/** The declared advice bindings by type id: the class attribute's element, then the advice once made. */
	private final Map<String, List<Object>> advice = new HashMap<String, List<Object>>();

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
		read();
		return types.get(id);
	}

	/**
	 * @param type an element type
	 * @return the advice bound to the type, in declaration order (empty when none); an advice whose class
	 *         can't be made is left out and logged
	 */
	public synchronized List<AbstractEditHelperAdvice> getEditHelperAdvice(IElementType type) {
		read();
		List<AbstractEditHelperAdvice> result = new ArrayList<AbstractEditHelperAdvice>();
		List<Object> bound = advice.get(type.getId());
		for (int i = 0; bound != null && i < bound.size(); i++) {
			Object o = bound.get(i);
			if (o instanceof IConfigurationElement) {
				try {
					o = ((IConfigurationElement) o).createExecutableExtension("class"); //$NON-NLS-1$
				} catch (CoreException e) {
					Platform.getLog(Platform.getBundle("stubs")).log(e.getStatus()); //$NON-NLS-1$
				}
				bound.set(i, o);
			}
			if (o instanceof AbstractEditHelperAdvice) {
				result.add((AbstractEditHelperAdvice) o);
			}
		}
		return result;
	}

	private void read() {
		if (!read) {
			read = true;
			readExtensions();
		}
	}

	private void readExtensions() {
		if (Platform.getExtensionRegistry() == null) {
			return;
		}
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if ("adviceBinding".equals(e.getName())) { //$NON-NLS-1$
				String typeId = e.getAttribute("typeId"); //$NON-NLS-1$
				if (!advice.containsKey(typeId)) {
					advice.put(typeId, new ArrayList<Object>());
				}
				advice.get(typeId).add(e);
				continue;
			}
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
