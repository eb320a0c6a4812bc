/*
 * Runs the registered UML-to-SIPp transformation on models built in memory and checks the scenario
 * files it writes. setUp gives each test an empty "out" folder in the project "uml2sipp" and a
 * model "Calls" with the SIP profile imported. callFlow then builds a stereotyped collaboration
 * with one interaction, a Tester lifeline, a UA lifeline and its messages, using message, end and
 * send, which must follow callFlow because they use the interaction field. run passes a source and
 * the out folder to the transformation, and files and read inspect the result. One test answers
 * the overwrite dialog through a poller scheduled on the UI thread before the run.
 */
package com.ibm.rsa.sipmtk.uml2sipp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Before;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.rsa.sipmtk.uml2sipp.internal.SippConstants;
import com.ibm.rsa.sipmtk.uml2sipp.internal.ui.TransformFilesDeleteDialog;
import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.rsa.sipmtk.uml2sipp.transformationProvider.UML2SIPpTransformationProvider;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.TransformContext;
import com.ibm.xtools.transform.core.TransformationService;

/**
 * The UML-to-SIPp transformation as the host runs it (registered provider, context with sources and target
 * folder), and the branches it rests on.
 */
public class UML2SippTransformationTest {

	private static final String ID = SippConstants.TransformationConstants.SIPP_TRANSFORM_ID;
	/**
	 * This text is appended to every send's request line; its variables are expected to reach the
	 * output unchanged, as the "Call-ID: [call_id]" check shows.
	 */
	private static final String HEADERS = "Via: SIP/2.0/[transport] [local_ip]:[local_port]\nCall-ID: [call_id]\nContent-Length: 0"; //$NON-NLS-1$

	private IFolder out;
	private Model model;
	/**
	 * Set by callFlow; message() and end() create fragments in it, so they need callFlow to have
	 * run first.
	 */
	private Interaction interaction;

	@Before
	public void setUp() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("uml2sipp"); //$NON-NLS-1$
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		out = project.getFolder("out"); //$NON-NLS-1$
		// The folder is deleted and recreated so that files() sees only what the current test
		// writes.
		if (out.exists()) {
			out.delete(true, null);
		}
		out.create(true, true, null);
		// The resource sits in a plain ResourceSetImpl rather than the modeler's editing domain,
		// so the model can be changed without a transaction.
		Resource resource = new XMIResourceImpl(URI.createURI("test:/calls.uml")); //$NON-NLS-1$
		new ResourceSetImpl().getResources().add(resource);
		model = UMLFactory.eINSTANCE.createModel();
		model.setName("Calls"); //$NON-NLS-1$
		resource.getContents().add(model);
		// The SIP profile must be present before applyCallFlowStereotype runs and before the
		// Tester stereotype is looked up.
		SipMtkUtils.importSipProfile(model);
	}

	/** A «CallFlow» with a «Tester» lifeline: INVITE, 100 (optional), 180, 200, pause, ACK, BYE. */
	private Lifeline callFlow(Package pkg) {
		Collaboration collaboration = (Collaboration) pkg.createOwnedType("Call", UMLPackage.Literals.COLLABORATION); //$NON-NLS-1$
		SipMtkUtils.applyCallFlowStereotype(collaboration);
		interaction = (Interaction) collaboration.createOwnedBehavior("Call", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
		Lifeline tester = interaction.createLifeline("Tester"); //$NON-NLS-1$
		// The Tester lifeline represents an attribute owned by the collaboration and carries
		// SIP::Tester; the UA lifeline gets no stereotype.
		tester.setRepresents(collaboration.createOwnedAttribute("Tester", null)); //$NON-NLS-1$
		tester.applyStereotype(UMLUtils.getAppliedProfile(model, "SIP").getOwnedStereotype("Tester")); //$NON-NLS-1$ //$NON-NLS-2$
		Lifeline ua = interaction.createLifeline("UA"); //$NON-NLS-1$
		ua.setRepresents(collaboration.createOwnedAttribute("UA", null)); //$NON-NLS-1$
		// The expected output has this comment text before the first "<send".
		send(tester, ua, "INVITE").createOwnedComment().setBody("starts the call"); //$NON-NLS-1$ //$NON-NLS-2$
		new SIPMessageAdapter(message(ua, tester, "100 Trying")).setOptional(true); //$NON-NLS-1$
		message(ua, tester, "180 Ringing"); //$NON-NLS-1$
		message(ua, tester, "200 OK"); //$NON-NLS-1$
		// A self-message on the Tester named "pause 500 ms" is expected to come out as <pause
		// milliseconds="500">.
		message(tester, tester, "pause 500 ms"); //$NON-NLS-1$
		send(tester, ua, "ACK"); //$NON-NLS-1$
		send(tester, ua, "BYE"); //$NON-NLS-1$
		return tester;
	}

	private Message send(Lifeline from, Lifeline to, String method) {
		Message message = message(from, to, method);
		new SIPMessageAdapter(message).populateMessage(method + " sip:[service]@[remote_ip]:[remote_port] SIP/2.0\n" + HEADERS, false); //$NON-NLS-1$
		return message;
	}

	private Message message(Lifeline from, Lifeline to, String name) {
		Message message = interaction.createMessage(name);
		message.setMessageSort(MessageSort.ASYNCH_CALL_LITERAL);
		// Both ends are attached before UMLUtils.setMessageEvents runs, so it can give them their
		// events.
		message.setSendEvent(end(from, message));
		message.setReceiveEvent(end(to, message));
		UMLUtils.setMessageEvents(message);
		return message;
	}

	private MessageOccurrenceSpecification end(Lifeline lifeline, Message message) {
		MessageOccurrenceSpecification end = (MessageOccurrenceSpecification) interaction.createFragment(null,
				UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		end.getCovereds().add(lifeline);
		end.setMessage(message);
		return end;
	}

	private IStatus run(Object source) {
		TransformContext context = new TransformContext();
		context.setSource(Collections.singletonList(source));
		context.setTargetContainer(out);
		return TransformationService.execute(ID, context, null);
	}

	private static String read(IFile file) throws Exception {
		// Reads the file straight from disk through its file-system location, bypassing the
		// workspace, and decodes it as ISO-8859-1.
		return new String(Files.readAllBytes(file.getLocation().toFile().toPath()), StandardCharsets.ISO_8859_1);
	}

	private List<String> files() throws Exception {
		// The refresh makes the workspace tree match the disk before it is visited.
		out.refreshLocal(IResource.DEPTH_INFINITE, null);
		final List<String> files = new ArrayList<String>();
		out.accept(resource -> {
			if (resource instanceof IFile) {
				files.add(resource.getProjectRelativePath().toString());
			}
			// Returning true visits children too, so files in nested package folders are listed,
			// as project-relative paths such as "out/signalling/Call_Tester.xml".
			return true;
		});
		return files;
	}

	@Test
	public void transformationWritesOneScenarioPerTesterLifelineWithItsMessagesInOrder() throws Exception {
		callFlow(model);
		IStatus status = run(model);
		assertTrue(status.toString(), status.isOK());
		// The file name is the collaboration name, "_" and the Tester lifeline name.
		assertEquals(Collections.singletonList("out/Call_Tester.xml"), files()); //$NON-NLS-1$
		String xml = read(out.getFile("Call_Tester.xml")); //$NON-NLS-1$
		int at = 0;
		for (String part : new String[] { "<scenario name=\"Call_Tester\"", "starts the call", "<send", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"INVITE sip:[service]@[remote_ip]:[remote_port] SIP/2.0", "Call-ID: [call_id]", //$NON-NLS-1$ //$NON-NLS-2$
				"<recv response=\"100\" optional=\"true\"", "<recv response=\"180\"", "<recv response=\"200\"", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"<pause milliseconds=\"500\"", "ACK sip:", "BYE sip:", "</scenario>" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// Each part is searched from where the previous one was found; indexOf returns -1 when
			// a part is missing or out of order, which fails next >= at.
			int next = xml.indexOf(part, at);
			assertTrue(part + " after " + at + " in\n" + xml, next >= at); //$NON-NLS-1$ //$NON-NLS-2$
			at = next;
		}
		// Every receive must come out as a response; none may be written as a request.
		assertFalse(xml, xml.contains("<recv request")); //$NON-NLS-1$
	}

	@Test
	public void aTesterRepresentingAnAttributeOfTheInteractionIsWrittenToo() throws Exception {
		// Once the Tester represents an attribute of the interaction instead of the collaboration,
		// the expected name has an empty part before the underscores: "__Tester.xml".
		callFlow(model).setRepresents(interaction.createOwnedAttribute("Tester", null)); //$NON-NLS-1$
		IStatus status = run(model);
		assertTrue(status.toString(), status.isOK());
		assertEquals(Collections.singletonList("out/__Tester.xml"), files()); //$NON-NLS-1$
	}

	@Test
	public void callFlowsOfNestedPackagesGoToPackageFoldersAndAnalysisPackagesAreSkipped() throws Exception {
		callFlow(model.createNestedPackage("signalling")); //$NON-NLS-1$
		Package analysis = model.createNestedPackage("sketches"); //$NON-NLS-1$
		analysis.addKeyword("Analysis"); //$NON-NLS-1$
		// The package with the keyword "Analysis" holds the same call flow, yet it produces no
		// file, while the one in "signalling" goes to a matching subfolder.
		callFlow(analysis);
		assertTrue(run(model).isOK());
		assertEquals(Collections.singletonList("out/signalling/Call_Tester.xml"), files()); //$NON-NLS-1$
	}

	@Test
	public void promptAsksBeforeOverwritingAndKeepsTheFilesTheUserDeselects() throws Exception {
		callFlow(model);
		IFile existing = out.getFile("Call_Tester.xml"); //$NON-NLS-1$
		existing.create(new ByteArrayInputStream("old".getBytes()), true, null); //$NON-NLS-1$
		final Display display = Display.getCurrent();
		final boolean[] asked = { false };
		// The runnable only executes once the UI thread runs its event loop, which happens while
		// the modal dialog is open; until the dialog's shell is found, it polls again every 100 ms
		// through timerExec.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof TransformFilesDeleteDialog && !shell.isDisposed()) {
						asked[0] = true;
						// Deselecting every file before OK means nothing is overwritten.
						press(shell, UML2SippTransformationMessages.FilesDeleteDialog_unselectAll);
						press(shell, IDialogConstants.OK_LABEL);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		run(model);
		assertTrue(asked[0]);
		// The file still holds "old", and no other file has appeared.
		assertEquals("old", read(existing)); //$NON-NLS-1$
		assertEquals(Collections.singletonList("out/Call_Tester.xml"), files()); //$NON-NLS-1$
	}

	/**
	 * Searches nested composites depth-first for a button with this exact text and sends it a
	 * Selection event without event data.
	 */
	private static boolean press(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				control.notifyListeners(SWT.Selection, null);
				return true;
			}
			if (control instanceof Composite && press((Composite) control, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void validationRejectsACallFlowWithTwoInteractionsAndSourcesThatAreNoPackages() throws Exception {
		callFlow(model);
		((Collaboration) interaction.getOwner()).createOwnedBehavior("Other", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
		IStatus status = run(model);
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.toString(), status.toString().contains("Calls::Call " + UML2SippTransformationMessages.Constraint_message)); //$NON-NLS-1$
		assertEquals(Collections.emptyList(), files());

		ITransformationDescriptor descriptor = TransformationService.getTransformationDescriptor(ID);
		TransformContext context = new TransformContext();
		// A folder is given as the source instead of a package, and the provider is created
		// directly rather than taken from the descriptor.
		context.setSource(Collections.singletonList(out));
		context.setTargetContainer(out);
		assertEquals(IStatus.ERROR, new UML2SIPpTransformationProvider().validateContext(descriptor, context).getSeverity());
	}
}
