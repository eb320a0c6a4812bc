package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>Custom Header</h1>
 * <p>CustomHeader represents a custom header which is not a standard SIP extension, but using it
 * it is possible to add the custom header data to a response or a request. The header has the following
 * syntax:
 * <pre>
 * EXTENSION-HEADER = header-name HCOLON header-value
 * header-name = token
 * header-value = *(TEXT-UTF8char / UTF8-CONT / LWS)
 * message-body  =  *OCTET
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class CustomHeader extends Header {
	/**
	 * Contains the value of the custom header.
	 */
	private String value;


	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


	public Object clone() {
		CustomHeader hdr = new CustomHeader();
		
		hdr.name = name;
		hdr.value = value;
		
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_sip_header);
		}
		
		// The name is kept exactly as written before the colon; only the value is trimmed.
		name = exp.substring(0, pos);
		value = exp.substring(pos + 1).trim();		
	}


	public String toString() {
		return name + ": " + value;
	}


	/**
	 * Unlike the typed headers, the name is part of equality because it is the only thing that
	 * identifies a custom header. The name must not be null here.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CustomHeader)) {
			return false;
		}
		
		CustomHeader other = (CustomHeader)obj;

		if (!name.equals(other.name)) {
			return false;
		}
		
		if (value == null && other.value != null) {
			return false;
		}

		if (value != null && other.value == null) {
			return false;
		}

		if (value != null && !value.equals(other.value)) {
			return false;
		}
		
		return true;
	}


	/**
	 * Fixed label; the actual header name is held in name.
	 */
	public String getFullName() {
		return "Custom";
	}
}
