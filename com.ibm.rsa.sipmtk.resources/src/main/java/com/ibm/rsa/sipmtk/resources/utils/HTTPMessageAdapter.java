/*
 * Wraps a UML Message and keeps an HTTP request or response in its EAnnotations. The request URI,
 * version and body are details of the REQUEST_URI annotation, and the headers are details of the
 * HTTPHEADERS_NS_URI annotation, keyed by decimal index strings. populateMessage parses raw
 * message text into these details and can point the message at a matching operation, and toString
 * rebuilds the text from them. Every header edit first re-reads the list through getHeaders, which
 * sorts by numeric key, so order comes from the keys and not from insertion. A message counts as a
 * request only while it has a non-empty request URI.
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

public class HTTPMessageAdapter {

	private Message message;

	public Message getUmlClass() {
		return message;
	}

	public HTTPMessageAdapter(Message message) {
		this.message = message;
	}


	/*
	 * classes to order Headers
	 */
	public static class HeaderOrderComparator<T> implements Comparator {
		/**
		 * Sorts headers by ascending stored index, so getHeaders turns keys 1, 3, 2 into the order
		 * 1, 2, 3.
		 */
		public int compare (Object o1, Object o2){
			int i1 = ((HTTPHeader) o1).getIndex();
			int i2 = ((HTTPHeader) o2).getIndex();
			// number comparison
			return i1 - i2;
		}
	}

	public static class HeaderReverseOrderComparator<T> implements Comparator {
		public int compare (Object o1, Object o2){
			int i1 = ((HTTPHeader) o1).getIndex();
			int i2 = ((HTTPHeader) o2).getIndex();
			// number comparison
			return i1 - i2;
		}
	}


	public void populateMessage(String txt, boolean updateOperation) {
		// Leading whitespace of the whole text is taken as the indentation of every line, so text
		// pasted with a common indent can be unindented line by line later.
		StringBuffer indent = new StringBuffer();
		for (int i = 0; i < txt.length(); ++i) {
			if (Character.isWhitespace(txt.charAt(i))){
				indent.append(txt.charAt(i));
			}
			else {
				break;
			}
		}
		
		// CR becomes a space so CRLF and LF input split the same way; the extra spaces are trimmed
		// later. The added LF ends a start line that stands alone.
		txt = txt.replace('\r', ' ') + "\n";

		// Because an LF was appended, index is always found, so text with no line break is parsed
		// as a start line with no headers or body.
		int index = txt.indexOf('\n');
		String line1 = txt.substring(0, index + 1)
				.trim();

		// Status lines start with HTTP; for "HTTP/1.1 200 OK" the version is "HTTP/1.1" and the
		// code between the first two spaces is "200".
		if (line1.startsWith("HTTP")) {
			int pos1 = line1.indexOf(' ');
			String version = line1.substring(0, pos1)
					.trim();
			this.setHTTPVersion(version);
			if (updateOperation) {
				int pos2 = line1.indexOf(' ', pos1 + 1);
				// Without a second space, as in "HTTP/1.1 200", no operation is looked up.
				if (pos2 > pos1) {
					String statusCode = line1.substring(pos1, pos2)
							.trim();
					org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(message);
					// The operation whose name begins with the status code (or, for requests, with
					// the method) is searched for in the message's root package; when none is
					// found the message keeps its current operation.
					Operation op = SipMtkUtils.findHTTPOperationBeginningWith(
							model, statusCode);
					if (op != null) {
						UMLUtils.setMessageOperation(message, op);
					}
				}
			}
		} else { // request
			// Request line, e.g. "GET /a HTTP/1.1" gives method "GET", URI "/a" and version from
			// the last "HTTP"; "GET /a" gives an empty version.
			int pos2 = line1.lastIndexOf("HTTP");
			if (pos2 < 0) {
				pos2 = line1.length();
			}
			String version = line1.substring(pos2)
					.trim();
			this.setHTTPVersion(version);
			int pos1 = line1.indexOf(' ');

			String method = line1.substring(0, pos1)
					.trim();
			if (updateOperation) {
				org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(message);
				Operation op = SipMtkUtils.findHTTPOperationBeginningWith(model,	method);
				if (op != null) {
					UMLUtils.setMessageOperation(message, op);
				}
			}
			
			// The URI is everything between the first space and the version, so with no version it
			// runs to the end of the line.
			String reqUri = line1.substring(pos1, pos2)
					.trim();
			this.setRequestURI(reqUri);
		}

		// Trimming drops the first header's indent; the remaining lines lose theirs through the
		// replaceAll below.
		txt = txt.substring(index + 1)
				.trim();

		// Headers and body are split at the first line that is empty or holds only spaces and
		// tabs; the limit of 2 keeps any later blank lines inside the body.
		String[] split = txt.split("\n[\t ]*\n", 2);
		String headersStr = split[0].trim();
		//replace indentation
		if(indent.length() > 0){
			// Only lines starting with exactly the same indent as the first line are unindented.
			headersStr = headersStr.replaceAll("\n"+indent, "\n");
		}
		//fold headers according RFC
		headersStr = headersStr.replaceAll("\n ", " ");
		
		// Each line is appended after the highest existing index, so headers already on the
		// message stay in front; calling clearAllHTTPContent beforehand gives a fresh list.
		StringTokenizer st = new StringTokenizer(headersStr, "\n");
		while (st.hasMoreTokens()) {
			String headerExpression = st.nextToken()
					.trim();
			this.appendHeader(headerExpression);
		}
		String body = null;
		if (split.length > 1) {
			body = split[1].trim();
			// Leading spaces on each body line are stripped to remove the indent; leading tabs are
			// kept.
			body = body.replaceAll("\n[ ]+", "\n").trim();
			this.setBody(body);
		}
	}

	/*
	 *  Access to message details
	 */

	public static final String[] HTTP_VERSIONS = new String[] { "HTTP/1.0", "HTTP/1.1" };

	/**
	 * Annotation source under which headers are stored, one detail per header.
	 */
	public final static String HTTPHEADERS_NS_URI = "http://www.ibm.com/rational/sipmtk/http/headers";
	/**
	 * Annotation source that also holds the HTTPVersion and Body details, not only the request
	 * URI.
	 */
	public final static String REQUEST_URI = "http://www.ibm.com/rational/sipmtk/http/request";

	/**
	 * Returns null when the annotation or its requestURI detail is absent, which isRequest treats
	 * as a response.
	 */
	public String getRequestURI(){
		String requestUri = null;
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation != null) {
			EMap details = eAnnotation.getDetails();
			requestUri = (String) details.get("requestURI");
		}
		return requestUri;
	}

	public void setRequestURI(String requestUri) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation == null) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("requestURI", requestUri );
	}

	/**
	 * Falls back to HTTP_VERSIONS[1] only when no version is stored; an empty version saved from a
	 * request line without one is returned as is.
	 */
	public String getHTTPVersion(){
		String httpVersion = null;
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation != null) {
			EMap details = eAnnotation.getDetails();
			httpVersion = (String) details.get("HTTPVersion");
		}
		if (httpVersion==null){
			httpVersion = HTTP_VERSIONS[1];
		}
		return httpVersion;
	}
	
	public void setHTTPVersion(String httpVersion){
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation == null) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("HTTPVersion", httpVersion );
	}

	/**
	 * Gives "" only when the annotation is absent; if the annotation exists but has no Body
	 * detail, the result is null, which toString tolerates.
	 */
	public String getBody() {
		String body = "";
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation != null) {
			EMap details = eAnnotation.getDetails();
			body= (String) details.get("Body");
		}
		return body;
	}

	public void setBody(String body) {
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation == null) {
			eAnnotation = message.createEAnnotation(REQUEST_URI);
		}
		EMap details = eAnnotation.getDetails();
		details.put("Body", body );		
 	}

	/**
	 * Removes the headers and the annotation holding URI, version and body; an operation set by
	 * populateMessage is left in place.
	 */
	public void clearAllHTTPContent() {
		clearHeaders();
		EAnnotation eAnnotation = message.getEAnnotation(REQUEST_URI);
		if (eAnnotation != null) {
			message.getEAnnotations().remove(eAnnotation);
		}		
	}
	
	
	/**
	 * @return list of all headers
	 */
	public List<HTTPHeader> getHeaders() {
		// Keys that do not parse as integers are skipped, so other details in the annotation never
		// appear as headers.
		List<HTTPHeader> headers = new ArrayList<HTTPHeader>();
		
		EAnnotation eAnnotation = message.getEAnnotation(HTTPHEADERS_NS_URI);
		if (eAnnotation != null) {
			EMap details = eAnnotation.getDetails();
			Iterator iterator = details.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String indexStr = (String)entry.getKey();
				try {
					Integer index = new Integer(indexStr);
					String hdrExp = (String) entry.getValue();
					HTTPHeader header = new HTTPHeader( index.intValue(), hdrExp);
					headers.add(header);
				}
				catch (NumberFormatException ex) {
					continue;
				}
			}
		}
		Collections.sort(headers, new HeaderOrderComparator());
		return headers;
	}
	
	/**
	 * @param headerType : header name
	 * @return the first header having the specified name
	 */
	public HTTPHeader findFirstHeader(String headerType) {

		HTTPHeader header = null;
		// Names are compared case-sensitively, so "Host" does not find "host"; the first match in
		// index order wins.
		List<HTTPHeader> headers = getHeaders();
		
		Iterator iter = headers.iterator();
		while (iter.hasNext()) {
			HTTPHeader hdr = (HTTPHeader) iter.next();
			if(hdr.getName().equals(headerType)) {
				header = hdr;
				break;
			}
		}
		
		return header;
	}

	/**
	 * index is checked against the header count but then used as the storage key; when it is out
	 * of range nothing is removed, and the header is only stored under that key, replacing any
	 * header already there.
	 */
	public void updateHeader(int index, HTTPHeader header) {
		List<HTTPHeader> headers = getHeaders();
		if( index >= 0 && index < headers.size() ){
			removeHeader(header);		
		}
		insertHeader( index, header.toString() );
	}
	
	/**
	 * @param name : header name
	 * @param value : header value
	 * @return the first header having the specified name and value
	 */
	public HTTPHeader findHeader(String name, String value) {

		HTTPHeader header = null;
		List<HTTPHeader> headers = getHeaders();
		Iterator iter = headers.iterator();
		while (iter.hasNext()) {
			HTTPHeader h = (HTTPHeader) iter.next();
			// Both name and value must match exactly; the first match in index order is returned.
			if(name.equals(h.getName())
					&& value.equals(h.getValue())) {
				header = h;
				break;
			}
		}
		
		return header;
	}

	public void clearHeaders() {
		EAnnotation eAnnotation = message.getEAnnotation(HTTPHEADERS_NS_URI);
		if (eAnnotation != null) {
			message.getEAnnotations().remove(eAnnotation);
		}		
	}

	/**
	 * Stores hdrExp under the decimal form of index, overwriting any header with the same key; the
	 * annotation is created on first use.
	 */
	public void insertHeader(Integer index, String hdrExp) {
		EAnnotation eAnnotation = message.getEAnnotation(HTTPHEADERS_NS_URI);
		if (eAnnotation == null) {
			eAnnotation = message.createEAnnotation(HTTPHEADERS_NS_URI);
		}
		EMap details = eAnnotation.getDetails();
		String key = index.toString();
		details.put(key, hdrExp);
	}
	
	public void appendHeader(HTTPHeader header) {

		List headers = getHeaders();
		// Compute new index
		int max = 0;
		Iterator iter = headers.iterator();
		while (iter.hasNext()) {
			HTTPHeader hdr = (HTTPHeader) iter.next();
			int index = hdr.getIndex();
			if( index > max) {
				max = index;
			}
		}

		// Stored as fullString(), while updateHeader and updateHeaders store toString().
		insertHeader( new Integer(max+1), header.fullString() );
	}
	
	public void appendHeader(String headerExp) {
		HTTPHeader hdr = new HTTPHeader(headerExp);
		appendHeader(hdr);
	}
	
	/**
	 * Matches by HTTPHeader.equals against headers rebuilt from storage and deletes only the first
	 * match, using the key that header reports.
	 */
	public boolean removeHeader(HTTPHeader header) {
		boolean removed = false;
		List<HTTPHeader> headers = getHeaders();
		Iterator iter = headers.iterator();
		while (iter.hasNext()) {
			HTTPHeader h = (HTTPHeader) iter.next();
			if(h.equals(header)) {
				String key = h.getIndexKey();
				EAnnotation eAnnotation = message.getEAnnotation(HTTPHEADERS_NS_URI);
				if (eAnnotation != null) {
					EMap details = eAnnotation.getDetails();
					details.remove(key);
					removed = true;
					break;
				}
			}
		}
		return removed;
	}
	
	/**
	 * Keys are compared as numbers, so a stored key "01" matches index 1; entries with non-numeric
	 * keys are passed over.
	 */
	public boolean removeHeader(int index) {
		boolean removed = false;
		
		EAnnotation eAnnotation = message.getEAnnotation(HTTPHEADERS_NS_URI);
		if (eAnnotation != null) {
			EMap details = eAnnotation.getDetails();
			Iterator iterator = details.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String indexStr = (String)entry.getKey();
				try {
					Integer i = new Integer(indexStr);
					if(i.intValue() == index) {
						details.remove(entry);
						removed = true;
						break;
					}
				}
				catch (NumberFormatException ex) {
					continue;
				}
			}
		}
		return removed;
	}

	/**
	 * The swap is made in the sorted list and then all headers are rewritten, which renumbers them
	 * from 0; after any move the keys are 0 to n-1, whatever they were before.
	 */
	public void moveHeaderDown(HTTPHeader header) {		
		List<HTTPHeader> headers = getHeaders();		
		int count = headers.size();
		if( count <= 1 ){
			return;//ok
		}
		for(int i=0; i< headers.size(); i++){
			HTTPHeader h = headers.get(i);
			if( h.equals( header ) ){
				if( i < count-1 ){
					Collections.swap( headers, i, i+1 );
					updateHeaders( headers );
				}
				break;
			}
		}
	}
	
	private void updateHeaders(List<HTTPHeader> headers){
		int count = headers.size();
		// The annotation is cleared first so that no old key survives; insertHeader recreates it.
		clearHeaders();
		for(int i=0; i< count; i++){
			HTTPHeader header = headers.get(i);
			insertHeader(i, header.toString());
		}
	}

	/**
	 * The header at position 0 is never moved, and a header that is not found leaves storage
	 * untouched.
	 */
	public void moveHeaderUp(HTTPHeader header) {		
		List<HTTPHeader> headers = getHeaders();		
		int count = headers.size();
		if( count <=1 ){
			return;//ok
		}
		for(int i=0; i< headers.size(); i++){
			HTTPHeader h = headers.get(i);
			if( h.equals( header ) && i>0 ){
				Collections.swap( headers, i, i-1 );
				updateHeaders( headers );
				break;
			}
		}
	}

	public boolean isRequest( ) {
		String reqUri = getRequestURI(); 
		if( reqUri == null || reqUri.length() <= 0){
			return false;
		}
		return true;
	}

	/**
	 * For a message named "GET()" this returns "GET"; a name without that suffix is returned
	 * unchanged.
	 */
	public String getMethod( ) {
		String name = message.getName();
		if(name.endsWith("()")){
			name = name.substring(0, name.length()-2);
		}
		return name;
	}


	@Override
	public String toString() {
		
		// Request output is, for example, "GET /a HTTP/1.1", then one CRLF-terminated line per
		// header, then a blank line and the body only when the body is non-empty.
		String contents = "";
		if(this.isRequest()) {
			// Request branch
			
			String requri = getRequestURI();
			String version = getHTTPVersion() ; 
			requri =  requri+" "+version;

			String method = getMethod();
			contents = contents + method + " " + requri+ "\r\n"; 

			List<HTTPHeader> headers = getHeaders();
			Iterator iter = headers.iterator();

			while (iter.hasNext()) {
				HTTPHeader header = (HTTPHeader) iter.next();
				contents = contents + header.toString() + "\r\n";
		    }

			String body = getBody();
			if(body != null && body.length() > 0) {
				contents = contents + "\r\n";
				contents = contents + body;
			}
		}
		else {
			// Response branch
			String version = getHTTPVersion() ; 
			// The message name fills the status part, so a message named "200 OK" gives "HTTP/1.1
			// 200 OK".
			String method = getMethod();
			contents = contents + version + " " +method + "\r\n"; 

			List<HTTPHeader> headers = getHeaders();
			Iterator iter = headers.iterator();

			while (iter.hasNext()) {
				HTTPHeader header = (HTTPHeader) iter.next();
				contents = contents + header.toString() + "\r\n";
		    }

			String body = getBody();
			if(body != null && body.length() > 0) {
				contents = contents + "\r\n";
				contents = contents + body;
			}
		}
		
		return contents;
	}
}
