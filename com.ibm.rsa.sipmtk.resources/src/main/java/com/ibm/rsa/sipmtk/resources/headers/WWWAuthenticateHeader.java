/*
 * Parses a challenge header in stages. The text before the first colon becomes the name, and
 * anything after the first semicolon goes to parseParameters. The first space then separates the
 * scheme from comma-separated name=value auth parameters. A "domain" value goes to setDomain, and
 * every other value is stored unquoted in authParameters under its lowercased name. clone and
 * equals work on the scheme, authParameters and domains.
 */
package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.StringTokenizer;

/**
 * Represents a SIP WWW-Authenticate Header.
 * 
 * 
 */
public class WWWAuthenticateHeader extends AuthenticateHeader {
	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(
					ResourceManager.Unable_to_parse_proxy_header_2);
		}

		name = exp.substring(0, pos);
		exp = exp.substring(pos + 1).trim();

		// The semicolon cut runs before any quote handling, so a semicolon inside a quoted value
		// also ends the challenge part.
		pos = exp.indexOf(';');
		if (pos > 0) {
			String parameters = exp.substring(pos + 1, exp.length()).trim();
			exp = exp.substring(0, pos);
			parseParameters(parameters);
		}

		pos = exp.indexOf(' ');
		// With no space, the whole remainder is the scheme and no auth parameters are read.
		if (pos < 0) {
			scheme = exp;
			return;
		}
		scheme = exp.substring(0, pos);
		String params = exp.substring(pos + 1).trim();
		char[] paramArray = params.toCharArray();
		boolean inQuote = false;
		// Commas inside double quotes become newlines so the tokenizer does not split there:
		// realm="a,b", nonce="n" yields two tokens, not three.
		for (int i = 0; i < paramArray.length; i++) {
			char ch = paramArray[i];
			if (ch == '"') {
				inQuote = !inQuote;
			} else {
				if ((ch == ',') && inQuote) {
					paramArray[i] = '\n';
				}
			}
		}
		params = new String(paramArray);
		StringTokenizer st = new StringTokenizer(params, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int i = token.indexOf('=');
			// Any token without '=' rejects the whole header.
			if (i < 0) {
				throw new InvalidHeaderExpression(
						ResourceManager.Unable_to_parse_proxy_header_2);
			}
			String paramName = token.substring(0, i).trim().toLowerCase();
			String paramVal = token.substring(i + 1).trim();
			// Quoted commas are restored before the quotes are stripped.
			paramVal = paramVal.replace('\n', ',');
			paramVal = stripQuotes(paramVal);
			if ("domain".equals(paramName)) {
				setDomain(paramVal);
				continue;
			}

			authParameters.put(paramName.toLowerCase(), paramVal);
		}
	}

	public Object clone() {
		WWWAuthenticateHeader hdr = new WWWAuthenticateHeader();
		hdr.name = this.name;
		hdr.scheme = this.scheme;
		hdr.authParameters.putAll(this.authParameters);
		hdr.domains.addAll(this.domains);
		return hdr;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof WWWAuthenticateHeader))
			return false;
		WWWAuthenticateHeader hdr = (WWWAuthenticateHeader) obj;
		if (!scheme.equals(hdr.scheme))
			return false;

		if (!equalMaps(authParameters, hdr.authParameters))
			return false;

		if (!equalUnorderedLists(domains, hdr.domains))
			return false;

		return true;
	}

	public String getFullName() {
		return "WWW-Authenticate";
	}

}
