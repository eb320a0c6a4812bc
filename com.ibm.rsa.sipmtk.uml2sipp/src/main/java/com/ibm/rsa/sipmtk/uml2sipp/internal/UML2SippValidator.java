/*
 * Checks a transformation context before it runs: the source must be a non-empty list of UML
 * packages, and the target must be an IFolder or IProject. Only the first package is validated in
 * depth, by walking it and its nested packages and adding an ERROR for each collaboration that
 * UMLUtils rejects. isValid reports every finding in one MultiStatus, while canAccept only says
 * whether either check reached ERROR.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.PackageableElement;

/**
 * A validator for UML2Sipp transformations
 * 
 */
public class UML2SippValidator {

	/**
	 * Status codes that tag where a result came from: the source checks, the target checks, or the
	 * combined wrapper.
	 */
	private static final int SOURCE = 1;
	private static final int TARGET = 3;
	private static final int OTHER = 5;

	public static IStatus isValid(ITransformContext context) {
		// A MultiStatus takes the highest severity of its children, so one failing source or
		// target check makes the whole result ERROR.
		MultiStatus ms = new MultiStatus("com.ibm.rsa.sipmtk.uml2sipp", OTHER, UML2SippTransformationMessages.sourceOK, null);
		ms.add(isSourceValid(context.getSource()));
		ms.add(isTargetValid(context.getTargetContainer()));
		return ms;
	}

	public static boolean canAccept(ITransformContext context) {
		// The source is checked first and the method stops on ERROR, so the target is only
		// inspected once the source passes.
		IStatus status = isSourceValid(context.getSource());
		if (status.getSeverity() == IStatus.ERROR) {
			return false;
		}
		status = isTargetValid(context.getTargetContainer());
		if (status.getSeverity() == IStatus.ERROR) {
			return false;
		}

		return true;
	}

	private static IStatus isSourceValid(Object source) {
		if (!(source instanceof List)) {
			return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.uml2sipp", SOURCE, UML2SippTransformationMessages.invalidSource, null);
		}

		if (!hasSupportedElements((List) source)) {
			return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.uml2sipp", SOURCE, UML2SippTransformationMessages.invalidSource, null);
		}

		// Reaching this point means every element is a Package, so the first element is a Package
		// and validateSource returns a MultiStatus rather than null.
		return runModelValidation((List) source);

	}

	private static IStatus runModelValidation(List<?> source) {
		//Models could be multiple but we take the first one ! 
		Iterator i = source.iterator();
		EObject sourceObj = (EObject) i.next();

		return validateSource(sourceObj);
	}

	// Go into source model and validate constraints and build the multi-status
	private static IStatus validateSource(EObject sourceObj) {

		IStatus status = null;

		if (sourceObj instanceof org.eclipse.uml2.uml.Package) {
			org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package) sourceObj;

			// The status starts with OK severity and no children, and it only turns ERROR if
			// validatePackage adds an ERROR status.
			MultiStatus newStatus = new MultiStatus("com.ibm.rsa.sipmtk.uml2sipp", OTHER, null, null);

			validatePackage(pkg, newStatus);
			status = newStatus;
		}

		return status;
	}

	public static IStatus createStatus(int severity, int code, String message) {

		return new Status(severity, "com.ibm.rsa.sipmtk.uml2sipp", code, message, null);
	}

	private static IStatus isTargetValid(Object target) {
		// A null target fails both instanceof checks and falls through to ERROR.
		if ((target instanceof IFolder)) {
			return new Status(IStatus.OK, "com.ibm.rsa.sipmtk.uml2sipp", TARGET, UML2SippTransformationMessages.sourceOK, null);
		}

		if ((target instanceof IProject)) {
			return new Status(IStatus.OK, "com.ibm.rsa.sipmtk.uml2sipp", TARGET, UML2SippTransformationMessages.sourceOK, null);
		}

		return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.uml2sipp", TARGET, UML2SippTransformationMessages.invalidTarget, null);
	}

	private static boolean hasSupportedElements(List source) {
		// An empty selection counts as unsupported; otherwise a single element that is not a
		// Package fails the whole list.
		if (source.isEmpty()) {
			return false;
		}
		Iterator i = source.iterator();
		while (i.hasNext()) {
			Object object = i.next();
			if (!isSupported(object)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isSupported(Object object) {
		return object instanceof org.eclipse.uml2.uml.Package;
	}

	private static void validatePackage(org.eclipse.uml2.uml.Package pack, MultiStatus newStatus) {

		EList<PackageableElement> list = pack.getPackagedElements();

		for (PackageableElement element : list) {
			if (element instanceof Collaboration) {
				boolean valid = UMLUtils.validCollaboration((Collaboration) element);

				if (!valid) {
					IStatus status = new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.uml2sipp", SOURCE, getMessage(element), null);
					newStatus.add(status);
				}

			} else if (element instanceof org.eclipse.uml2.uml.Package) {
				// Recursion reaches collaborations at any depth of nested packages, and all of
				// them add their results to the same MultiStatus.
				validatePackage((org.eclipse.uml2.uml.Package) element, newStatus);
			}
		}
	}

	private static String getMessage(PackageableElement element) {

		StringBuilder msg = new StringBuilder();

		// For a collaboration whose qualified name is "Calls::Register", the message reads
		// "Calls::Register " followed by the localized constraint text.
		msg.append(element.getQualifiedName());
		msg.append(" ");
		msg.append(UML2SippTransformationMessages.Constraint_message);

		return msg.toString();
	}

}
