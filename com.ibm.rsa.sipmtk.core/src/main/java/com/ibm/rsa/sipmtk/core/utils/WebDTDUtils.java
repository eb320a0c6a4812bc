package com.ibm.rsa.sipmtk.core.utils;

/**
 * Child element order of the web.xml deployment descriptor. New children are inserted after the last
 * present element that comes before them in this list.
 */
public class WebDTDUtils {

	/**
	 * Children of &lt;servlet&gt; in the web-app 2.4/2.5 schema order.
	 */
	public static final String[] servletChildElmNames = { "description", "display-name", "icon", "servlet-name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"servlet-class", "jsp-file", "init-param", "load-on-startup", "run-as", "security-role-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	private WebDTDUtils() {
	}
}
