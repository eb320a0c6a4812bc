package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;

/**
 * <code>RouteHeader</code> represents the <i>Route</i> header.
 *
 */
public class RouteHeader extends Header
{

	/**
	 * Fetches the value of the <i>Route</i> header field.
	 *
	 * @return an <code>Address</code> specifying the value of the route
	 */
	public Address getAddress()
	{
		// This class keeps no address, so this is null even after setAddress.
		return null;
	}

	/**
	 * Sets the value of the <i>Route</i> header field.
	 *
	 * @param address
	 *                the <code>Address</code> specifying the route
	 */
	public void setAddress(Address address)
	{}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null here. A caller that copies or prints this
		// header must check the result.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp) 
	{ }
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return null;
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Route";
	}

}
