/*
 * Stand-in for the modelling workbench's model templates (com.ibm.xtools.modeler.ui.wizards.internal.UMLTemplateModelHandler),
 * which are not available here. Only the members the project calls: the hooks a template handler
 * overrides. No property-set profiles or language libraries are served here, so the base adds none.
 */
package com.ibm.xtools.modeler.ui.wizards.internal;

import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.uml2.uml.Model;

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
