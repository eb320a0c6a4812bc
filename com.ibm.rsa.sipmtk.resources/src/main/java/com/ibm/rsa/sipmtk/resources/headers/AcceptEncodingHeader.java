package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Accept-Encoding Header</h1>
 * <p>AcceptEncodingHeader represents the Accept-Encoding header. The header has the following
 * syntax:<br>
 * <pre>
 * Accept-Encoding  =  "Accept-Encoding" HCOLON
 *                     [ encoding *(COMMA encoding) ]
 * encoding         =  codings *(SEMI accept-param)
 * codings          =  content-coding / "*"
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class AcceptEncodingHeader extends Header {
	/**
	 * The encodings with their parameters, e.g. "gzip;q=0.5", in their order.
	 */
	private List<String> encodings = new ArrayList<String>();


	public Object clone() {
		AcceptEncodingHeader hdr = new AcceptEncodingHeader();
		hdr.name = name;
		hdr.encodings.addAll(encodings);
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_sip_header);
		}
		name = exp.substring(0, pos);
		String val = exp.substring(pos + 1).trim();

		// An empty value accepts only "identity". Empty entries are skipped.
		for (String encoding : val.split(",")) { //$NON-NLS-1$
			encoding = encoding.trim();
			if (encoding.length() > 0) {
				encodings.add(encoding);
			}
		}
	}


	/**
	 * Order-insensitive: the same encodings are enough, and the header name is ignored.
	 */
	public boolean equals(Object obj) {
		return obj instanceof AcceptEncodingHeader
				&& equalUnorderedLists(encodings, ((AcceptEncodingHeader)obj).encodings);
	}


	/**
	 * @return the encodings separated by ", "
	 */
	public String getValue() {
		return String.join(", ", encodings); //$NON-NLS-1$
	}


	public String getFullName() {
		return "Accept-Encoding"; //$NON-NLS-1$
	}
}
