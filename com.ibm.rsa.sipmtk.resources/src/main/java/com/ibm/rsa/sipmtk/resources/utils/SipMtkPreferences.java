/*
 * Reads the plug-in's code-generation settings from its preference store, with one getter per key:
 * superclass names for SIP, HTTP and converged servlets, a WEB-INF location, and boolean switches.
 * Every getter queries the store afresh on each call, so a changed preference is seen on the next
 * read without any caching. The public constants hold default values; the getters read only the
 * store and do not refer to them.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.Activator;

import org.eclipse.core.runtime.Preferences;

public class SipMtkPreferences {
	/**
	 * Fully qualified class names that serve as defaults for the three superclass preferences.
	 */
	public static final String P_SIPSERVLET_SUPERCLASS_DEFAULT = "javax.servlet.sip.SipServlet";
	public static final String P_HTTPSERVLET_SUPERCLASS_DEFAULT = "javax.servlet.http.HttpServlet";
	public static final String P_CONVERGEDSERVLET_SUPERCLASS_DEFAULT = "com.ibm.wsspi.sip.converge.ConvergedServlet";
	public static final String P_WEBINF_DEFAULT = "";
	public static final String P_WEBCONTENT_DEFAULT = "";
	public static final boolean P_USE_SIP11_LIBRARY_DEFAULT = true;
	public static final boolean P_USE_ANNOTATIONS_DEFAULT = false;

	public static String getPreferredSipletSuperClass() {
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		// When the key has neither a value nor a default in the store, the Preferences API returns
		// an empty string, so callers may get "" rather than null.
		String fqn = preferences.getString("SIPMTK_SIPServletSuperClass");
		return fqn;
	}
	
	public static String getPreferredHTTPServletSuperClass(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		String fqn = preferences.getString("SIPMTK_HTTPServletSuperClass");
		return fqn;
	}
	
	public static String getPreferredConvergedServletSuperClass(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		String fqn = preferences.getString("SIPMTK_ConvergedServletSuperClass");
		return fqn;
	}

	public static boolean getPreferredRandomSerializationUID(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		// A boolean key with no value and no default reads as false.
		boolean generateRandomSerialUID = preferences.getBoolean("SIPMTK_RandomSerializationId");
		return generateRandomSerialUID;
	}
	
	public static boolean getPreferredUseExceptions(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		boolean useExceptions = preferences.getBoolean("SIPMTK_UseExcpetions");
		return useExceptions;
	}
	
	public static String getWebInfLocation(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		String val = preferences.getString("SIPMTK_WEBINFLocation");
		return val;
	}
	
	public static boolean getPreferredUseSIP11Library(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		boolean useSIP11 = preferences.getBoolean("SIPMTK_UseSIP11Library");
		return useSIP11;			
	}
	
	public static boolean getPreferredUseAnnotations(){
		Activator plugin = Activator.getDefault();
		Preferences preferences = plugin.getPluginPreferences();
		boolean useAnnotations = preferences.getBoolean("SIPMTK_UseAnnotations");
		return useAnnotations;		
	}
}
