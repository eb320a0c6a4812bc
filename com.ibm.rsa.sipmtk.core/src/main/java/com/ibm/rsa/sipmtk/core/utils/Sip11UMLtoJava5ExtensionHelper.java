/*
 * Validates a UML-to-Java transform context for SIP 1.1. The source must be a non-empty list of
 * UML packages, or a single package, whose root model imports the SIP 1.1 reference model. While
 * the source is checked, the packages are walked recursively and main-servlet classes, pattern
 * classes and servlet names are collected. validateContext then turns duplicate servlet names,
 * several main servlets, or a main servlet alongside pattern classes into error statuses. It also
 * checks that the target project lacks the SIP 1.0 nature and has sip.xml and web.xml under
 * WEB-INF. All errors are returned in one MultiStatus; if there are none, an OK status is
 * returned.
 */
package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.extension.AbstractTransformExtensionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.PackageableElement;

/**
 * Validates a transform context. The four lists are filled as a side effect of source validation
 * and then read by validateContext; each validateContext starts them empty.
 */
public class Sip11UMLtoJava5ExtensionHelper extends
		AbstractTransformExtensionHelper {

	/**
	 * Names of siplet or converged classes whose SIP pattern condition is not empty.
	 */
	List<String> listPatternClasses = new ArrayList<String>();
	/**
	 * Names of siplet or converged classes marked as the main servlet.
	 */
	List<String> listMainServletClasses = new ArrayList<String>();
	/**
	 * Resolved servlet names, each stored on first sight, of every siplet, HTTP or converged
	 * servlet class.
	 */
	List<String> servlets = new ArrayList<String>();
	/**
	 * Servlet names seen more than once, each listed once.
	 */
	List<String> duplicateServlets = new ArrayList<String>();

	public IStatus validateContext(ITransformContext context) {
		// Status codes used here: 5 for the overall result, 1 for source problems, 3 for target
		// problems.
		MultiStatus error = new MultiStatus("com.ibm.rsa.sipmtk.core",
				5, ResourceManager.Transform_Context_Incorrect, null);
		// The lists belong to the helper instance and survive between calls; without clearing
		// them, names from a previous validation would be reported as duplicates.
		listPatternClasses.clear();
		listMainServletClasses.clear();
		servlets.clear();
		duplicateServlets.clear();

		try {
			// source resource

			if (!isSourceValid(context.getSource())) {
				error.add(new Status(IStatus.ERROR,
						"com.ibm.rsa.sipmtk.core", 1,
						ResourceManager.UMLtoJava5Transform_Context_BadSource,
						null));
			}

			if (!duplicateServlets.isEmpty()) {
				for (String strDuplicate : duplicateServlets) {
					error.add(new Status(IStatus.ERROR,
							"com.ibm.rsa.sipmtk.core", 1,
							ResourceManager
									.getMessage(
											ResourceManager.UMLtoJava5Transform_Context_DuplicateServlet_exists,
											strDuplicate), null));
				}
			}
			// check if only one siplet class in the model is defined as main
			// servlet class
			int nCountMainServletClasses = listMainServletClasses.size();
			// Two or more main servlets give one error per class: with main classes A and B, two
			// errors are added.
			if (nCountMainServletClasses > 1) {
				for (String strMainClass : listMainServletClasses) {
					error.add(new Status(IStatus.ERROR,
							"com.ibm.rsa.sipmtk.core", 1,
							ResourceManager
									.getMessage(
											ResourceManager.UMLtoJava5Transform_Context_MainServlet_exists,
											strMainClass), null));
				}
			}
			// is there a main servlet class defined when there is a pattern for
			// a class
			if (nCountMainServletClasses > 0) {
				// Reached even with a single main servlet, so every pattern class then gets an
				// error; with no main servlet, pattern classes are accepted.
				for (String strPatternClass : listPatternClasses) {
					error.add(new Status(
							IStatus.ERROR,
							"com.ibm.rsa.sipmtk.core",
							1,
							ResourceManager
									.getMessage(
											ResourceManager.UMLtoJava5Transform_Context_MainServlet_exists_pattern,
											strPatternClass), null));
				}
			}

			// target resource
			IProject project = ProjectUtils.findProject(context);
			if (project != null) {
				IProjectNature natureSIP10 = project
						.getNature("com.ibm.siptools.SIPNature");
				// A SIP 1.0 project is rejected outright, and the WEB-INF check is skipped.
				if (natureSIP10 != null) {
					error.add(new Status(
							IStatus.ERROR,
							"com.ibm.rsa.sipmtk.core",
							3,
							ResourceManager.UMLtoJava5Transform_Context_BadTarget_Sip10,
							null));
				} else {
					boolean bWebContentOK = false;
					IFolder webInf = ProjectUtils.getWebInfFolder(project);
					if (webInf != null) {
						IFile sipXml = webInf.getFile("sip.xml");
						IFile webXml = webInf.getFile("web.xml");
						// Both descriptors must exist; if either one is missing, BadTarget is
						// reported.
						if (sipXml.exists() && webXml.exists()) {
							bWebContentOK = true;
						}
					}

					if (!bWebContentOK) {
						error.add(new Status(
								IStatus.ERROR,
								"com.ibm.rsa.sipmtk.core",
								3,
								ResourceManager.UMLtoJava5Transform_Context_BadTarget,
								null));
					}
				}
			} else {
				error.add(new Status(IStatus.ERROR,
						"com.ibm.rsa.sipmtk.core", 3,
						ResourceManager.UMLtoJava5Transform_Context_BadTarget,
						null));
			}

			// Any child status means failure, and the MultiStatus carries all of them.
			if (error.getChildren().length != 0)
				return error;
			else
				return new Status(IStatus.OK, "com.ibm.rsa.sipmtk.core",
						5, ResourceManager.Context_Valid, null);

		} catch (Exception e) {
			// Any exception, including a CoreException from source validation, replaces the errors
			// gathered so far with a single status that carries the exception.
			return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.core",
					5,
					ResourceManager.Transform_Context_Incorrect, e);
		}

	}

	private boolean isSourceValid(Object source) throws CoreException {

		boolean bSourceOK = true;

		// Returns false at the first invalid element, so later elements are neither validated nor
		// collected into the lists.
		if (source instanceof List) {
			List sourceList = (List) source;
			if (sourceList.size() == 0) {
				return false;
			}

			for (Iterator i = sourceList.iterator(); i.hasNext();) {
				Object sourceObject = i.next();
				if (!isSourceValid(sourceObject)) {
					return false;
				}
			}
		} else if (source instanceof org.eclipse.uml2.uml.Package) {
			org.eclipse.uml2.uml.Package pack = (org.eclipse.uml2.uml.Package) source;
			org.eclipse.uml2.uml.Package root = UMLUtils.getRootElement(pack);
			// If the root model does not import the SIP 1.1 reference model, validation fails
			// without walking the package, so nothing is collected.
			if (!SipMtkUtils.isSip11ReferenceModelImported(root)) {
				return false;
			} else {
				validatePackage(pack);
			}
		} else {
			// Any other type, including null, is invalid.
			bSourceOK = false;
		}

		return bSourceOK;
	}

	private void validatePackage(org.eclipse.uml2.uml.Package pack) {
		EList<PackageableElement> list = pack.getPackagedElements();
		// Only classes and nested packages are inspected; nested packages are walked recursively.
		for (Iterator<PackageableElement> i = list.iterator(); i.hasNext();) {
			PackageableElement element = i.next();
			if (element instanceof org.eclipse.uml2.uml.Class) {
				SIPClassAdapter sip = new SIPClassAdapter(
						(org.eclipse.uml2.uml.Class) element);
				if (sip.isSiplet() || sip.isConvergedServlet()) {
					if (sip.getIsMainServlet()) {
						listMainServletClasses.add(sip.getUmlClass().getName());
					}
					if (!sip.getSipPatternCondition().isEmpty()) {
						listPatternClasses.add(sip.getUmlClass().getName());
					}
				}
				// Called for every class; checkDuplicateServlet itself decides which kinds of
				// servlet count.
				checkDuplicateServlet(sip);
			} else if (element instanceof org.eclipse.uml2.uml.Package) {
				validatePackage((org.eclipse.uml2.uml.Package) element);
			}

		}
	}

	private void checkDuplicateServlet(SIPClassAdapter sip) {
		String servletName = sip.getServletName();
		if (servletName != null) {
			String clsName = sip.getUmlClass().getName();
			// Replaces the literal ${class_name} placeholder: "${class_name}Servlet" on class Foo
			// gives "FooServlet".
			servletName = servletName.replaceAll("\\$\\{class_name\\}",
					clsName);
		}
		if (sip.isSiplet() || sip.isHttpServlet() || sip.isConvergedServlet()) {
			// A null name is stored and compared like any other name, so two servlet classes
			// without a servlet name count as duplicates.
			if (servlets.contains(servletName)) {
				if (!duplicateServlets.contains(servletName)) {
					duplicateServlets.add(servletName);
				}
			} else {
				servlets.add(servletName);
			}
		}
	}
}
