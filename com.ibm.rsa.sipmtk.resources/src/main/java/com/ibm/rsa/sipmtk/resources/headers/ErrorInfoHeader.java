package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.URI;

/**
 * <h1>Error-Info Header</h1>
 * <p>ErrorInfoHeader represents the Error-Info header. The header has the following syntax:<br>
 * <pre>
 * Error-Info  = "Error-Info" HCOLON error-uri-value *(COMMA error-uri-value)
 * error-uri-value = LAQUOT absolute-uri RAQUOT *( SEMI generic-param )
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class ErrorInfoHeader extends Header {
	public URI getErrorInfo() {
		return null;
	}


	public String getErrorMessage() {
		return null;
	}


	public void setErrorInfo(URI errorInfo) {
	}


	public void setErrorMessage(String errorMessage) {
	}


	public Object clone() {
		return null;
	}


	protected void parse(String exp) {
	}


	public String toString() {
		return null;
	}


	public String getValue() {
		return null;
	}


	/**
	 * Fixed header name, returned regardless of any parsed text.
	 */
	public String getFullName() {
		return "Error-Info";
	}	
}
