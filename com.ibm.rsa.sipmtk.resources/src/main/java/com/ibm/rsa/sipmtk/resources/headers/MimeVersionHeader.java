package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>MimeVersionHeader</code> represents the <i>MIME-Version</i> header.
 * 
 */
public class MimeVersionHeader extends Header
{

	/**
	 * The <i>major version</i> of the MIME protocol used.
	 */
	public int getMajorVersion()
	{
		// This class keeps no version state, so this is 0 whatever setMajorVersion or
		// setMinorVersion was given.
		return 0;
	}

	/**
	 * The <i>minor version</i> of the MIME protocol used.
	 */
	public int getMinorVersion()
	{
		return 0;
	}

	/**
	 * Sets the major version of the MIME protocol used.
	 */
	public void setMajorVersion(int major)
	{}

	/**
	 * Sets the minor version of the MIME protocol used.
	 */
	public void setMinorVersion(int minor)
	{}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// clone, toString and getValue all return null here, so callers must handle a null result.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp)
	{}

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
		// The canonical name is fixed and does not follow the name field.
		return "MIME-Version";
	}

}
