package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>Content-Length Header</h1>
 * <p> ContentLengthHeader represents the Content-Length header. The header has the following syntax:<br>
 * <pre>
 * Content-Length  = ( "Content-Length" / "l" ) HCOLON 1*DIGIT
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class ContentLengthHeader extends Header {
	/**
	 * the value of the content-length header
	 */
	private int length;
	

   /**
    * @return Returns the content-length.
    */
   public int getContentLength() {
       return length;
   }

   /**
    * @param contentLength The content-length to set.
    */
   public void setContentLength(int contentLength) {
       this.length = contentLength;
   }

   
	public Object clone() {
		ContentLengthHeader hdr = new ContentLengthHeader();
		hdr.name = name;
		hdr.length = length;
		
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression
										 (ResourceManager.Unable_to_parse_content_length_header_2);
		}
		
		name = exp.substring(0, pos);
		String lenStr = exp.substring(pos + 1).trim();
		
		try {
			// Throws for an empty value, for non-digits or for a value outside the int range.
			length = Integer.parseInt(lenStr);		
		} catch (NumberFormatException e) {
			throw new InvalidHeaderExpression
										 (ResourceManager.Unable_to_parse_length_in_content_length_header);
		}
	}


	/**
	 * Uses the parsed name, so a compact "l" header is written back as "l".
	 */
	public String toString() {
		return name + ": " + length;
	}


	/**
	 * Only the length is compared, so "l: 5" equals "Content-Length: 5".
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ContentLengthHeader)) {
			return false;
		}
		
		ContentLengthHeader other = (ContentLengthHeader)obj;
		
		if (length != other.length) {
			return false;
		}
		
		return true;
	}


	public String getValue() {
		return Integer.toString(length);
	}


	public String getFullName() {
		return "Content-Length";
	}
}
