/*
 * Sets up a UML model template handler that opens in the modeling perspective. Before file
 * creation it registers a content creator with the template configuration. When called with the
 * created resources, that creator names the first Model in each resource after its file name minus
 * the extension, switches on editing capabilities for that model, and re-applies its activity ids.
 * A shared static flag records whether any model processed in the call carried the NGN activity
 * id, and that flag alone decides the returned status.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;
import com.ibm.xtools.common.ui.wizards.handlers.IContentCreator;
import com.ibm.xtools.modeler.ui.wizards.internal.UMLTemplateModelHandler;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.Model;

public class NGNTemplateProvider extends UMLTemplateModelHandler {
	 /**
	  * Key under which the content creator is registered in the template configuration.
	  */
	 private static final String NGN_TEMPLATE_CREATOR = "NGN Template Creator"; //$NON-NLS-1$ 
	 /**
	  * Activity id whose presence among a model's activity ids makes createContent return OK.
	  */
	 private static final String NGN_CAPABILITY = "com.ibm.rsa.sipmtk.activity.id"; //$NON-NLS-1$
	 /**
	  * Static, so one flag is shared by every instance; each createContent call starts it at false.
	  */
	 private static Boolean isCapabilityEnabled = false;

	public NGNTemplateProvider()
	{
		super();
		setPerspective("com.ibm.xtools.modeler.internal.ui.perspectives.ModelingPerspective"); //$NON-NLS-1$
	}
	protected void addPropertySetProfileApplications( final Model $model )
	{ }
	protected void addElementImportToLanguageLibraries( final Model $model )
	{ }
	/** 
	 * (non-Javadoc)
	 * @see com.ibm.xtools.modeler.ui.wizards.internal.AbstractTemplateModelHandler#preFileCreation(org.eclipse.core.runtime.IProgressMonitor, com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration)
	 */
	@Override
	protected boolean preFileCreation(IProgressMonitor progressMonitor, TemplateConfiguration config ) 
	{
		// The creator is registered before the base class runs, so the configuration the base
		// class goes on to use already contains it.
		config.addContentCreator(NGN_TEMPLATE_CREATOR, new UMLSIPContentCreator());
		return super.preFileCreation(progressMonitor, config);
	}
	
	/** Names each new model after its file and enables its editing capabilities. */
	public class UMLSIPContentCreator implements IContentCreator {
		public IStatus createContent(IProgressMonitor progressMonitor, TemplateConfiguration configuration, Resource[] resources) {
			isCapabilityEnabled = false;
			for (Resource resource : resources) {
				for (EObject object : resource.getContents()) {
					if (object instanceof Model) {
						Model model = (Model) object;
						String name = resource.getURI().lastSegment();
						// Strips the last extension: a segment of "calls.emx" gives "calls",
						// "a.b.emx" gives "a.b", and a segment with no dot keeps its full length.
						int i = name.lastIndexOf('.');
                        if (i < 0) {
                            i = name.length();
                        }
						name = name.substring(0, i);
						model.setName(name);
						// Copies the ids into a HashSet so they can be tested by contains and
						// passed back to setEnabledActivityIds.
						Set<String> modelingBlockActivityIds = new HashSet<String>(EditingCapabilitiesHandler.getInstance().getActivityIds(model));
						if (modelingBlockActivityIds.contains(NGN_CAPABILITY)){
							isCapabilityEnabled = true;
						}
						// Capabilities are switched on only if the model does not already have
						// them; the activity ids are then set and re-enabled in either case.
						if (!EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model)) {
							EditingCapabilitiesUtil.setEditingCapabilitiesEnabled(model, true);
						}
						EditingCapabilitiesUtil.setEnabledActivityIds(model, modelingBlockActivityIds);
						EditingCapabilitiesUtil.reenableActivities();
						// Only the first Model in each resource's contents is named and
						// configured; the loop moves on to the next resource.
						break;
					}
				}
			}
			// Returns OK only if some model of this call carried NGN_CAPABILITY. With no resources
			// or no Model, the result is CANCEL.
			if (isCapabilityEnabled.equals(true)){
				return Status.OK_STATUS;
			} else {
				return Status.CANCEL_STATUS;
			}
		}
	}
}
