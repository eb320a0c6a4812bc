package com.ibm.rsa.sipmtk.resources.headers;

/**
 * <h1>Event Header</h1>
 * <p>EventHeader represents the Event header. The header has the following syntax:<br>
 * <pre>
 * Event = ( "Event" / "o" ) HCOLON event-type *( SEMI event-param )
 * event-type          = event-package *( "." event-template )
 * event-package       = token-nodot
 * event-template      = token-nodot
 * token-nodot         = 1*( alphanum / "-" / "!" / "%" / "*" / "_" / "+" / "`" / "'" / "~" )
 * event-param       = generic-param / ( "id" EQUAL token )
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class EventHeader extends Header {
	public String getEventId() {
		return null;
	}


	public String getEventType() {
		return null;
	}


	public void setEventId(String eventId) {
	}


	public void setEventType(String eventType) {
	}

	public Object clone() {
		return null;
	}


	protected void parse(String exp) {
	}


	public String toString() {
		return null;
	}


	public String getValue() {
		return null;
	}


	/**
	 * Fixed header name, regardless of any compact "o" form in the parsed text.
	 */
	public String getFullName() {
		return "Event";
	}	
}
