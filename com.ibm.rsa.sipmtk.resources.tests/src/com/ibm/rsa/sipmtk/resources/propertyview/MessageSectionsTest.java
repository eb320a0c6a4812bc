/*
 * Drives the SIP and HTTP message sections of the Properties view and their header dialogs through
 * their widgets, then checks the header lines stored in the message. Each test builds a fresh
 * PropertyViewFixture and shows a tab for one or more model elements. The test then presses
 * buttons or menu items, or fires SWT events on the section's widgets. Where a dialog opens,
 * whenOpen is first given the dialog class, a lambda that fills the dialog's fields and the label
 * of the button to press, so the step that opens the dialog can run to the end. Model changes made
 * directly by a test go through write(...), and flush() runs between a UI step and the check on
 * the model or table.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.DOMAIN;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.click;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.field;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.find;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.flush;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.section;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.show;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.whenOpen;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.headers.DateHeader;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HTTPHeader;
import com.ibm.rsa.sipmtk.resources.utils.HTTPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SIPHeader;
import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SequenceDiagramHelper;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.headers.CustomHeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.DateHeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.HeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.HeaderDialogFactory;
import com.ibm.rsa.sipmtk.ui.headers.HttpCustomHeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.ParameterDialog;
import com.ibm.rsa.sipmtk.ui.headers.ToHeaderComposite;
import com.ibm.rsa.sipmtk.ui.headers.ToHeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.ViaHeaderComposite;
import com.ibm.rsa.sipmtk.ui.headers.ViaHeaderDialog;

/**
 * The SIP and HTTP message sections of the Properties view and their header dialogs, used from the model
 * explorer as a user would: the headers land in the message's stored header lines.
 */
public class MessageSectionsTest {

	/**
	 * Label of the dialog button that accepts input, passed to whenOpen and click to close a
	 * dialog with OK.
	 */
	private static final String OK = IDialogConstants.OK_LABEL;

	/**
	 * Annotation source used in the trigger test to attach a SIP message to a trigger through the
	 * annotation's references.
	 */
	private static final String HEADERS = "http://www.ibm.com/rational/sipmtk/headers"; //$NON-NLS-1$

	/** The stored header lines of a SIP message, in order. */
	private static List<String> sip(Message message) {
		// Builds a list of each header's toString(), so assertions can compare the stored headers,
		// in order, as a single bracketed string.
		List<String> lines = new ArrayList<String>();
		for (SIPHeader h : new SIPMessageAdapter(message).getHeaders()) {
			lines.add(h.toString());
		}
		return lines;
	}

	/**
	 * Shows the "sipMessage" tab for the element and returns its MessageHeadersSection; the
	 * element can be a Message or, as in the trigger test, a Trigger.
	 */
	private static MessageHeadersSection sipSection(Element message) throws Exception {
		return section(show("sipMessage", message), MessageHeadersSection.class); //$NON-NLS-1$
	}

	/** Chooses Add ▸ the entry of the given header type (null: the custom header entry). */
	private static void add(MessageHeadersSection section, String type) throws Exception {
		// Walks the section's Add drop-down menu and fires the first item whose data matches; if
		// nothing matches it returns silently and nothing is added.
		for (MenuItem item : ((Menu) field(section, "mnuAddHeader")).getItems()) { //$NON-NLS-1$
			// A separator is skipped first because it carries no data and would otherwise match
			// the null case, which selects the custom header entry.
			if ((item.getStyle() & SWT.SEPARATOR) == 0 && (type == null ? item.getData() == null : type.equals(item.getData()))) {
				item.notifyListeners(SWT.Selection, null);
				flush();
				return;
			}
		}
	}

	@Test
	public void eachTypedHeaderIsAddedThroughItsDialogInMenuOrder() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		MessageHeadersSection section = sipSection(f.invite);
		// Listed in the Add menu's order, so the assertion below can check that each header is
		// appended after the ones before it.
		String[] types = { "to", "from", "via", "contact", "authorization", "proxy-authorization", "proxy-authenticate", "www-authenticate" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		for (String type : types) {
			whenOpen(HeaderDialog.class, d -> {
				// Only Via, To and From get a value filled in before OK; the other header dialogs
				// are accepted with nothing entered and must still produce a header.
				if (d instanceof ViaHeaderDialog) {
					((ViaHeaderComposite) field(d, "headerComposite")).setHost("pc.example.com"); //$NON-NLS-1$ //$NON-NLS-2$
				} else if (type.equals("to") || type.equals("from")) { //$NON-NLS-1$ //$NON-NLS-2$
					((ToHeaderComposite) field(d, "headerComposite")).setAddressStr("sip:bob@example.com"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}, OK);
			add(section, type);
		}
		List<String> names = new ArrayList<String>();
		for (SIPHeader h : new SIPMessageAdapter(f.invite).getHeaders()) {
			names.add(h.getName());
		}
		// Eight types added give eight stored header names, in the order of the types array.
		assertEquals("[To, From, Via, Contact, Authorization, Proxy-Authorization, Proxy-Authenticate, WWW-Authenticate]", names.toString()); //$NON-NLS-1$
		// The table gets one row per stored header, the same count as the types array.
		assertEquals(types.length, ((Table) field(section, "tblHeaders")).getItemCount()); //$NON-NLS-1$
	}

	@Test
	public void addedHeaderIsEditedAndRemovedThroughTheSection() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		// Seeds a CSeq line so that the header added through the dialog lands at index 1 rather
		// than 0.
		write(() -> new SIPMessageAdapter(f.invite).appendHeader("CSeq: 1 INVITE")); //$NON-NLS-1$
		MessageHeadersSection section = sipSection(f.invite);
		Composite buttons = (Composite) field(section, "sectionComposite"); //$NON-NLS-1$
		Table table = (Table) field(section, "tblHeaders"); //$NON-NLS-1$

		whenOpen(ToHeaderDialog.class, d -> {
			ToHeaderComposite c = (ToHeaderComposite) field(d, "headerComposite"); //$NON-NLS-1$
			c.setAddressStr("sip:bob@example.com"); //$NON-NLS-1$
			c.getTxtDisplayName().setText("Bob"); //$NON-NLS-1$
		}, OK);
		add(section, "to"); //$NON-NLS-1$
		// The To header is appended after CSeq, and the display name comes before the
		// angle-bracketed address.
		assertEquals("[CSeq: 1 INVITE, To: Bob <sip:bob@example.com>]", sip(f.invite).toString()); //$NON-NLS-1$

		// Row 0 is CSeq and row 1 is the To header just added; Edit acts on the selected row.
		table.setSelection(1);
		whenOpen(ToHeaderDialog.class, d -> ((ToHeaderComposite) field(d, "headerComposite")).getTxtDisplayName().setText("Robert"), OK); //$NON-NLS-1$ //$NON-NLS-2$
		click(buttons, ResourceManager.Edit);
		flush();
		assertEquals("[CSeq: 1 INVITE, To: Robert <sip:bob@example.com>]", sip(f.invite).toString()); //$NON-NLS-1$

		table.setSelection(1);
		// Edit custom opens the free-text dialog on the same row, replacing the parsed To value
		// with the raw text given here.
		whenOpen(CustomHeaderDialog.class, d -> ((StyledText) field(d, "txtContent")).setText("Rob <sip:bob@example.com>"), OK); //$NON-NLS-1$ //$NON-NLS-2$
		click(buttons, ResourceManager.Edit_custom);
		// Checked before flush: the table row's data already holds the edited header when the Edit
		// custom click returns.
		assertEquals("Rob <sip:bob@example.com>", ((SIPHeader) table.getItem(1).getData()).getValue()); // the row holds the edited header //$NON-NLS-1$
		flush();

		table.setSelection(1);
		click(buttons, ResourceManager.Remove);
		flush();
		assertEquals("[CSeq: 1 INVITE]", sip(f.invite).toString()); //$NON-NLS-1$
		// Undoing the removal brings the To header back, giving two stored lines again.
		DOMAIN.getCommandStack().undo();
		assertEquals(2, sip(f.invite).size());
	}

	@Test
	public void malformedCustomHeaderIsKeptAsCustomWhenTheUserSaysYes() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		MessageHeadersSection section = sipSection(f.invite);
		// OK on an empty custom header dialog adds nothing, neither to the table nor to the stored
		// header lines.
		whenOpen(CustomHeaderDialog.class, d -> { }, OK); // no name: nothing to add
		add(section, null);
		assertEquals(0, ((Table) field(section, "tblHeaders")).getItemCount()); //$NON-NLS-1$
		assertTrue(sip(f.invite).isEmpty());

		whenOpen(CustomHeaderDialog.class, d -> {
			((Combo) field(d, "cbxHeader")).setText("Max-Forwards"); //$NON-NLS-1$ //$NON-NLS-2$
			((StyledText) field(d, "txtContent")).setText("many"); //$NON-NLS-1$ //$NON-NLS-2$
			// Registered inside the handler: "many" is not a valid Max-Forwards value, and the
			// confirmation box that follows is answered Yes to keep the text as a custom header.
			whenOpen(MessageDialog.class, m -> { }, "Yes"); //$NON-NLS-1$
		}, OK);
		add(section, null);
		assertEquals("[Max-Forwards: many]", sip(f.invite).toString()); //$NON-NLS-1$
		// The stored header is flagged custom, although its name is that of a typed header.
		assertTrue(new SIPMessageAdapter(f.invite).getHeaders().get(0).isCustomHeader());
	}

	@Test
	public void contentLengthRowIsAStoredHeaderThatMovesUpFromLastAndIsRemoved() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		write(() -> new SIPMessageAdapter(f.invite).appendHeader("CSeq: 1 INVITE")); //$NON-NLS-1$
		MessageHeadersSection section = sipSection(f.invite);
		Composite buttons = (Composite) field(section, "sectionComposite"); //$NON-NLS-1$
		Table table = (Table) field(section, "tblHeaders"); //$NON-NLS-1$
		Text body = (Text) field(section, "txtBody"); //$NON-NLS-1$
		// The body text is committed on focus-out, so FocusOut is fired before Update content
		// length reads it.
		body.setText("v=0"); //$NON-NLS-1$
		body.notifyListeners(SWT.FocusOut, null);
		click(buttons, ResourceManager.Update_content_length);
		flush();
		assertEquals("v=0", new SIPMessageAdapter(f.invite).getBody()); //$NON-NLS-1$
		// The Content-Length line is appended after the existing CSeq, so it starts in the last
		// row.
		assertEquals("[CSeq: 1 INVITE, Content-Length: 5]", sip(f.invite).toString()); //$NON-NLS-1$

		// Row 1 is the Content-Length row; Up swaps it with CSeq, so that row 0 is then
		// Content-Length, the row removed below.
		table.setSelection(1);
		click(buttons, ResourceManager.Up);
		flush();
		assertEquals("[Content-Length: 5, CSeq: 1 INVITE]", sip(f.invite).toString()); //$NON-NLS-1$
		table.setSelection(0);
		click(buttons, ResourceManager.Remove);
		flush();
		assertEquals("[CSeq: 1 INVITE]", sip(f.invite).toString()); //$NON-NLS-1$
	}

	@Test
	public void contentLengthIsUpdatedForOneSelectedMessageOnly() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		// An array holds the messages because the lambda passed to write cannot assign local
		// variables.
		Message[] other = new Message[2];
		write(() -> {
			// A second SIP message (BYE, bob to alice) and an HTTP one (GET, alice to web) give
			// each section a two-message selection.
			other[0] = SequenceDiagramHelper.createMessage(f.interaction, f.bob, f.alice, SipMtkUtils.findSIPOperationBeginningWith(f.model, "BYE")); //$NON-NLS-1$
			other[1] = SequenceDiagramHelper.createMessage(f.interaction, f.alice, f.web, SipMtkUtils.findHTTPOperationBeginningWith(f.model, "GET")); //$NON-NLS-1$
		});
		// The composite taken from the first show is reused; the checks below rely on later show
		// calls refreshing that same section.
		Composite sip = (Composite) field(sipSection(f.invite), "sectionComposite"); //$NON-NLS-1$
		assertTrue(find(sip, Button.class, ResourceManager.Update_content_length).getEnabled());
		// With two messages selected, Update content length is disabled, and it is enabled again
		// when only one message is shown.
		show("sipMessage", f.invite, other[0]); //$NON-NLS-1$
		assertFalse(find(sip, Button.class, ResourceManager.Update_content_length).getEnabled());
		show("sipMessage", other[0]); //$NON-NLS-1$
		assertTrue(find(sip, Button.class, ResourceManager.Update_content_length).getEnabled());

		// The HTTP section follows the same rule: its Update content length button is off while
		// two messages are shown.
		HttpMessageHeadersSection httpSection = section(show("httpMessage", f.get, other[1]), HttpMessageHeadersSection.class); //$NON-NLS-1$
		Composite http = (Composite) field(httpSection, "sectionComposite"); //$NON-NLS-1$
		assertFalse(find(http, Button.class, ResourceManager.Update_content_length_3).getEnabled());
		show("httpMessage", f.get); //$NON-NLS-1$
		assertTrue(((Text) field(httpSection, "txtBody")).getEnabled()); // one message again: its body can be edited //$NON-NLS-1$
	}

	@Test
	public void triggerThatLosesItsSipMessageDisablesTheTab() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		Trigger[] trigger = new Trigger[1];
		write(() -> {
			// A call event on the INVITE operation, used as the trigger's event, plus a HEADERS
			// annotation referencing f.invite, lets the SIP section show for a Trigger.
			CallEvent event = (CallEvent) f.model.createPackagedElement("onInvite", UMLPackage.Literals.CALL_EVENT); //$NON-NLS-1$
			event.setOperation(SipMtkUtils.findSIPOperationBeginningWith(f.model, "INVITE")); //$NON-NLS-1$
			trigger[0] = f.siplet.createOwnedTrigger("invite"); //$NON-NLS-1$
			trigger[0].setEvent(event);
			trigger[0].createEAnnotation(HEADERS).getReferences().add(f.invite);
		});
		MessageHeadersSection section = sipSection(trigger[0]);
		assertTrue(((Composite) field(section, "sectionComposite")).getEnabled()); //$NON-NLS-1$
		// Collects anything logged while the reference is cleared, to assert the section handles
		// the change without logging a status.
		List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener log = (status, plugin) -> logged.add(status);
		Platform.addLogListener(log);
		write(() -> trigger[0].getEAnnotation(HEADERS).getReferences().clear());
		flush();
		// The listener is removed before the assertions, so it stays registered only for the
		// change under test.
		Platform.removeLogListener(log);
		assertTrue(logged.toString(), logged.isEmpty());
		// With the annotation's references cleared, the trigger has no SIP message and the whole
		// section composite is disabled.
		assertFalse(((Composite) field(section, "sectionComposite")).getEnabled()); //$NON-NLS-1$
	}

	@Test
	public void messageToASipLifelineWithoutOperationKeepsItsContent() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		Message[] note = new Message[1];
		write(() -> {
			// A message created with a plain name, not a SIP operation, between SIP lifelines,
			// given only a request URI.
			note[0] = SequenceDiagramHelper.createMessage(f.interaction, f.alice, f.bob, "note"); //$NON-NLS-1$
			new SIPMessageAdapter(note[0]).setRequestURI("sip:bob@example.com"); //$NON-NLS-1$
		});
		MessageHeadersSection section = sipSection(note[0]);
		// Showing the section for such a message leaves the stored request URI in place.
		assertEquals("sip:bob@example.com", new SIPMessageAdapter(note[0]).getRequestURI()); //$NON-NLS-1$
		assertTrue(((Composite) field(section, "sectionComposite")).getEnabled()); //$NON-NLS-1$
	}

	@Test
	public void dateHeaderIsEditedInItsDialog() throws Exception {
		// RFC 1123 date pattern in GMT; formatting epoch zero gives a fixed string whatever the
		// machine's time zone.
		SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z"); //$NON-NLS-1$
		rfc1123.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		String date = rfc1123.format(new Date(0));
		DateHeader header = new DateHeader();
		// The factory picks the dialog from the header's type; a DateHeader gives a
		// DateHeaderDialog.
		HeaderDialog dialog = HeaderDialogFactory.createDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), header);
		assertTrue(dialog instanceof DateHeaderDialog);
		// Without blocking, open() returns at once, so the test can fill the dialog and press its
		// OK button itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		((Text) field(dialog, "txtContent")).setText(date); //$NON-NLS-1$
		click(dialog.getShell(), OK);
		assertEquals("Date: " + date, dialog.getHeader().toString()); //$NON-NLS-1$
	}

	/** Header dialogs: a renamed parameter replaces its entry; a date kept as custom closes the dialog. */
	@Test
	public void headerDialogsRenameAParameterAndKeepABadDateAsCustom() throws Exception {
		// The Contact header starts with one parameter, expires=60, which is row 0 of the
		// parameter table.
		HeaderDialog contact = HeaderDialogFactory.createDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				HeaderFactory.parse("Contact: <sip:bob@example.com>;expires=60")); //$NON-NLS-1$
		contact.setBlockOnOpen(false);
		contact.open();
		Composite parameters = (Composite) field(contact, "parameterComposite"); //$NON-NLS-1$
		Table table = find(parameters, Table.class, null);
		table.setSelection(0);
		whenOpen(ParameterDialog.class, d -> {
			((Text) field(d, "txtName")).setText("q"); //$NON-NLS-1$ //$NON-NLS-2$
			((Text) field(d, "txtValue")).setText("0.5"); //$NON-NLS-1$ //$NON-NLS-2$
		}, OK);
		click(parameters, ResourceManager.Edit_8);
		// Renaming expires to q replaces the entry rather than adding one, so one row remains.
		assertEquals(1, table.getItemCount());
		click(contact.getShell(), OK);
		// The rebuilt Contact header has only the new parameter and is written without angle
		// brackets.
		assertEquals("Contact: sip:bob@example.com;q=0.5", contact.getHeader().toString()); //$NON-NLS-1$

		HeaderDialog date = HeaderDialogFactory.createDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), new DateHeader());
		date.setBlockOnOpen(false);
		date.open();
		((Text) field(date, "txtContent")).setText("next Monday"); //$NON-NLS-1$ //$NON-NLS-2$
		whenOpen(MessageDialog.class, m -> { }, "Yes"); //$NON-NLS-1$
		click(date.getShell(), OK);
		// A null shell shows the dialog closed after the user agreed to keep the text, and the
		// header keeps it as given.
		assertNull(date.getShell());
		assertEquals("Date: next Monday", date.getHeader().toString()); //$NON-NLS-1$
	}

	@Test
	public void httpHeaderIsAddedEditedAndRemovedThroughTheHttpSection() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		// The HTTP section uses its own button labels (Add_2, Edit_2, Remove_2) and a free-text
		// custom header dialog.
		HttpMessageHeadersSection section = section(show("httpMessage", f.get), HttpMessageHeadersSection.class); //$NON-NLS-1$
		Composite buttons = (Composite) field(section, "sectionComposite"); //$NON-NLS-1$
		Table table = (Table) field(section, "tblHeaders"); //$NON-NLS-1$
		HTTPMessageAdapter get = new HTTPMessageAdapter(f.get);

		whenOpen(HttpCustomHeaderDialog.class, d -> {
			((Combo) field(d, "cbxHeader")).setText("Host"); //$NON-NLS-1$ //$NON-NLS-2$
			((StyledText) field(d, "txtContent")).setText("example.com"); //$NON-NLS-1$ //$NON-NLS-2$
		}, OK);
		click(buttons, ResourceManager.Add_2);
		flush();
		assertEquals("[Host: example.com]", get.getHeaders().toString()); //$NON-NLS-1$

		table.setSelection(0);
		whenOpen(HttpCustomHeaderDialog.class, d -> ((StyledText) field(d, "txtContent")).setText("example.org"), OK); //$NON-NLS-1$ //$NON-NLS-2$
		click(buttons, ResourceManager.Edit_2);
		// As on the SIP side, the row's data holds the edited value before flush; the stored
		// header changes after it.
		assertEquals("example.org", ((HTTPHeader) table.getItem(0).getData()).getValue()); // the row holds the edited header //$NON-NLS-1$
		flush();
		assertEquals("[Host: example.org]", get.getHeaders().toString()); //$NON-NLS-1$

		table.setSelection(0);
		click(buttons, ResourceManager.Remove_2);
		flush();
		assertTrue(get.getHeaders().isEmpty());
	}

	@Test
	public void httpRequestTextTakesItsHttpOperationAndRendersItsHeaders() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		Message[] request = new Message[1];
		write(() -> {
			request[0] = SequenceDiagramHelper.createMessage(f.interaction, f.alice, f.web, "request"); //$NON-NLS-1$
			// The request text uses bare line feeds and is parsed into the message; the true
			// argument is passed through as given.
			new HTTPMessageAdapter(request[0]).populateMessage("GET /status HTTP/1.1\nHost: example.com\n", true); //$NON-NLS-1$
		});
		assertTrue(SipMtkUtils.isHttpMessage(request[0]));
		// After parsing, the message counts as HTTP, and toString renders each line with CRLF
		// endings.
		assertEquals("GET /status HTTP/1.1\r\nHost: example.com\r\n", new HTTPMessageAdapter(request[0]).toString()); //$NON-NLS-1$
	}
}
