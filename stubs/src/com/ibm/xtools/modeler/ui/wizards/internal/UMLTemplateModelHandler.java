/*
 * Stand-in for the modelling workbench's model templates (com.ibm.xtools.modeler.ui.wizards.internal.UMLTemplateModelHandler),
 * which are not available here. Only the members the project calls: the hooks a template handler
 * overrides, and createModel, through which the New Model wizard has the handler make the model. No
 * property-set profiles or language libraries are served here, so the base adds none.
 */
package com.ibm.xtools.modeler.ui.wizards.internal;

import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;
import com.ibm.xtools.common.ui.wizards.handlers.IContentCreator;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;

/**
 * Makes a UML model from a template.
 */
public class UMLTemplateModelHandler {

	private String perspective;

	/**
	 * Makes a handler without a perspective.
	 */
	public UMLTemplateModelHandler() {
	}

	/**
	 * @param perspectiveId the perspective to show after the model is made
	 */
	public void setPerspective(String perspectiveId) {
		this.perspective = perspectiveId;
	}

	/**
	 * @return the perspective to show after the model is made, or null
	 */
	public String getPerspective() {
		return perspective;
	}

	/**
	 * Makes a model as the New Model wizard has its handler do: preFileCreation; the template is copied to
	 * the new model file and opened in the modeler's editing domain; a Model gets the property-set profiles
	 * and language library imports; then the configuration's content creators fill it, in one write
	 * transaction. The model is saved when every creator returns OK; otherwise the new file is removed.
	 * @param progressMonitor the progress monitor
	 * @param config the configuration, with the template and the new model file
	 * @return OK, the first creator status that is not OK, or CANCEL when preFileCreation declines
	 * @throws IOException if the template can't be copied or the model can't be read or saved
	 */
	public IStatus createModel(final IProgressMonitor progressMonitor, final TemplateConfiguration config)
			throws IOException {
		if (!preFileCreation(progressMonitor, config)) {
			return Status.CANCEL_STATUS;
		}
		TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		URIConverter converter = domain.getResourceSet().getURIConverter();
		InputStream in = converter.createInputStream(config.getTemplateURI());
		try {
			OutputStream out = converter.createOutputStream(config.getModelURI());
			try {
				in.transferTo(out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		final Package root = UMLModeler.openModelResource(config.getModelURI());
		final Resource resource = root.eResource();
		final IStatus[] status = { Status.OK_STATUS };
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				if (root instanceof Model) {
					addPropertySetProfileApplications((Model) root);
					addElementImportToLanguageLibraries((Model) root);
				}
				for (IContentCreator creator : config.getContentCreators().values()) {
					status[0] = creator.createContent(progressMonitor, config, new Resource[] { resource });
					if (!status[0].isOK()) {
						return;
					}
				}
			}
		});
		domain.getCommandStack().flush();
		if (status[0].isOK()) {
			resource.save(null);
		} else {
			resource.unload();
			domain.getResourceSet().getResources().remove(resource);
			converter.delete(config.getModelURI(), null);
		}
		return status[0];
	}

	/**
	 * Runs before the model file is made.
	 * @param progressMonitor the progress monitor
	 * @param config the template's configuration
	 * @return whether to go on
	 */
	protected boolean preFileCreation(IProgressMonitor progressMonitor, TemplateConfiguration config) {
		return true;
	}

	/**
	 * Applies the property-set profiles to the new model (none are served here).
	 * @param model the new model
	 */
	protected void addPropertySetProfileApplications(Model model) {
	}

	/**
	 * Imports the language libraries into the new model (none are served here).
	 * @param model the new model
	 */
	protected void addElementImportToLanguageLibraries(Model model) {
	}
}
