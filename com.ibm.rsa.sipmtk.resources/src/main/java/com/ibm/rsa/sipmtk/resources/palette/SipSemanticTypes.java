/*
 * Resolves the four SIP element types by id when the class is loaded; the palette creation tools
 * and the advice classes are tied to these ids.
 */
package com.ibm.rsa.sipmtk.resources.palette;

import org.eclipse.gmf.runtime.emf.type.core.AbstractElementTypeEnumerator;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class SipSemanticTypes extends AbstractElementTypeEnumerator {

    /**
     * getElementType looks each id up in the GMF element type registry.
     */
    public static final IElementType SIPLET = getElementType("Siplet"); //$NON-NLS-1$
    public static final IElementType HTTPSERVLET = getElementType("HttpServlet"); //$NON-NLS-1$
    public static final IElementType CONVERGEDSERVLET = getElementType("ConvergedServlet"); //$NON-NLS-1$
    public static final IElementType SIPLISTENER = getElementType("SipListener"); //$NON-NLS-1$
}
