/*
 * Runs the registered SIPp-to-UML transformation end to end and checks the UML it builds. Each
 * test writes a SIPp scenario into a file in the workspace project "sipp2uml" and creates a fresh
 * model in the modeler's editing domain. It then calls run, which lets every configuration tab
 * load the given options into the context and write them back before executing. The assertions
 * read back the collaboration and interaction named after the scenario, along with their
 * lifelines, message names, request URI, body and the header lines kept in each message's header
 * annotation. One test calls SequenceDiagramHelper directly, and one calls validateContext without
 * running the transformation.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.TransformContext;
import com.ibm.xtools.transform.core.TransformationService;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;
import com.ibm.xtools.transform.ui.AbstractTransformGUI;

/**
 * Runs the registered SIPp-to-UML transformation as the host does: the GUI's tabs fill the context from
 * the configuration, then the framework runs it on a SIPp file into a UML model.
 */
public class Sipp2UmlTransformationTest {

	/**
	 * Both run and the validation test look up the transformation descriptor under this ID.
	 */
	private static final String ID = "com.ibm.rsa.sipmtk.sipp2uml.transformation"; //$NON-NLS-1$
	/**
	 * Static counter used only by model(); the pre-increment names the first model "m1", so each
	 * model in the same JVM gets its own name and its own .emx resource URI.
	 */
	private static int models;

	@Test
	public void uacScenarioBecomesACallFlow() throws Exception {
		Model model = model();
		// With an empty option map, only the tabs decide the settings; the assertions below expect
		// them to substitute the bracketed address variables and to drop Call-ID, tag and branch
		// values.
		IStatus status = run(file("uac.xml", scenario("Basic UAC", //$NON-NLS-1$ //$NON-NLS-2$
				send("\n\n  INVITE sip:[service]@[remote_ip]:[remote_port] SIP/2.0\n" //$NON-NLS-1$
						+ "  Via: SIP/2.0/[transport] [local_ip]:[local_port];branch=[branch]\n" //$NON-NLS-1$
						+ "  From: sipp <sip:sipp@[local_ip]:[local_port]>;tag=[call_number]\n" //$NON-NLS-1$
						+ "  To: <sip:[service]@[remote_ip]:[remote_port]>\n" //$NON-NLS-1$
						+ "  Call-ID: [call_id]\n  CSeq: 1 INVITE\n  Content-Type: application/sdp\n\n" //$NON-NLS-1$
						+ "  v=0\n  s=-\n\n") //$NON-NLS-1$
				+ "<recv response=\"100\" optional=\"true\"/><recv response=\"180\" optional=\"true\"/>" //$NON-NLS-1$
				+ "<recv response=\"200\"/>" + send("\nACK sip:[service]@[remote_ip] SIP/2.0\nCSeq: 1 ACK\n\n") //$NON-NLS-1$ //$NON-NLS-2$
				+ "<pause milliseconds=\"5000\"/>" + send("\nBYE sip:[service]@[remote_ip] SIP/2.0\nCSeq: 2 BYE\n\n") //$NON-NLS-1$ //$NON-NLS-2$
				+ "<recv response=\"200\"/>")), model, new HashMap<String, Object>()); //$NON-NLS-1$
		// Any severity below ERROR passes, so OK, INFO and WARNING are all accepted; on failure
		// the status text becomes the assertion message.
		assertTrue(status.toString(), status.getSeverity() < IStatus.ERROR);

		// The scenario's name attribute becomes both the collaboration name and the interaction
		// name, and the collaboration carries the SIP::CallFlow stereotype.
		Collaboration collaboration = (Collaboration) model.getOwnedType("Basic UAC"); //$NON-NLS-1$
		assertNotNull(collaboration.getAppliedStereotype("SIP::CallFlow")); //$NON-NLS-1$
		Interaction interaction = (Interaction) collaboration.getOwnedBehavior("Basic UAC"); //$NON-NLS-1$
		assertEquals(Arrays.asList("Test Agent", "User Agent"), names(interaction.getLifelines())); //$NON-NLS-1$ //$NON-NLS-2$
		// A receive is named by its response code and reason phrase, and the pause takes its
		// milliseconds attribute, so 5000 gives "pause 5000 ms".
		assertEquals(Arrays.asList("INVITE", "100 Trying", "180 Ringing", "200 OK", "ACK", "pause 5000 ms", "BYE", "200 OK"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				names(interaction.getMessages()));

		// the send: Test Agent to User Agent, default variables substituted, Call-ID/tag/branch filtered out
		Message invite = interaction.getMessages().get(0);
		assertEquals("Test Agent", lifeline(invite.getSendEvent()).getName()); //$NON-NLS-1$
		assertEquals("User Agent", lifeline(invite.getReceiveEvent()).getName()); //$NON-NLS-1$
		SIPMessageAdapter sip = new SIPMessageAdapter(invite);
		// The request line's variables are replaced: [service] becomes service, [remote_ip]
		// becomes remote and [remote_port] becomes 5060.
		assertEquals("sip:service@remote:5060", sip.getRequestURI()); //$NON-NLS-1$
		// Leading spaces are trimmed, ";branch=[branch]" and ";tag=[call_number]" are cut from Via
		// and From, and the whole Call-ID line is gone; the request line is not among the headers.
		assertEquals(Arrays.asList("Via: SIP/2.0/UDP localhost:5555", "From: sipp <sip:sipp@localhost:5555>", //$NON-NLS-1$ //$NON-NLS-2$
				"To: <sip:service@remote:5060>", "CSeq: 1 INVITE", "Content-Type: application/sdp"), headers(invite)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The body is the text after the blank line without indentation or trailing blank lines,
		// which gives "v=0\ns=-".
		assertEquals("v=0\ns=-", sip.getBody()); //$NON-NLS-1$

		// the receives: User Agent to Test Agent, optional as in the file, with the last send's To and From
		Message trying = interaction.getMessages().get(1);
		assertEquals("User Agent", lifeline(trying.getSendEvent()).getName()); //$NON-NLS-1$
		assertTrue(new SIPMessageAdapter(trying).getOptional());
		Message ok = interaction.getMessages().get(3);
		// The 200 has no optional attribute, so its flag is false, while the 100 above carries
		// optional="true".
		assertFalse(new SIPMessageAdapter(ok).getOptional());
		List<String> copied = headers(ok);
		// With the default settings a receive gets exactly two headers, To and then From, copied
		// from the last send (the INVITE); only prefix and URI are checked, so parameters after
		// the URI may differ.
		assertEquals(2, copied.size());
		assertTrue(copied.get(0), copied.get(0).startsWith("To: ") && copied.get(0).contains("sip:service@remote:5060")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(copied.get(1), copied.get(1).startsWith("From: ") && copied.get(1).contains("sip:sipp@localhost:5555")); //$NON-NLS-1$ //$NON-NLS-2$

		// The pause is the message at index 5, and its receive end lies on the Test Agent
		// lifeline.
		Message pause = interaction.getMessages().get(5);
		assertEquals("Test Agent", lifeline(pause.getReceiveEvent()).getName()); //$NON-NLS-1$

		// The sequence diagram is the first content of the interaction's DIAGRAMS annotation; it
		// takes the interaction's name and has the interaction as its element.
		Diagram diagram = (Diagram) interaction.getEAnnotation(UMLModeler.DIAGRAMS).getContents().get(0);
		assertEquals("Basic UAC", diagram.getName()); //$NON-NLS-1$
		assertEquals(interaction, diagram.getElement());
	}

	@Test
	public void allParticipantsAndNoRecvHeadersOnAnUpperCaseXmlFile() throws Exception {
		Model model = model();
		Map<String, Object> options = new HashMap<String, Object>();
		// Turning this off gives each request URI its own lifeline, and the next option leaves
		// receives without copied headers; the upper-case ".XML" name checks that the extension
		// match ignores case.
		options.put("Sipp2UMLTwoParticipantsOnly", Boolean.FALSE); //$NON-NLS-1$
		options.put("Sipp2UMLAddRecvHeaders", Boolean.FALSE); //$NON-NLS-1$
		run(file("CALLEE.XML", scenario("two", send("\nINVITE sip:bob@h SIP/2.0\nCSeq: 1 INVITE\n\n") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "<recv response=\"200\"/>" + send("\nMESSAGE sip:carol@h SIP/2.0\nCSeq: 2 MESSAGE\n\n"))), model, options); //$NON-NLS-1$ //$NON-NLS-2$

		Interaction interaction = (Interaction) ((Collaboration) model.getOwnedType("two")).getOwnedBehavior("two"); //$NON-NLS-1$ //$NON-NLS-2$
		// The names are compared as sets because the lifeline order is not fixed here.
		assertEquals(new HashSet<String>(Arrays.asList("Test Agent", "sip:bob@h", "sip:carol@h", "User Agent")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				new HashSet<String>(names(interaction.getLifelines())));
		assertEquals("sip:bob@h", lifeline(interaction.getMessages().get(0).getReceiveEvent()).getName()); //$NON-NLS-1$
		// The MESSAGE sits at index 2 because the 200 receive takes index 1.
		assertEquals("sip:carol@h", lifeline(interaction.getMessages().get(2).getReceiveEvent()).getName()); //$NON-NLS-1$
		// headers() returns an empty list when the annotation is missing or has no key "1".
		assertEquals(Collections.emptyList(), headers(interaction.getMessages().get(1)));
	}

	@Test
	public void configuredVariablesAreSubstitutedAndUnfilteredValuesKept() throws Exception {
		Model model = model();
		Map<String, Object> options = new HashMap<String, Object>();
		// Keys and values are parallel lists, so service maps to alice and call_id maps to c-1.
		options.put("Sipp2UMLVariableKeys", Arrays.asList("service", "call_id")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		options.put("Sipp2UMLVariableValues", Arrays.asList("alice", "c-1")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// With all three filters off, the branch, the tag and the Call-ID line stay in the
		// headers.
		options.put("Sipp2UMLFilterCallIds", Boolean.FALSE); //$NON-NLS-1$
		options.put("Sipp2UMLFilterTags", Boolean.FALSE); //$NON-NLS-1$
		options.put("Sipp2UMLFilterBranches", Boolean.FALSE); //$NON-NLS-1$
		run(file("vars.xml", scenario("vars", send("\nINVITE sip:[service]@[remote_ip] SIP/2.0\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "Via: SIP/2.0/UDP h;branch=z9\nFrom: <sip:a@h>;tag=7\nCall-ID: [call_id]\n\n"))), model, options); //$NON-NLS-1$

		Message invite = ((Interaction) ((Collaboration) model.getOwnedType("vars")).getOwnedBehavior("vars")).getMessages().get(0); //$NON-NLS-1$ //$NON-NLS-2$
		// only the configured variables are replaced: the defaults do not apply
		assertEquals("sip:alice@[remote_ip]", new SIPMessageAdapter(invite).getRequestURI()); //$NON-NLS-1$
		// The Call-ID line is kept and substituted to c-1, and the tag and branch keep their
		// literal values.
		assertEquals(Arrays.asList("Via: SIP/2.0/UDP h;branch=z9", "From: <sip:a@h>;tag=7", "Call-ID: c-1"), headers(invite)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	public void filteredValuesOnTheLastLineKeepTheRestOfTheFile() throws Exception {
		Model model = model();
		// In the INVITE the filtered branch is on the last line, and in the BYE no value is
		// filtered; after them come an empty send and a pause without milliseconds.
		run(file("ends.xml", scenario("ends", //$NON-NLS-1$ //$NON-NLS-2$
				send("\nINVITE sip:bob@h SIP/2.0\nFrom: <sip:a@h>;tag=9;x=1\nCall-ID: c1\nVia: SIP/2.0/UDP h;branch=z9\n") //$NON-NLS-1$
				+ send("\nBYE sip:bob@h SIP/2.0\nVia: SIP/2.0/UDP h\nCall-ID: c1\n") //$NON-NLS-1$
				+ "<send/><pause/>")), model, new HashMap<String, Object>()); //$NON-NLS-1$

		Interaction interaction = (Interaction) ((Collaboration) model.getOwnedType("ends")).getOwnedBehavior("ends"); //$NON-NLS-1$ //$NON-NLS-2$
		// a send without message text is skipped; a pause without milliseconds is a plain "pause"
		assertEquals(Arrays.asList("INVITE", "BYE", ResourceManager.Pause_2), names(interaction.getMessages())); //$NON-NLS-1$ //$NON-NLS-2$
		// ";tag=9" is removed while ";x=1" stays; the Call-ID line is dropped, and the branch is
		// cut from the final Via line.
		assertEquals(Arrays.asList("From: <sip:a@h>;x=1", "Via: SIP/2.0/UDP h"), headers(interaction.getMessages().get(0))); //$NON-NLS-1$ //$NON-NLS-2$
		// The BYE keeps only its Via, because its Call-ID line is filtered out.
		assertEquals(Arrays.asList("Via: SIP/2.0/UDP h"), headers(interaction.getMessages().get(1))); //$NON-NLS-1$
	}

	@Test
	public void theDestinationOfASendOfOneRequestLineIsAParticipant() throws Exception {
		Model model = model();
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("Sipp2UMLTwoParticipantsOnly", Boolean.FALSE); //$NON-NLS-1$
		// The text is a request line alone, with no headers and no blank line after it.
		run(file("single.xml", scenario("single", send("\nINVITE sip:bob@h SIP/2.0\n"))), model, options); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		Interaction interaction = (Interaction) ((Collaboration) model.getOwnedType("single")).getOwnedBehavior("single"); //$NON-NLS-1$ //$NON-NLS-2$
		// The sender comes first, and the request URI sip:bob@h becomes the second lifeline.
		assertEquals(Arrays.asList("Test Agent", "sip:bob@h"), names(interaction.getLifelines())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void aMessageForAnOperationHasItOnBothEvents() {
		// The model is built in memory, outside any editing domain; the helper finds or creates
		// the events in the interaction's nearest package, which here is this model.
		Model model = UMLFactory.eINSTANCE.createModel();
		Interaction interaction = (Interaction) model.createPackagedElement("call", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
		Operation invite = model.createOwnedInterface("SIP").createOwnedOperation("INVITE", null, null); //$NON-NLS-1$ //$NON-NLS-2$
		Message message = SequenceDiagramHelper.createMessage(interaction, interaction.createLifeline("a"), interaction.createLifeline("b"), invite); //$NON-NLS-1$ //$NON-NLS-2$
		// The send end's SendOperationEvent and the receive end's ReceiveOperationEvent both refer
		// to the operation passed in.
		assertEquals(invite, ((SendOperationEvent) ((MessageOccurrenceSpecification) message.getSendEvent()).getEvent()).getOperation());
		assertEquals(invite, ((ReceiveOperationEvent) ((MessageOccurrenceSpecification) message.getReceiveEvent()).getEvent()).getOperation());
	}

	@Test
	public void validationRejectsAFileThatIsNotASippScenarioAndATargetThatIsNotAPackage() throws Exception {
		ITransformationDescriptor descriptor = TransformationService.getTransformationDescriptor(ID);
		TransformContext context = new TransformContext();
		// The source is a text file rather than a scenario, and the target is a project rather
		// than a UML package, so each gives one error child.
		context.setSource(Collections.singletonList(file("notes.txt", "INVITE"))); //$NON-NLS-1$ //$NON-NLS-2$
		context.setTargetContainer(project());
		IStatus status = descriptor.getTransformationProvider().validateContext(descriptor, context);
		assertEquals(IStatus.ERROR, status.getSeverity());
		// The children come in order: the bad-source message first, then the bad-target message.
		assertEquals(Arrays.asList(ResourceManager.Transform_Context_BadSource, ResourceManager.Transform_Context_BadTarget),
				Arrays.asList(status.getChildren()[0].getMessage(), status.getChildren()[1].getMessage()));
	}

	/**
	 * Runs the transformation as the configuration editor and its "Run" do: the GUI's tabs show the saved
	 * configuration (the options) and put their values into the context.
	 */
	private static IStatus run(IFile source, Model target, Map<String, Object> options) throws Exception {
		ITransformationDescriptor descriptor = TransformationService.getTransformationDescriptor(ID);
		TransformContext context = new TransformContext();
		context.setSource(Collections.singletonList(source));
		context.setTargetContainer(target);
		// The options go into the context before the tabs run, because populateTab reads the
		// context into the widgets and populateContext writes the widget values back, so what
		// reaches execution is what the tabs write.
		for (Map.Entry<String, Object> option : options.entrySet()) {
			context.setPropertyValue(option.getKey(), option.getValue());
		}
		Shell shell = new Shell();
		for (AbstractTransformConfigTab tab : AbstractTransformGUI.getTransformGUI(descriptor).getConfigurationTabs(descriptor)) {
			// The tab's widgets must exist before populateTab can fill them.
			tab.createContents(shell);
			tab.populateTab(context);
			tab.populateContext(context);
		}
		// The shell is disposed before execution, because the tabs' values are already in the
		// context.
		shell.dispose();
		// There is no progress monitor.
		return TransformationService.execute(ID, context, null);
	}

	private static String scenario(String name, String steps) {
		// The XML declaration names ISO-8859-1, which matches the bytes that file() writes; the
		// scenario name becomes the collaboration and interaction name.
		return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<!DOCTYPE scenario SYSTEM \"sipp.dtd\">\n" //$NON-NLS-1$
				+ "<scenario name=\"" + name + "\">" + steps + "</scenario>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static String send(String text) {
		// CDATA lets the raw SIP text hold characters such as "<" without escaping, and its
		// leading newlines and blank lines pass through unchanged.
		return "<send><![CDATA[" + text + "]]></send>"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static IProject project() throws Exception {
		// The project is created once and opened on every call; model() also uses its path for the
		// model resources.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("sipp2uml"); //$NON-NLS-1$
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		return project;
	}

	private static IFile file(String name, String contents) throws Exception {
		IFile file = project().getFile(name);
		// Writes the contents as ISO-8859-1 bytes; the second argument true is the force flag.
		file.create(new ByteArrayInputStream(contents.getBytes(StandardCharsets.ISO_8859_1)), true, null);
		return file;
	}

	/** A new, empty model in the modeler's editing domain. */
	private static Model model() {
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		final Model model = UMLFactory.eINSTANCE.createModel();
		model.setName("m" + ++models); //$NON-NLS-1$
		// The resource is created and the model added inside a RecordingCommand, because a
		// TransactionalEditingDomain allows changes to its resource set only within a write
		// transaction.
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				domain.getResourceSet().createResource(URI.createPlatformResourceURI("/sipp2uml/" + model.getName() + ".emx", true)) //$NON-NLS-1$ //$NON-NLS-2$
						.getContents().add(model);
			}
		});
		return model;
	}

	private static Lifeline lifeline(Object end) {
		// Each occurrence specification made by the transformation covers one lifeline, so the
		// first covered lifeline is that end's lifeline.
		return ((MessageOccurrenceSpecification) end).getCovereds().get(0);
	}

	/** The stored header lines of a message, in header order. */
	private static List<String> headers(Message message) {
		List<String> headers = new ArrayList<String>();
		EAnnotation annotation = message.getEAnnotation(SIPMessageAdapter.SIPHEADERS_NS_URI);
		// Headers are stored under the keys "1", "2" and so on; the loop stops at the first
		// missing key, so a gap ends the list.
		for (int i = 1; annotation != null && annotation.getDetails().containsKey(String.valueOf(i)); i++) {
			headers.add(annotation.getDetails().get(String.valueOf(i)));
		}
		return headers;
	}

	private static List<String> names(List<? extends org.eclipse.uml2.uml.NamedElement> elements) {
		// The names keep the order of the given list, so lifeline and message order can be
		// compared.
		List<String> names = new ArrayList<String>();
		for (org.eclipse.uml2.uml.NamedElement element : elements) {
			names.add(element.getName());
		}
		return names;
	}
}
