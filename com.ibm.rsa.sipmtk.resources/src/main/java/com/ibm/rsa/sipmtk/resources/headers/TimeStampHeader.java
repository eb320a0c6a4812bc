package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>TimeStampHeader</code> represents a <i>Timestamp</i> header.
 */
public class TimeStampHeader extends Header
{

	/**
	 * Fetches the timestamp of a request.
	 */
	public float getTimeStamp()
	{
		// This class stores none of timestamp, delay, time or time delay. The getters return zero
		// whatever the setters were given.
		return 0.0f;
	}

	/*
	 * Fetches the delay parameter.
	 */
	public float getDelay()
	{
		return 0.0f;
	}

	/**
	 * Fetches the time.
	 */
	public long getTime()
	{
		return 0L;
	}

	/*
	 * Fetches the timeDelay (T).
	 */
	public int getTimeDelay()
	{
		return 0;
	}
	
	/**
	 * Sets the timestamp with the specified time.
	 *
	 * @param timestamp
	 *                a float specifying the time to be set
	 */
	public void setTimeStamp(float timestamp)
	{}

	/**
	 * Sets the delay for the timestamp .
	 *
	 * @param delay
	 *                a float specifying the delay time to be set
	 */
	public void setDelay(float delay)
	{}

	/**
	 * Sets the time.
	 *
	 * @param time
	 *                a long representing the time.
	 */
	public void setTime(long time)
	{}

	/**
	 * Sets the timeDelay (T) parameter.
	 *
	 * @param timeDelay
	 *                the time delay
	 */
	public void setTimeDelay(int timeDelay)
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
		// The canonical name is "Timestamp", with a lowercase s, regardless of the class name or
		// the parsed name.
		return "Timestamp";
	}

}
