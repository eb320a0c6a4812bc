/*
 * Checks the SIP header model through HeaderFactory.parse and create, toString, equals, clone and
 * the typed accessors. The main invariant is that a parsed line renders back exactly as written,
 * including compact names and parameter order, and reparses to an equal header. Other tests cover
 * compact names, mutation through setters, locale-independent dates, malformed lines that must
 * raise InvalidHeaderExpression, and SIPp scenario lines wrapped in SIPHeader that stay typed or
 * become custom.
 */
package com.ibm.rsa.sipmtk.resources.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.address.SipURI;
import com.ibm.rsa.sipmtk.resources.utils.SIPHeader;

public class HeadersTest {

	/** Each line parses into its typed header, renders unchanged and parses back equal. */
	@Test
	public void typedHeadersRenderTheLineTheyParse() throws Exception {
		// Each row pairs a raw header line with the exact class that parse must return.
		Object[][] lines = {
			{ "From: \"Bob Smith\" <sip:bob@biloxi.com>;tag=1928301774", FromHeader.class }, //$NON-NLS-1$
			{ "To: <sip:alice@atlanta.com;transport=udp>;tag=a6c85cf", ToHeader.class }, //$NON-NLS-1$
			{ "To: Bob <sip:bob@biloxi.com;lr>;tag=1", ToHeader.class }, //$NON-NLS-1$
			{ "Via: SIP/2.0/UDP pc33.atlanta.com:5060;branch=z9hG4bK776;received=192.0.2.1;rport;ttl=16", ViaHeader.class }, //$NON-NLS-1$
			{ "Contact: sip:bob@192.0.2.4;expires=60, Alice <sip:alice@h;lr>;q=0.5", ContactHeader.class }, //$NON-NLS-1$
			{ "m: *", ContactHeader.class }, //$NON-NLS-1$
			{ "WWW-Authenticate: Digest realm=\"atlanta.com\", nonce=\"84a4cc6f\", algorithm=MD5, qop=\"auth,auth-int\", domain=\"sip:a.com sip:b.com\"", WWWAuthenticateHeader.class }, //$NON-NLS-1$
			{ "Authorization: Digest username=\"bob\", realm=\"atlanta.com\", uri=\"sip:bob@biloxi.com\", response=\"7587245234b3434cc3412213e5f113a5\", algorithm=MD5, qop=auth, nc=0000000a", AuthorizationHeader.class }, //$NON-NLS-1$
			{ "Proxy-Authorization: Digest username=\"bob\";x=1", ProxyAuthorizationHeader.class }, //$NON-NLS-1$
			{ "CSeq: 4711 INVITE", CSeqHeader.class }, //$NON-NLS-1$
			{ "Call-ID: a84b4c76e66710@pc33.atlanta.com", CallIdHeader.class }, //$NON-NLS-1$
			{ "Allow: INVITE, ACK, BYE", AllowHeader.class }, //$NON-NLS-1$
			{ "Accept-Encoding: gzip;q=0.5, identity", AcceptEncodingHeader.class }, //$NON-NLS-1$
			{ "X-Custom: any text; at all", CustomHeader.class }, //$NON-NLS-1$
		};
		for (Object[] line : lines) {
			Header header = HeaderFactory.parse((String) line[0]);
			// assertSame on the class requires that exact class. A subclass or a CustomHeader
			// fallback fails, and the line itself is the failure message.
			assertSame(line[0].toString(), line[1], header.getClass());
			// The text must come back unchanged, so for example "m: *" stays compact and is not
			// rewritten as "Contact: *".
			assertEquals(line[0], header.toString());
			assertEquals(line[0].toString(), header, HeaderFactory.parse(header.toString()));
			assertEquals(line[0].toString(), header, header.clone());
		}
	}

	@Test
	public void fromAndToKeepTagsApartFromUriParameters() throws Exception {
		ToHeader to = (ToHeader) HeaderFactory.parse("t: <sip:alice@atlanta.com;transport=udp>;tag=a6c85cf"); //$NON-NLS-1$
		// The tag is a header parameter, while transport=udp stays a URI parameter inside the
		// angle brackets. The header's parameter names therefore hold only "tag".
		assertEquals("a6c85cf", to.getTag()); //$NON-NLS-1$
		assertEquals(Collections.singleton("tag"), to.getParameterNames()); //$NON-NLS-1$
		assertEquals("udp", to.getAddress().getURI().getParameters().get("transport")); //$NON-NLS-1$ //$NON-NLS-2$
		// Setting the tag to null removes the parameter, so the rendering drops ";tag=a6c85cf" and
		// keeps the URI parameter.
		to.setTag(null);
		assertEquals("t: <sip:alice@atlanta.com;transport=udp>", to.toString()); //$NON-NLS-1$

		FromHeader from = (FromHeader) HeaderFactory.parse("From: Bob <sip:bob@biloxi.com;lr>;tag=1"); //$NON-NLS-1$
		assertEquals("Bob", from.getAddress().getDisplayName()); //$NON-NLS-1$
		assertEquals("1", from.getTag()); //$NON-NLS-1$
		// Headers that differ only in the tag value are not equal.
		assertFalse(from.equals(HeaderFactory.parse("From: Bob <sip:bob@biloxi.com;lr>;tag=2"))); //$NON-NLS-1$
	}

	@Test
	public void viaParametersAreReadAsTextAndNumbers() throws Exception {
		ViaHeader via = (ViaHeader) HeaderFactory.parse("v: SIP/2.0/UDP h:5060;branch=z9hG4bK7;received=192.0.2.1;rport;ttl=16"); //$NON-NLS-1$
		assertEquals("z9hG4bK7", via.getBranch()); //$NON-NLS-1$
		assertEquals("192.0.2.1", via.getReceived()); //$NON-NLS-1$
		// rport is present without a value
		assertEquals(-1, via.getRPort());
		assertEquals(16, via.getTTL());
		// The port comes from the sent-by part "h:5060", not from a parameter.
		assertEquals(5060, via.getPort());
		// Setting ttl to -1 and received to "" removes both parameters, while rport gains the
		// value 5061. The expected line keeps branch before rport.
		via.setRPort(5061);
		via.setTTL(-1);
		via.setReceived(""); //$NON-NLS-1$
		assertEquals("v: SIP/2.0/UDP h:5060;branch=z9hG4bK7;rport=5061", via.toString()); //$NON-NLS-1$
	}

	@Test
	public void contactIsWildcardWithoutContacts() throws Exception {
		// Creating by a lowercase name still gives a ContactHeader. With no address it is a
		// wildcard and renders as "Contact: *".
		ContactHeader contact = (ContactHeader) HeaderFactory.create("contact"); //$NON-NLS-1$
		assertTrue(contact.isWildCard());
		assertEquals("Contact: *", contact.toString()); //$NON-NLS-1$

		contact.setAddress(new Address("\"Bob Smith\" <sip:bob@biloxi.com>")); //$NON-NLS-1$
		contact.setParameter("expires", "60"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(contact.isWildCard());
		assertEquals("Contact: \"Bob Smith\" <sip:bob@biloxi.com>;expires=60", contact.toString()); //$NON-NLS-1$

		ContactHeader list = (ContactHeader) HeaderFactory.parse("Contact: sip:a@h;q=1, Alice <sip:b@h>;q=0.5"); //$NON-NLS-1$
		// Contacts are indexed from 0, so index 1 is the second entry, "Alice <sip:b@h>".
		assertEquals("Alice", list.getContact(1).address.getDisplayName()); //$NON-NLS-1$
		// the header parameters are those of the first contact
		assertEquals("1", list.getParameter("q")); //$NON-NLS-1$ //$NON-NLS-2$
		// setWildCard drops every contact and its parameters, so the line renders as a bare "*".
		list.setWildCard();
		assertEquals("Contact: *", list.toString()); //$NON-NLS-1$
	}

	@Test
	public void authenticateFieldsAndSchemes() throws Exception {
		WWWAuthenticateHeader www = (WWWAuthenticateHeader) HeaderFactory.parse(
				"WWW-Authenticate: Digest realm=\"a.com\", qop=\"auth,auth-int\", domain=\"sip:a.com sip:b.com\""); //$NON-NLS-1$
		assertEquals("auth,auth-int", www.getQop()); //$NON-NLS-1$
		assertEquals("sip:a.com sip:b.com", www.getDomain()); //$NON-NLS-1$
		// An empty stale and null qop and domain are all left out. algorithm is written unquoted,
		// unlike realm.
		www.setStale(""); //$NON-NLS-1$
		www.setQop(null);
		www.setDomain(null);
		www.setAlgorithm("MD5"); //$NON-NLS-1$
		assertEquals("WWW-Authenticate: Digest realm=\"a.com\", algorithm=MD5", www.toString()); //$NON-NLS-1$
		// a scheme of any length, and a scheme alone
		assertEquals("Proxy-Authenticate: NTLM realm=\"SIP\"", HeaderFactory.parse("Proxy-Authenticate: NTLM realm=\"SIP\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// A scheme with no fields parses, and its realm is null rather than empty.
		assertNull(((AuthenticateHeader) HeaderFactory.parse("WWW-Authenticate: Digest")).getRealm()); //$NON-NLS-1$
		assertEquals("WWW-Authenticate: Digest", HeaderFactory.create("www-authenticate").toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void authorizationCredentials() throws Exception {
		// Creating by the proxy name returns an AuthorizationHeader subtype whose getName is the
		// canonical "Proxy-Authorization". An unset nonce count reads -1.
		AuthorizationHeader auth = (AuthorizationHeader) HeaderFactory.create("Proxy-Authorization"); //$NON-NLS-1$
		assertEquals("Proxy-Authorization", auth.getName()); //$NON-NLS-1$
		assertEquals(-1, auth.getNonceCount());
		auth.setUsername("bob"); //$NON-NLS-1$
		auth.setPassword("secret"); //$NON-NLS-1$
		// blank fields stay out
		auth.setRealm(""); //$NON-NLS-1$
		auth.setQop("auth"); //$NON-NLS-1$
		// The nonce count is written as eight hex digits: 26 becomes 0000001a.
		auth.setNonceCount(26);
		assertEquals("Proxy-Authorization: Digest username=\"bob\", password=\"secret\", qop=auth, nc=0000001a", auth.toString()); //$NON-NLS-1$

		AuthorizationHeader parsed = (AuthorizationHeader) HeaderFactory.parse(auth.toString());
		// A clone keeps the proxy subclass rather than falling back to the base authorization
		// type.
		assertSame(ProxyAuthorizationHeader.class, parsed.clone().getClass());
		assertEquals(26, parsed.getNonceCount());
		assertEquals("secret", parsed.getPassword()); //$NON-NLS-1$
		// The same credentials under the plain Authorization name are not equal, so the header
		// name is part of equality.
		assertFalse(parsed.equals(HeaderFactory.parse("Authorization: Digest username=\"bob\", password=\"secret\", qop=auth, nc=0000001a"))); //$NON-NLS-1$
	}

	@Test
	public void compactNamesAndNewHeaders() throws Exception {
		// Each one-letter compact name must create its full typed header class.
		Object[][] names = {
			{ "i", CallIdHeader.class }, { "m", ContactHeader.class }, { "f", FromHeader.class }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{ "t", ToHeader.class }, { "v", ViaHeader.class }, { "l", ContentLengthHeader.class }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{ "s", SubjectHeader.class }, { "c", ContentTypeHeader.class }, //$NON-NLS-1$ //$NON-NLS-2$
		};
		for (Object[] name : names) {
			assertSame(name[0].toString(), name[1], HeaderFactory.create((String) name[0]).getClass());
		}
		// A bracketed SIPp placeholder is accepted as a Call-ID value and rendered unchanged under
		// the compact name.
		assertEquals("i: [call_id]", HeaderFactory.parse("i: [call_id]").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// A newly created Content-Length renders with the value 0.
		assertEquals("Content-Length: 0", HeaderFactory.create("Content-Length").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("Call-ID", HeaderFactory.create("call-id").getName()); //$NON-NLS-1$ //$NON-NLS-2$
		// value equality across long and compact names, order-free lists
		assertEquals(HeaderFactory.parse("Call-ID: x@h"), HeaderFactory.parse("i: x@h")); //$NON-NLS-1$ //$NON-NLS-2$
		// Allow compares its methods as a set, so order and spacing after the commas do not
		// matter.
		assertEquals(HeaderFactory.parse("Allow: ACK, BYE"), HeaderFactory.parse("Allow: BYE,ACK")); //$NON-NLS-1$ //$NON-NLS-2$
		// The method is part of CSeq equality, so the same sequence number with a different method
		// is unequal.
		assertFalse(HeaderFactory.parse("CSeq: 1 INVITE").equals(HeaderFactory.parse("CSeq: 1 ACK"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A copy keeps the name as it was parsed, compact or long. */
	@Test
	public void cloneKeepsTheParsedName() throws Exception {
		// The rendered name follows the parse input, long or compact, and is not normalized: the
		// lowercase "in-reply-to" survives the copy.
		String[] lines = { "l: 5", "v: SIP/2.0/UDP h:5060", "in-reply-to: a84b4c76e66710@pc33.atlanta.com" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (String line : lines) {
			assertEquals(line, HeaderFactory.parse(line).clone().toString());
		}
	}

	/** Dates are read and written in English whatever the default locale; a folded line keeps a space. */
	@Test
	public void datesAreEnglishAndFoldedLinesKeepASpace() throws Exception {
		String date = "Date: Sat, 13 Nov 2010 23:29:00 GMT"; //$NON-NLS-1$
		Locale locale = Locale.getDefault();
		// With a German default locale, formatting through the default locale would produce German
		// day and month names. The finally block restores the locale so later tests are
		// unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(date, HeaderFactory.parse(date).toString());
		} finally {
			Locale.setDefault(locale);
		}
		// The CRLF and its leading space unfold into a single space between "lunch" and "today".
		assertEquals("Subject: lunch today", HeaderFactory.parse("Subject: lunch\r\n today").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		final DateHeader header = (DateHeader) HeaderFactory.parse(date);
		// The lambda needs an effectively final variable, which is why header is final.
		assertThrows(InvalidHeaderExpression.class, () -> header.setDate("Date: someday")); //$NON-NLS-1$
		assertEquals(date, header.toString()); // a date that can't be read keeps the previous one
	}

	@Test
	public void malformedLinesThrowInvalidHeaderExpression() {
		// Cases include a missing colon, a missing host, a port too large for the range, a CSeq
		// without a method, a negative CSeq, and 2147483648, one above Integer.MAX_VALUE. Others
		// include an unclosed angle bracket, a non-SIP URI, an empty user, an empty port, a field
		// without a value, and non-numeric nc and Content-Length.
		String[] lines = {
			"no colon", "Via: SIP/2.0/UDP", "Via: SIP/2.0/UDP h:99999999999", "CSeq: 1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"CSeq: -1 INVITE", "CSeq: 2147483648 INVITE", "Call-ID: a b", "Allow: INVITE ACK", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"Contact: <sip:a@h", "Contact: ", "To: bob", "From: sut <[field0]>", "To: <http://x>", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"To: <sip:@h>", "To: <sip:a@h:>", "WWW-Authenticate: Digest realm", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"Proxy-Authenticate: Digest a=1, b", "Authorization: Digest username", //$NON-NLS-1$ //$NON-NLS-2$
			"Authorization: Digest nc=xyz", "Content-Length: abc", //$NON-NLS-1$ //$NON-NLS-2$
		};
		for (final String line : lines) {
			// The line is passed as the assertion message, so a failure names the input that
			// parsed without an error.
			assertThrows(line, InvalidHeaderExpression.class, () -> HeaderFactory.parse(line));
		}
	}

	/** SIPp scenario lines are kept as they are: typed when they fit, else custom. */
	@Test
	public void sippLinesParseOrBecomeCustomHeaders() {
		// The Boolean is the expected isCustomHeader result. Placeholders inside a URI host or
		// port keep the header typed, while placeholders in a CSeq number, Via transport, display
		// name, auth fields or Content-Length make it custom.
		Object[][] lines = {
			{ "Call-ID: [call_id]", Boolean.FALSE }, //$NON-NLS-1$
			{ "From: sipp <sip:sipp@[local_ip]:[local_port]>;tag=[pid]SIPpTag00[call_number]", Boolean.FALSE }, //$NON-NLS-1$
			{ "To: sut <sip:[service]@[remote_ip]:[remote_port]>", Boolean.FALSE }, //$NON-NLS-1$
			{ "Contact: sip:sipp@[local_ip]:[local_port];transport=[transport]", Boolean.FALSE }, //$NON-NLS-1$
			{ "Contact: <sip:sipp@[::1]:[local_port];transport=[transport]>", Boolean.FALSE }, //$NON-NLS-1$
			{ "CSeq: [cseq] INVITE", Boolean.TRUE }, //$NON-NLS-1$
			{ "To: [service] <sip:[service]@[remote_ip]:[remote_port]>", Boolean.TRUE }, //$NON-NLS-1$
			{ "To: sut <[field0]>", Boolean.TRUE }, //$NON-NLS-1$
			{ "Via: SIP/2.0/[transport] [local_ip]:[local_port];branch=[branch]", Boolean.TRUE }, //$NON-NLS-1$
			{ "Authorization: [authentication username=joe password=schmo]", Boolean.TRUE }, //$NON-NLS-1$
			{ "WWW-Authenticate: Digest [field1]", Boolean.TRUE }, //$NON-NLS-1$
			{ "Content-Length: [len]", Boolean.TRUE }, //$NON-NLS-1$
		};
		for (Object[] line : lines) {
			SIPHeader header = new SIPHeader(0, (String) line[0], true);
			// Typed or custom, the text comes back exactly as written.
			assertEquals(line[0], header.toString());
			assertEquals(line[0].toString(), line[1], header.isCustomHeader());
		}
		// A placeholder host such as [local_ip] stays in the URI text of the typed Contact header.
		ContactHeader contact = (ContactHeader) new SIPHeader(0, "Contact: <sip:sipp@[local_ip]:[local_port]>", true).getHeader(); //$NON-NLS-1$
		assertEquals("sip:sipp@[local_ip]:[local_port]", contact.getContact(0).address.getURI().toString()); //$NON-NLS-1$
		// lines[2] is the To line "sut <sip:[service]@...>", and its URI user part is read back as
		// the placeholder "[service]".
		assertEquals("[service]", ((SipURI) ((ToHeader) new SIPHeader(0, (String) lines[2][0], true).getHeader()) //$NON-NLS-1$
				.getAddress().getURI()).getUser());
	}
}
