/*
 * Stand-in for GMF's diagram edit parts (org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart),
 * which are not served here. Only the members the project calls: the edit part of a whole diagram, whose
 * model is the diagram.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gmf.runtime.notation.Diagram;

/**
 * The edit part of a diagram.
 */
public class DiagramEditPart extends GraphicalEditPart {

	/**
	 * @param diagram the diagram the edit part shows
	 */
	public DiagramEditPart(Diagram diagram) {
		super(diagram);
	}
}
