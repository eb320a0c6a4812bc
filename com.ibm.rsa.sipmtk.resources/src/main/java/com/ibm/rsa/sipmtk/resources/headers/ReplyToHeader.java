package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;

/**
 * <code>ReplyToHeader</code> represents the <i>Reply-To</i> header.
 *
 */
public class ReplyToHeader extends Header
{

	/**
	 * This class keeps no address, so this is null even after setAddress.
	 */
	public Address getAddress()
	{
		return null;
	}
	
	/**
	 * Sets the address contained in this Reply-To Header.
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
		// clone, toString and getValue return null here, so callers must handle a null result.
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
		return "Reply-To";
	}

}
