/*
 * Stand-in for GMF's creation tool (org.eclipse.gmf.runtime.diagram.ui.tools.CreationTool), which is not
 * served here. Only the members the project calls: a palette tool that creates elements of one element
 * type.
 */
package org.eclipse.gmf.runtime.diagram.ui.tools;

import org.eclipse.gef.Tool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * A tool that creates elements of an element type.
 */
public class CreationTool implements Tool {

	private final IElementType elementType;

	/**
	 * @param elementType the type of the elements the tool creates
	 */
	public CreationTool(IElementType elementType) {
		this.elementType = elementType;
	}

	/**
	 * @return the type of the elements the tool creates
	 */
	public IElementType getElementType() {
		return elementType;
	}
}
