/*
 * Stand-in for the modelling workbench's model templates (com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration),
 * which are not available here. Only the members the project calls: the content creators registered for
 * one creation, in registration order.
 */
package com.ibm.xtools.common.ui.wizards.config;

import com.ibm.xtools.common.ui.wizards.handlers.IContentCreator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of one creation from a template.
 */
public class TemplateConfiguration {

	private final Map<String, IContentCreator> contentCreators = new LinkedHashMap<String, IContentCreator>();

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
