package com.acme.app;

/**
 * A listener declared in sip.xml.
 */
public class SessionWatcher implements javax.servlet.sip.SipSessionListener {
}
