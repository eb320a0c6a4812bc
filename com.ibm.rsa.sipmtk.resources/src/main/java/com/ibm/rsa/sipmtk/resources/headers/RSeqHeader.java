package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>RSeqHeader</code> represents an <i>RSeq</i> header.
 *
 */
public class RSeqHeader extends Header
{

	/**
	 * This class keeps no sequence number, so this is 0 even after setSequenceNumber.
	 */
	public int getSequenceNumber()
	{
		return 0;
	}
	
	/**
	 * Sets the sequence number for this provisional response.
	 * @param seqNum The sequence number.
	 */
	public void setSequenceNumber(int seqNum)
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
		return "RSeq";
	}

}
