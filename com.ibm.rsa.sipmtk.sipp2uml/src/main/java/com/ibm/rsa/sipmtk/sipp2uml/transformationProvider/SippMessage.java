/*
 * Base type for one parsed scenario step, filled in from its element.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import org.w3c.dom.Element;

abstract public class SippMessage
{
   abstract public void parse(Element element);
}
