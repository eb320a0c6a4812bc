package com.ibm.rsa.sipmtk.core.utils;

/**
 * Child element orders of the sip.xml deployment descriptor, without namespace prefix. New children
 * are inserted after the last present element that comes before them in these lists.
 */
public class SipDTDUtils {

	/**
	 * Children of &lt;servlet&gt; in the SIP servlet 1.0 sip-app DTD order.
	 */
	public static final String[] servletChildElmNames = { "icon", "servlet-name", "display-name", "description", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"servlet-class", "init-param", "load-on-startup", "run-as", "security-role-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/**
	 * Children of &lt;servlet&gt; in the SIP servlet 1.1 sip-app schema order.
	 */
	public static final String[] servlet11ChildElmNames = { "description", "display-name", "icon", "servlet-name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"servlet-class", "init-param", "load-on-startup", "run-as", "security-role-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private SipDTDUtils() {
	}
}
