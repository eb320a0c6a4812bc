package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;

/**
 * <code>ReferToHeader</code> represents the <i>Refer-To</i> header.
 *
 */
public class ReferToHeader extends Header
{

	
	/**
	 * Fetches the Address contained in this Refer-To Header
	 */
	public Address getAddress()
	{
		// This class keeps no address, so this is null even after setAddress.
		return null;
	}
	
	
	/**
	 * Sets the Address contained in this Refer-To Header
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
		return "Refer-To";
	}

}
