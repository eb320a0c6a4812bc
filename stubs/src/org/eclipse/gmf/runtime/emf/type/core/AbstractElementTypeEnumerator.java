/*
 * Stand-in for GMF's element types (org.eclipse.gmf.runtime.emf.type.core.AbstractElementTypeEnumerator),
 * which are not served here. Only the members the project calls: looks element types up in the registry.
 */
package org.eclipse.gmf.runtime.emf.type.core;

/**
 * Base of classes that hold element types as constants.
 */
public abstract class AbstractElementTypeEnumerator {

	/**
	 * @param id the element type's id
	 * @return the registered type, or null when none has that id
	 */
	protected static final IElementType getElementType(String id) {
		return ElementTypeRegistry.getInstance().getType(id);
	}
}
