package com.ibm.rsa.sipmtk.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.headers.ViaHeader;

/**
 * SIPMessageAdapter keeps a SIP message's start line, headers and body in annotations of a UML message.
 */
public class SIPMessageAdapterTest {

	private static final String INVITE = "INVITE sip:bob@example.com SIP/2.0\r\n" //$NON-NLS-1$
			+ "Via: SIP/2.0/UDP pc33.example.com:5060;branch=z9hG4bK776\r\n" //$NON-NLS-1$
			+ "Call-ID: [call_id]\r\n" //$NON-NLS-1$
			+ "CSeq: [cseq] INVITE\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "v=0"; //$NON-NLS-1$

	private static Message newMessage(String name) {
		Model model = UMLFactory.eINSTANCE.createModel();
		Interaction interaction = (Interaction) model.createPackagedElement("Flow", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
		return interaction.createMessage(name);
	}

	private static List<String> lines(SIPMessageAdapter adapter) {
		List<String> lines = new ArrayList<String>();
		for (SIPHeader header : adapter.getHeaders()) {
			lines.add(header.getIndex() + " " + header); //$NON-NLS-1$
		}
		return lines;
	}

	@Test
	public void populatedMessageIsReadBackFromTheUmlMessage() {
		Message message = newMessage("INVITE"); //$NON-NLS-1$
		new SIPMessageAdapter(message).populateMessage(INVITE, false);
		new SIPMessageAdapter(message).setOptional(true);

		SIPMessageAdapter read = new SIPMessageAdapter(message);
		assertTrue(read.isRequest());
		assertEquals("sip:bob@example.com", read.getRequestURI()); //$NON-NLS-1$
		assertEquals("SIP/2.0", read.getSIPVersion()); //$NON-NLS-1$
		assertEquals("v=0", read.getBody()); //$NON-NLS-1$
		assertTrue(read.getOptional());
		assertEquals("[1 Via: SIP/2.0/UDP pc33.example.com:5060;branch=z9hG4bK776, 2 Call-ID: [call_id], 3 CSeq: [cseq] INVITE]", //$NON-NLS-1$
				lines(read).toString());
		// the Via line is a typed header again, the SIPp token line a custom one
		assertTrue(read.getHeaders().get(0).getHeader() instanceof ViaHeader);
		assertTrue(read.getHeaders().get(2).isCustomHeader());
		assertEquals("[cseq] INVITE", read.getCSeqValue()); //$NON-NLS-1$
		assertEquals(INVITE, read.toString());
	}

	@Test
	public void headersAreKeptByIndexAndRemovedByValue() {
		Message message = newMessage("200 OK"); //$NON-NLS-1$
		SIPMessageAdapter adapter = new SIPMessageAdapter(message);
		adapter.insertHeader(10, "Subject: later"); //$NON-NLS-1$
		adapter.insertHeader(2, "Subject: sooner"); //$NON-NLS-1$
		adapter.appendHeader("no header here"); //$NON-NLS-1$
		adapter.appendHeader("Max-Forwards: 70"); //$NON-NLS-1$
		// numeric order although the keys are strings; appending takes the highest index plus one
		assertEquals("[2 Subject: sooner, 10 Subject: later, 11 Max-Forwards: 70]", lines(adapter).toString()); //$NON-NLS-1$

		assertTrue(adapter.removeHeader(new SIPHeader("Subject: later"))); //$NON-NLS-1$
		assertFalse(adapter.removeHeader(new SIPHeader("Subject: gone"))); //$NON-NLS-1$
		assertEquals("[2 Subject: sooner, 11 Max-Forwards: 70]", lines(new SIPMessageAdapter(message)).toString()); //$NON-NLS-1$
		assertFalse(adapter.isRequest());
		assertEquals("SIP/2.0 200 OK\r\nSubject: sooner\r\nMax-Forwards: 70\r\n", adapter.toString()); //$NON-NLS-1$
	}

	/** Moves go by list position, whatever the stored indexes: 1 to n after parsing, with gaps after a removal. */
	@Test
	public void headersMoveWhateverTheirStoredIndexes() {
		SIPMessageAdapter sip = new SIPMessageAdapter(newMessage("INVITE")); //$NON-NLS-1$
		sip.populateMessage(INVITE, false);
		sip.moveHeaderUp(sip.getHeaders().get(2));
		assertEquals("CSeq", sip.getHeaders().get(1).getName()); //$NON-NLS-1$

		SIPMessageAdapter gaps = new SIPMessageAdapter(newMessage("INVITE")); //$NON-NLS-1$
		for (String value : new String[] {"a", "b", "c", "d"}) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gaps.appendHeader("Subject: " + value); //$NON-NLS-1$
		}
		gaps.removeHeader(2);
		gaps.moveHeaderDown(gaps.getHeaders().get(1));
		assertEquals("[0 Subject: a, 1 Subject: d, 2 Subject: c]", lines(gaps).toString()); //$NON-NLS-1$

		HTTPMessageAdapter http = new HTTPMessageAdapter(newMessage("GET")); //$NON-NLS-1$
		http.populateMessage("GET /a HTTP/1.1\nHost: example.com\nAccept: */*\n", false); //$NON-NLS-1$
		http.moveHeaderUp(http.getHeaders().get(1));
		assertEquals("[Accept: */*, Host: example.com]", http.getHeaders().toString()); //$NON-NLS-1$
	}

	/** A body keeps its own blank lines, and a start line alone, or a request line without a version, parses. */
	@Test
	public void bodyBlankLinesAndLoneStartLinesParse() {
		SIPMessageAdapter sip = new SIPMessageAdapter(newMessage("MESSAGE")); //$NON-NLS-1$
		sip.populateMessage("MESSAGE sip:bob@example.com SIP/2.0\nContent-Type: text/plain\n\nfirst\n\nsecond", false); //$NON-NLS-1$
		assertEquals("first\n\nsecond", sip.getBody()); //$NON-NLS-1$
		SIPMessageAdapter options = new SIPMessageAdapter(newMessage("OPTIONS")); //$NON-NLS-1$
		options.populateMessage("OPTIONS sip:bob@example.com SIP/2.0", false); //$NON-NLS-1$
		assertEquals("sip:bob@example.com", options.getRequestURI()); //$NON-NLS-1$

		HTTPMessageAdapter http = new HTTPMessageAdapter(newMessage("POST")); //$NON-NLS-1$
		http.populateMessage("POST /a HTTP/1.1\nHost: example.com\n\nfirst\n\nsecond", false); //$NON-NLS-1$
		assertEquals("first\n\nsecond", http.getBody()); //$NON-NLS-1$
		http.populateMessage("GET /index.html HTTP/1.0", false); //$NON-NLS-1$
		assertEquals("HTTP/1.0", http.getHTTPVersion()); //$NON-NLS-1$
		http.populateMessage("GET /index.html", false); //$NON-NLS-1$
		assertEquals("/index.html", http.getRequestURI()); //$NON-NLS-1$
	}
}
