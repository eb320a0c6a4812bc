/*
 * Accepts a workspace file as a SIPp scenario, judging only by its file extension.
 */
package com.ibm.rsa.sipmtk.sipp2uml.utils;

import org.eclipse.core.resources.IFile;

public class SIPpUtils {

	public static boolean isValidSIPpFile(IFile file) {
		// Check extension
		String ext = file.getFileExtension();
		// A missing extension gives null and is rejected; case is ignored, so .XML also matches.
		if (ext != null && ext.equalsIgnoreCase("xml")) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

}
