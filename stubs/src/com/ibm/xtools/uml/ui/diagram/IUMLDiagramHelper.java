/*
 * Stand-in for the modelling workbench's diagram helper (com.ibm.xtools.uml.ui.diagram.IUMLDiagramHelper),
 * which is not available here. Only the members the project calls.
 */
package com.ibm.xtools.uml.ui.diagram;

import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.uml2.uml.Element;

/**
 * Makes and opens diagrams.
 */
public interface IUMLDiagramHelper {

	/**
	 * @param owner the element that owns the new diagram
	 * @param kind the diagram's kind
	 * @param context the element the diagram shows
	 * @return the new diagram (without a name)
	 */
	Diagram createDiagram(Element owner, UMLDiagramKind kind, EObject context);

	/**
	 * @param diagram the diagram to open in an editor
	 */
	void openDiagramEditor(Diagram diagram);
}
