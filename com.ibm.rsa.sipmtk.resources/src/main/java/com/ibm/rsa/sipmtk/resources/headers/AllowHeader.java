package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Allow Header</h1>
 * <p>AllowHeader represents the Allow header. The header has the following syntax:<br>
 * <pre>
 * Allow  =  "Allow" HCOLON [Method *(COMMA Method)]
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class AllowHeader extends Header {
	/**
	 * The allowed methods in their order.
	 */
	private List<String> methods = new ArrayList<String>();


	public Object clone() {
		AllowHeader hdr = new AllowHeader();
		hdr.name = name;
		hdr.methods.addAll(methods);
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_allows_header);
		}
		name = exp.substring(0, pos);
		String val = exp.substring(pos + 1).trim();

		// An empty value allows nothing. Each method is one word.
		if (val.length() > 0) {
			for (String method : val.split(",")) { //$NON-NLS-1$
				method = method.trim();
				if (!method.matches("\\S+")) { //$NON-NLS-1$
					throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_allows_header);
				}
				methods.add(method);
			}
		}
	}


	/**
	 * Order-insensitive: the same methods are enough, and the header name is ignored.
	 */
	public boolean equals(Object obj) {
		return obj instanceof AllowHeader && equalUnorderedLists(methods, ((AllowHeader)obj).methods);
	}


	/**
	 * @return the methods separated by ", "
	 */
	public String getValue() {
		return String.join(", ", methods); //$NON-NLS-1$
	}


	public String getFullName() {
		return "Allow"; //$NON-NLS-1$
	}
}
