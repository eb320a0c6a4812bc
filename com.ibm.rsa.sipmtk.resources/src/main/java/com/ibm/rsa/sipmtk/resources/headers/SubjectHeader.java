package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <code>SubjectHeader</code> represents the <i>Subject</i> header.
 */
public class SubjectHeader extends Header
{
	/**
	 * Null until set or parsed. equals treats two null subjects as equal.
	 */
	private String subject;

	/**
	 * Fetches the value of the Subject header field.
	 *
	 * @return a <code>String</code> specifying the subject
	 */
	public String getSubject()
	{
		return subject;
	}

	/**
	 * Sets the subject of this request.
	 * @param subject
	 *               The subject
	 */
	public void setSubject(String subject)
	{
		// Unfolding replaces a CRLF and the whitespace after it with one space, so "a\r\n b"
		// becomes "a b". A null argument throws here. parse only trims and does not unfold.
		this.subject = subject.replaceAll("\r\n(\\s|\t)+", " "); //unfold
	}

	/*
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		SubjectHeader hdr = new SubjectHeader();
		hdr.name = this.name;
		hdr.subject = this.subject;
		return hdr;
	}

	/*
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#parse(java.lang.String)
	 */
	protected void parse(String exp) throws InvalidHeaderExpression
	{
		int pos = exp.indexOf(':');
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_priority_header);
		}
		name = exp.substring(0, pos);
		subject = exp.substring(pos + 1).trim();
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SubjectHeader))
		{
			return false;
		}
		SubjectHeader other = (SubjectHeader) obj;

		String otherSubject = other.subject;

		// A null subject equals only another null subject.
		if (otherSubject == null && subject != null)
		{
			return false;
		} else if (otherSubject != null && subject == null)
		{
			return false;
		}

		if (subject != null)
		{
			return subject.equals(otherSubject);
		} else
		{
			return true; //both are null
		}
	}

	/*
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		return getSubject();
	}

	/*
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Subject";
	}

}
