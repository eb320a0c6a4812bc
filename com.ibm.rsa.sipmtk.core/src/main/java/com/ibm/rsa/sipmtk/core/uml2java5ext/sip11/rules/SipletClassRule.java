/*
 * Handles UML classes that are siplets or converged servlets. createTarget writes a SIP servlet
 * annotation onto the generated type when annotations are preferred. In every case it then queues
 * a SIPWebServletDescriptor through addSipServletToBeCreated. The descriptor carries the servlet
 * name, main-servlet flag, display name, description, class name, load-on-startup and pattern
 * condition.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipServletAnnotation;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.dom.TypeDeclaration;

public class SipletClassRule extends ServletClassRule {

	private ITransformContext			current_context;
	protected TypeDeclaration			target;

	@Override
	protected Object createTarget(ITransformContext context) {
		current_context = context;
		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class) context.getSource();
		target = (TypeDeclaration) context.getTarget();
		boolean preferAnnotation = SipMtkPreferences.getPreferredUseAnnotations();
		// Unlike the listener rule, the annotation is added on top: the descriptor below is queued
		// whether or not annotations are preferred.
		if (preferAnnotation) {
			updateSipAnnotation(umlCls);
		}
		SIPClassAdapter sip = new SIPClassAdapter(umlCls);
		SIPWebServletDescriptor servletDescriptor = new SIPWebServletDescriptor();

		servletDescriptor.setServletName(sip.resolveServletName(target));
		servletDescriptor.setIsMainServlet(sip.getIsMainServlet());
		servletDescriptor.setDisplayName(sip.resolveDisplayName(target));
		servletDescriptor.setDescription(sip.resolveDescription(target));
		servletDescriptor.setServletClass(UMLUtils.getJavaQualifiedTypeName(sip.getUmlClass(), current_context));
		servletDescriptor.setLoadOnStartup(sip.getLoadOnStartUp());
		servletDescriptor.setPatternCondition(sip.getSipPatternCondition());
		Sip11UML2Java5TransformUtils.addSipServletToBeCreated(current_context, servletDescriptor);
		current_context = null;
		return target;
	}

	/**
	 * Reads the target field, so it has to run after createTarget has assigned it.
	 */
	private void updateSipAnnotation(org.eclipse.uml2.uml.Class umlCls) {
		SipServletAnnotation annotationDesc = new SipServletAnnotation(umlCls);
		annotationDesc.updateJDTType(target);
	}

	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		if (sip.isSiplet() || sip.isConvergedServlet())
			return true;
		return false;
	}

}
