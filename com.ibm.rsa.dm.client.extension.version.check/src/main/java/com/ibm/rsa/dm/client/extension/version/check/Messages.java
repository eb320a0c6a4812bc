package com.ibm.rsa.dm.client.extension.version.check;

import org.eclipse.osgi.util.NLS;

/**
 * Initializes string externalization by inheriting from NLS.
 * 
 */
public class Messages extends NLS {
    static final String BUNDLE_NAME = "com.ibm.rsa.dm.client.extension.version.check.messages"; //$NON-NLS-1$

    static {
        // This fills each public static String field, such as IncompatibleVersion, from the bundle
        // entry with the same key.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
        // Do not instantiate
    }

    public static String IncompatibleVersion;
}
