package com.ibm.rsa.sipmtk.resources.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Package;
import org.junit.Test;

import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;
import com.ibm.xtools.modeler.ui.UMLModeler;

/**
 * The NGN template's content creator, run as the New Model wizard has the template handler run it.
 */
public class TemplateTest {

	private IStatus create(String template, File file) throws Exception {
		TemplateConfiguration config = new TemplateConfiguration();
		config.setTemplateURI(URI.createURI(template));
		config.setModelURI(URI.createFileURI(file.getAbsolutePath()));
		return new NGNTemplateProvider().createModel(new NullProgressMonitor(), config);
	}

	/** The model is named after its file and has the SIP capability; a model without the SIP activity is given up. */
	@Test
	public void templateMakesSipModelNamedAfterFile() throws Exception {
		File folder = Files.createTempDirectory("template").toFile(); //$NON-NLS-1$
		File file = new File(folder, "Calls.emx"); //$NON-NLS-1$
		assertTrue(create("platform:/plugin/com.ibm.rsa.sipmtk.resources/templates/NGN.emx", file).isOK()); //$NON-NLS-1$
		Package model = UMLModeler.openModelResource(URI.createFileURI(file.getAbsolutePath()));
		assertEquals("Calls", model.getName()); //$NON-NLS-1$
		assertTrue(SipMtkUtils.isSipProfileApplied(model));
		assertTrue(SipMtkUtils.isNGNModelingEnabled(model));

		// even right after a model that had it (the creator's flag is per call)
		File other = new File(folder, "Plain.emx"); //$NON-NLS-1$
		assertEquals(IStatus.CANCEL, create(SipMtkUtils.SIP_REF_PATHMAP, other).getSeverity());
		assertFalse(other.exists());
	}
}
