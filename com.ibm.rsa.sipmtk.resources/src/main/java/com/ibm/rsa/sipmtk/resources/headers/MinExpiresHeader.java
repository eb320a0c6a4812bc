package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>MinExpiresHeader</code> represents the <i>Min-Expires</i> header.
 *
 */
public class MinExpiresHeader extends Header
{


	/**
	 * Fetches the minimum subscription request time.
	 */
	public int getExpires()
	{
		// This class stores no value, so this is 0 whatever setExpires was given.
		return 0;
	}
	
	/**
	 * Sets the minimum subscription time  
	 */
	public void setExpires(int expires)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null, so callers must check the result.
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
		return "Min-Expires";
	}
}
