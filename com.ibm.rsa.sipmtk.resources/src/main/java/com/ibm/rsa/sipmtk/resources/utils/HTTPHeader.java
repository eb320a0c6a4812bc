/*
 * Holds an HTTP header's name and value plus an Integer position. Built either directly or by
 * parsing "Name: value" text at its first colon. Equality, hash code, string form, clone and the
 * natural ordering all go through fullString, "name: value", while compareTo(Integer) orders by
 * position instead.
 */
package com.ibm.rsa.sipmtk.resources.utils;

/**
 *	An HTTP header instance, this can parse from "X-My-Printer: hello" string,... 
 *
 */
public class HTTPHeader implements Comparable<HTTPHeader> {
	private String name;
	private String value;

	public HTTPHeader(String name, String value) {
		// Headers built without a position get index -1.
		index = -1;
		this.name = name;
		this.value = value;
	}

	private Integer index;

	public HTTPHeader(int pos, String expression) {
		index = new Integer(pos);
		parse(expression);
	}

	public HTTPHeader(String expression) {
		index = -1;
		parse(expression);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void parse(String expression) {
		// Only the first colon splits, so "Host: a:80" gives name "Host" and value "a:80". With no
		// colon, or a colon at index 0, name and value stay as they were, which is null when
		// called from a constructor.
		int pos = expression.indexOf(':');
		if (pos > 0) {
			name = expression.substring(0, pos).trim();
			value = expression.substring(pos + 1).trim();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof HTTPHeader) {
			HTTPHeader other = (HTTPHeader) obj;
			// Name and value compare case-sensitively, so "Host: a" and "host: a" differ; matching
			// name and value also give the same fullString and hence the same hashCode.
			if (name.equals(other.name)) {
				if (value.equals(other.value)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public String toString() {
		return fullString();
	}

	// Hash code of the "name: value" form
	public int hashCode() {
		String fullString = fullString();
		return fullString.hashCode();
	}

	public Object clone() {
		// Rebuilding from fullString resets index to -1 and reparses with trimming.
		return new HTTPHeader(this.fullString());
	}

	public String fullString() {
		return name + ": " + value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int pos) {
		this.index = new Integer(pos);
	}

	public String getIndexKey() {
		return index.toString();
	}


	/**
	 * Compares this header's index with the given position.
	 * 
	 * @param position
	 * @return
	 */
	public int compareTo(Integer position) {
		// Negative, zero or positive as this header's index is below, equal to or above the given
		// position.
		return index.compareTo(position);
	}

	  public int compareTo(HTTPHeader other) {
	      String thisFull = this.fullString();
	      String otherFull = other.fullString();      
	      return thisFull.compareTo(otherFull);
	  }	
}
