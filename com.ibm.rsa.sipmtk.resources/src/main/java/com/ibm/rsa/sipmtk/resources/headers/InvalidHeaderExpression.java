package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <h1>Invalid Header Expression</h1>
 * An invalid header expression was parsed into a header object.
 */
public class InvalidHeaderExpression extends Exception{
	/**
	 * A fixed serial version keeps serialized instances readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = -5748048996169324453L;

	
	/**
	 * @param msg message describing the error
	 */
	public InvalidHeaderExpression(String msg) {
		super(msg);
	}
}
