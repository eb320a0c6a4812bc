/*
 * Stand-in for GMF's notation model (org.eclipse.gmf.runtime.notation.Diagram), which is not served here.
 * Only the members the project calls: a named view of a kind, kept as an EObject with the model.
 */
package org.eclipse.gmf.runtime.notation;

/**
 * A diagram: the root view of its element (the diagram's context).
 */
public interface Diagram extends View {

	/**
	 * @return the diagram's name
	 */
	String getName();

	/**
	 * @param name the diagram's name
	 */
	void setName(String name);

	/**
	 * @return the diagram's kind, e.g. "Sequence"
	 */
	String getType();

	/**
	 * @param type the diagram's kind
	 */
	void setType(String type);
}
