/*
 * Stand-in for the modelling workbench's transformation framework: the registry of transformations and
 * extensions (read from the extension points that stubs/plugin.xml declares) and the runner the host's
 * "Run transformation" action calls.
 *
 * plugin.xml forms:
 *   <extension point="com.ibm.xtools.transform.core.transformationProviders">
 *      <transformationProvider class="(AbstractTransformationProvider)">
 *         <transformation id="..." name="..." gui="(AbstractTransformGUI, optional)"/>
 *      </transformationProvider>
 *   </extension>
 *   <extension point="com.ibm.xtools.transform.core.transformationExtensions">
 *      <transformationExtension id="..." targetTransformation="(transformation id)"
 *            helper="(AbstractTransformExtensionHelper, optional)" enabled="true|false (default true)">
 *         <rule id="..." class="(AbstractRule)" transform="(id of a transform in the target's tree)"
 *               position="first|last (default last)"/>
 *      </transformationExtension>
 *   </extension>
 */
package com.ibm.xtools.transform.core;

import com.ibm.xtools.transform.core.extension.AbstractTransformExtensionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Finds registered transformations, builds them (provider plus extension rules), validates and runs them.
 */
public class TransformationService {

	public static final String PLUGIN_ID = "com.ibm.xtools.transform.core"; //$NON-NLS-1$
	public static final String PROVIDERS_POINT = "com.ibm.xtools.transform.core.transformationProviders"; //$NON-NLS-1$
	public static final String EXTENSIONS_POINT = "com.ibm.xtools.transform.core.transformationExtensions"; //$NON-NLS-1$

	/**
	 * Context property: the extensions the user chose for the run (their ids, as a Collection or a
	 * comma-separated String), as the configuration editor's extensions tab gives them. When the root
	 * context does not hold it, the extensions not registered with enabled="false" apply.
	 */
	public static final String ENABLED_EXTENSIONS = "com.ibm.xtools.transform.core.enabledExtensions"; //$NON-NLS-1$

	private static List<ITransformationDescriptor> descriptors;

	/**
	 * @return the registered transformations
	 */
	public static synchronized List<ITransformationDescriptor> getTransformationDescriptors() {
		if (descriptors == null) {
			descriptors = new ArrayList<ITransformationDescriptor>();
			for (IConfigurationElement provider : Platform.getExtensionRegistry().getConfigurationElementsFor(PROVIDERS_POINT)) {
				for (IConfigurationElement transformation : provider.getChildren("transformation")) { //$NON-NLS-1$
					descriptors.add(new TransformationDescriptor(transformation));
				}
			}
		}
		return new ArrayList<ITransformationDescriptor>(descriptors);
	}

	/**
	 * @param id a transformation id
	 * @return its descriptor, or <code>null</code>
	 */
	public static ITransformationDescriptor getTransformationDescriptor(String id) {
		for (ITransformationDescriptor descriptor : getTransformationDescriptors()) {
			if (descriptor.getId().equals(id)) {
				return descriptor;
			}
		}
		return null;
	}

	private static List<IConfigurationElement> getExtensions(ITransformationDescriptor descriptor, ITransformContext context) {
		Object chosen = context == null ? null : context.getPropertyValue(ENABLED_EXTENSIONS);
		List<String> chosenIds = null;
		if (chosen instanceof java.util.Collection) {
			chosenIds = new ArrayList<String>();
			for (Object id : (java.util.Collection<?>) chosen) {
				chosenIds.add(String.valueOf(id).trim());
			}
		} else if (chosen instanceof String) {
			chosenIds = new ArrayList<String>();
			for (String id : ((String) chosen).split(",")) { //$NON-NLS-1$
				chosenIds.add(id.trim());
			}
		}
		List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();
		for (IConfigurationElement extension : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSIONS_POINT)) {
			if (descriptor.getId().equals(extension.getAttribute("targetTransformation")) //$NON-NLS-1$
					&& (chosenIds != null ? chosenIds.contains(extension.getAttribute("id")) //$NON-NLS-1$
							: !"false".equals(extension.getAttribute("enabled")))) { //$NON-NLS-1$ //$NON-NLS-2$
				result.add(extension);
			}
		}
		return result;
	}

	/**
	 * Creates the transformation through its provider and adds the rules of its registered extensions (those
	 * chosen in the context, see {@link #ENABLED_EXTENSIONS}) to the transforms they name, in registration order.
	 * @param descriptor the transformation
	 * @param context the root context of the run
	 * @return its top transform, or <code>null</code> when the provider makes none
	 * @throws CoreException when an extension class cannot be made or names no transform of the tree
	 */
	public static AbstractTransform createTransformation(ITransformationDescriptor descriptor, ITransformContext context)
			throws CoreException {
		AbstractTransform transformation = descriptor.getTransformationProvider().createTransformation(descriptor);
		if (transformation == null) {
			return null;
		}
		Map<AbstractTransform, Integer> firsts = new HashMap<AbstractTransform, Integer>();
		for (IConfigurationElement extension : getExtensions(descriptor, context)) {
			for (IConfigurationElement rule : extension.getChildren("rule")) { //$NON-NLS-1$
				String transformId = rule.getAttribute("transform"); //$NON-NLS-1$
				AbstractTransformElement host = transformId == null ? transformation : transformation.findElement(transformId);
				if (!(host instanceof AbstractTransform)) {
					throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "extension " //$NON-NLS-1$
							+ extension.getAttribute("id") + ": no transform " + transformId)); //$NON-NLS-1$ //$NON-NLS-2$
				}
				AbstractRule element = (AbstractRule) rule.createExecutableExtension("class"); //$NON-NLS-1$
				if ("first".equals(rule.getAttribute("position"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// the "first" rules keep their registration order before the transform's own elements
					Integer index = firsts.containsKey(host) ? firsts.get(host) : Integer.valueOf(0);
					((AbstractTransform) host).add(index.intValue(), element);
					firsts.put((AbstractTransform) host, Integer.valueOf(index.intValue() + 1));
				} else {
					((AbstractTransform) host).add(element);
				}
			}
		}
		return transformation;
	}

	/**
	 * Validates a run: the provider's validation, then that of each registered extension's helper.
	 * @param descriptor the transformation
	 * @param context the root context
	 * @return the worst of the statuses (a <code>null</code> status counts as OK)
	 */
	public static IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {
		MultiStatus result = new MultiStatus(PLUGIN_ID, 0, descriptor.getName(), null);
		IStatus status = descriptor.getTransformationProvider().validateContext(descriptor, context);
		if (status != null) {
			result.add(status);
		}
		for (IConfigurationElement extension : getExtensions(descriptor, context)) {
			if (extension.getAttribute("helper") == null) { //$NON-NLS-1$
				continue;
			}
			try {
				AbstractTransformExtensionHelper helper = (AbstractTransformExtensionHelper) extension
						.createExecutableExtension("helper"); //$NON-NLS-1$
				status = helper.validateContext(context);
				if (status != null) {
					result.add(status);
				}
			} catch (CoreException e) {
				result.add(e.getStatus());
			}
		}
		return result;
	}

	/**
	 * Runs a transformation as the host's "Run" does: validates the context, builds the transformation,
	 * tells the run listeners, runs it when it accepts the root context, and gathers the reported statuses.
	 * @param id the transformation id
	 * @param context the root context (sources, target container, configuration properties)
	 * @param monitor a progress monitor, or <code>null</code>
	 * @return the validation status when it is an error, else the run's status
	 */
	public static IStatus execute(String id, TransformContext context, IProgressMonitor monitor) {
		ITransformationDescriptor descriptor = getTransformationDescriptor(id);
		if (descriptor == null) {
			return new Status(IStatus.ERROR, PLUGIN_ID, "no transformation " + id); //$NON-NLS-1$
		}
		context.setPropertyValue(TransformUtility.PROGRESS_MONITOR, monitor != null ? monitor : new NullProgressMonitor());
		IStatus validation = validateContext(descriptor, context);
		if (validation.getSeverity() == IStatus.ERROR) {
			return validation;
		}
		AbstractTransform transformation;
		try {
			transformation = createTransformation(descriptor, context);
		} catch (CoreException e) {
			return e.getStatus();
		}
		if (transformation == null) {
			return new Status(IStatus.ERROR, PLUGIN_ID, id + ": the provider made no transformation"); //$NON-NLS-1$
		}
		context.setTransform(transformation);
		Reporter reporter = Reporter.getReporter(context);
		RunTransformationEventManager.getInstance().fireTransformationStart(context);
		IStatus status;
		try {
			if (transformation.canAccept(context)) {
				transformation.execute(context);
			} else {
				reporter.addErrorStatus(context, 0, id + ": the transformation does not accept the context", null, null); //$NON-NLS-1$
			}
			status = reporter.getStatus(id, descriptor.getName());
		} catch (OperationCanceledException e) {
			status = Status.CANCEL_STATUS;
		} catch (Exception e) {
			reporter.addErrorStatus(context, 0, String.valueOf(e), null, e);
			status = reporter.getStatus(id, descriptor.getName());
		}
		RunTransformationEventManager.getInstance().fireTransformationEnd(context, status);
		return status;
	}
}
