package com.acme.app;

/**
 * A siplet declared by its annotation only.
 */
@javax.servlet.sip.annotation.SipServlet(name = "Calls", description = "Handles the calls", loadOnStartup = 2)
public class CallHandler extends javax.servlet.sip.SipServlet {
}
