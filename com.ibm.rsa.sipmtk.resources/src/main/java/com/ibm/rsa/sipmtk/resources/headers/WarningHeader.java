/*
 * Acts as a placeholder Warning header. Its getters return null or 0, its setters and parse
 * discard their input, and clone and toString return null, so only getFullName yields a real
 * value.
 */
package com.ibm.rsa.sipmtk.resources.headers;

/**
 * Represents a SIP Warning Header.
 * 
 * 
 */
public class WarningHeader extends Header {
	/**
	 * These code fields are public, non-final and never assigned in this class, so each reads 0
	 * unless set elsewhere.
	 */
	public static int MISCELLANEOUS_WARNING;

	public static int UNICAST_NOT_AVAILABLE;

	public static int MULTICAST_NOT_AVAILABLE;

	public static int INCOMPATIBLE_TRANSPORT_PROTOCOL;

	public static int INCOMPATIBLE_BANDWIDTH_UNITS;

	public static int MEDIA_TYPE_NOT_AVAILABLE;

	public static int INCOMPATIBLE_MEDIA_FORMAT;

	public static int ATTRIBUTE_NOT_UNDERSTOOD;

	public static int SESSION_DESCRIPTION_PARAMETER_NOT_UNDERSTOOD;

	public static int INCOMPATIBLE_NETWORK_PROTOCOL;

	public static int INCOMPATIBLE_NETWORK_ADDRESS_FORMATS;

	public static int INSUFFICIENT_BANDWIDTH;

	/**
	 * Always returns 0, whatever was passed to setCode.
	 */
	public int getCode() {
		return 0;
	}

	public void setCode(int code) {
	}

	public String getAgent() {
		return null;
	}

	public void setAgent(String agent) {
	}

	public String getText() {
		return null;
	}

	public void setText(String text) {
	}

	public String getFullName() {
		return "Warning";
	}

	public Object clone() {
		return null;
	}

	public WarningHeader() {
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
