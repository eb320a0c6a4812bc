/*
 * Stand-in for GMF's element types (org.eclipse.gmf.runtime.emf.type.core), which are not served here.
 * The plain element type: id, display name and metaclass; its edit commands are those of EditCommand.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * An element type with a fixed id, name and metaclass.
 */
public class ElementType implements IElementType {

	private final String id;

	private final String displayName;

	private final EClass eClass;

	/**
	 * @param id the unique id
	 * @param displayName the name shown to the user
	 * @param eClass the metaclass
	 */
	public ElementType(String id, String displayName, EClass eClass) {
		this.id = id;
		this.displayName = displayName;
		this.eClass = eClass;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public EClass getEClass() {
		return eClass;
	}

	public ICommand getEditCommand(IEditCommandRequest request) {
		return new EditCommand(this, request);
	}

	public String toString() {
		return id;
	}
}
