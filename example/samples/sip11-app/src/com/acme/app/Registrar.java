package com.acme.app;

/**
 * A siplet declared in sip.xml.
 */
public class Registrar extends javax.servlet.sip.SipServlet {
}
