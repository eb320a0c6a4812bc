/*
 * Stand-in for the modelling workbench's editing capabilities (com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler),
 * which are not available here. Only the members the project calls: the activity ids a model references,
 * i.e. those it requires (kept by EditingCapabilitiesUtil); the ids it enables are not among them.
 */
package com.ibm.xtools.common.ui.reduction.internal;

import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.uml2.uml.Package;

/**
 * Reads the activity ids of models.
 */
public final class EditingCapabilitiesHandler {

	private static final EditingCapabilitiesHandler INSTANCE = new EditingCapabilitiesHandler();

	private EditingCapabilitiesHandler() {
	}

	/**
	 * @return the handler
	 */
	public static EditingCapabilitiesHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * @param model a root package
	 * @return a new collection of the ids the model requires (empty when none)
	 */
	public Collection<String> getActivityIds(Package model) {
		Set<String> required = EditingCapabilitiesUtil.getRequiredActivityIds(model);
		return required == null ? new HashSet<String>() : new HashSet<String>(required);
	}
}
