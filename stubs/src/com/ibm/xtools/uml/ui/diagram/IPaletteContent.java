/*
 * Stand-in for the modelling workbench's palette content (com.ibm.xtools.uml.ui.diagram.IPaletteContent),
 * which is not available here. Only the members the project calls.
 */
package com.ibm.xtools.uml.ui.diagram;

import org.eclipse.gmf.runtime.notation.Diagram;

/**
 * The content a palette is shown for.
 */
public interface IPaletteContent {

	/**
	 * @return the diagram the palette is shown for
	 */
	Diagram getDiagram();
}
