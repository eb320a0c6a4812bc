package sipmtk.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;

import com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.common.ui.wizards.config.TemplateConfiguration;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.modeler.ui.wizards.internal.UMLTemplateModelHandler;

/**
 * The host's part for the <code>template</code> sub-command, as the New Model wizard does it: takes the
 * registered model template (the first one, or the one with the given id), has its handler make the new
 * model file from it (copy, preFileCreation, content creators, save) and prints the new model's name, its
 * applied profiles, its activity ids and the status.
 * <pre>template &lt;new model file&gt; [&lt;template id&gt;]</pre>
 */
public class TemplateCommand {

	/** The model templates' extension point (declared by the stand-ins). */
	public static final String EXTENSION_POINT = "com.ibm.xtools.modeler.ui.templates"; //$NON-NLS-1$

	/**
	 * @param args the sub-command's arguments
	 * @return 0, 1 when the model wasn't made, or 2 for bad arguments
	 * @throws Exception when the template can't be copied or the model can't be saved
	 */
	public static Object run(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: template <new model file> [<template id>]"); //$NON-NLS-1$
			return Integer.valueOf(2);
		}
		IConfigurationElement template = null;
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (template == null && (args.length < 2 || args[1].equals(e.getAttribute("id")))) { //$NON-NLS-1$
				template = e;
			}
		}
		if (template == null) {
			System.err.println("no model template" + (args.length < 2 ? "" : " " + args[1])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return Integer.valueOf(2);
		}
		System.out.println("TEMPLATE " + template.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
		UMLTemplateModelHandler handler = (UMLTemplateModelHandler) template.createExecutableExtension("handler"); //$NON-NLS-1$
		TemplateConfiguration config = new TemplateConfiguration();
		config.setTemplateURI(URI.createPlatformPluginURI(
				template.getContributor().getName() + "/" + template.getAttribute("model"), true)); //$NON-NLS-1$ //$NON-NLS-2$
		URI uri = URI.createFileURI(new File(args[0]).getAbsolutePath());
		config.setModelURI(uri);
		IStatus status = handler.createModel(new NullProgressMonitor(), config);
		if (status.isOK()) {
			Package model = UMLModeler.openModelResource(uri);
			List<String> profiles = new ArrayList<String>();
			for (Object p : model.getAppliedProfiles()) {
				profiles.add(((Profile) p).getName());
			}
			System.out.println("MODEL " + model.getName() + " " + uri.toFileString()); //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println("PROFILES " + profiles); //$NON-NLS-1$
			System.out.println("ACTIVITIES " + new TreeSet<String>(EditingCapabilitiesHandler.getInstance().getActivityIds(model)) //$NON-NLS-1$
					+ " editing capabilities " + (EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model) ? "enabled" : "off")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			System.out.println("PERSPECTIVE " + handler.getPerspective()); //$NON-NLS-1$
		}
		ExampleApplication.printStatus(status);
		return Integer.valueOf(status.isOK() ? 0 : 1);
	}
}
