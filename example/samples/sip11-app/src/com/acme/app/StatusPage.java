package com.acme.app;

/**
 * An HTTP servlet declared in web.xml.
 */
public class StatusPage extends javax.servlet.http.HttpServlet {
}
