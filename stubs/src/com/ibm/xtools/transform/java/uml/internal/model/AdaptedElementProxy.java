/*
 * Stand-in for the host workbench's Java-to-UML intermediate element
 * (com.ibm.xtools.transform.java.uml.internal.model.AdaptedElementProxy), which is not available here.
 */
package com.ibm.xtools.transform.java.uml.internal.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.uml2.uml.Type;

/**
 * Stands for one Java type during a Java-to-UML run, until a UML type is made for it (or found for it).
 */
public class AdaptedElementProxy {

	private final TransformModel model;
	private final String qualifiedName;
	private final List<String> generals = new ArrayList<String>();
	private boolean fromSource;
	private boolean isInterface;
	private Type umlElement;

	/**
	 * @param model the run's intermediate model
	 * @param qualifiedName the Java type's qualified name
	 */
	public AdaptedElementProxy(TransformModel model, String qualifiedName) {
		this.model = model;
		this.qualifiedName = qualifiedName;
	}

	/**
	 * @return the Java type's qualified name
	 */
	public String getProxyFullyQualifiedName() {
		return qualifiedName;
	}

	/**
	 * @return the run's intermediate model
	 */
	public TransformModel getTransformModel() {
		return model;
	}

	/**
	 * @return the UML type made or found for the Java type, or <code>null</code>
	 */
	public Type getUmlElement() {
		return umlElement;
	}

	/**
	 * @param umlElement the UML type that stands for the Java type
	 */
	public void setUmlElement(Type umlElement) {
		this.umlElement = umlElement;
	}

	/**
	 * @return whether the type is a source type (else one they refer to)
	 */
	public boolean isFromSource() {
		return fromSource;
	}

	void setFromSource(boolean fromSource) {
		this.fromSource = fromSource;
	}

	/**
	 * @return whether the Java type is an interface
	 */
	public boolean isInterface() {
		return isInterface;
	}

	/**
	 * @param isInterface whether the Java type is an interface
	 */
	public void setInterface(boolean isInterface) {
		this.isInterface = isInterface;
	}

	/**
	 * @return the qualified names of the superclass and interfaces of the Java type
	 */
	public List<String> getGenerals() {
		return generals;
	}

	public String toString() {
		return "AdaptedElementProxy[" + qualifiedName + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
