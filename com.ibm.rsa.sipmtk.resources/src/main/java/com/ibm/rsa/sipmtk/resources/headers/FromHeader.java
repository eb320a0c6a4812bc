package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>From Header</h1>
 * <p>FromHeader represents the From header. The header has the following syntax:<br>
 * <pre>
 * From        =  ( "From" / "f" ) HCOLON from-spec
 * from-spec   =  ( name-addr / addr-spec )
 *                    *( SEMI from-param )
 * from-param  =  tag-param / generic-param
 * tag-param   =  "tag" EQUAL token
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class FromHeader extends Header {
	/**
	 * Contains the value of the from header
	 */
	private Address address;
	
	
	public Address getAddress() {
		return address;
	}


	/**
	 * Returns the tag parameter associated with the from header.
	 * This tag is usually used to identify participants and must not be set when initiating new dialogs.
	 * If no tag has yet been set, <code>null</code> is returned.
	 * @return the tag of the from header or <code>null</code> when no tag has been set.
	 */
	public String getTag() {
		// Reads the "tag" entry of the header parameters; null when absent.
		return getParameter("tag");
	}


	public void setAddress(Address address) {
		this.address = address;		
	}


	/**
	 * Sets a new tag value to the from address.
	 * <p/>
	 * This method should not be called when initiating new dialogs.
	 * In this case we suggest passing <code>null</code> as parameter instead.
	 */
	public void setTag(String tag) {
		/*
		 * When passing a null value this method will remove the tag parameter instead of setting it to null.
		 */
		if (tag == null) {
			parameters.remove("tag");
		} else {
			parameters.put("tag", tag);	
		}
	}


	public Object clone() {
		FromHeader from = new FromHeader();

		try {
			// The address is copied by round-tripping its string form; any failure makes clone
			// return null instead of throwing.
			from.address = new Address(address.toString());

			from.parameters.putAll(this.parameters);
			from.name = name;
		} catch (Exception e) {
			from = null;
		}
		return from;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_header_name_3);
		}
		
		name = exp.substring(0, pos);
		String addrExp = exp.substring(pos + 1).trim();
		
		try {
			address = new Address(addrExp);
			// Number of characters the address itself takes up; the rest, e.g. ";tag=abc", is
			// parsed as parameters.
			int len = Address.parseLength(addrExp);

			if (addrExp.length() > len) {
				String paramStr = addrExp.substring(len);
				parseParameters(paramStr);
			}

		} catch (Exception e) {
			// Any failure from Address or the parameter parsing is reported as
			// InvalidHeaderExpression.
			throw new InvalidHeaderExpression(e.getMessage());
		}
	}


	/**
	 * Only address and tag are compared; other parameters and the header name are ignored.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof FromHeader) {
			FromHeader other = (FromHeader)obj;

			if (!address.equals(other.address)) {
				return false;
			}			

			String tag = getTag();

			if (tag==null) {
				if (other.getTag()!=null) {
					return false;
				}
			} else if (!tag.equals(other.getTag())) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}


	public String getValue() {
		// Parameters follow the address text directly, as parameterString supplies them.
		return address.toString() + parameterString();
	}


	public String getFullName() {
		return "From";
	}	
}
