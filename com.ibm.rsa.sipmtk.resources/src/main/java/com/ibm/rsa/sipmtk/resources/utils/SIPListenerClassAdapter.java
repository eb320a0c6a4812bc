/*
 * Wraps a UML class so that the tagged values of the SIPListener stereotype from the SIP profile
 * can be read and written by name. Each getter and setter looks the stereotype up again through
 * getSipListenerStereotype; when it is missing or not applied, getters return null (getDisplayName
 * returns "") and setters change nothing. The resolve methods turn the stored ${class_name}
 * placeholder into the identifier of a generated type, and the Unresolved setters turn the class's
 * Java type name back into the placeholder before storing.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Stereotype;

public class SIPListenerClassAdapter {
	
	/**
	 * The wrapped UML class, set once by the constructor; the stereotype lookup is not cached, so
	 * it reflects the class's current state on every call.
	 */
	private Class uml;
	
	public Class getUmlClass() {
		return uml;
	}
	
	/**
	 * Returns the SIPListener stereotype if it is applied to the class, otherwise null.
	 */
	public Stereotype getSipListenerStereotype() {
		// Finds the stereotype by profile and stereotype name under the class's root package; null
		// also comes back when the class has no root package or the stereotype is not found.
		Stereotype result = null;
		Package model = UMLUtils.getRootElement(uml);
		if( model != null ) {
			result = UMLUtils.findStereotype(model, SIP_PROFILE, SIPLISTENER_STEREOTYPE);
			if( result != null ) {
				if( !uml.isStereotypeApplied(result) ) {
					result = null;
				}
			}
		}
		return result;
	}

	public SIPListenerClassAdapter(Class umlCls) {
		this.uml = umlCls;
	}
	
	/**
	 * Null when the stereotype is not applied or the ApplicationName tag holds no value.
	 */
	public String getApplicationName() {
		String applicationName = null;
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			applicationName = (String)uml.getValue(sipListenerStereotype, APPLICATION_NAME);
		}
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			uml.setValue(sipListenerStereotype, APPLICATION_NAME, applicationName);
		}
	}
	
	/**
	 * Every occurrence of ${class_name} is replaced, e.g. "Handles ${class_name}" with target Foo
	 * gives "Handles Foo"; a null text stays null.
	 */
	public String resolveDocumentation(TypeDeclaration target) {
		String doc = getDocumentation();
		if( doc != null ) {
			String clsName = target.getName().getIdentifier();
			doc = doc.replaceAll("\\$\\{class_name\\}", clsName);
		}
		return doc;
	}
	
	public String resolveDescription(TypeDeclaration target) {
		String desc = getDescription();
		if( desc != null ) {
			String clsName = target.getName().getIdentifier();
			desc = desc.replaceAll("\\$\\{class_name\\}", clsName);
		}
		return desc;
	}
	
	/**
	 * Read through UMLUtils rather than from a stereotype tag, so it does not depend on the
	 * stereotype lookup.
	 */
	public String getDocumentation() {
		return UMLUtils.getDocumentation(uml);
	}

	public void setDocumentation(String documentation) {
		UMLUtils.setDocumentation(uml, documentation);
	}
	
	/**
	 * Unlike the other getters this one never returns null: a missing or empty value becomes "".
	 */
	public String getDisplayName() {
		String displayName = null;
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			displayName = (String)uml.getValue(sipListenerStereotype, "DisplayName");
		}
		if( displayName == null || displayName.length() == 0 ) {
			displayName = "";
		}
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			uml.setValue(sipListenerStereotype, DISPLAY_NAME, displayName);
		}
	}
	
	/**
	 * Reverse of resolveDisplayName: each occurrence of the Java type name becomes ${class_name},
	 * e.g. "FooListener" with type name Foo is stored as "${class_name}Listener"; null is stored
	 * unchanged.
	 */
	public void setDisplayNameUnresolved(String displayName, ITransformContext context) {
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			if( displayName != null ) {
				String clsName = UMLUtils.getJavaTypeName(uml, context);
				displayName = displayName.replaceAll( clsName, "\\$\\{class_name\\}");
			}
			uml.setValue(sipListenerStereotype, DISPLAY_NAME, displayName);
		}
	}
	
	public String resolveDisplayName(TypeDeclaration target) {
		String displayName = getDisplayName();
		if( displayName != null ) {
			String clsName = target.getName().getIdentifier();
			displayName = displayName.replaceAll("\\$\\{class_name\\}", clsName);
		}
		return displayName;
	}
	
	public String getDescription() {
		String description = null;
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			description = (String)uml.getValue(sipListenerStereotype, DESCRIPTION);
		}
		return description;
	}
	
	public void setDescription(String description) {
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			uml.setValue(sipListenerStereotype, DESCRIPTION, description);
		}
	}
	
	/**
	 * Same reverse substitution as setDisplayNameUnresolved, applied to the Description tag.
	 */
	public void setDescriptionUnresolved(String description, ITransformContext context) {
		Stereotype sipListenerStereotype = getSipListenerStereotype();
		if( sipListenerStereotype != null ) {
			if( description != null ) {
				String clsName = UMLUtils.getJavaTypeName(uml, context);
				description = description.replaceAll( clsName, "\\$\\{class_name\\}");
			}
			uml.setValue(sipListenerStereotype, DESCRIPTION, description);
		}
	}

	/**
	 * Names used to find the profile and stereotype, followed by the tag names read and written on
	 * it.
	 */
	public static final String SIP_PROFILE = "SIP";
	
	public static final String SIPLISTENER_STEREOTYPE = "SIPListener";
	public static final String APPLICATION_NAME = "ApplicationName";
	public static final String DESCRIPTION = "Description";
	public static final String DISPLAY_NAME = "DisplayName";

	public void applySipListenerStereotype() {
		SipMtkUtils.applySipListenerStereotype(uml);
	}

	
}
