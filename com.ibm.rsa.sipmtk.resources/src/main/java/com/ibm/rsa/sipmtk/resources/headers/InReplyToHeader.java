/*
 * Holds the call ids of an In-Reply-To header in insertion order. parse takes the text after the
 * colon, splits it at commas and passes each piece to appendCallId, which trims it and checks it
 * against a word[@word] pattern built from CallIdHeader.WORD before adding it. getValue joins the
 * list with ", " and toString puts the header name in front. getCallIds returns the header's own
 * list, so changes made through it affect the header directly.
 */
package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h1>In-Reply-To Header</h1>
 * <p>InReplyToHeader represents the In-Reply-To header. The header has the following syntax:<br>
 * <pre>
 * In-Reply-To = "In-Reply-To" HCOLON callid-list
 * callid-list = callid 0*(COMMA callid)
 * callid      = word [ "@" word ]
 * word        = 1*(alphanum / "-" / "." / "!" / "%" / "*"
 *               / "_" / "+" / "`" / "'" / "~"
 *               / "(" / ")" / "<" / ">" / ":" / "\" / DQUOTE
 *               / "/" / "[" / "]" / "?" / "{" / "}")
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class InReplyToHeader extends Header {
	/**
	 * List of call ids.
	 */
	private List<String> callids = new ArrayList<String>();
	

	public List<String> getCallIds() {
		return callids;
	}


	public void setCallIds(List<String> callIds) {
		// Clearing first replaces the whole list; the entries are copied as given, without the
		// pattern check that appendCallId applies.
		callids.clear();
		callids.addAll(callIds);
	}


	public void appendCallId(String callid) throws InvalidHeaderExpression {
		// matches() requires the whole trimmed id to fit one word, optionally followed by @ and a
		// second word.
		String regex = CallIdHeader.WORD + "(@" + CallIdHeader.WORD + ")?"; //$NON-NLS-1$ //$NON-NLS-2$
		Pattern p = Pattern.compile(regex);
		callid = callid.trim();
		Matcher matcher = p.matcher(callid);
		if (!matcher.matches()) {
			throw new InvalidHeaderExpression(
						ResourceManager.getI18NString(ResourceManager.Invalid_call_id, callid));
		}
		callids.add(callid);
	}


	public boolean includesCallId(String callid) {
		return callids.contains(callid);
	}


	public void removeCallId(String callid) {
		callids.remove(callid);
	}


	public void removeCallId(int index) {
		callids.remove(index);
	}


	public String getCallId(int index) {
		return callids.get(index);
	}


	public Object clone() {
		InReplyToHeader hdr = new InReplyToHeader();
		
		hdr.name = name;
		hdr.setCallIds(callids);
		
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_in_reply_to_header);
		}
		
		name = exp.substring(0, pos);
		String val = exp.substring(pos + 1).trim();

		// Only commas split the list, so " a@h , b " gives two tokens that appendCallId then
		// trims. A token that fails the check throws after the earlier tokens were already
		// appended, and parsed ids are added to any already held.
		StringTokenizer st = new StringTokenizer(val,",");

		while (st.hasMoreTokens()) {
			String callid = st.nextToken();

			appendCallId(callid);
		}
	}


	public String toString() {
		return name + ": " + getValue();
	}


	public String getValue() {
		String val = "";

		for (Iterator iter = callids.iterator(); iter.hasNext();) {
			String callid = (String) iter.next();

			if (val.length() > 0){
				val += ", " + callid;
			} else {
				val = callid;
			}
		}
		
		return val;
	}


	public boolean equals(Object obj) {
		if (!(obj instanceof InReplyToHeader)) {
			return false;
		}

		InReplyToHeader hdr = (InReplyToHeader)obj;

		int size1 = callids.size();
		int size2 = hdr.callids.size();

		if (size1 != size2) {
			return false;
		}

		// Order is ignored: the sizes must match and each id here must be found in the other
		// header.
		for (Iterator iter = callids.iterator(); iter.hasNext();) {
			String callid = (String) iter.next();
			if (!hdr.includesCallId(callid)) {
				return false;
			}
		}

		return true;
	}


	public String getFullName() {
		return "In-Reply-To";
	}
}
