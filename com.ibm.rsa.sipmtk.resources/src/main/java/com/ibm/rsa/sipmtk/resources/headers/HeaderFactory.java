package com.ibm.rsa.sipmtk.resources.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>Header Factory</h1>
 * Header Factory of this SIP toolkit contains some useful methods to
 * add headers to a response or a request.
 *
 * Um das Deaktivieren alter Header besser zu erkennen, enthält der
 * HeaderFactory eine Liste aller RFC3261-Header-Feldern, sowie der
 * Extension Header.
 * @see Header
 */
public class HeaderFactory {
	/**
	 * Parses a header expression an creates a header depending on the expression.
	 * If the correct header could not be found, the missing header is generated as custom header.
	 * @param header header expression which is to be parsed
	 * @return header depending on the expression
	 */
	public static Header parse(String header) throws InvalidHeaderExpression {
		/*
		 * Remove line breaks.
		 */
		header = header.replaceAll("\r\n(\\s|\t)+", " ");
		
		// Folded lines have been joined above by replacing the CRLF and the whitespace after it with
		// one space, so "Subject: a\r\n b" becomes "Subject: a b".
		Header hdr = null;

		int pos = header.indexOf(':');
		
		if (pos > 0) {
			// Trimmed and lower-cased, so "FROM :" and "f:" both find FromHeader.
			String name = header.substring(0, pos).trim().toLowerCase();
			
			Class cls = headerNameMap.get(name);
			
			if (cls != null) {
				try {
					// If instantiation fails, hdr stays null and the line is parsed as a custom
					// header. A parse error from the typed header is not caught and propagates.
					hdr = (Header)cls.newInstance();
					hdr.parse(header);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Also reached for unknown names and for lines without a name before the colon.
		// CustomHeader.parse then throws when there is no colon at position one or later.
		if (hdr == null) {
			hdr = new CustomHeader();
			hdr.parse(header);
		}
		
		return hdr;		
	}

	
	/**
	 * Creates an empty header object with the appropriate class for the given header.
	 * @param type the name of the header in the standard notation "abc-def-ghi"
	 * @return a header corresponding to the specified name, or a custom header when the name is unknown.
	 */
	public static Header create(String type) {
		Header hdr = null;
		// Keys in headerNameMap are lower case, so the type must be lower-cased before lookup.
		type = type.toLowerCase();

		Class cls = headerNameMap.get(type);

		if (cls == null) {
			// Unknown names yield a CustomHeader named "Custom" with no value set.
			hdr = new CustomHeader();
		} else {
			try {
				hdr = (Header)cls.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Null only when the mapped class could not be instantiated.
		return hdr;
	}
	
	
	/**
	 * Creates a custom header, parsed from the specified string.
	 * @param expression string expression of the header
	 * @return a custom header
	 */
	public static Header createCustom(String expression) {
		// On a parse failure the exception is printed and the unparsed CustomHeader is returned,
		// not null.
		Header hdr = null;
		
		try {
			hdr = new CustomHeader();
			hdr.parse(expression);
		} catch (InvalidHeaderExpression e) {
			e.printStackTrace();
		}
		
		return hdr;
	}
	
	
	/**
	 * Maps lower-case header names and their compact forms to header classes.
	 */
	private static Map<String, Class> headerNameMap = new HashMap<String, Class>();
	static {
		// Keys must be lower case to match the lookups above. Compact forms map to the same class
		// as their long names. Names without an entry are parsed as CustomHeader.
		headerNameMap.put("call-id", CallIdHeader.class);
		headerNameMap.put("i", CallIdHeader.class);
		headerNameMap.put("cseq", CSeqHeader.class);
		headerNameMap.put("from", FromHeader.class);
		headerNameMap.put("f", FromHeader.class);
		headerNameMap.put("to", ToHeader.class);
		headerNameMap.put("t", ToHeader.class);
		headerNameMap.put("via", ViaHeader.class);
		headerNameMap.put("v", ViaHeader.class);
		headerNameMap.put("content-length", ContentLengthHeader.class);
		headerNameMap.put("l", ContentLengthHeader.class);
		headerNameMap.put("max-forwards", MaxForwardsHeader.class);
		headerNameMap.put("in-reply-to", InReplyToHeader.class);
		headerNameMap.put("subject", SubjectHeader.class);
		headerNameMap.put("s", SubjectHeader.class);
		headerNameMap.put("content-language", ContentLanguageHeader.class);
		headerNameMap.put("proxy-authenticate", ProxyAuthenticateHeader.class);
		headerNameMap.put("user-agent", UserAgentHeader.class);
		headerNameMap.put("content-type", ContentTypeHeader.class);
		headerNameMap.put("c", ContentTypeHeader.class);
		headerNameMap.put("allow", AllowHeader.class);
		headerNameMap.put("contact", ContactHeader.class);
		headerNameMap.put("m", ContactHeader.class);
		headerNameMap.put("record-route", RecordRouteHeader.class);
		headerNameMap.put("www-authenticate", WWWAuthenticateHeader.class);
		headerNameMap.put("authorization", AuthorizationHeader.class);
		headerNameMap.put("proxy-authorization", ProxyAuthorizationHeader.class);
		headerNameMap.put("date", DateHeader.class);
		headerNameMap.put("accept-encoding", AcceptEncodingHeader.class);
	}

	/**
	 * All headers defined in RFC 3261, plus extension headers
	 */
	public static final String[] HEADERS =
	{	"Accept", "Accept-Encoding", "Accept-Language", "Alert-Info", "Allow", 
		"Allow-Events", "Authentication-Info", "Authorization", "Call-ID",
		"Call-Info", "Contact", "Content-Disposition", "Content-Encoding", "Content-Language",
		"Content-Length", "Content-Type", "CSeq", "Date", "Error-Info", "Expires", "From",
		"In-Reply-To", "Max-Forwards", "Min-Expires", "MIME-Version", "Organization", "Priority",
		"Proxy-Authenticate", "Proxy-Authorization", "Proxy-Require", "Record-Route", "Reply-To",
		"Require", "Retry-After", "Route", "Server", "Subject", "Supported", "Timestamp", "To",
		"Unsupported", "User-Agent", "Via", "Warning", "WWW-Authenticate",
		//Extension-Headers
		"P-Asserted-Identity", "P-Charging-Vector", "P-Associated-URI", "P-Called-Party-ID", 
		"P-Visited-Network-ID", "P-Access-Network-Info"
	};
	/**
	 * All exclusive headers defined in RFC 3261 -> all standard SIP headers without extentions.
	 */
	public static final String[] EXCLUSIVE_HEADERS =
	{	"Accept", "Accept-Encoding", "Accept-Language", "Alert-Info", "Allow", 
		"Allow-Events", "Authentication-Info", "Authorization", "Call-ID",
		"Call-Info", "Contact", "Content-Disposition", "Content-Encoding", "Content-Language",
		"Content-Length", "Content-Type", "CSeq", "Date", "Error-Info", "Expires", "From",
		"In-Reply-To", "Max-Forwards", "Min-Expires", "MIME-Version", "Organization", "Priority",
		"Proxy-Authenticate", "Proxy-Authorization", "Proxy-Require", "Record-Route", "Reply-To",
		"Require", "Retry-After", "Route", "Server", "Subject", "Supported", "Timestamp", "To",
		"Unsupported", "User-Agent", "Warning", "WWW-Authenticate"
	};
}
