/*
 * Stand-in for the modelling workbench's diagram kinds (com.ibm.xtools.umlnotation.UMLDiagramKind), which
 * are not available here. Only the kinds the project uses.
 */
package com.ibm.xtools.umlnotation;

/**
 * The kinds of UML diagrams.
 */
public enum UMLDiagramKind {

	/** A sequence diagram of an interaction. */
	SEQUENCE_LITERAL("Sequence"); //$NON-NLS-1$

	private final String literal;

	private UMLDiagramKind(String literal) {
		this.literal = literal;
	}

	/**
	 * @return the kind's name, kept as the diagram's type
	 */
	public String getLiteral() {
		return literal;
	}
}
