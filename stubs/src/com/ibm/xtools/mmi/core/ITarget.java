/*
 * Stand-in for the host workbench's model mapping interface (com.ibm.xtools.mmi.core.ITarget), which is not
 * available here: a model element that visualizes a workspace element (such as a Java class shown as a UML
 * class). The stand-in transformations make plain UML elements, none of which is an ITarget.
 */
package com.ibm.xtools.mmi.core;

/**
 * A model element that stands for a workspace element.
 */
public interface ITarget {
}
