/*
 * Tests the XML round trip of a SIPp scenario model. save() builds a four-step scenario with
 * comments and writes it to a temporary file with fixed save options. The first test checks the
 * written text and the order of its parts, and the second loads the same file back and checks the
 * model. The third saves a bare scenario to a stream with default options. Each test makes its own
 * resource set and file, so the tests share only the constants.
 */
package com.ibm.rsa.sipmtk.sipp.model.Sipp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippFactory;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SippFactoryImpl;

/**
 * A scenario built and saved as the uml2sipp transformation does it (a <code>.sipp</code> resource
 * from the global registry, its save options), then read back.
 */
public class SippResourceTest {

	/**
	 * The load test looks for this request line in the send's element text, so it is checked both
	 * in the written file and in the file read back.
	 */
	private static final String INVITE = "INVITE sip:[service]@[remote_ip]:[remote_port] SIP/2.0"; //$NON-NLS-1$
	/**
	 * save() sets this on the send unchanged, and the first test searches for it verbatim between
	 * <send> and an indented </send>, so its exact spacing must match what the writer emits.
	 */
	private static final String CDATA = "\n    <![CDATA[\n\n      " + INVITE + "\n      Call-ID: [call_id]\n\n    ]]>\n"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards, so files from one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void scenarioIsWrittenAsSippXmlInElementOrder() throws Exception {
		File file = save();
		// Decoded as ISO-8859-1, the encoding the expected declaration names, so each byte maps to
		// one character.
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);

		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<!DOCTYPE scenario SYSTEM \"sipp.dtd\">\n")); //$NON-NLS-1$
		// scenario comments come before the root, element comments before their element
		int flow = xml.indexOf("<!--\n  The call flow\n  in two lines\n-->"); //$NON-NLS-1$
		int tester = xml.indexOf("<!--\n  The tester\n-->"); //$NON-NLS-1$
		int root = xml.indexOf("<scenario name=\"flow_tester\">"); //$NON-NLS-1$
		int sendNote = xml.indexOf("<!--\n    Send the INVITE\n  -->"); //$NON-NLS-1$
		int send = xml.indexOf("<send>" + CDATA + "  </send>"); //$NON-NLS-1$ //$NON-NLS-2$
		int recv = xml.indexOf("<recv response=\"100\" optional=\"true\">"); //$NON-NLS-1$
		int pause = xml.indexOf("<pause milliseconds=\"500\"/>"); //$NON-NLS-1$
		int recv2 = xml.indexOf("<recv response=\"200\">"); //$NON-NLS-1$
		// A missing piece gives -1 and breaks this chain, because flow must exceed 0 and each
		// later index must exceed the one before it.
		assertTrue(xml, 0 < flow && flow < tester && tester < root && root < sendNote && sendNote < send
				&& send < recv && recv < pause && pause < recv2 && xml.endsWith("</scenario>\n")); //$NON-NLS-1$
		// The scenario comments must appear only as XML comments, never as an attribute on the
		// root.
		assertFalse(xml, xml.contains("comments=")); //$NON-NLS-1$
	}

	@Test
	public void writtenFileLoadsBackIntoTheModel() throws Exception {
		File file = save();
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(file.getPath()));
		// the DOCTYPE names sipp.dtd beside the file, which SIPp does not need either
		resource.load(Collections.singletonMap(XMLResource.OPTION_PARSER_FEATURES,
				Collections.singletonMap("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE))); //$NON-NLS-1$

		DocumentRoot root = (DocumentRoot) resource.getContents().get(0);
		// The document root's mixed map holds what comes before the scenario element, including
		// the two scenario comments.
		FeatureMap mixed = root.getMixed();
		assertTrue(FeatureMapUtil.isComment(mixed.get(0)));
		// Index 1 holds the second comment as its own entry, with the newline and indent written
		// around it.
		assertEquals("\n  The tester\n", mixed.getValue(1)); //$NON-NLS-1$
		ScenarioType scenario = root.getScenario();
		assertEquals("flow_tester", scenario.getName()); //$NON-NLS-1$
		FeatureMap group = scenario.getGroup();
		// The group keeps child elements in document order; 4 matches the four steps added in
		// save().
		assertEquals(4, group.size());
		assertEquals(Arrays.asList("send", "recv", "pause", "recv"), Arrays.asList(group.getEStructuralFeature(0).getName(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				group.getEStructuralFeature(1).getName(), group.getEStructuralFeature(2).getName(), group.getEStructuralFeature(3).getName()));
		// the element text (the CDATA section's content) is read into value
		assertTrue(scenario.getSend().get(0).getValue().contains(INVITE));
		RecvType recv = scenario.getRecv().get(0);
		assertEquals("100", recv.getResponse()); //$NON-NLS-1$
		assertEquals(OptionalType.TRUE, recv.getOptional());
		// save() never set optional on the second recv, so it reads back as unset rather than as
		// false.
		assertFalse(scenario.getRecv().get(1).isSetOptional());
		assertEquals("500", scenario.getPause().get(0).getMilliseconds()); //$NON-NLS-1$
	}

	@Test
	public void savingToAStreamWithDefaultOptionsWritesOneXmlDeclaration() throws Exception {
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(new File(tmp.getRoot(), "plain.sipp").getPath())); //$NON-NLS-1$
		ScenarioType scenario = SippFactoryImpl.eINSTANCE.createScenarioType();
		scenario.setName("plain"); //$NON-NLS-1$
		resource.getContents().add(scenario);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, null);
		String xml = out.toString("ISO-8859-1"); //$NON-NLS-1$
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<!DOCTYPE scenario SYSTEM \"sipp.dtd\">\n")); //$NON-NLS-1$
		// lastIndexOf returns 0 only when the declaration at the start is the only one in the
		// output.
		assertEquals(xml, 0, xml.lastIndexOf("<?xml")); //$NON-NLS-1$
	}

	/**
	 * Builds send (with a comment), recv 100 optional, pause, recv 200 (optional unset), adding
	 * through the separate lists, and saves it with the options uml2sipp uses.
	 */
	private File save() throws Exception {
		SippFactory factory = SippFactoryImpl.eINSTANCE;
		ScenarioType scenario = factory.createScenarioType();
		scenario.setName("flow_tester"); //$NON-NLS-1$
		// The first comment holds a newline, which the first test expects written as two indented
		// lines.
		scenario.setComments(Arrays.asList("The call flow\nin two lines", "The tester")); //$NON-NLS-1$ //$NON-NLS-2$
		SendType send = factory.createSendType();
		send.setCdata(CDATA);
		send.setComments("Send the INVITE"); //$NON-NLS-1$
		RecvType trying = factory.createRecvType();
		trying.setCdata("\n"); //$NON-NLS-1$
		trying.setResponse("100"); //$NON-NLS-1$
		trying.setOptional(OptionalType.TRUE);
		PauseType pause = factory.createPauseType();
		pause.setMilliseconds("500"); //$NON-NLS-1$
		RecvType ok = factory.createRecvType();
		ok.setCdata("\n"); //$NON-NLS-1$
		ok.setResponse("200"); //$NON-NLS-1$
		// Steps go into separate typed lists, and the tests expect them in the file in this order
		// of adding: send, recv, pause, recv.
		scenario.getSend().add(send);
		scenario.getRecv().add(trying);
		scenario.getPause().add(pause);
		scenario.getRecv().add(ok);

		File file = new File(tmp.getRoot(), "flow_tester.sipp"); //$NON-NLS-1$
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(file.getPath()));
		resource.getContents().add(scenario);
		Map<Object, Object> options = new HashMap<Object, Object>();
		// Without this option the CDATA markup in the send would be escaped, and the verbatim
		// search for it would fail.
		options.put(XMLResource.OPTION_SKIP_ESCAPE, Boolean.TRUE);
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
		// The first test still expects an XML declaration and a DOCTYPE at the start of the file
		// with these options.
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.FALSE);
		resource.save(options);
		return file;
	}
}
