/*
 * Handles UML classes that carry the SIP listener stereotype. Depending on the use-annotations
 * preference, createTarget either writes a listener annotation onto the generated JDT type or
 * queues a SIPListenerDescriptor through addSipListenerToBeCreated; it never does both. The
 * descriptor holds the display name, description and qualified class name. The generated type is
 * returned unchanged.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPListenerDescriptor;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipListenerAnnotation;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Stereotype;

public class SipListenerClassRule extends com.ibm.rsa.sipmtk.core.uml2java5ext.rules.ServletClassRule {

	private ITransformContext current_context;		
	/**
	 * Set from the context in createTarget and read by updateSIPAnnotation, which has no other way
	 * to reach the generated type.
	 */
	protected TypeDeclaration target;

	
	@Override
	protected Object createTarget(ITransformContext context) {
		current_context = context;
		this.target = (TypeDeclaration)context.getTarget();
		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class)context.getSource();
		// This local shadows the field, but both hold the object from context.getTarget(), so the
		// annotation written through the field lands on the type returned here.
		TypeDeclaration target = (TypeDeclaration)context.getTarget();
	
		// update SIPLISTENER info
		boolean preferAnnotation = SipMtkPreferences.getPreferredUseAnnotations();
		if (preferAnnotation){
			updateSIPAnnotation(umlCls);
		}
		else {
			SIPListenerClassAdapter sip = new SIPListenerClassAdapter(umlCls);
			SIPListenerDescriptor listenerDescriptor = new SIPListenerDescriptor();
			listenerDescriptor.setDisplayName(sip.resolveDisplayName(target));
			listenerDescriptor.setDescription(sip.resolveDescription(target));
			listenerDescriptor.setListenerClass(UMLUtils.getJavaQualifiedTypeName(umlCls, current_context));
			Sip11UML2Java5TransformUtils.addSipListenerToBeCreated(current_context, listenerDescriptor);
		}
		
		current_context = null;
		return target;
	}
	

	private void updateSIPAnnotation(org.eclipse.uml2.uml.Class umlCls) {
		SipListenerAnnotation annotationDesc = new SipListenerAnnotation(umlCls);
		annotationDesc.updateJDTType(target);			
	}


	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		// Acceptance depends only on the stereotype being found, not on the servlet kind checks
		// used by the other rules.
		Stereotype stereotype = SipMtkUtils.getSIPListenerStereotype(cls);
		if (stereotype != null)
			return true;
		return false;
	}

	public boolean isSourceConsumed(ITransformContext context)
	{
		return false;
	}
}
