/*
 * Holds the delay that a pause element gives in milliseconds.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import org.w3c.dom.Element;

public class SippPauseMessage extends SippMessage {
	// message attributes
	public int milliseconds = -1;

	@Override
	public void parse(Element element) {
		// retrieving the milliseconds
		String millis = element.getAttribute("milliseconds");
		// A missing or non-integer attribute, such as "1.5", fails to parse and leaves -1.
		try {
			milliseconds = Integer.parseInt(millis);
		} catch (NumberFormatException nfe) {
			milliseconds = -1;
		}
	}
}
