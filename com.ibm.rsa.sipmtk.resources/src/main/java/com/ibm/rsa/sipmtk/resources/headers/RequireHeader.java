package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>RequireHeader</code> represents the <i>Require</i> header.
 *
 */
public class RequireHeader extends Header
{

	/**
	 * The Option tag
	 */
	public String getOptionTag()
	{
		// This class keeps no option tag, so this is null even after setOptionTag.
		return null;
	}
	
	/**
	 * Sets the option tag 
	 * @param optionTag The option tag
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
		// clone, toString and getValue return null here, so callers must check the result.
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
		return "Require";
	}

}
