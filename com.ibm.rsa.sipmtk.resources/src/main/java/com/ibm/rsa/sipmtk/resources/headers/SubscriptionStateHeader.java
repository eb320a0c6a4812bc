package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>SubscriptionStateHeader</code> represents a <i>Subscription-State</i>
 * header.
 *
 */
public class SubscriptionStateHeader extends Header
{


	/**
	 * State name.
	 */
	public String getState()
	{
		// This class stores no state, reason, expires or retry-after. The getters give null or 0
		// whatever the setters received.
		return null;
	}

	/**
	 * State Code (could be null)
	 */
	public String getReasonCode()
	{
		return null;
	}

	/**
	 * The expires delta value.
	 */
	public int getExpires()
	{
		return 0;
	}

	/**
	 * The retryAfter delta value.
	 */
	public int getRetryAfter()
	{
		return 0;
	}

	/**
	 * Sets the state of the subscription.
	 *
	 * @param state
	 *                the state of the subscription.
	 */
	public void setState(String state)
	{}

	/**
	 * Sets the reason code.
	 *
	 * @param reasonCode
	 */
	public void setReasonCode(String reasonCode)
	{}

	/**
	 * Sets the expires value.
	 *
	 */
	public void setExpires(int expires)
	{}

	/**
	 * Sets the SubscriptionState retryAfter value.
	 *
	 */
	public void setRetryAfter(int retryAfter)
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
		return "Subscription-State";
	}

	/**
	 * Subscription state identifiers.
	 */
	public static String ACTIVE;
	/**
	 * These fields have no initializer and are not final, so each stays null until assigned.
	 * Comparing a state with them matches only null.
	 */
	public static String PENDING;
	public static String TERMINATED;
	public static String TIMEOUT;
	public static String GIVE_UP;
	public static String NO_RESOURCE;
	public static String PROBATION;
	public static String REJECTED;
	public static String DEACTIVATED;
	public static String UNKNOWN;

}
