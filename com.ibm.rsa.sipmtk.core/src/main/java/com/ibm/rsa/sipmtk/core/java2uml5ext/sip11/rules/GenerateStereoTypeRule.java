/*
 * Applies SIP profile stereotypes and their values to a generated UML class, using the descriptor
 * and annotation data that the other rules in this package put into the transformation context.
 * The class's Java qualified name is looked up in three name-keyed maps for SIP servlets, SIP
 * listeners and HTTP web servlets. Each hit stereotypes the class on its own, so one class can
 * receive several stereotypes. Annotation data is applied afterwards if the preference allows it.
 * All maps must have been placed in the context by InitializeRule before this rule runs.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPListenerDescriptor;
import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipListenerAnnotation;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipServletAnnotation;
import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.mmi.core.ITarget;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ModelRule;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenerateStereoTypeRule extends ModelRule {

	@SuppressWarnings("unchecked")
	@Override
	public boolean canAccept(ITransformContext context) {

		// Only plain UML classes are accepted; a target that also implements ITarget is rejected.
		Object target = context.getTarget();

		if (target instanceof org.eclipse.uml2.uml.Class) {
			if (target instanceof ITarget) {
				return false;
			} else
				return true;
		} else
			return false;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	protected Object createTarget(ITransformContext context) throws Exception {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context
				.getTarget();
		Object source = context.getSource();

		// This key must match the class names the descriptor rules used as map keys: a class A in
		// package p is found only under the string "p.A".
		String fqn = UMLUtils.getJavaQualifiedTypeName(cls, context);

		// SIP Servlet descriptors
		Map<String, SIPWebServletDescriptor> sipServletMap = (Map<String, SIPWebServletDescriptor>) context
				.getPropertyValue(InitializeRule.SIP_SERVLET_MAP_ID);
        SIPWebServletDescriptor sipDescriptor = sipServletMap.get(fqn);
        // Each matching block imports the SIP profile first, because the stereotypes it applies
        // come from that profile.
        if (sipDescriptor != null) {
            // Add SIP Servlet stereotype
			InitializeRule.ensureSIPProfileModelImport(context, cls);
			SIPClassAdapter sip = new SIPClassAdapter(cls);
			// Converged takes precedence when a descriptor reports both converged and siplet; if
			// neither holds, no stereotype is applied here, but the values below are still set.
			if (sipDescriptor.isConvergedServlet())
				sip.applyConvergedServletStereotypeEx();
			else if (sipDescriptor.isSiplet())
				sip.applySipletStereotypeEx();
			
			sip.setDisplayNameUnresolved(sipDescriptor.getDisplayName(), context);
	        sip.setDescriptionUnresolved(sipDescriptor.getDescription(), context);

	        // SIP Servlet name
	        sip.setServletNameUnresolved(sipDescriptor.getServletName(), context);
	        // SIP Servlet patterns
	        String strPattern = sipDescriptor.getPattern(); 
	        // A descriptor without a pattern gets the root condition's XML fragment, so the
	        // stereotype is never given a null pattern.
	        if (strPattern == null)
	        	sip.setSipPattern(PatternCondition.createRootCondition().asXMLFragment());
	        else
	        	sip.setSipPattern(strPattern);

	        sip.setLoadOnStartUp(sipDescriptor.getLoadOnStartup());
	        sip.setIsMainServlet(sipDescriptor.getIsMainServlet());

        }
        
        // SIP Listener descriptors
		Map<String, SIPListenerDescriptor> sipListenerMap = (Map<String, SIPListenerDescriptor>) context
				.getPropertyValue(InitializeRule.SIP_LISTENER_MAP_ID);
        SIPListenerDescriptor listenerDesc = sipListenerMap.get(fqn);
        if (listenerDesc != null) {
            // Add SIP Listener stereotype
			InitializeRule.ensureSIPProfileModelImport(context, cls);
			SIPListenerClassAdapter sipListener = new SIPListenerClassAdapter(cls);
			sipListener.applySipListenerStereotype();
			sipListener.setDisplayNameUnresolved(listenerDesc.getDisplayName(), context);
	        sipListener.setDescriptionUnresolved(listenerDesc.getDescription(), context);
        }

        // HTTP Web Servlet descriptors
		Map<String, SIPWebServletDescriptor> webServletMap = (Map<String, SIPWebServletDescriptor>) context
				.getPropertyValue(InitializeRule.WEB_SERVLET_MAP_ID);
        SIPWebServletDescriptor webDescriptor = webServletMap.get(fqn);
        if (webDescriptor != null) {
            // Add servlet stereotype

			InitializeRule.ensureSIPProfileModelImport(context, cls);
			SIPClassAdapter sip = new SIPClassAdapter(cls);
			// Only the HTTP servlet branch copies display name, description, servlet name and
			// load-on-startup; converged and siplet classes found here only get their stereotype.
			if (webDescriptor.isConvergedServlet())
				sip.applyConvergedServletStereotypeEx();
			else if (webDescriptor.isHttpServlet()){
				sip.applyHttpServletStereotype();
				sip.setDisplayNameUnresolved(webDescriptor.getDisplayName(), context);
				sip.setDescriptionUnresolved(webDescriptor.getDescription(), context);
				sip.setServletNameUnresolved(webDescriptor.getServletName(), context);
				sip.setLoadOnStartUp(webDescriptor.getLoadOnStartup());
			}
			else if (webDescriptor.isSiplet())
				sip.applySipletStereotypeEx();

	        // URL Mappings
	        Set<String> mappings = webDescriptor.getMappings();
	        // URL mappings are appended for every web descriptor, whatever its servlet type, with
	        // one call per mapping.
	        Iterator<String> iter = mappings.iterator();
	        while(iter.hasNext())
	        {
	        	String mapping = iter.next();
	        	sip.appendUrlMappingUnresolved(mapping);
	        }
        }
		
		// Annotations
        if (SipMtkPreferences.getPreferredUseAnnotations()) {
			Map<Object,List<Object>> annotationsMap = (Map<Object,List<Object>>) context
				.getPropertyValue(InitializeRule.ANNOTATIONS_MAP_ID);
			// Keyed by the current source object; a source with no recorded annotations has no
			// entry and is skipped.
			List<Object> annotations = annotationsMap.get(source);

			if (annotations != null) {
				// make sure the sip model is imported before adding stereotypes
				InitializeRule.ensureSIPProfileModelImport(context, cls);
				for (Object annotation : annotations) {
					// Other objects in the list are ignored. This block runs after the descriptor
					// blocks, so anything the annotations set is applied last.
					if (annotation instanceof SipServletAnnotation)
						((SipServletAnnotation)annotation).updateUMLElement(cls, context);
					else if (annotation instanceof SipListenerAnnotation)
						((SipListenerAnnotation)annotation).updateUMLElement(cls, context);
				}
			}
        }
        // The same class is returned; the rule only adds stereotypes and values to it.
        return cls;
	}
	
}
