/*
 * Splits a header line at its first colon, keeping the text before it as the header name and the
 * trimmed remainder as one unparsed product string, which getValue returns. clone copies the name
 * and product; equals compares only the product.
 */
package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * Represents a SIP UserAgent Header.
 * 
 * 
 */
public class UserAgentHeader extends Header {
	// UserAgent: some.name/subname.2.3 (A comment) (A second comment)
	private String product;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public Object clone() {
		UserAgentHeader hdr = new UserAgentHeader();
		hdr.name = this.name;
		hdr.product = this.product;
		return hdr;
	}

	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		// A missing colon (-1) and a leading colon (0) both fail. "User-Agent: foo/1.0 (x)" gives
		// name "User-Agent" and product "foo/1.0 (x)".
		if (pos <= 0) {
			throw new InvalidHeaderExpression(
					ResourceManager.Unable_to_parse_useragent_header);
		}
		name = exp.substring(0, pos);
		product = exp.substring(pos + 1).trim();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof UserAgentHeader))
			return false;
		UserAgentHeader ua = (UserAgentHeader) obj;
		String otherProduct = ua.product;
		// Two null products count as equal.
		if ((otherProduct == null) && (product != null))
			return false;
		if ((otherProduct != null) && (product == null))
			return false;
		if (product != null) {
			return product.equals(otherProduct);
		}
		return true;
	}

	public String getValue() {
		return getProduct();
	}

	public String getFullName() {
		return "User-Agent";
	}
}
