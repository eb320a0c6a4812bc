/*
 * Stand-in for GMF's diagram edit parts (org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart),
 * which are not served here. Only the members the project calls: the edit part of a node, whose model is
 * its notation view.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * The edit part of a shape on a diagram.
 */
public class GraphicalEditPart {

	private final View view;

	/**
	 * @param view the notation view the edit part shows
	 */
	public GraphicalEditPart(View view) {
		this.view = view;
	}

	/**
	 * @return the notation view the edit part shows
	 */
	public Object getModel() {
		return view;
	}
}
