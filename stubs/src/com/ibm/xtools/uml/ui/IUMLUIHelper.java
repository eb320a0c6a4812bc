/*
 * Stand-in for the modelling workbench's UI helper (com.ibm.xtools.uml.ui.IUMLUIHelper), which is not
 * available here. Only the members the project calls.
 */
package com.ibm.xtools.uml.ui;

import java.util.List;

/**
 * Gives the model elements the user has selected.
 */
public interface IUMLUIHelper {

	/**
	 * @return the selected model elements (EObjects), in selection order; empty when none
	 */
	List getSelectedElements();
}
