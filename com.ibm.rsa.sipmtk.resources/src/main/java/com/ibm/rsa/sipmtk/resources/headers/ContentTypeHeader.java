package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * <h1>Content-Type Header</h1>
 * <p> ContentTypeHeader represents the Content-Type header. The header has the following syntax:<br>
 * <pre>
 * Content-Type     = ( "Content-Type" / "c" ) HCOLON media-type
 * media-type      =  m-type SLASH m-subtype *(SEMI m-parameter)
 * m-type          =  discrete-type / composite-type
 * discrete-type   =  "text" / "image" / "audio" / "video"
 *                    / "application" / extension-token
 * composite-type  =  "message" / "multipart" / extension-token
 * extension-token =  ietf-token / x-token
 * ietf-token      =  token
 * x-token         =  "x-" token
 * m-subtype       =  extension-token / iana-token
 * iana-token      =  token
 * m-parameter     =  m-attribute EQUAL m-value
 * m-attribute     =  token
 * m-value         =  token / quoted-string
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class ContentTypeHeader extends Header {
	/**
	 * The type of the content-type header.
	 */
	private String mType;
	
	/**
	 * The subtype of the content-type header.
	 */
	private String mSubtype;
	

	public String getContentSubType() {
		return mSubtype;
	}


	public String getContentType() {
		return mType;
	}


	public void setContentSubType(String subType) {
		mSubtype = subType;
	}


	public void setContentType(String contentType) {
		mType = contentType;
	}


	public Object clone() {
		ContentTypeHeader hdr = new ContentTypeHeader();
		
		hdr.mSubtype = mSubtype;
		hdr.mType = mType;
		hdr.name = name;
		
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_content_type_header_1);
		}
		
		name = exp.substring(0, pos);
		
		// The slash is searched in the whole expression, so a slash before the colon ends up here
		// as well.
		int slash = exp.indexOf('/');
		if (slash <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_content_type_header_2);
		}
		
		// Only the type is trimmed.
		mType = exp.substring(pos + 1, slash).trim();
		// Everything after the slash becomes the subtype, including any parameters, e.g. "c:
		// application/sdp;x=1" gives subtype "sdp;x=1".
		mSubtype = exp.substring(slash + 1);
	}


	public String getValue() {
		return mType + "/" + mSubtype;
	}


	/**
	 * Null-safe, case-sensitive comparison of type and subtype; the header name is not compared.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ContentTypeHeader)) {
			return false;
		}

		ContentTypeHeader other = (ContentTypeHeader)obj;

		if (mType != null && other.mType == null) {
			return false;
		}

		if (mType == null && other.mType != null) {
			return false;
		}
		if (mType != null && !mType.equals(other.mType)) {
			return false;
		}
		
		if (mSubtype != null && other.mSubtype == null) {
			return false;
		}

		if (mSubtype == null && other.mSubtype != null) {
			return false;
		}
		
		if(mSubtype != null && !mSubtype.equals(other.mSubtype)) {
			return false;
		}
		
		return true;
	}


	public String getFullName() {
		return "Content-Type";
	}
}
