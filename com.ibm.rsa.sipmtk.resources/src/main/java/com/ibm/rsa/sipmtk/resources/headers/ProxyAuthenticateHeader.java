package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.StringTokenizer;

/**
 * <code>ProxyAuthenticateHeader</code> represents a <i>Proxy-Authenticate</i>
 * header.
 * <p>
 * <code>ProxyAuthenticateHeader</code> extends <code>AuthenticateHeader</code>
 * and differs from it in the literal header name.
 * <p>Below is an example of the header:
 * <br>Proxy-Authenticate: Digest realm="proxy.example",qop="auth,auth-int",
 * algorithm=MD5,nonce="b5eaa93c0d72cc67b020855af770d6fb"
 * domain="sip:one.proxy.example sip:two.proxy.example",opaque="abc"
 * </p>
 * 
 * @see AuthenticateHeader
 * 
 */
public class ProxyAuthenticateHeader extends AuthenticateHeader
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.AuthenticateHeader#
	 *      parse(java.lang.String)
	 */
	protected void parse(String exp) throws InvalidHeaderExpression
	{
		int pos = exp.indexOf(':');
		if (pos <= 0)
		{
			throw new InvalidHeaderExpression(
			        ResourceManager.Unable_to_parse_proxy_header);
		}
		name = exp.substring(0, pos);
		exp = exp.substring(pos + 1).trim();

		// Text after the first ';' goes to parseParameters. It is then cut off before the scheme
		// and the comma-separated auth parameters are read. A ';' at position 0 is not treated as
		// a separator.
		pos = exp.indexOf(';');

		if (pos > 0)
		{
			String parameters = exp.substring(pos + 1, exp.length()).trim();
			exp = exp.substring(0, pos);

			parseParameters(parameters);
		}

		pos = exp.indexOf(' ');
		// With no space, the whole value is the scheme and no auth parameters are added.
		if (pos < 0)
		{
			scheme = exp;
			return;
		}

		scheme = exp.substring(0, pos);
		String params = exp.substring(pos + 1).trim(); //strip off the scheme

		//commas inside quotes are turned into \n so that tokenizing on ','
		// keeps quoted values intact
		char[] paramArray = params.toCharArray();
		boolean inQuote = false;

		// Example: realm="a,b",qop=auth becomes realm="a\nb",qop=auth. It then splits into two
		// tokens, and realm gets back a,b.
		for (int i = 0; i < paramArray.length; i++)
		{
			char ch = paramArray[i];
			if (ch == '"')
			{
				inQuote = !inQuote;
			} else if (ch == ',' && inQuote)
			{
				paramArray[i] = '\n';
			}
		}

		params = new String(paramArray);

		StringTokenizer st = new StringTokenizer(params, ",");

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			int i = token.indexOf('=');
			if (i < 0)
			{
				throw new InvalidHeaderExpression(
				        ResourceManager.Unable_to_parse_proxy_header);
			}

			// Names are lowercased, so "Realm" and "realm" share one map key.
			String paramName = token.substring(0, i).trim().toLowerCase();
			String paramVal = token.substring(i + 1).trim();
			//replace \n with ',' and strip off the quotes
			paramVal = paramVal.replace('\n', ',');
			paramVal = this.stripQuotes(paramVal);

			// domain is routed through setDomain into the domains list instead of the map. clone
			// and equals handle it separately.
			if ("domain".equals(paramName))
			{
				setDomain(paramVal);
			} else
			{
				authParameters.put(paramName.toLowerCase(), paramVal);
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.AuthenticateHeader#clone()
	 */
	public Object clone()
	{
		ProxyAuthenticateHeader hdr = new ProxyAuthenticateHeader();
		hdr.name = this.name;
		hdr.scheme = this.scheme;
		// Entries are copied into the new header's own map and list, so later additions to one
		// header do not show in the other.
		hdr.authParameters.putAll(authParameters);
		hdr.domains.addAll(domains);
		return hdr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.AuthenticateHeader#
	 *      equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ProxyAuthenticateHeader))
		{
			return false;
		}
		ProxyAuthenticateHeader other = (ProxyAuthenticateHeader) obj;

		// The name is not compared. Domains match in any order.
		if (!scheme.equals(other.scheme))
		{
			return false;
		}

		if (!equalMaps(authParameters, other.authParameters))
		{
			return false;
		}

		if (!equalUnorderedLists(domains, other.domains))
		{
			return false;
		}

		return true;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.AuthenticateHeader#getFullName()
	 */
	public String getFullName()
	{
		return "Proxy-Authenticate";
	}
}
