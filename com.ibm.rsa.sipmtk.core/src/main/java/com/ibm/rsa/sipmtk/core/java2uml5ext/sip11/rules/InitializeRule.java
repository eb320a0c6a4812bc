/*
 * Sets up the shared state that the other rules in this package read: four empty maps and a
 * Boolean import flag, stored in the transformation context under the key constants, plus a
 * transformation listener. It must run before the descriptor, annotation and stereotype rules,
 * which fetch these maps and write into them without ever creating them. The static helper imports
 * the SIP profile and reference model into the model root at most once per context.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.listeners.SIPTransformationListener;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.RunTransformationEventManager;

import java.util.HashMap;

import org.eclipse.uml2.uml.Element;

/**
 * Initializes the transformation
 *
 */
public class InitializeRule extends AbstractRule {
    
	public static final String ANNOTATIONS_MAP_ID = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.annotationMap"; //$NON-NLS-1$
	public static final String SIP_SERVLET_MAP_ID = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.sipServletMap"; //$NON-NLS-1$
	public static final String SIP_LISTENER_MAP_ID = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.sipListenerMap"; //$NON-NLS-1$
    public static final String WEB_SERVLET_MAP_ID = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.webServletMap"; //$NON-NLS-1$
    /**
     * Holds a Boolean that ensureSIPProfileModelImport unboxes, so it must be set before that
     * method is first called.
     */
    public static final String SIP_LIB_MODEL_IMPORTED = "com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.sipLibModelImported"; //$NON-NLS-1$
    
    @Override
    protected Object createTarget(ITransformContext context) throws Exception {
    	context.setPropertyValue(InitializeRule.ANNOTATIONS_MAP_ID, new HashMap<>());
		context.setPropertyValue(InitializeRule.SIP_SERVLET_MAP_ID, new HashMap<>());
		context.setPropertyValue(InitializeRule.SIP_LISTENER_MAP_ID, new HashMap<>());
        context.setPropertyValue(InitializeRule.WEB_SERVLET_MAP_ID, new HashMap<>());
        context.setPropertyValue(InitializeRule.SIP_LIB_MODEL_IMPORTED, false);
        // A new listener is registered each time this rule runs.
        RunTransformationEventManager.getInstance().addListener(
            new SIPTransformationListener());
       return context.getTarget();
    }
    
    /**
     * Ensure that the SIP profile model was imported
	 */
	public static void ensureSIPProfileModelImport(ITransformContext context, Element element) {
		boolean completed = (Boolean)context.getPropertyValue(InitializeRule.SIP_LIB_MODEL_IMPORTED);
		if (!completed) {
            // Both imports go into the root package of the given element, not into the element
            // itself.
            org.eclipse.uml2.uml.Package rootmodel = UMLUtils.getRootElement(element);
            SipMtkUtils.importSipProfile(rootmodel);
            SipMtkUtils.importSip11ReferenceModel(rootmodel);
            // The flag is set only after both imports return; if either import throws, it stays
            // false and the next call tries again.
            context.setPropertyValue(InitializeRule.SIP_LIB_MODEL_IMPORTED, true);
		}
	}
}
