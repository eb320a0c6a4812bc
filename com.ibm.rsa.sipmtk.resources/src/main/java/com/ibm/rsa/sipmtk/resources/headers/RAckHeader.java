package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>RAckHeader</code> represents the <i>RAck</i> header.
 *
 */
public class RAckHeader extends Header
{
	
	/**
	 * The sequence number being acknowledged.
	 */
	public int getCSeqNumber()
	{
		// This class stores none of the three values. The getters return 0 or null whatever the
		// setters were given.
		return 0;
	}
	
	/**
	 * The response sequence number.
	 */
	public int getRSeqNumber()
	{
		return 0;
	}
	
	/**
	 * The method being acknowledged.
	 */
	public String getMethod()
	{
		return null;
	}
	
	/**
	 * Sets the sequence number being acknowledged.
	 */
	public void setCSeqNumber(int cSeqNumber)
	{}
	
	/**
	 * Sets the Response sequence number.
	 */
	public void setRSeqNumber(int rSeqNumber)
	{}
	
	/**
	 * Sets the Method being acknowledged.
	 */
	public void setMethod(String method)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null here. A caller copying or printing this header
		// must allow for a null result.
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
		return "RAck";
	}

}
