/*
 * Stand-in for the modelling workbench's UML element types (com.ibm.xtools.uml.type.UMLElementTypes), which
 * are not available here. Only the types the project uses; each is registered with the element type
 * registry.
 */
package com.ibm.xtools.uml.type;

import org.eclipse.gmf.runtime.emf.type.core.ElementType;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The element types of UML metaclasses.
 */
public final class UMLElementTypes {

	/** The application of a profile to a package. */
	public static final IElementType PROFILE_APPLICATION = register(new ElementType(
			"uml.ProfileApplication", "Profile Application", UMLPackage.Literals.PROFILE_APPLICATION)); //$NON-NLS-1$ //$NON-NLS-2$

	private UMLElementTypes() {
	}

	private static IElementType register(IElementType type) {
		ElementTypeRegistry.getInstance().register(type);
		return type;
	}
}
