/*
 * Stand-in for the modelling workbench's model templates (com.ibm.xtools.common.ui.wizards.handlers.IContentCreator),
 * which are not available here. Only the members the project calls.
 */
package com.ibm.xtools.common.ui.wizards.handlers;

import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Fills the resources made from a template.
 */
public interface IContentCreator {

	/**
	 * @param progressMonitor the progress monitor
	 * @param configuration the template's configuration
	 * @param resources the new resources
	 * @return OK to keep the new resources, otherwise their creation is given up
	 */
	IStatus createContent(IProgressMonitor progressMonitor, TemplateConfiguration configuration,
			Resource[] resources);
}
