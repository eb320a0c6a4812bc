package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>ReasonHeader</code> represents the <i>Reason</i> header.
 *
 */
public class ReasonHeader extends Header
{

	/**
	 * The protocol supplying the reason text.
	 */
	public String getProtocol()
	{
		// This class stores no protocol, cause or text. Getters give null or 0 regardless of the
		// setters.
		return null;
	}
	
	/**
	 * The integer reason.
	 */
	public int getCause()
	{
		return 0;
	}
	
	/**
	 * The textual description of the reason.
	 */
	public String getText()
	{
		return null;
	}
	
	/**
	 * Sets the protocol
	 */
	public void setProtocol(String protocol)
	{}
	
	/**
	 * Sets the Cause.
	 */
	public void setCause(int cause)
	{}
	
	/**
	 * Sets the Text
	 */
	public void setText(String text)
	{}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null here. A caller copying or printing this header
		// must check for that.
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
		return "Reason";
	}

}
