/*
 * Stand-in for GMF's palette service (org.eclipse.gmf.runtime.diagram.ui.services.palette.PaletteFactory),
 * which is not served here. Only the members the project calls: a factory makes the tool for a tool id.
 */
package org.eclipse.gmf.runtime.diagram.ui.services.palette;

import org.eclipse.gef.Tool;

/**
 * Makes the tools of palette entries.
 */
public interface PaletteFactory {

	/**
	 * @param toolId the id of the palette entry's tool
	 * @return the tool, or null when the factory has none with that id
	 */
	Tool createTool(String toolId);

	/**
	 * A factory that makes no tools; subclasses override what they make.
	 */
	class Adapter implements PaletteFactory {

		public Tool createTool(String toolId) {
			return null;
		}
	}
}
