/*
 * Stand-in for the modelling workbench's diagram kinds (com.ibm.xtools.umlnotation.UMLDiagramKind), which
 * are not available here. The kinds the project uses, and the one whose palette the model explorer offers.
 */
package com.ibm.xtools.umlnotation;

/**
 * The kinds of UML diagrams.
 */
public enum UMLDiagramKind {

	/** A sequence diagram of an interaction. */
	SEQUENCE_LITERAL("Sequence"), //$NON-NLS-1$

	/** A class diagram of a package (the model explorer's palette is that of such a diagram). */
	CLASS_LITERAL("Class"); //$NON-NLS-1$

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
