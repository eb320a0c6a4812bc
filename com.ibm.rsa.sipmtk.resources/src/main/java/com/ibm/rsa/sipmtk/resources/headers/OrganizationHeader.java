package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>OrganizationHeader</code> represents the <i>Organization</i> header.
 *
 */
public class OrganizationHeader extends Header
{

	/**
	 * Fetches the value of the <i>Organization</i> header field.
	 * @return  The organization name
	 */
	public String getOrganization()
	{
		// This class keeps no value, so this is null even after setOrganization.
		return null;
	}
	
	/**
	 * Sets the value of the <i>Organization</i> header field.
	 * @param organization The organization name
	 */
	public void setOrganization(String organization)
	{}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue return null here. A caller that formats or copies this
		// header must allow for that.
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
		return "Organization";
	}
}
