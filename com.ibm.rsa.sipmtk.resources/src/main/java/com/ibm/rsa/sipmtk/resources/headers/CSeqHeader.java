package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>CSeq Header</h1>
 * <p>CSeqHeader represents the CSeq header. The header has the following syntax:<br>
 * <pre>
 * CSeq  =  "CSeq" HCOLON 1*DIGIT LWS Method
 * </pre>
 * See RFC 3261 for syntax details. The sequence number must be below 2**31.</p>
 */
public class CSeqHeader extends Header {
	private int sequenceNumber;

	private String method;


	public Object clone() {
		CSeqHeader hdr = new CSeqHeader();
		hdr.name = name;
		hdr.sequenceNumber = sequenceNumber;
		hdr.method = method;
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_cseq_header);
		}
		name = exp.substring(0, pos);

		String[] parts = exp.substring(pos + 1).trim().split("\\s+"); //$NON-NLS-1$
		if (parts.length != 2) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_cseq_header_2);
		}
		// Digits below 2**31 only, so a sign or a SIPp keyword such as [cseq] is rejected.
		if (!parts[0].matches("\\d{1,10}") || Long.parseLong(parts[0]) > Integer.MAX_VALUE) { //$NON-NLS-1$
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_seq_number);
		}
		sequenceNumber = Integer.parseInt(parts[0]);
		method = parts[1];
	}


	/**
	 * @return the sequence number and the method, e.g. "1 INVITE"
	 */
	public String getValue() {
		return sequenceNumber + " " + method; //$NON-NLS-1$
	}


	public String getFullName() {
		return "CSeq"; //$NON-NLS-1$
	}
}
