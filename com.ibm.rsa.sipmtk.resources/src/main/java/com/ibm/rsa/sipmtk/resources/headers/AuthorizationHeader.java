package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <code>AuthorizationHeader</code> represents the <i>Authorization</i> header: the credentials
 * that answer a challenge. Below is an example of the header:
 * <br>Authorization: Digest username="bob", realm="example.com", nonce="b5ea",
 * uri="sip:example.com", response="6629fae4", algorithm=MD5, cnonce="0a4f", qop=auth,
 * nc=00000001
 * <p>
 * algorithm, qop and nc are written as tokens, all other auth parameters quoted. Header
 * parameters follow after ';'.
 * </p>
 */
public class AuthorizationHeader extends Header
{
	/**
	 * An RFC 3261 token.
	 */
	private static final Pattern TOKEN = Pattern.compile("[\\w\\-.!%*+`'~]+"); //$NON-NLS-1$

	/**
	 * The authentication scheme, "Digest" unless parsed otherwise.
	 */
	protected String scheme = "Digest"; //$NON-NLS-1$

	/**
	 * The auth parameters, keyed by lower-case name, values without quotes, in their order.
	 */
	protected Map<String, String> authParameters = new LinkedHashMap<String, String>();

	public String getUsername()
	{
		return authParameters.get("username"); //$NON-NLS-1$
	}

	/**
	 * @param username the user name; null or "" removes it. The same holds for the other setters.
	 */
	public void setUsername(String username)
	{
		setAuthParameter("username", username); //$NON-NLS-1$
	}

	public String getPassword()
	{
		return authParameters.get("password"); //$NON-NLS-1$
	}

	/**
	 * The password is no Digest parameter. It is written as the auth parameter "password" so
	 * that it is kept with the header text.
	 */
	public void setPassword(String password)
	{
		setAuthParameter("password", password); //$NON-NLS-1$
	}

	public String getRealm()
	{
		return authParameters.get("realm"); //$NON-NLS-1$
	}

	public void setRealm(String realm)
	{
		setAuthParameter("realm", realm); //$NON-NLS-1$
	}

	public String getNonce()
	{
		return authParameters.get("nonce"); //$NON-NLS-1$
	}

	public void setNonce(String nonce)
	{
		setAuthParameter("nonce", nonce); //$NON-NLS-1$
	}

	public String getAlgorithm()
	{
		return authParameters.get("algorithm"); //$NON-NLS-1$
	}

	public void setAlgorithm(String algorithm)
	{
		setAuthParameter("algorithm", algorithm); //$NON-NLS-1$
	}

	public String getResponse()
	{
		return authParameters.get("response"); //$NON-NLS-1$
	}

	public void setResponse(String response)
	{
		setAuthParameter("response", response); //$NON-NLS-1$
	}

	public String getURI()
	{
		return authParameters.get("uri"); //$NON-NLS-1$
	}

	public void setURI(String uri)
	{
		setAuthParameter("uri", uri); //$NON-NLS-1$
	}

	public String getCNonce()
	{
		return authParameters.get("cnonce"); //$NON-NLS-1$
	}

	public void setCNonce(String cnonce)
	{
		setAuthParameter("cnonce", cnonce); //$NON-NLS-1$
	}

	public String getOpaque()
	{
		return authParameters.get("opaque"); //$NON-NLS-1$
	}

	public void setOpaque(String opaque)
	{
		setAuthParameter("opaque", opaque); //$NON-NLS-1$
	}

	public String getQop()
	{
		return authParameters.get("qop"); //$NON-NLS-1$
	}

	public void setQop(String qop)
	{
		setAuthParameter("qop", qop); //$NON-NLS-1$
	}

	/**
	 * @return the nonce count (nc, written as 8 hex digits), or -1 when it is not set
	 */
	public int getNonceCount()
	{
		String nc = authParameters.get("nc"); //$NON-NLS-1$
		return nc == null ? -1 : (int) Long.parseLong(nc, 16);
	}

	/**
	 * @param count the nonce count; a negative count removes it
	 */
	public void setNonceCount(int count)
	{
		setAuthParameter("nc", count < 0 ? null : String.format("%08x", count)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void setAuthParameter(String name, String value)
	{
		if (value == null || value.length() == 0)
		{
			authParameters.remove(name);
		} else
		{
			authParameters.put(name, value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#clone()
	 */
	public Object clone()
	{
		// Created through the factory by full name, so a Proxy-Authorization stays one.
		AuthorizationHeader hdr = (AuthorizationHeader) HeaderFactory.create(getFullName());
		hdr.name = name;
		hdr.scheme = scheme;
		hdr.authParameters.putAll(authParameters);
		hdr.parameters.putAll(parameters);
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
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_authentication_header);
		}
		name = exp.substring(0, pos);

		// Header parameters start at the first ';' outside quotes.
		List<String> parts = splitOutsideQuotes(exp.substring(pos + 1).trim(), ';');
		String value = parts.remove(0);
		for (String part : parts)
		{
			parseParameters(part);
		}

		pos = value.indexOf(' ');
		scheme = pos < 0 ? value : value.substring(0, pos);
		if (!TOKEN.matcher(scheme).matches())
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_authentication_header_2);
		}
		if (pos < 0)
		{
			return;
		}

		// Each auth parameter is name=token or name="quoted string". Anything else, e.g. a
		// SIPp keyword, is rejected so that the line stays a custom header.
		for (String param : splitOutsideQuotes(value.substring(pos + 1), ','))
		{
			param = param.trim();
			if (param.length() == 0)
			{
				continue;
			}
			int i = param.indexOf('=');
			String paramName = i < 0 ? "" : param.substring(0, i).trim().toLowerCase(); //$NON-NLS-1$
			String paramVal = i < 0 ? "" : param.substring(i + 1).trim(); //$NON-NLS-1$
			boolean quoted = paramVal.length() >= 2 && paramVal.startsWith("\"") //$NON-NLS-1$
			        && paramVal.endsWith("\""); //$NON-NLS-1$
			if (!TOKEN.matcher(paramName).matches()
			        || !(quoted || TOKEN.matcher(paramVal).matches())
			        || ("nc".equals(paramName) && !stripQuotes(paramVal).matches("[0-9a-fA-F]{1,8}"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				throw new InvalidHeaderExpression(
				        ResourceManager.Unable_to_parse_authentication_header_2);
			}
			authParameters.put(paramName, stripQuotes(paramVal));
		}
	}

	/**
	 * Splits at each delimiter that is not inside double quotes. The result has at least one
	 * element.
	 */
	private static List<String> splitOutsideQuotes(String exp, char delimiter)
	{
		List<String> parts = new ArrayList<String>();
		boolean inQuote = false;
		int start = 0;
		for (int i = 0; i < exp.length(); i++)
		{
			char ch = exp.charAt(i);
			if (ch == '"')
			{
				inQuote = !inQuote;
			} else if (ch == delimiter && !inQuote)
			{
				parts.add(exp.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(exp.substring(start));
		return parts;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// The class must match, so an Authorization never equals a Proxy-Authorization.
		if (obj == null || obj.getClass() != getClass())
		{
			return false;
		}
		AuthorizationHeader other = (AuthorizationHeader) obj;

		return scheme.equalsIgnoreCase(other.scheme)
		        && equalMaps(authParameters, other.authParameters)
		        && equalMaps(parameters, other.parameters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getValue()
	 */
	public String getValue()
	{
		StringBuilder sb = new StringBuilder(scheme);
		String separator = " "; //$NON-NLS-1$
		for (Map.Entry<String, String> entry : authParameters.entrySet())
		{
			String paramName = entry.getKey();
			boolean token = "algorithm".equals(paramName) || "qop".equals(paramName) //$NON-NLS-1$ //$NON-NLS-2$
			        || "nc".equals(paramName); //$NON-NLS-1$
			sb.append(separator).append(
			        AuthenticateHeader.authParamString(paramName, entry.getValue(), token));
			separator = ", "; //$NON-NLS-1$
		}
		return sb.append(parameterString()).toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.Header#getFullName()
	 */
	public String getFullName()
	{
		return "Authorization"; //$NON-NLS-1$
	}
}
