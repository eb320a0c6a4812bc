package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <code>MaxForwardsHeader</code> is the representation of the <i>Max-Forwards</i>
 * header.
 * <p>
 * The" Max-Forwards" header field must be used with any
 * SIP method to limit a element such as a proxy with a specified
 * number of "hops" to a request on its way to its destination. It consists of
 * an integer that is decremented by one at each hop.
 * 
 */
public class MaxForwardsHeader extends Header
{
	/**
	 * Starts at 0 until set or parsed. parse accepts any int, including negative values, because
	 * Integer.parseInt does no range check.
	 */
	private int fwds = 0;

	/**
	 * Fetches the value of the <i>"Max-Forwards"</i> header field.
	 *
	 * @return an integer representing the number of "hops" to the request's
	 *         destination.
	 */
	public int getMaxForwards()
	{
		return fwds;
	}

	/**
	 * Sets the value of the <i>"Max-Forwards"</i> header field.
	 *
	 * @param maxForwards
	 *                the number of "hops" to the request's destination.
	 */
	public void setMaxForwards(int maxForwards)
	{
		fwds = maxForwards;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		MaxForwardsHeader hdr = new MaxForwardsHeader();
		hdr.name = name;
		hdr.fwds = fwds;
		return hdr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp) throws InvalidHeaderExpression
	{
		int pos = exp.indexOf(':');
		// A result of -1 (no colon) and 0 (colon first, empty name) are both rejected.
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_maxforwards_error);
		}
		name = exp.substring(0, pos);
		// The text is trimmed because parseInt rejects surrounding spaces. For example,
		// "Max-Forwards: 70" gives 70.
		String fwdsStr = exp.substring(pos + 1).trim();
		try
		{
			// name is already assigned by this point, so a bad number leaves the new name with the
			// previous count.
			fwds = Integer.parseInt(fwdsStr);
		} catch (NumberFormatException e)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_number_of_forwards);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return name + ": " + fwds;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Only the count is compared. The name is ignored.
		if (!(obj instanceof MaxForwardsHeader))
		{
			return false;
		}
		MaxForwardsHeader other = (MaxForwardsHeader) obj;
		if (fwds != other.fwds)
		{
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		return Integer.toString(fwds);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Max-Forwards";
	}

}
