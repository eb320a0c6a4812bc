/*
 * Builds a qualified context-help ID by joining CS_HELP_PLUGIN_ID, a dot and the given ID.
 */
package com.ibm.rsa.sipmtk.resources.utils;

public class HelpUtils {

	public static final String CS_HELP_PLUGIN_ID = "com.ibm.xtools.ngn.cshelp";
	public static String getQualifiedCSHelpID(String ID) {
		StringBuilder sb = new StringBuilder(CS_HELP_PLUGIN_ID);
		sb.append( '.');
		sb.append( ID );
		return sb.toString();
	}
}
