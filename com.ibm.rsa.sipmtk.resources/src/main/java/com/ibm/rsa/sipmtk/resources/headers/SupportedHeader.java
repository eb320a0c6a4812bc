package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>SupportedHeader</code> represents the <i>Supported</i> header in
 * request and response messages.
 * <p>
 * The Supported header indicates which extensions a SIP element supports.
 * <p>
 *
 */
public class SupportedHeader extends Header
{
	/**
	 * Fetches the option name within the supported header(If it contained one).
	 *
	 * @return the option tag specifying the supported option
	 */
	public String getOptionTag()
	{
		// This class keeps no option tag, so this is null even after setOptionTag.
		return null;
	}

	/**
	 * Sets an option for the <i>Supported</i> header field.
	 *
	 * @param optionTag
	 *                the <code>String</code> specifying a supported option
	 */
	public void setOptionTag(String optionTag)
	{}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null here. A caller copying or printing this header
		// must allow for that.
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
		return "Supported";
	}

}
