/*
 * Helpers for UML2 models of SIP and HTTP servlets, plus workspace markers, capability checks and
 * text formatting. Reference-model lookups first use whichever SIP reference library the model
 * already imports, 1.1 before 1.0, and fall back to the library chosen in SipMtkPreferences. The
 * stereotype appliers expect the SIP profile to be applied to the model's root package already.
 * Messages, triggers and operations are classed as SIP or HTTP by walking a classifier's
 * generalizations up to the SIP or HTTP interface of either reference library. Small string and
 * DOM helpers handle generated XML and read the method name or status code from the first line of
 * a SIP message.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.Type;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SipMtkUtils
{
	/**
	 * Indentation steps of two, four and six spaces, used with the newline constants below when
	 * building XML text.
	 */
	public static final String XML_INDENT_1  = "  ";
	public static final String XML_INDENT_2  = "    ";
	public static final String XML_INDENT_3  = "      ";
	/**
	 * appendTxtToNewLines splits its input on XML_NEWLINE_1 and treats a piece equal to XML_CR as
	 * a blank line.
	 */
	public static final String XML_NEWLINE_1 = "\n";
	public static final String XML_NEWLINE_2 = "\n\n";
	public static final String XML_CR        = "\r";
	public static final String XML_CR_NEWLINE = "\r\n";

	/**
	 * pathmap URI of the SIP profile, opened by getSipProfile and imported by importSipProfile.
	 */
	public static final String SIP_PROFILE_PATHMAP       = "pathmap://COM_IBM_RSA_SIPMTK_RESOURCES_PROFILES_PATHMAP/SIP.epx";
	/**
	 * The 1.0 and 1.1 reference libraries are told apart only by these two pathmap URIs; every
	 * library lookup in this class checks the 1.1 URI first.
	 */
	public static final String SIP_REF_PATHMAP    = "pathmap://COM_IBM_RSA_SIPMTK_RESOURCES_LIBRARIES_PATHMAP/SIPReference.emx";
	public static final String SIP11_REF_PATHMAP    = "pathmap://COM_IBM_RSA_SIPMTK_RESOURCES_LIBRARIES_PATHMAP/SIPReference 1.1.emx";
	
	/**
	 * Profile name, also used as the "SIP::" prefix of the qualified stereotype names passed to
	 * getAppliedStereotype.
	 */
	public static final String PROFILE_SIP = "SIP";
	
	public static final String STEREOTYPE_SIPLET         = "Siplet";
	public static final String STEREOTYPE_CONVERGEDSERVLET         = "ConvergedServlet";
	public static final String STEREOTYPE_HTTPSERVLET    = "HTTPServlet";
	public static final String STEREOTYPE_SIPLISTENER    = "SIPListener";
	public static final String STEREOTYPE_CALLFLOW       = "CallFlow";
	public static final String STEREOTYPE_TESTER         = "Tester";

	/**
	 * Tagged-value names read through Element.getValue with the stereotype found by
	 * getSIPStereotype.
	 */
	public static final String TAG_DISPLAYNAME           = "DisplayName";
	public static final String TAG_SERVLETNAME           = "ServletName";
	public static final String TAG_SIPPATTERN            = "SipPattern";
	public static final String TAG_URLMAPPINGS           = "UrlMappings";
	public static final String TAG_LOADONSTARTUP         = "LoadOnStartup";
	
	/**
	 * Workbench activity id that both isNGNModelingEnabled overloads look for.
	 */
	public static final String NGN_CAPABILITY            = "com.ibm.rsa.sipmtk.activity.id";


	/**
	 * Adds a high-priority, error-severity problem marker to the resource at the given line; a
	 * CoreException is printed, not thrown, so callers get no sign that the marker was not
	 * created.
	 */
	public static void reportError(IResource resource, int line, String msg) {
		try {
			IMarker m = resource.createMarker(IMarker.PROBLEM);
			m.setAttribute(IMarker.LINE_NUMBER, line);
			m.setAttribute(IMarker.MESSAGE, msg);
			m.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
			m.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes problem markers and their subtypes (the true argument) on the resource and on all
	 * its descendants, so a caller can clear before re-reporting and avoid duplicate markers.
	 */
	public static void clearMarkers(IResource resource) {
		try {
			resource.deleteMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	//  Import SIP Profile
	public static void importSipProfile(org.eclipse.uml2.uml.Package model) {
		URI uri = URI.createURI(SIP_PROFILE_PATHMAP);
		UMLUtils.importProfile(model, uri);
	}
	
	
	//  Must use the SIP 1.1 reference model
	public static void importSip11ReferenceModel(org.eclipse.uml2.uml.Package model) {
		// The false argument keeps the path from being escaped, so the space in "SIPReference
		// 1.1.emx" stays as written and matches the URI used when the library was imported.
		URI uri11 = URI.createURI(SIP11_REF_PATHMAP, false);
		// Returns early so that a second call does not import the library a second time.
		if (UMLUtils.isLibraryImport(model, uri11))
			return;
		UMLUtils.importLibrary(model, uri11);
	}
	
	//  Is the SIP 1.1 reference model imported?
	public static boolean isSip11ReferenceModelImported(org.eclipse.uml2.uml.Package model) {
		URI uri11 = URI.createURI(SIP11_REF_PATHMAP, false);
		return UMLUtils.isLibraryImport(model, uri11);
	}
	
	//  Is the SIP 1.1 reference model imported?
	public static boolean isSip11ReferenceModelImported(EObject object) {
		// Resolves the root package of any element and asks the Package overload.
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(object);
		return isSip11ReferenceModelImported(model);
	}
	
	//  Is a SIP 1.0 reference model imported?
	public static boolean isSip10ReferenceModelImported(org.eclipse.uml2.uml.Package model) {
		URI uri10 = URI.createURI(SIP_REF_PATHMAP, false);
		return UMLUtils.isLibraryImport(model, uri10);
	}
	

	//  Import SIP Reference Model (based on user preference)
	public static void importSipReferenceModel(org.eclipse.uml2.uml.Package model) {
		URI uri11 = URI.createURI(SIP11_REF_PATHMAP, false);
		URI uri   = URI.createURI(SIP_REF_PATHMAP, false);
		
		// If either version is already imported, nothing is added, so a model never gets both
		// libraries through this method.
		if (UMLUtils.isLibraryImport(model, uri11) || UMLUtils.isLibraryImport(model, uri))
			return;
		
		// Only a model with no SIP library yet depends on the user preference.
		if (SipMtkPreferences.getPreferredUseSIP11Library()) {
			UMLUtils.importLibrary(model, uri11);
		}
		else {
			UMLUtils.importLibrary(model, uri);
		}
	}
		
	
	//  Get SIP Profile from Pathmap
	public static Profile getSipProfile() {
		URI uri = URI.createURI(SIP_PROFILE_PATHMAP);
		try {
			// Loads the profile from its pathmap; on IOException the stack trace is printed and
			// null is returned.
			return UMLModeler.openProfile(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	//  Get SIP reference model (based on user preference or use the imported reference model)
	public static org.eclipse.uml2.uml.Package getSipReferenceModel(org.eclipse.uml2.uml.Package model) {
		
		// A null model skips the imported-library check and goes straight to the preference-based
		// load.
		if (model != null) {
			org.eclipse.uml2.uml.Package refModel = getImportedSipLibrary(model);
			if (refModel != null)
				return refModel;
		}
		
		URI uri11 = URI.createURI(SIP11_REF_PATHMAP, false);
		URI uri   = URI.createURI(SIP_REF_PATHMAP, false);
		try
		{
			// Opens the library as its own resource rather than through the model's imports; an
			// IOException gives null, which getInteractionElements does not check.
			if (SipMtkPreferences.getPreferredUseSIP11Library())
				return UMLModeler.openModelResource(uri11);
			else
				return UMLModeler.openModelResource(uri);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	
	//  Get the imported SIP reference model
	public static org.eclipse.uml2.uml.Package getImportedSipLibrary(org.eclipse.uml2.uml.Package model) {
		// Tries the 1.1 library first, so a model that imports both gets the 1.1 one.
		org.eclipse.uml2.uml.Package sipRef = UMLUtils.getImportedLibrary(model, SIP11_REF_PATHMAP);
		if (sipRef == null)
			sipRef = UMLUtils.getImportedLibrary(model, SIP_REF_PATHMAP);
		return sipRef;
	}
	
	
	//  Apply <<Siplet>> stereotype to a class
	public static void applySipletStereotype(org.eclipse.uml2.uml.Class umlCls) {
		// The profile lookup uses the root package, so the SIP profile must be applied there (see
		// isSipProfileApplied), not only on a nested package.
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		Stereotype sipStereotype = sipProfile.getOwnedStereotype(STEREOTYPE_SIPLET);
		
		// The check keeps a repeat call from applying the stereotype a second time; the four
		// appliers below follow the same steps.
		if (!umlCls.isStereotypeApplied(sipStereotype)) {
			umlCls.applyStereotype(sipStereotype);
		}
	}
		
	
	//  Apply <<HttpServlet>> stereotype to a class
	public static void applyHttpServletStereotype(org.eclipse.uml2.uml.Class umlCls) {
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		Stereotype sipStereotype = sipProfile.getOwnedStereotype(STEREOTYPE_HTTPSERVLET);
		
		if (!umlCls.isStereotypeApplied(sipStereotype)) {
			umlCls.applyStereotype(sipStereotype);
		}
	}
		
	
	//  Apply <<ConvergedServlet>> stereotype to a class
	public static void applyConvergedServletStereotype(org.eclipse.uml2.uml.Class umlCls) {
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		Stereotype sipStereotype = sipProfile.getOwnedStereotype(STEREOTYPE_CONVERGEDSERVLET);
		
		if (!umlCls.isStereotypeApplied(sipStereotype)) {
			umlCls.applyStereotype(sipStereotype);
		}
	}
	
	
	//  Apply <<SIPListener>> stereotype to a class
	public static void applySipListenerStereotype(org.eclipse.uml2.uml.Class umlCls) {
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(umlCls);
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		Stereotype sipStereotype = sipProfile.getOwnedStereotype(STEREOTYPE_SIPLISTENER);
		
		if (!umlCls.isStereotypeApplied(sipStereotype)) {
			umlCls.applyStereotype(sipStereotype);
		}
	}
	
	
	//  Apply <<CallFlow>> stereotype to a collaboration
	public static void applyCallFlowStereotype(Collaboration collaboration) {
		org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(collaboration);
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		Stereotype sipStereotype = sipProfile.getOwnedStereotype(STEREOTYPE_CALLFLOW);
		
		if (!collaboration.isStereotypeApplied(sipStereotype)) {
			collaboration.applyStereotype(sipStereotype);
		}
	}
	

	//  Has a <<HTTPServlet>> stereotype?
	public static Stereotype getHTTPServletStereotype(org.eclipse.uml2.uml.Class umlCls) {
		// Returns the applied stereotype, or null if the class does not carry it; the other
		// "SIP::" getters work the same way.
		return umlCls.getAppliedStereotype("SIP" +  "::" + STEREOTYPE_HTTPSERVLET);
	}
	

	//  What is the display name for this class?
	public static String getDisplayName(org.eclipse.uml2.uml.Class umlCls) {
		// Returns "" when the class has none of the three servlet stereotypes; otherwise it
		// returns whatever the tag holds, cast to String. The two getters below work the same way.
		String displayName = "";
		
		Stereotype stereotype = getSIPStereotype(umlCls);
		if (stereotype != null) {
			displayName = (String)umlCls.getValue(stereotype, TAG_DISPLAYNAME);
		}
		return displayName;
	}
	

	//  What is the servlet name for this class?
	public static String getServletName(org.eclipse.uml2.uml.Class umlCls) {
		String servletName = "";
		
		Stereotype stereotype = getSIPStereotype(umlCls);
		if (stereotype != null) {
			servletName = (String)umlCls.getValue(stereotype, TAG_SERVLETNAME);
		}
		return servletName;
	}
	

	//  What is the SIP pattern for this class?
	public static String getSipPattern(org.eclipse.uml2.uml.Class umlCls) {
		String sipPattern = "";
		
		Stereotype stereotype = getSIPStereotype(umlCls);
		if (stereotype != null) {
			sipPattern = (String)umlCls.getValue(stereotype, TAG_SIPPATTERN);
		}
		return sipPattern;
	}

	
	//  What is the SIP-related stereotype for this class?
	public static Stereotype getSIPStereotype(org.eclipse.uml2.uml.Class umlCls) {
		// Order of precedence: HTTPServlet, then ConvergedServlet, then Siplet. A class with
		// several of them reports the first one found, and SIPListener is never considered here.
		Stereotype stereotype = getHTTPServletStereotype(umlCls);
		if (stereotype == null) {
			stereotype = getConvergedServletStereotype(umlCls);
			if (stereotype == null) {
				stereotype = getSipletStereotype(umlCls);
			}
		}
		return stereotype;
	}	


	//  Is this a SIP message?
	public static boolean isSipMessage(Message message) {
		// A message counts as SIP only when extractSipOperation finds a receive-operation event
		// whose operation belongs to a SIP classifier.
		if (extractSipOperation(message) != null)
			return true;
		return false;
	}	
	
	
	//  Is the target a SIP class?
	public static boolean isSipTarget(Message message) {
		// Checks the receiving lifeline's type rather than the called operation: receive end,
		// first covered lifeline, the property it represents, that property's type. A mismatch at
		// any step gives false.
		MessageEnd receiveEvent = message.getReceiveEvent();
		if (receiveEvent instanceof MessageOccurrenceSpecification) {
			MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification) receiveEvent;
			EObject covered = mos.getCovereds().get(0);
			if (covered instanceof Lifeline) {
				Lifeline lifeline = (Lifeline) covered;
				ConnectableElement cte = lifeline.getRepresents();
				if (cte instanceof Property) {
					Property property = (Property) cte;
					Type type = property.getType();
					if (type instanceof Classifier) {
						// A fresh visited list is started by passing null.
						return isSipClass((Classifier) type, null);
					}
				}
			}
		}		
		return false;
	}
	
	
	//  Is the target a HTTP class?
	public static boolean isHttpTarget(Message message) {
		// Same route as isSipTarget, but ends at the HTTP reference interface.
		MessageEnd receiveEvent = message.getReceiveEvent();
		if (receiveEvent instanceof MessageOccurrenceSpecification) {
			MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification) receiveEvent;
			EObject covered = mos.getCovereds().get(0);
			if (covered instanceof Lifeline) {
				Lifeline lifeline = (Lifeline) covered;
				ConnectableElement cte = lifeline.getRepresents();
				if (cte instanceof Property) {
					Property property = (Property) cte;
					Type type = property.getType();
					if (type instanceof Classifier) {
						return isHttpClass((Classifier) type, null);
					}
				}
			}
		}		
		return false;
	}
	
	
	//  Get SIP operation for this message
	public static Operation extractSipOperation(Message message) {
		Operation operation = null;
		
		// Only a receive end that is an occurrence specification carrying a ReceiveOperationEvent
		// is considered, so messages with any other kind of event give null.
		MessageEnd receiveEvent = message.getReceiveEvent();
		if (receiveEvent instanceof MessageOccurrenceSpecification) {
			MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification) receiveEvent;
			Event event = mos.getEvent();
			if (event instanceof ReceiveOperationEvent) {
				ReceiveOperationEvent receiveOperationEvent = (ReceiveOperationEvent)event;
				Operation op = receiveOperationEvent.getOperation();
				if (op != null) {
					// Tests the operation's owning classifier, so operations on a subclass of the
					// SIP interface also qualify.
					Element owner = op.getOwner();  
					if (owner instanceof Classifier) { 
						Classifier clazz = (Classifier) owner;
						if (isSipClass(clazz, null))
							operation = op;
					}
				}
			}
		}		
		return operation;
	}
	

	//  Check if the operation is part of the SIP interface
	public static boolean isSipOperation(Operation operation) {
		boolean isSip = false;
		// Owners that are not classifiers give false.
		Element owner = operation.getOwner();
		
		if (owner instanceof Classifier) { 
			Classifier clazz = (Classifier) owner;
			if (isSipClass(clazz, null)) {
				return true;
			}
		}
		return isSip;
	}
	

	//  Check if the class or it's inheritance tree has the SIP interface/class 
	private static boolean isSipClass(Classifier clazz, List<Classifier> visitedClasses) {
		
		// A null list marks the top-level call. Recursive calls share one list, so a class reached
		// twice through different generalizations, or through a cycle, is visited once and then
		// counts as a miss.
		if (visitedClasses == null) {
			visitedClasses = new ArrayList<Classifier>();
		}
		else {
			if (visitedClasses.contains(clazz)) {
				return false;
			}
		}
		visitedClasses.add(clazz);

		//  Bounding base class
		if (clazz.getQualifiedName().equals("SIPReference 1.1::InteractionElements::SIP")
				|| clazz.getQualifiedName().equals("SIPReference::InteractionElements::SIP")) {
			return true;
		}
		
		//  Check every super class
		EList supers = clazz.getGenerals();
        for (Iterator iter = supers.iterator(); iter.hasNext();) {
			Classifier superClass  = (Classifier) iter.next();
			if (isSipClass(superClass, visitedClasses)) {
				return true;
			}
        }
		return false;
	}

	
	//  Check if this is a Http message
	public static boolean isHttpMessage(Message message) {
		boolean isHttp = false;
		
		// Mirrors extractSipOperation but returns a flag and tests the operation's owner against
		// the HTTP reference interface.
		MessageEnd receiveEvent = message.getReceiveEvent();
		if (receiveEvent instanceof MessageOccurrenceSpecification) {
			MessageOccurrenceSpecification mos = (MessageOccurrenceSpecification) receiveEvent;
			Event event = mos.getEvent();
			if (event instanceof ReceiveOperationEvent) {
				ReceiveOperationEvent receiveOperationEvent = (ReceiveOperationEvent)event;
				Operation operation = receiveOperationEvent.getOperation();
				if (operation != null) {
					Element owner = operation.getOwner();
					if (owner instanceof Classifier) {
						Classifier clazz = (Classifier) owner;
						if (isHttpClass(clazz, null)) {
							return true;
						}
					}
				}
			}
		}		
		return isHttp;
	}
	

	//  Check if the class, or it's inheritance tree, has the HTTP interface/class 
	private static boolean isHttpClass(Classifier clazz, List<Classifier> visitedClasses) {
		
		// Same visited-list rule as isSipClass; the two lists are separate, so SIP and HTTP checks
		// never affect each other.
		if (visitedClasses == null) {
			visitedClasses = new ArrayList<Classifier>();
		}
		else {
			if (visitedClasses.contains(clazz)) {
				return false;
			}
		}
		visitedClasses.add(clazz);

		//  Bounding base class
		if (clazz.getQualifiedName().equals("SIPReference 1.1::InteractionElements::HTTP")
				|| clazz.getQualifiedName().equals("SIPReference::InteractionElements::HTTP")) {
			return true;
		}
		
		//  Super class
		EList supers = clazz.getGenerals();
        for (Iterator iter = supers.iterator(); iter.hasNext();) {
			Classifier superClass  = (Classifier) iter.next();
			if (isHttpClass(superClass, visitedClasses)) {
				return true;
			}
        }
		return false;
	}

	
	//  Get the SIP profile
	public static Profile getAppliedSipProfile(org.eclipse.uml2.uml.Package model) {
		Profile sipProfile = UMLUtils.getAppliedProfile(model, PROFILE_SIP);
		return sipProfile;
	}

	//  Is the SIP profile imported into the UML model?
	public static boolean isSipProfileApplied(org.eclipse.uml2.uml.Package model) {
		// The profile counts as applied exactly when the root-level lookup returns non-null.
		Profile sipProfile = getAppliedSipProfile(model);
		if (sipProfile != null)
			return true;
		else
			return false;
	}

	//  Has a <<Siplet>> stereotype?
	public static Stereotype getSipletStereotype(org.eclipse.uml2.uml.Class umlCls) {
		return umlCls.getAppliedStereotype("SIP" + "::" + STEREOTYPE_SIPLET);
	}
	
	//  Has a <<ConvergedServlet>> stereotype?
	public static Stereotype getConvergedServletStereotype(org.eclipse.uml2.uml.Class umlCls) {		
		return umlCls.getAppliedStereotype("SIP" + "::" + STEREOTYPE_CONVERGEDSERVLET);
	}
	
	//  Has a <<SIPListener>> stereotype?
	public static Stereotype getSIPListenerStereotype(org.eclipse.uml2.uml.Class umlCls) {
		return umlCls.getAppliedStereotype("SIP" + "::" + STEREOTYPE_SIPLISTENER);
	}
	
	//  Has a <<CallFlow>> stereotype?
	public static Stereotype getCallFlowStereotype(Collaboration collaboration) {
		return collaboration.getAppliedStereotype("SIP" + "::" + STEREOTYPE_CALLFLOW);
	}
	
	//  Has a <<Tester>> stereotype?
	public static Stereotype getTesterStereotype(Lifeline lifeline) {
		return lifeline.getAppliedStereotype("SIP" + "::" + STEREOTYPE_TESTER);
	}
	
	
	//  Find SIP operation
	public static Operation findSIPOperationBeginningWith(org.eclipse.uml2.uml.Package model, String opNamePrefix) {
		Operation operation = null;
		
		// Finds the SIP interface in whichever reference library the model imports, using a dotted
		// path.
		Type type = UMLUtils.findReferenceTypeInImportedModels(model, "InteractionElements.SIP");
		
		if (type instanceof Interface) {
			Interface sipInterface = (Interface) type;
			EList operations = sipInterface.getOperations();
	        // Returns the first operation, in the interface's own order, whose name starts with
	        // the prefix. For example, prefix "INVITE" also matches an operation named "INVITEFoo"
	        // if that comes first, and an empty prefix matches the first operation.
	        for (Iterator iter = operations.iterator(); iter.hasNext();) {
				Operation op = (Operation) iter.next();
				String opName = op.getName();
				if (opName.startsWith(opNamePrefix)) {
					operation = op;
					break;
				}
	        }
		}
		return operation;
	}

	
	//  Find HTTP operation
	public static Operation findHTTPOperationBeginningWith(org.eclipse.uml2.uml.Package model, String opNamePrefix) {
		Operation operation = null;
		
		// Same search as findSIPOperationBeginningWith over the HTTP interface.
		Type type = UMLUtils.findReferenceTypeInImportedModels(model, "InteractionElements.HTTP");
		
		if (type instanceof Interface) {
			Interface httpInterface = (Interface) type;
			EList operations = httpInterface.getOperations();
	        for (Iterator iter = operations.iterator(); iter.hasNext();) {
				Operation op = (Operation) iter.next();
				String opName = op.getName();
				if (opName.startsWith(opNamePrefix)) {
					operation = op;
					break;
				}
	        }
		}
		return operation;
	}

	
	public static org.eclipse.uml2.uml.Package getInteractionElements(org.eclipse.uml2.uml.Package model) {
		// Falls back to loading a library by preference when the model imports none, so the result
		// can come from a library the model does not import.
		org.eclipse.uml2.uml.Package refModel = getSipReferenceModel(model);
		org.eclipse.uml2.uml.Package pkg = refModel.getNestedPackage("InteractionElements");
		return pkg;
	}
	
	//<package name="InteractionElements">
	//<types xmi:type="uml:Interface" name="HTTP">
	public static Interface getHTTPInterface(org.eclipse.uml2.uml.Package model) {
		Interface httpInterface = null;
		org.eclipse.uml2.uml.Package interactionElements = getInteractionElements(model);
		// null when the type is absent or is not an Interface; the three lookups below work the
		// same way.
		Type type = interactionElements.getOwnedType("HTTP");
		if (type instanceof Interface) {
			httpInterface = (Interface) type;
		}
		return httpInterface;
	}
		
	
	//<types xmi:type="uml:Interface" name="SIP">
	public static Interface getSIPInterface(org.eclipse.uml2.uml.Package model) {
		Interface sipInterface = null;
		org.eclipse.uml2.uml.Package interactionElements = getInteractionElements(model);
		Type type = interactionElements.getOwnedType("SIP");
		if (type instanceof Interface) {
			sipInterface = (Interface) type;
		}
		return sipInterface;
	}


	//<types xmi:type="uml:Class" name="HTTPHeaders">
	public static org.eclipse.uml2.uml.Class getHTTPHeaderClass(org.eclipse.uml2.uml.Package model) {
		org.eclipse.uml2.uml.Class cls = null;
		org.eclipse.uml2.uml.Package interactionElements = getInteractionElements(model);
		Type headers = interactionElements.getOwnedType("HTTPHeaders");
		if (headers instanceof org.eclipse.uml2.uml.Class) {
			cls = (org.eclipse.uml2.uml.Class) headers;
		}
		return cls;
	}
	
	//<types xmi:type="uml:Class" name="SIPHeaders">
	public static org.eclipse.uml2.uml.Class getSIPHeaderClass(org.eclipse.uml2.uml.Package model) {
		org.eclipse.uml2.uml.Class cls = null;
		org.eclipse.uml2.uml.Package interactionElements = getInteractionElements(model);
		Type headers = interactionElements.getOwnedType("SIPHeaders");
		if (headers instanceof org.eclipse.uml2.uml.Class) {
			cls = (org.eclipse.uml2.uml.Class) headers;
		}
		return cls;
	}
	
	
	//  Get SIP message
	public static SIPMessageAdapter extractSipMessage(Trigger trigger) {
		SIPMessageAdapter sipmsg = null;
		
		// Only call-event triggers whose operation lies in the SIP hierarchy are considered.
		Event event = trigger.getEvent();
		if (event instanceof CallEvent) {
			CallEvent callEvent = (CallEvent)event;
			Operation op = callEvent.getOperation();
			
			if (isSipOperation(op)) {
				// The annotation's first reference is taken as the sequence-diagram message that
				// carries the headers; later references are ignored.
				EAnnotation annotation = trigger.getEAnnotation("http://www.ibm.com/rational/sipmtk/headers");
				if (annotation != null) {
					EList references = annotation.getReferences();
					if (references.size() > 0) {
						Object ref = references.get(0);
						if (ref instanceof Message) {
							Message msg = (Message) ref;
							// The referenced message must also be a SIP message before it is
							// wrapped in an adapter; otherwise the result stays null.
							if (isSipMessage(msg)) {
								sipmsg = new SIPMessageAdapter(msg);
							}
						}
					}
				}
			}
		}		
		return sipmsg;
	}

	
	//  Check if NGN capability is enabled
	public static boolean isNGNModelingEnabled()
	{
		boolean isCapabilityEnabled = false;
		// Checks the enabled workbench activities, whatever the model.
		IWorkbenchActivitySupport support = PlatformUI.getWorkbench().getActivitySupport();

		Set capabilities = support.getActivityManager().getEnabledActivityIds();
		// Compares each id's string form with NGN_CAPABILITY; the loop visits every id, but the
		// result only becomes true when a match is found.
		for(Iterator iter = capabilities.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			
			if(obj.toString().equals(NGN_CAPABILITY)){
				isCapabilityEnabled = true;
			}
		}
		return isCapabilityEnabled;
	}
	
	
	//  Check if NGN capability for this model is enabled
	public static boolean isNGNModelingEnabled(org.eclipse.uml2.uml.Package model)
	{
		boolean isCapabilityEnabled = false;

		// A model with no editing capabilities enabled reports false without looking at its
		// activity ids.
		if (!EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model)) {
			isCapabilityEnabled = false;
		} else {
			// Copied into a set so that contains does a hash lookup.
			Set<String> enabledActivities =
				new HashSet<String>(EditingCapabilitiesHandler.getInstance().getActivityIds(model));

			if (enabledActivities.contains(NGN_CAPABILITY)) {
				isCapabilityEnabled = true;
			}
		}
		return isCapabilityEnabled;
	}
	
	
	//  Replace the ${class_name} placeholder with the target's class name
	public static String updateServletNameInString(String string, TypeDeclaration target)
	{
		String updatedString = string;
		
		// A null input is returned as null.
		if (updatedString != null)
		{
			String clsName = target.getName().getIdentifier();
			// The pattern escapes "$", "{" and "}", so only the literal ${class_name} is replaced,
			// and every occurrence is replaced. For example, "${class_name}Servlet" with class Foo
			// gives "FooServlet".
			updatedString = updatedString.replaceAll("\\$\\{class_name\\}", clsName);
		}
		return updatedString;
	}
	
	 
	//  Remove each white space at the beginning and ending of each text node
	public static void stripWhitespaceNodes(org.w3c.dom.Element parent)
	{
		NodeList children = parent.getChildNodes();
		// The count is taken once before the loop; the list does not change length because text
		// nodes are trimmed in place, not removed.
		int childCount = children.getLength();
		
		for (int j = 0; j < childCount; j++)
		{
			Node node = children.item(j);
			
			// Recurses into child elements so text at every depth is trimmed; other node types
			// such as comments and CDATA are left as they are.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				org.w3c.dom.Element elm = (org.w3c.dom.Element) node;
				stripWhitespaceNodes(elm);
			}
			else if (node.getNodeType() == Node.TEXT_NODE)
			{
				String txt = node.getNodeValue();
				if (txt != null) {
					// Text that is only whitespace becomes an empty text node, which stays in the
					// tree.
					txt = txt.trim();
					node.setNodeValue(txt);
				}
			}
		}
	}
	
	
	/**
	 * Puts appendTxt before each non-blank line; null or empty input gives "".
	 */
	public static String appendTxtToNewLines(String str, String appendTxt)
	{
		String strUpdated = "";
		String body = str;  
		
		if (body != null && body.length() > 0)
		{
			// String.split drops trailing empty pieces, so a final newline in the input is not
			// kept. For example, "a\n" gives ["a"], which comes out as appendTxt + "a".
			String[] parts = body.split(XML_NEWLINE_1);
		 
			int nCount = parts.length;
			for (int i=0; i<nCount; i++)
			{
				String part = parts[i];
				// Blank lines, whether empty or only a carriage return, are copied without the
				// prefix.
				if (part.equals(XML_CR) || part.equals(""))
				{
					strUpdated = strUpdated +  part + XML_NEWLINE_1;
				}
				else 
				{
					// The last piece gets no trailing newline. For example, "a\r\n\r\nb" with "  "
					// gives "  a\r\n\r\n  b".
					if (i == nCount-1)
					{
						strUpdated = strUpdated +  appendTxt + part;
					}
					else
						strUpdated = strUpdated +  appendTxt + part + XML_NEWLINE_1;
				}
			} 
		}
		return strUpdated;
	}
	
	/**
	 * Only length zero counts as empty; " " returns false.
	 */
	public static boolean isStringEmpty(String str)
	{
		if (str.length() == 0)
		{
			return true;
		}
		else
			return false;
	}
	
	
	//  Get the SIP method operation
	public static Operation getSIPMethod(String txt, org.eclipse.uml2.uml.Package model)
	{ 
	    Operation sipMethod = null;
	    
	    // The first token of the message text, such as "INVITE" or "200", is used as an
	    // operation-name prefix against the SIP interface.
	    String methodNameOrCode = getMethodNameOrCode(txt);
	    if (methodNameOrCode != null)
	    	sipMethod = findSIPOperationBeginningWith(model, methodNameOrCode);

	    return sipMethod;
	}
	
	
	//  Get the method name or response code
	public static String getMethodNameOrCode(String txt) {
		String methodNameOrCode = null;
		
		//  Get first line
		String line1 = txt;
		// Carriage returns become spaces so that trim removes them from the end of the first line.
		txt = txt.replace('\r', ' ');
		int index = txt.indexOf('\n');
		 
        if (index != -1) {
        	// Without a newline the whole text counts as the first line.
        	line1 = txt.substring(0, index + 1).trim();
        }

		//  If this is a response message, get the status code descriptor
		if (line1.startsWith("SIP"))
        {
			int pos1 = line1.indexOf(' ');
			int pos2 = line1.indexOf(' ', pos1+1);
			// With fewer than two spaces pos2 is -1, so no code is taken and the result stays
			// null.
			if (pos2 > pos1)
			{
				methodNameOrCode = line1.substring(pos1, pos2).trim();
			}
        }
		
		//  Otherwise this is a request message
		else
		{
			// Request lines begin with the method. For example, "INVITE" followed by a space and
			// the request URI gives pos1 = 6, so "INVITE" is returned.
			int pos1 = line1.indexOf(' ');
			methodNameOrCode = line1.substring(0, pos1).trim();
		}
		
		return methodNameOrCode;
	}
}
