package com.ibm.rsa.sipmtk.resources.headers;

import java.util.List;
import java.util.ListIterator;

/**
 * <code>ServerHeader</code> represents the <i>Server</i> header.
 *
 */
public class ServerHeader extends Header
{

	/*
	 * The iterator of products.
	 */
	public ListIterator getProduct()
	{
		// Returns null rather than an iterator, even after setProduct, so callers must check
		// before iterating.
		return null;
	}
	
	
	/**
	 * Sets the list of products.
	 */
	public void setProduct(List product)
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
		return "Server";
	}

}
