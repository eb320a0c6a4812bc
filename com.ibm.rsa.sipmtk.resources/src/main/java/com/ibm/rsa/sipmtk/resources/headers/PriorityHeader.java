package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <code>PriorityHeader</code> represents the <i>Priority</i> header.
 * <p>
 * The <i>Priority</i> header indicates the urgency of the request as perceived
 * by the client.
 * <p>
 * The literal header value is usually one of the following strings:
 * <ul>
 * <li> non-urgent
 * <li> normal
 * <li> urgent
 * <li> emergency
 * </ul>
 * The <code>PriorityHeader</code> class defines these strings to be static
 * field attributes for this class.
 * </p>
 *
 */
public class PriorityHeader extends Header
{

	/**
	 * Takes the value NORMAL holds when the instance is created. The constants are public and not
	 * final, so this default follows any reassignment.
	 */
	private String priority = NORMAL;

	/**
	 * Non-urgent priority.
	 */
	static public String NON_URGENT = "non-urgent";

	/**
	 * This is the default priority.
	 */
	static public String NORMAL = "normal";

	/**
	 * Urgent priority.
	 */
	static public String URGENT = "urgent";

	/**
	 * Emergency priority.
	 */
	static public String EMERGENCY = "emergency";

	/**
	 * Fetches the priority of the request.
	 * @return a String specifying the priority of the request.
	 */
	public String getPriority()
	{
		return priority;
	}

	/**
	 * Sets the priority of the request.
	 * @param priority 
	 * 				Should be one of the following strings:
	 *        <code>non-urgent</code>, <code>normal</code>, <code>urgent</code>
	 *        , <code>emergency</code>
	 */
	public void setPriority(String priority)
	{
		// There is no check against the four constants. Any string, including null, is stored.
		this.priority = priority;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		PriorityHeader hdr = new PriorityHeader();
		hdr.name = this.name;
		hdr.priority = this.priority;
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
		// A missing colon (-1) and an empty name (0) are both rejected.
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_priority_header_2);
		}
		name = exp.substring(0, pos);
		// The value is kept as written after trimming and is not matched to the constants. Case
		// and unknown tokens are preserved.
		priority = exp.substring(pos + 1).trim();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		return priority;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Priority";
	}

}
