/*
 * Stores a SIP message on a UML Message as EMF annotations and rebuilds its text from them. One
 * annotation holds the request URI, SIP version, optional flag and body; another holds the header
 * lines, keyed by decimal index strings, and getHeaders orders them by that number.
 * populateMessage parses raw text into both, toString and toStringStripLastHeaders write it back
 * with CRLF line ends, and the header editing methods rework the index keys. Because the state
 * lives only in the annotations, every getter rereads them and returned lists are fresh copies.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;

public class SIPMessageAdapter {
	
	private Message message;
	
	public Message getUmlClass() {
		return message;
	}
	
	public SIPMessageAdapter(Message message) {
		this.message = message;
	}
	
	public void populateMessage(String txt, boolean updateOperation) {
		// Collects the leading whitespace of the first line; it is later stripped from the start
		// of each header line so indented input parses like flush input.
		StringBuffer indent = new StringBuffer();
		for( int i=0; i<txt.length(); i++ ) {
			if( Character.isWhitespace(txt.charAt(i)) ) {
				indent.append(txt.charAt(i));
			} else {
				break;
			}
		}
		// '\r' becomes a space so that CRLF input splits on '\n' alone; trim later drops the extra
		// space. The added '\n' ends a start line that stands alone.
		txt = txt.replace('\r', ' ') + "\n";
		int index = txt.indexOf('\n');
		// The start line; because a '\n' was appended, index is never -1.
		String line1 = txt.substring(0, index+1).trim();
		populateSIPVersion(line1);
		Package model = UMLUtils.getRootElement(message);
		// The operation is matched from the start line; it is only set on the message when asked
		// to and when a match exists.
		Operation op = SipMtkUtils.getSIPMethod(line1, model);
		if( updateOperation && op != null ) {
			UMLUtils.setMessageOperation(message, op);
		}
		populateRequestURI(line1);
		
		txt = txt.substring(index+1).trim();
		
		// headers and body are separated by an empty line
		String[] split = txt.split("\n[\t ]*\n", 2);
		String headersStr = split[0].trim();
		if( indent.length() > 0 ) {
			headersStr = headersStr.replaceAll("\n"+indent, "\n");
		}
		// After the indent is removed, a line that still starts with a space is folded onto the
		// previous header, e.g. "Via: a\n b" becomes "Via: a b".
		headersStr = headersStr.replaceAll("\n ", " ");
		
		StringTokenizer st = new StringTokenizer(headersStr, "\n");
		while( st.hasMoreTokens() ) {
			String headerExpression = st.nextToken().trim();
			appendHeader(headerExpression);
		}
		String body = null;
		if( split.length > 1 ) {
			body = split[1].trim();
			// Leading spaces are removed from each body line.
			body = body.replaceAll("\n[ ]+", "\n").trim();
			setBody(body);
		}
	}

	private void populateRequestURI(String line1) {
		// request line: <METHOD> <request-uri> SIP/2.0
		// status line:  SIP/2.0 <code> <reason>, has no request uri
		if( !line1.startsWith("SIP") ) {
			// For "INVITE sip:x SIP/2.0" the first space is at 6 and the last "SIP" at 13, giving
			// "sip:x"; the search is case sensitive, so a lowercase scheme in the URI is not
			// mistaken for the version.
			int pos2 = line1.lastIndexOf("SIP");
			int pos1 = line1.indexOf(' ');
			String reqUri = line1.substring(pos1, pos2).trim();
			setRequestURI(reqUri);
		}
	}

	private void populateSIPVersion(String line1) {
		// status line starts with the version, request line ends with it
		if( line1.startsWith("SIP") ) {
			// "SIP/2.0 200 OK" gives "SIP/2.0"; a request line gives everything from the last
			// "SIP".
			int pos1 = line1.indexOf(' ');
			String version = line1.substring(0, pos1).trim();
			setSIPVersion(version);
		} else {
			int pos2 = line1.lastIndexOf("SIP");
			String version = line1.substring(pos2).trim();
			setSIPVersion(version);
		}
	}
	
	public String getRequestURI() {
		String requestUri = null;
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation != null ) {
			requestUri = eAnnotation.getDetails().get("requestURI");
		}
		return requestUri;
	}
	
	public void setRequestURI(String requestUri) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation == null ) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("requestURI", requestUri);
	}

	public String getSIPVersion() {
		String sipVersion = null;
		// Defaults to SIP_VERSIONS[0] when no version was stored.
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation != null ) {
			sipVersion = eAnnotation.getDetails().get("SIPVersion");
		}
		if( sipVersion == null ) {
			sipVersion = SIP_VERSIONS[0];
		}
		return sipVersion;
	}
	
	public static final String[] SIP_VERSIONS = { "SIP/2.0" };
	public void setSIPVersion(String sipVersion) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation == null ) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("SIPVersion", sipVersion);
	}
	
	public boolean getOptional() {
		boolean optional = false;
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation != null ) {
			// A missing value parses as false.
			String val = eAnnotation.getDetails().get("Optional");
			optional = Boolean.parseBoolean(val);
		}
		return optional;
	}
	
	public static final String OPTIONAL = "http://www.ibm.com/rational/sipmtk/optional";
	public void setOptional(boolean optional) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation == null ) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("Optional", Boolean.toString(optional));
	}
	
	public String getBody() {
		// "" only when the annotation is absent; if the annotation exists without a Body entry,
		// the map lookup gives null.
		String body = "";
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation != null ) {
			body = eAnnotation.getDetails().get("Body");
		}
		return body;
	}
	
	public void setBody(String body) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation == null ) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("Body", body);
	}
	
	public void clearAllSIPContent() {
		// Removing both annotations makes isRequest false and getSIPVersion fall back to its
		// default.
		clearHeaders();
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if( eAnnotation != null ) {
			message.getEAnnotations().remove(eAnnotation);
		}
	}
	
	public List<SIPHeader> getHeaders() {
		List<SIPHeader> headers = new ArrayList<SIPHeader>();
		// Keys are index strings; the header list is built fresh on every call, so editing it does
		// not change the message.
		EAnnotation eAnnotation = message.getEAnnotation(SIPHEADERS_NS_URI);
		if( eAnnotation != null ) {
			EMap details = eAnnotation.getDetails();
			Iterator iterator = details.iterator();
			while( iterator.hasNext() ) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String indexStr = (String)entry.getKey();
				try {
					Integer index = new Integer(indexStr);
					String hdrExp = (String)entry.getValue();
					SIPHeader header = new SIPHeader(index.intValue(), hdrExp, true);
					headers.add(header);
				} catch( NumberFormatException e ) {
					// entries with non-numeric keys are not headers
				}
			}
		}
		// Ascending by numeric key, so "10" sorts after "9".
		Collections.sort(headers, new HeaderOrderComparator<SIPHeader>());
		return headers;
	}
	
	public SIPHeader findFirstHeader(String headerType) {
		SIPHeader header = null;
		List<SIPHeader> headers = getHeaders();
		for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
			SIPHeader hdr = (SIPHeader)iter.next();
			// Exact, case-sensitive name match; getCSeqValue compares without case.
			if( hdr.getName().equals(headerType) ) {
				header = hdr;
				break;
			}
		}
		return header;
	}
	
	public void updateHeader(int index, SIPHeader header) {
		List<SIPHeader> headers = getHeaders();
		// The index is checked against the number of headers and then used as the map key; put
		// replaces any header already stored under that key.
		if( 0 <= index && index < headers.size() ) {
			removeHeader(header);
		}
		insertHeader(index, header.toString());
	}
	
	public void clearHeaders() {
		EAnnotation eAnnotation = message.getEAnnotation(SIPHEADERS_NS_URI);
		if( eAnnotation != null ) {
			message.getEAnnotations().remove(eAnnotation);
		}
	}
	
	public void insertHeader(Integer index, String hdrExp) {
		EAnnotation eAnnotation = message.getEAnnotation(SIPHEADERS_NS_URI);
		if( eAnnotation == null ) {
			eAnnotation = message.createEAnnotation(SIPHEADERS_NS_URI);
		}
		EMap details = eAnnotation.getDetails();
		String key = index.toString();
		// An existing entry with the same key is overwritten.
		details.put(key, hdrExp);
	}
	
	public void appendHeader(String headerExp) {
		// Text without a ':' after the first character is ignored; otherwise the new key is one
		// above the highest, e.g. keys 1, 2, 5 give 6 and an empty list gives 1.
		int pos = headerExp.indexOf(':');
		if( pos > 0 ) {
			List headers = getHeaders();
			int max = 0;
			for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
				SIPHeader hdr = (SIPHeader)iter.next();
				int index = hdr.getIndex();
				if( index > max ) {
					max = index;
				}
			}
			insertHeader(new Integer(max+1), headerExp);
		}
	}
	
	
	public boolean removeHeader(SIPHeader header) {
		boolean removed = false;
		List<SIPHeader> headers = getHeaders();
		for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
			SIPHeader h = (SIPHeader)iter.next();
			// Matches with SIPHeader.equals and removes only the first match.
			if( h.equals(header) ) {
				String key = h.getIndexKey();
				EAnnotation eAnnotation = message.getEAnnotation(SIPHEADERS_NS_URI);
				if( eAnnotation != null ) {
					EMap details = eAnnotation.getDetails();
					details.remove(key);
					removed = true;
					break;
				}
			}
		}
		return removed;
	}
	
	public SIPHeader findHeader(String name, String value) {
		SIPHeader header = null;
		List<SIPHeader> headers = getHeaders();
		for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
			SIPHeader h = (SIPHeader)iter.next();
			if( name.equals(h.getName()) && value.equals(h.getValue()) ) {
				header = h;
				break;
			}
		}
		return header;
	}
	
	public boolean removeHeader(int index) {
		boolean removed = false;
		EAnnotation eAnnotation = message.getEAnnotation(SIPHEADERS_NS_URI);
		if( eAnnotation != null ) {
			EMap details = eAnnotation.getDetails();
			Iterator iterator = details.iterator();
			while( iterator.hasNext() ) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String indexStr = (String)entry.getKey();
				try {
					Integer i = new Integer(indexStr);
					// Keys are compared by numeric value, so "07" matches 7.
					if( i.intValue() == index ) {
						details.remove(entry);
						removed = true;
						break;
					}
				} catch( NumberFormatException e ) {
					// entries with non-numeric keys are not headers
				}
			}
		}
		return removed;
	}
	
	public void moveHeaderDown(SIPHeader header) {
		List<SIPHeader> headers = getHeaders();
		int count = headers.size();
		if( count <= 1 ) {
			return;
		}
		for( int i=0; i<headers.size(); i++ ) {
			SIPHeader h = headers.get(i);
			if( h.equals(header) ) {
				if( i < count-1 ) {
					// Swapping in the sorted list and rewriting it renumbers all headers 0..n-1,
					// e.g. keys 1, 3, 4 with the key-3 header moved down become 0, 1, 2 in the
					// order 1, 4, 3; the last header does not move.
					Collections.swap(headers, i, i+1);
					updateHeaders(headers);
					return;
				}
			}
		}
	}
	
	private void updateHeaders(List<SIPHeader> headers) {
		int count = headers.size();
		// Dropping the whole annotation also drops any non-numeric keys stored in it.
		clearHeaders();
		for( int i=0; i<count; i++ ) {
			SIPHeader header = headers.get(i);
			insertHeader(i, header.toString());
		}
	}
	
	public void moveHeaderUp(SIPHeader header) {
		List<SIPHeader> headers = getHeaders();
		int count = headers.size();
		if( count <= 1 ) {
			return;
		}
		for( int i=0; i<headers.size(); i++ ) {
			SIPHeader h = headers.get(i);
			if( h.equals(header) ) {
				if( i > 0 ) {
					// The first header does not move; otherwise the same renumbering as
					// moveHeaderDown applies.
					Collections.swap(headers, i, i-1);
					updateHeaders(headers);
					return;
				}
			}
		}
	}
	
	@Override
	public String toString() {
		String contents = "";
		// Request: "METHOD uri version"; response: "version name" where the name is the message
		// name. Each header ends with CRLF, so the extra CRLF before a non-empty body makes the
		// blank separator line.
		if( isRequest() ) {
			String requri = getRequestURI();
			String version = getSIPVersion();
			requri += (" "+version);
			String method = getMethod();
			contents += (method + " " + requri + "\r\n");
			List<SIPHeader> headers = getHeaders();
			for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
				SIPHeader header = (SIPHeader)iter.next();
				contents += (header.toString() + "\r\n");
			}
			String body = getBody();
			if( body != null && body.length() > 0 ) {
				contents += "\r\n";
				contents += body;
			}
			return contents;
		} else {
			String version = getSIPVersion();
			String method = getMethod();
			contents = version + " " + method + "\r\n";
			List<SIPHeader> headers = getHeaders();
			for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
				SIPHeader header = (SIPHeader)iter.next();
				contents += (header.toString() + "\r\n");
			}
			String body = getBody();
			if( body != null && body.length() > 0 ) {
				contents += "\r\n";
				contents += body;
			}
			return contents;
		}
	}
	
	public String toStringStripLastHeaders() {
		String contents = "";
		if( isRequest() ) {
			String requri = getRequestURI();
			String version = getSIPVersion();
			requri += (" "+version);
			String method = getMethod();
			contents += (method + " " + requri + "\r\n");
			List<SIPHeader> headers = getHeaders();
			for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
				SIPHeader header = (SIPHeader)iter.next();

				// strip the header name in front of the special [last_...] placeholder
				String testHeader = header.getName()+": "+"[last_"+header.getName()+":]";
				String strHeader = header.toString();
				int pos = strHeader.indexOf(testHeader);
				if( pos == 0 ) {
					int start = strHeader.indexOf("[last_");
					strHeader = strHeader.substring(start);
				}
				contents += (strHeader+"\r\n");
			}
			String body = getBody();
			if( body != null && body.length() > 0 ) {
				contents += "\r\n";
				contents += body;
			}
			return contents;
		} else {
			String version = getSIPVersion();
			String method = getMethod();
			contents = version + " " + method + "\r\n";
			List<SIPHeader> headers = getHeaders();
			for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
				SIPHeader header = (SIPHeader)iter.next();
				
				// strip the header name in front of the special [last_...] placeholder
				String testHeader = header.getName()+": "+"[last_"+header.getName()+":]";
				String strHeader = header.toString();
				int pos = strHeader.indexOf(testHeader);
				if( pos == 0 ) {
					int start = strHeader.indexOf("[last_");
					strHeader = strHeader.substring(start);
				}
				contents += (strHeader+"\r\n");
			}
			String body = getBody();
			if( body != null && body.length() > 0 ) {
				contents += "\r\n";
				contents += body;
			}
			return contents;
		}
	}
	
	public static class HeaderOrderComparator<T> implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			// Orders by ascending header index.
			int i1 = ((SIPHeader)o1).getIndex();
			int i2 = ((SIPHeader)o2).getIndex();
			return i1 - i2;
		}
	}
	
	public static class HeaderReverseOrderComparator<T> implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			int i1 = ((SIPHeader)o1).getIndex();
			int i2 = ((SIPHeader)o2).getIndex();
			return i1 - i2;
		}
	}
	
	public String getCSeqValue() {
		String cseq = null;
		List<SIPHeader> headers = getHeaders();
		for( Iterator iter = headers.iterator(); iter.hasNext(); ) {
			SIPHeader hdr = (SIPHeader)iter.next();
			if( hdr.getName().equalsIgnoreCase("cseq") ) {
				cseq = hdr.getValue();
				break;
			}
				
		}
		return cseq;
	}
	
	public boolean isRequest() {
		// A message counts as a request only when a request URI is stored; populateRequestURI
		// never stores one for status lines.
		String reqUri = getRequestURI();
		if( reqUri == null ) {
			return false;
		}
		return true;
	}
	
	public String getMethod() {
		String name = message.getName();
		// A name such as "INVITE()" gives "INVITE".
		if( name.endsWith("()") ) {
			name = name.substring(0, name.length()-2);
		}
		return name;
	}
	
	/**
	 * Annotation sources: the first holds header lines, the second the start-line fields, optional
	 * flag and body.
	 */
	public static final String SIPHEADERS_NS_URI = "http://www.ibm.com/rational/sipmtk/headers";
	public static final String REQUEST_URI = "http://www.ibm.com/rational/sipmtk/request";

}
