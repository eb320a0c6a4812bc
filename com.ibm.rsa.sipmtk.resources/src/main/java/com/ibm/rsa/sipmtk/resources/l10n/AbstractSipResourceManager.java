package com.ibm.rsa.sipmtk.resources.l10n;

import java.text.MessageFormat;

import org.eclipse.osgi.util.NLS;

/**
 * A Utility class for retrieving error messages and other strings that are
 * internationalized.
 * 
 * 
 */
public abstract class AbstractSipResourceManager extends NLS {

	/**
	 * One formatter is shared by every getMessage overload, and each call applies its own pattern
	 * before formatting. The overloads are synchronized, so another thread cannot swap the pattern
	 * in between.
	 */
	private static MessageFormat formatter = new MessageFormat(""); //$NON-NLS-1$

	/**
	 * The constructor is never called
	 */
	protected AbstractSipResourceManager() {
	}

	/**
	 * pattern is the MessageFormat pattern itself, not a lookup key. The pattern "Bad {0}" with
	 * "x" yields "Bad x".
	 */
	public static synchronized String getMessage(String pattern, String arg1) {
		Object[] args = {
			arg1
		};
		formatter.applyPattern(pattern);
		return formatter.format(args);
	}

	public static synchronized String getMessage(String pattern, String arg1, String arg2) {
		Object[] args = {
				arg1, arg2
		};
		formatter.applyPattern(pattern);
		return formatter.format(args);
	}

	public static synchronized String getMessage(String pattern, String arg1, String arg2,
			String arg3) {
		Object[] args = {
				arg1, arg2, arg3
		};
		formatter.applyPattern(pattern);
		return formatter.format(args);
	}

	public static synchronized String getMessage(String pattern, String arg1, String arg2,
			String arg3, String arg4) {
		Object[] args = {
				arg1, arg2, arg3, arg4
		};
		formatter.applyPattern(pattern);
		return formatter.format(args);
	}

}
