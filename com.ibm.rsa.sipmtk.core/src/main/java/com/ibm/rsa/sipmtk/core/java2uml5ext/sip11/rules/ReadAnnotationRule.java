/*
 * Collects the SIP servlet and SIP listener annotations on a compilation unit's primary type and
 * stores them in the shared annotations map from InitializeRule. They are wrapped as annotation
 * descriptor objects, which GenerateStereoTypeRule later applies to the UML class. Other sources,
 * and units without a primary type or without annotations, leave the map unchanged.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.ServletTypeEnum;
import com.ibm.rsa.sipmtk.core.descriptor.utils.Sip11DescriptorUtils;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipListenerAnnotation;
import com.ibm.rsa.sipmtk.core.sip11.annotations.SipServletAnnotation;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

public class ReadAnnotationRule extends AbstractRule {
    
	protected Object createTarget(ITransformContext context) throws Exception {
		Map<Object, List<Object>> annotationsMap = (Map<Object, List<Object>>) context
			.getPropertyValue(InitializeRule.ANNOTATIONS_MAP_ID);
		
		Object source = context.getSource(); 
		// support ICompilationUnit only when there is a primary type and this type is annotated.
		IType type = null;
		IAnnotation[] currentAnnotations = null;
		if (source instanceof IJavaElement) {
			IJavaElement javaElement = (IJavaElement) source;
			// Every other Java element type falls to the default branch and yields no annotations.
			switch(javaElement.getElementType()) {
			case IJavaElement.COMPILATION_UNIT:
				type = ((ICompilationUnit)javaElement).findPrimaryType();
				if (type != null)
					currentAnnotations = type.getAnnotations();
				break;
			default:
				break; 
			}
		}
   		
		Object target = context.getTarget();
        if ((currentAnnotations != null) && (currentAnnotations.length != 0)) {
        	// create list
        		List<Object> annotationsList = annotationsMap.get(target);
        		if (annotationsList == null) {
        			annotationsList = new ArrayList<Object>();
        			annotationsMap.put(target, annotationsList);
        		}
        		// process annotations
			for (int i = 0; i < currentAnnotations.length; i++) {
				IAnnotation annotation = currentAnnotations[i];
				String annotationName = annotation.getElementName();
				// Both the simple and the qualified name are checked, because an annotation's
				// element name is the name as written in the source.
				if (annotationName.equals("SipServlet") || //$NON-NLS-1$
					annotationName.equals("javax.servlet.sip.annotation.SipServlet")) { //$NON-NLS-1$
					SipServletAnnotation descriptor = new SipServletAnnotation(annotation);
					try {
						// default to a siplet, then infer the actual type
						descriptor.setType(ServletTypeEnum.SIPLET);
						Sip11DescriptorUtils.inferSIPType(descriptor, type);
					}
					catch (JavaModelException e){
						e.printStackTrace();
					}
					annotationsList.add(descriptor);
				}
				else if (annotationName.equals("SipListener") || //$NON-NLS-1$
						annotationName.equals("javax.servlet.sip.annotation.SipListener")) { //$NON-NLS-1$
					SipListenerAnnotation descriptor = new SipListenerAnnotation(annotation);
					// Listener annotations are stored as they are, with no type inference.
					annotationsList.add(descriptor);
				}
			}
        }
		return target;
	}
}
