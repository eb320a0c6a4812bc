package com.ibm.rsa.sipmtk.resources.headers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <code>AuthenticateHeader</code> is the base of the challenge headers
 * <i>WWW-Authenticate</i> and <i>Proxy-Authenticate</i>. The value is a scheme followed by
 * comma-separated auth parameters, e.g.
 * <br>Digest realm="example.com", nonce="b5ea", algorithm=MD5, qop="auth"
 * 
 * @see WWWAuthenticateHeader
 * @see ProxyAuthenticateHeader
 */
public abstract class AuthenticateHeader extends Header
{
	/**
	 * The authentication scheme, "Digest" unless parsed otherwise.
	 */
	protected String scheme = "Digest"; //$NON-NLS-1$

	/**
	 * The auth parameters except domain, keyed by lower-case name, values without quotes.
	 */
	protected Map<String, String> authParameters = new LinkedHashMap<String, String>();

	/**
	 * The URIs of the domain parameter.
	 */
	protected List<String> domains = new ArrayList<String>();

	public String getAlgorithm()
	{
		return authParameters.get("algorithm"); //$NON-NLS-1$
	}

	/**
	 * @param algorithm the algorithm; null or "" removes it. The same holds for the other setters.
	 */
	public void setAlgorithm(String algorithm)
	{
		setAuthParameter("algorithm", algorithm); //$NON-NLS-1$
	}

	public String getStale()
	{
		return authParameters.get("stale"); //$NON-NLS-1$
	}

	public void setStale(String stale)
	{
		setAuthParameter("stale", stale); //$NON-NLS-1$
	}

	/**
	 * @return the domain URIs separated by spaces, or null when there are none
	 */
	public String getDomain()
	{
		if (domains.isEmpty())
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> iter = domains.iterator(); iter.hasNext();)
		{
			sb.append(iter.next());
			if (iter.hasNext())
			{
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	/**
	 * @param domain URIs separated by white space; null clears the domains
	 */
	public void setDomain(String domain)
	{
		domains.clear();
		if (domain != null)
		{
			StringTokenizer st = new StringTokenizer(domain);
			while (st.hasMoreTokens())
			{
				domains.add(st.nextToken());
			}
		}
	}

	public String getNonce()
	{
		return authParameters.get("nonce"); //$NON-NLS-1$
	}

	public void setNonce(String nonce)
	{
		setAuthParameter("nonce", nonce); //$NON-NLS-1$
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

	public String getRealm()
	{
		return authParameters.get("realm"); //$NON-NLS-1$
	}

	public void setRealm(String realm)
	{
		setAuthParameter("realm", realm); //$NON-NLS-1$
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

	/**
	 * The scheme, then the auth parameters in their order, algorithm and stale as tokens and the
	 * others quoted, then the domain, then the header parameters.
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
			boolean token = "algorithm".equals(paramName) || "stale".equals(paramName); //$NON-NLS-1$ //$NON-NLS-2$
			sb.append(separator).append(authParamString(paramName, entry.getValue(), token));
			separator = ", "; //$NON-NLS-1$
		}
		String domain = getDomain();
		if (domain != null)
		{
			sb.append(separator).append(authParamString("domain", domain, false)); //$NON-NLS-1$
		}
		return sb.append(parameterString()).toString();
	}

	/**
	 * @return name=value for a token value, else name="value"
	 */
	static String authParamString(String name, String value, boolean token)
	{
		return token ? name + "=" + value : name + "=\"" + value + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
