package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <code>ProxyAuthorizationHeader</code> represents the <i>Proxy-Authorization</i>
 * header.
 *
 */
public class ProxyAuthorizationHeader extends AuthorizationHeader
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.resources.headers.AuthorizationHeader#getFullName()
	 */
	public String getFullName()
	{
		// Only the literal name differs. Parsing and the other behaviour come from
		// AuthorizationHeader.
		return "Proxy-Authorization";
	}

}
