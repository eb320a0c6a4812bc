package com.ibm.rsa.sipmtk.resources.preferences;

/**
 * Constants used to define parameters (ultimately preferences)
 * used in particular places in SIPMTK code
 */
public class PreferenceConstants {

	/**
	 * Superclass used for generated SIP servlets
	 */
	public static final java.lang.String P_SIPSERVLET_SUPERCLASS = "SIPMTK_SIPServletSuperClass";

	/**
	 * Preference key for the superclass of generated HTTP servlets. The string is the key that is
	 * stored, so changing it drops values users have already saved.
	 */
	public static final java.lang.String P_HTTPSERVLET_SUPERCLASS = "SIPMTK_HTTPServletSuperClass";

	/**
	 * Convenience constant for Converged Servlet superclass
	 */
	public static final java.lang.String P_CONVERGEDSERVLET_SUPERCLASS = "SIPMTK_ConvergedServletSuperClass";
	/**
	 * Indicates that generated serialization uid is to be at random
	 */
	public static final java.lang.String P_RANDOM_SERIALIZATION_ID = "SIPMTK_RandomSerializationId";
	/**
	 * Indicates that the generated models are to use exceptions when setters or getters are called
	 */
	public static final java.lang.String P_USE_EXCEPTIONS = "SIPMTK_UseExcpetions";
	
	/**
	 * Boolean preference key for required headers; PreferenceInitializer defaults it to true.
	 */
	public static final java.lang.String P_REQUIRED_HEADERS = "SIPMTK_RequiredHeaders";
	
	/**
	 * String to hold the web-inf location (if specified by the user)
	 */
	public static final java.lang.String P_WEBINF_LOCATION = "SIPMTK_WEBINFLocation";
	
	/**
	 * To specify if we should use SIP 1.1 library if SIP Servlet API 1.1 spec is being used
	 */
	public static final java.lang.String P_USE_SIP11_LIBRARY = "SIPMTK_UseSIP11Library";
	
	/**
	 * Use annotations for SIP servlets
	 */
	public static final String P_USE_ANNOTATIONS = "SIPMTK_UseAnnotations";
}
