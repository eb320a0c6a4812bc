package com.ibm.rsa.sipmtk.resources.preferences;

import com.ibm.rsa.sipmtk.resources.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Initializes preferences in the preference store for the SIPMTK 
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		// Defaults go into the plug-in's store, the same one SIPMTKPreferencePage edits, so
		// restoring defaults on that page returns to these values.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// Superclass defaults are fully qualified class names kept as plain strings; nothing here
		// checks that the class is on the classpath.
		store.setDefault(PreferenceConstants.P_CONVERGEDSERVLET_SUPERCLASS, "com.ibm.wsspi.sip.converge.ConvergedServlet");
		store.setDefault(PreferenceConstants.P_HTTPSERVLET_SUPERCLASS, "javax.servlet.http.HttpServlet");
		store.setDefault(PreferenceConstants.P_SIPSERVLET_SUPERCLASS, "javax.servlet.sip.SipServlet");
		/*
		 * By default we will generate serialVersionuuid at random
		 */
		store.setDefault(PreferenceConstants.P_RANDOM_SERIALIZATION_ID, true);
		/*
		 * By default we will use exceptions instead of default values
		 */
		store.setDefault(PreferenceConstants.P_USE_EXCEPTIONS, true);
		// Required headers default to on.
		store.setDefault(PreferenceConstants.P_REQUIRED_HEADERS, true);
		
		/*
		 * Prepare the default web-inf directory, no default
		 */
		store.setDefault(PreferenceConstants.P_WEBINF_LOCATION, "");
		/*
		 * By default we will use SIP 1.1 libraries
		 */
		store.setDefault(PreferenceConstants.P_USE_SIP11_LIBRARY, true);
		/*
		 * By default we will not use annotations
		 */
		store.setDefault(PreferenceConstants.P_USE_ANNOTATIONS, false);

	}

}
