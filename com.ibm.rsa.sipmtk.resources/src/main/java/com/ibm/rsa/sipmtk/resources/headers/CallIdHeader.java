package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>Call-ID Header</h1>
 * <p>CallIdHeader represents the Call-ID header. The header has the following syntax:<br>
 * <pre>
 * Call-ID  =  ( "Call-ID" / "i" ) HCOLON callid
 * callid   =  word [ "@" word ]
 * word     =  1*(alphanum / "-" / "." / "!" / "%" / "*" /
 *             "_" / "+" / "`" / "'" / "~" /
 *             "(" / ")" / "<" / ">" / ":" / "\" / DQUOTE /
 *             "/" / "[" / "]" / "?" / "{" / "}" )
 * </pre>
 * See RFC 3261 for syntax details. A SIPp keyword such as [call_id] is a valid word.</p>
 */
public class CallIdHeader extends Header {
	/**
	 * One word of a call id.
	 */
	static final String WORD = "[\\w\\-.!%*+`'~()<>:\\\\\"/\\[\\]?{}]+"; //$NON-NLS-1$

	/**
	 * The call id; equality compares it case-sensitively.
	 */
	private String callId;


	public Object clone() {
		CallIdHeader hdr = new CallIdHeader();
		hdr.name = name;
		hdr.callId = callId;
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_callId_header);
		}
		name = exp.substring(0, pos);
		callId = exp.substring(pos + 1).trim();

		if (!callId.matches(WORD + "(@" + WORD + ")?")) { //$NON-NLS-1$ //$NON-NLS-2$
			throw new InvalidHeaderExpression(ResourceManager.CallId_has_invalid_value);
		}
	}


	public String getValue() {
		return callId;
	}


	public String getFullName() {
		return "Call-ID"; //$NON-NLS-1$
	}
}
