package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>RecordRouteHeader</code> represents a <i>Record-Route</i> header.
 * <p>
 * The Record-Route header is inserted by proxies in a request to force future
 * requests in the dialog to be routed through the proxy.
 */
public class RecordRouteHeader extends Header
{

	/**
	 * Order matters. Index 0 is the first route, equals compares position by position, and
	 * getValue joins entries in this order.
	 */
	private List<Address> addresses = new ArrayList<Address>();

	/**
	 * Fetches the first address from the list of addresses specified in the
	 * <i>Record-Route</i> header field.
	 *
	 * @return an <code>Address</code> specifying the value of the first address
	 */
	public Address getAddress()
	{
		// On an empty list, for example after parsing "*", ArrayList.get throws
		// IndexOutOfBoundsException.
		return addresses.get(0);
	}

	/**
	 * Gets the address at the specified index in the list of addresses.
	 * @param index The index in the Record-Route header field.
	 * @return Address <code>Address</code> specifying the value of the address of the 
	 * Address number supplied by the parameter.
	 */
	public Address getAddress(int index)
	{
		return addresses.get(index);
	}

	/**
	 *  Removes the Address at the specified location from this Record-Route header 
	 */
	public void removeAddress(int index)
	{
		addresses.remove(index);
	}

	/**
	 *  Removes the Address specified by the parameter from this Record-Route header 
	 */
	public void removeAddress(Address address)
	{
		// Removes only the first entry equal under Address.equals. Nothing happens if there is no
		// match.
		addresses.remove(address);
	}

	/**
	 *  Gets a list of the Addresses contained in this Record-Route Header
	 *  @return A list of Addresses. 
	 */
	public List<Address> getAddresses()
	{
		// This is the live list, so changes made by the caller alter this header.
		return addresses;
	}

	/**
	 * Sets the first address of the Addresses specified in the <i>Record-Route</i> header
	 *
	 * @param address the <code>Address</code> specifying the route for Record-Route
	 */
	public void setAddress(Address address)
	{
		// This replaces the first entry and does not insert. On an empty list it throws.
		addresses.set(0, address);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		RecordRouteHeader route = new RecordRouteHeader();
		route.name = this.name;

		Iterator iter = addresses.iterator();
		while (iter.hasNext())
		{
			Address address = (Address) iter.next();
			// Each Address is cloned, so edits to the copy's entries do not reach this header.
			route.addresses.add((Address) address.clone());
		}
		return route;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp) throws InvalidHeaderExpression
	{
		int pos = exp.indexOf(':');
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_header_name_7);
		}
		name = exp.substring(0, pos);

		String expression = exp.substring(pos + 1).trim();
		// The wildcard leaves the list empty. getValue renders an empty list as "*", so the
		// wildcard survives a round trip.
		if (expression.equals("*"))
		{
			//the wildcard is ignored
			return;
		} else
		{
			// Real CRs are removed first because \r is the placeholder for masked commas. Left in,
			// each one would later become a comma.
			expression = expression.replaceAll("\r", "");

			//commas inside quotes or angle brackets are masked as \r before splitting
			char[] chars = expression.toCharArray();
			boolean inQuotes = false;
			boolean inBrackets = false;
			for (int i = 0; i < chars.length; i++)
			{
				char ch = chars[i];
				if (ch == '"')
				{
					inQuotes = !inQuotes;
				} else if (ch == '<')
				{
					// Brackets do not nest. A second '<' changes nothing, and the first '>'
					// closes.
					if (!inBrackets)
					{
						inBrackets = true;
					}
				} else if (ch == '>')
				{
					if (inBrackets)
					{
						inBrackets = false;
					}
				} else if (ch == ',')
				{
					if (inQuotes || inBrackets)
					{
						chars[i] = '\r';
					}
				}
			}
			expression = new String(chars);
			// Example: <sip:a;lr>,"x,y" <sip:b> splits into two entries, and the comma inside the
			// quotes is restored afterwards.
			String[] addressStrings = expression.split(",");

			for (int i = 0; i < addressStrings.length; i++)
			{
				addressStrings[i] = addressStrings[i].replaceAll("\r", ",");

				try
				{
					// An entry that Address rejects fails the parse, so no route is lost silently.
					Address address = new Address(addressStrings[i]);
					if (address != null)
					{
						addresses.add(address);
					}
				} catch (Exception e)
				{
					throw new InvalidHeaderExpression(ResourceManager.getI18NString(
					        ResourceManager.Unable_to_parse_content, addressStrings[i]));
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof RecordRouteHeader)
		{
			RecordRouteHeader other = (RecordRouteHeader) obj;
			// Equal only with the same addresses in the same order. The name is ignored.
			if (this.addresses.size() != other.addresses.size())
			{
				return false;
			}

			for (int i = 0; i < addresses.size(); i++)
			{
				Address address = addresses.get(i);
				Address otherAddress = other.addresses.get(i);

				if (!address.equals(otherAddress))
				{
					return false;
				}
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
		String str = "";
		// An empty list is written as "*".
		if (addresses.size() > 0)
		{
			for (int i = 0; i < addresses.size(); i++)
			{
				Address address = addresses.get(i);
				if (i > 0)
				{
					str += ", ";
				}
				str += address.toString();
			}
		} else
		{
			str = "*";
		}
		return str;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Record-Route";
	}

}
