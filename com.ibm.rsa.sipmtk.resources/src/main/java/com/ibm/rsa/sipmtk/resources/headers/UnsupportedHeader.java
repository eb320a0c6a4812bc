package com.ibm.rsa.sipmtk.resources.headers;

/**
 * Represents a SIP Header that is not supported by the types defined in this
 * library.
 * 
 * 
 */
public class UnsupportedHeader extends Header {

	public String getOptionTag() {
		return null;
	}

	public void setOptionTag(String optionTag) {
	}

	public String getFullName() {
		// Every instance reports this fixed label, whatever header text it stands for.
		return "Unsupported";
	}

	public Object clone() {
		return null;
	}

	public UnsupportedHeader() {
		super();
	}

	protected void parse(String exp) {
	}

	public String toString() {
		return null;
	}

	public String getValue() {
		return null;
	}

}
