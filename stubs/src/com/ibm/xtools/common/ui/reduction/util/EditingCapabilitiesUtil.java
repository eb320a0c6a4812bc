/*
 * Stand-in for the modelling workbench's editing capabilities (com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil),
 * which are not available here. Only the members the project calls. A model's capabilities are kept in
 * the annotation "editingCapabilities" of its root package (details "enabled", "enabledActivityIds",
 * "requiredActivityIds"; ids separated by spaces), so they are saved with the model. reenableActivities
 * enables in the workbench the activities of every model with enabled capabilities and disables those
 * that no such model names any more.
 */
package com.ibm.xtools.common.ui.reduction.util;

import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.uml2.uml.Package;

/**
 * Reads and writes the editing capabilities of models.
 */
public final class EditingCapabilitiesUtil {

	/** Source of the annotation that holds a model's capabilities. */
	public static final String SOURCE = "editingCapabilities"; //$NON-NLS-1$

	private static final String ENABLED = "enabled"; //$NON-NLS-1$

	private static final String ENABLED_IDS = "enabledActivityIds"; //$NON-NLS-1$

	private static final String REQUIRED_IDS = "requiredActivityIds"; //$NON-NLS-1$

	/** Models whose capabilities were written here, beside those open in the modeler. */
	private static final Map<Package, Boolean> KNOWN = new WeakHashMap<Package, Boolean>();

	/** Every activity id a model has named, so one no model names any more is disabled again. */
	private static final Set<String> MANAGED = new HashSet<String>();

	private EditingCapabilitiesUtil() {
	}

	/**
	 * @param model a root package
	 * @return whether the model's capabilities are switched on
	 */
	public static boolean hasEnabledEditingCapabilities(Package model) {
		return "true".equals(detail(model, ENABLED)); //$NON-NLS-1$
	}

	/**
	 * @param model a root package
	 * @return whether the model's capabilities were switched off
	 */
	public static boolean hasDisabledEditingCapabilities(Package model) {
		return "false".equals(detail(model, ENABLED)); //$NON-NLS-1$
	}

	/**
	 * @param model a root package
	 * @param enabled whether its capabilities are on
	 */
	public static void setEditingCapabilitiesEnabled(Package model, boolean enabled) {
		store(model, ENABLED, Boolean.toString(enabled));
	}

	/**
	 * @param model a root package
	 * @return the activity ids the model enables (empty when none)
	 */
	public static Set<String> getEnabledActivityIds(Package model) {
		Set<String> ids = ids(model, ENABLED_IDS);
		return ids == null ? new HashSet<String>() : ids;
	}

	/**
	 * @param model a root package
	 * @param ids the activity ids the model enables
	 */
	public static void setEnabledActivityIds(Package model, Set<String> ids) {
		store(model, ENABLED_IDS, join(ids));
	}

	/**
	 * @param model a root package
	 * @return the activity ids the model requires, or null when it names none
	 */
	public static Set<String> getRequiredActivityIds(Package model) {
		return ids(model, REQUIRED_IDS);
	}

	/**
	 * @param model a root package
	 * @param ids the activity ids the model requires
	 */
	public static void setRequiredActivityIds(Package model, Set<String> ids) {
		store(model, REQUIRED_IDS, join(ids));
	}

	/**
	 * Makes the workbench's enabled activities agree with the models: the ids of the models with enabled
	 * capabilities are enabled, other ids that a model once named are disabled.
	 */
	public static void reenableActivities() {
		Set<Package> models;
		synchronized (KNOWN) {
			models = new HashSet<Package>(KNOWN.keySet());
		}
		for (Resource resource : UMLModeler.getEditingDomain().getResourceSet().getResources()) {
			for (EObject root : resource.getContents()) {
				if (root instanceof Package) {
					models.add((Package) root);
				}
			}
		}
		Set<String> wanted = new HashSet<String>();
		for (Package model : models) {
			Set<String> required = getRequiredActivityIds(model);
			Set<String> enabled = getEnabledActivityIds(model);
			MANAGED.addAll(enabled);
			if (required != null) {
				MANAGED.addAll(required);
			}
			if (hasEnabledEditingCapabilities(model)) {
				wanted.addAll(enabled);
				if (required != null) {
					wanted.addAll(required);
				}
			}
		}
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		IWorkbenchActivitySupport support = PlatformUI.getWorkbench().getActivitySupport();
		Set<String> ids = new HashSet<String>(support.getActivityManager().getEnabledActivityIds());
		Set<String> before = new HashSet<String>(ids);
		ids.removeAll(MANAGED);
		ids.addAll(wanted);
		if (!ids.equals(before)) {
			support.setEnabledActivityIds(ids);
		}
	}

	private static String detail(Package model, String key) {
		EAnnotation annotation = model.getEAnnotation(SOURCE);
		return annotation == null ? null : annotation.getDetails().get(key);
	}

	private static Set<String> ids(Package model, String key) {
		String value = detail(model, key);
		if (value == null) {
			return null;
		}
		Set<String> ids = new HashSet<String>(Arrays.asList(value.trim().split("\\s+"))); //$NON-NLS-1$
		ids.remove(""); //$NON-NLS-1$
		return ids;
	}

	private static String join(Set<String> ids) {
		StringBuilder b = new StringBuilder();
		for (String id : new TreeSet<String>(ids == null ? Collections.<String> emptySet() : ids)) {
			b.append(b.length() == 0 ? "" : " ").append(id); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return b.toString();
	}

	private static void store(Package model, String key, String value) {
		EAnnotation annotation = model.getEAnnotation(SOURCE);
		if (annotation == null) {
			annotation = model.createEAnnotation(SOURCE);
		}
		annotation.getDetails().put(key, value);
		synchronized (KNOWN) {
			KNOWN.put(model, Boolean.TRUE);
		}
	}
}
