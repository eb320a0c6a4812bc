/*
 * Stand-in for the modelling workbench's model templates (com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration),
 * which are not available here. Only the members the project calls: the content creators registered for
 * one creation, in registration order; the New Model wizard also sets the template and the new model file.
 */
package com.ibm.xtools.common.ui.wizards.config;

import com.ibm.xtools.common.ui.wizards.handlers.IContentCreator;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;

/**
 * The configuration of one creation from a template.
 */
public class TemplateConfiguration {

	private final Map<String, IContentCreator> contentCreators = new LinkedHashMap<String, IContentCreator>();

	private URI templateURI;

	private URI modelURI;

	/**
	 * @return the template model the new model is copied from
	 */
	public URI getTemplateURI() {
		return templateURI;
	}

	/**
	 * @param templateURI the template model the new model is copied from
	 */
	public void setTemplateURI(URI templateURI) {
		this.templateURI = templateURI;
	}

	/**
	 * @return the new model's file
	 */
	public URI getModelURI() {
		return modelURI;
	}

	/**
	 * @param modelURI the new model's file
	 */
	public void setModelURI(URI modelURI) {
		this.modelURI = modelURI;
	}

	/**
	 * @param id the creator's id; a second creator with the same id replaces the first
	 * @param creator the creator
	 */
	public void addContentCreator(String id, IContentCreator creator) {
		contentCreators.put(id, creator);
	}

	/**
	 * @return the creators by id, in registration order
	 */
	public Map<String, IContentCreator> getContentCreators() {
		return contentCreators;
	}
}
