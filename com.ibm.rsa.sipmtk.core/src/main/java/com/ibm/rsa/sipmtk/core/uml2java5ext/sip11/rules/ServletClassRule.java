/*
 * Handles UML classes that are HTTP or converged servlets. createTarget fills a
 * SIPWebServletDescriptor with the resolved servlet name, display name, description, Java
 * qualified class name, load-on-startup value and URL mappings. It then queues the descriptor on
 * the transform context through addWebServletToBeCreated and returns the generated type unchanged;
 * no descriptor file is written here.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.impl.internal.java5.ClassRule;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.TypeDeclaration;

public class ServletClassRule extends ClassRule {

	private ITransformContext   current_context;
	protected TypeDeclaration   target;
	
	protected Object createTarget(ITransformContext context) {
		current_context = context;
		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class)context.getSource();
		target = (TypeDeclaration)context.getTarget();

		SIPClassAdapter sip = new SIPClassAdapter(umlCls);
		SIPWebServletDescriptor servletDescriptor = new SIPWebServletDescriptor();
				
		servletDescriptor.setServletName(sip.resolveServletName(target));
		servletDescriptor.setDisplayName(sip.resolveDisplayName(target));
		servletDescriptor.setDescription(sip.resolveDescription(target));
		servletDescriptor.setServletClass(UMLUtils.getJavaQualifiedTypeName(umlCls, 
				current_context));
		servletDescriptor.setLoadOnStartup(sip.getLoadOnStartUp());
	
		// Adding url mappings
		List urlMappings = sip.resolveUrlMappings(target);
		Iterator iter = urlMappings.iterator();
		String urlMappingStr;
	
		while (iter.hasNext()) {
			urlMappingStr = (String) iter.next();
			servletDescriptor.appendMapping(urlMappingStr);
		}
		
		Sip11UML2Java5TransformUtils.addWebServletToBeCreated(current_context, 
				servletDescriptor);
		current_context = null;
		return target;
	}
	
	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		// A converged servlet passes this check and also the one in SipletClassRule, so both rules
		// can queue a descriptor for the same class.
		if (!(sip.isHttpServlet()||sip.isConvergedServlet()))
			return false;
		return true;
	}
	
	public boolean isSourceConsumed(ITransformContext context)
	{
		return false;
	}

}
