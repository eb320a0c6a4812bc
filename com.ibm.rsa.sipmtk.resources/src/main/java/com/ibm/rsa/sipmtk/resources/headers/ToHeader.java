package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <code>ToHeader</code> represents the <i>To</i> header.
 * <p>
 * 
 * The To header specifies the logical recipient of each SIP request. The To header field may or may not contain the tag.
 * </p>
 * 
 */
public class ToHeader extends Header
{
	private Address address;

	/**
	 * Creates a new <code>ToHeader</code>
	 */
	public ToHeader()
	{
		// The default name lets toString produce "To: ..." before any parse.
		name = "To";
	}

	/**
	 * Fetches the value of the <i>To</i> header field.
	 *
	 * @return an <code>Address</code> specifying the value of the To field
	 */
	public Address getAddress()
	{
		return address;
	}

	/**
	 * Fetches the tag parameter that is used to associate the request/response with a dialog.
	 * @return a <code>String</code> specifying the value of the tag parameter.
	 */
	public String getTag()
	{
		// The tag is held among the header parameters, not inside the Address.
		return getParameter("tag");
	}

	/**
	 * Sets the value of the To field using <code>Address</code>
	 *
	 * @param address
	 *                the <code>Address</code> object containing the To
	 *                address.
	 */
	public void setAddress(Address address)
	{
		this.address = address;
	}

	/**
	 * Sets the tag parameter that is used to associate the request/response with a dialog.
	 * @param tag
	 *                The tag parameter to be set; null removes it. 
	 */
	public void setTag(String tag)
	{
		if (tag == null)
		{
			removeParameter("tag");
		} else
		{
			setParameter("tag", tag);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		ToHeader to = new ToHeader();
		try
		{
			// The address is copied by reparsing its string form. If that fails, or the address is
			// null, clone returns null instead of throwing.
			to.address = new Address(address.toString());
			to.parameters.putAll(this.parameters);
			to.name = this.name;
		} catch (Exception e)
		{
			to = null;
		}
		return to;
	}

	/*
	 *
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp) throws InvalidHeaderExpression
	{
		int pos = exp.indexOf(':');
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_header_name);
		}
		name = exp.substring(0, pos);

		String addrExp = exp.substring(pos + 1).trim();
		try
		{
			address = new Address(addrExp);

			// parseLength is taken as the length of the address part, and any remainder is read as
			// header parameters. For example, in <sip:b@x>;tag=1 a 9-character address leaves
			// ;tag=1.
			int len = Address.parseLength(addrExp);
			if (addrExp.length() > len)
			{
				String paramStr = addrExp.substring(len);
				parseParameters(paramStr);
			}
		} catch (Exception e)
		{
			// Any failure from Address or parameter parsing becomes InvalidHeaderExpression with
			// the same message. name is already set.
			throw new InvalidHeaderExpression(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// address must be set first. A header that was never parsed or given an address throws
		// here.
		return name + ": " + address.toString() + parameterString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof ToHeader)
		{
			ToHeader other = (ToHeader) obj;

			// Only the address and the tag are compared. Other parameters and the name are
			// ignored, and a missing tag equals only a missing tag.
			if (!address.equals(other.address))
			{
				return false;
			}

			String tag = this.getTag();

			if (tag == null)
			{
				if (other.getTag() != null)
				{
					return false;
				}
			} else if (!tag.equals(other.getTag()))
			{
				return false;
			}
			return true;
		} else
		{
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		return address.toString() + parameterString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "To";
	}

}
