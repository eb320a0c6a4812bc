/*
 * Shared string constants: the fully qualified names of the SIP 1.1 servlet and listener
 * annotation types, and the member names used when those annotations are read or written.
 */
package com.ibm.rsa.sipmtk.core.sip11.annotations;

public interface SipAnnotations {

    // constants for the SIP 1.1 annotations and their members
    
    public static final String SipServlet="javax.servlet.sip.annotation.SipServlet";
    public static final String SipListener="javax.servlet.sip.annotation.SipListener";
    
    public static final String SIP_SERVLET_NAME="name";
    public static final String SIP_SERVLET_APPLICATION_NAME="applicationName";
    public static final String SIP_SERVLET_DESCRIPTION="description";
    public static final String SIP_SERVLET_LOAD_ON_STARTUP="loadOnStartup";
    
    /**
     * These have the same values as the servlet member names above.
     */
    public static final String SIP_LISTENER_APPLICATION_NAME="applicationName";
    public static final String SIP_LISTENER_DESCRIPTION="description";

}
