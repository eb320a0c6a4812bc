package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>RetryAfterHeader</code> represents a <i>Retry-After</i> header.
 *
 */
public class RetryAfterHeader extends Header
{

	/**
	 * Gets the amount of time the requestor ought to wait before sending the
	 * request again (in seconds).
	 */
	public int getRetryAfter()
	{
		// This class stores none of retry-after, comment or duration. These getters give 0 or null
		// whatever the setters were passed.
		return 0;
	}

	/**
	 * Get the comment associated with the header.
	 */
	public String getComment()
	{
		return null;
	}

	/**
	 * The duration in the Retry-After header.
	 */
	public int getDuration()
	{
		return 0;
	}

	/**
	 * Sets the retry-after time.
	 *
	 * @param retryAfter
	 *                the time to wait before retrying the request.
	 */
	public void setRetryAfter(int retryAfter)
	{}

	/**
	 * Set the comment for the header.
	 *
	 * @param comment
	 *                The comment String.
	 */
	public void setComment(String comment)
	{}

	/**
	 * Sets the duration parameter of the Retry-After header.
	 *
	 * @param duration
	 *                The duration.
	 */
	public void setDuration(int duration)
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
		// The canonical name is fixed and does not follow the name field.
		return "Retry-After";
	}

}
