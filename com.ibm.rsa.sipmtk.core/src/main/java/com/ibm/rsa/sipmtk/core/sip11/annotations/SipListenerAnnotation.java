/*
 * Carries the two optional members of the SIP listener annotation, applicationName and
 * description, between a UML class and Java source. One constructor reads them from a UML class
 * through SIPListenerClassAdapter, and the other reads them from a JDT IAnnotation. updateJDTType
 * writes them as a new annotation on a TypeDeclaration, and updateUMLElement writes them back onto
 * a UML class. A value is stored only when it is non-null and not empty, with a flag that records
 * it, and both update methods emit only the flagged members.
 */
package com.ibm.rsa.sipmtk.core.sip11.annotations;

import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPListenerClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Element;

public class SipListenerAnnotation {
    /**
     * Values read from the UML class go through the setters, so a null or empty adapter value
     * leaves its flag false and is later left out.
     */
    public SipListenerAnnotation(org.eclipse.uml2.uml.Class umlCls) {
        SIPListenerClassAdapter sip = new SIPListenerClassAdapter(umlCls);
        
        setApplicationName(sip.getApplicationName());
        setDescription(sip.getDescription());        
    }
    
    
     /**
      * Only String values of applicationName and description are taken; other members and value
      * types are skipped. If the member pairs cannot be read, the JavaModelException is passed to
      * the caller.
      */
     public SipListenerAnnotation(IAnnotation annotation) throws JavaModelException {
        try {
            IMemberValuePair[] memberValuePairs=annotation.getMemberValuePairs();
            // Each pair goes through a setter, so a repeated member keeps its last non-empty
            // value: applicationName "a" followed by "" leaves "a".
            for (int i = 0; i < memberValuePairs.length; i++) {
                String name=memberValuePairs[i].getMemberName();
                Object value=memberValuePairs[i].getValue();
                
                if (name.equals(SipAnnotations.SIP_LISTENER_APPLICATION_NAME)  && value instanceof String) {
                    setApplicationName((String) value) ;
                }
                else if (name.equals(SipAnnotations.SIP_LISTENER_DESCRIPTION)  && value instanceof String) {
                    setDescription((String) value) ;
                }

            }
        } catch (JavaModelException e) {
            throw e;
        }
    }
    

    public void updateJDTType(TypeDeclaration target) { 
        AST ast = target.getAST();

        // Each call builds a new annotation node and appends it after the existing modifiers; it
        // does not look for one already present. Members are added to the same node afterwards, so
        // they still appear in the output.
        NormalAnnotation annotation = ast.newNormalAnnotation();
        Name name = ast.newName(SipAnnotations.SipListener);

        annotation.setTypeName(name);
        
        target.modifiers().add(annotation);
        
        if (this.isbIsApplicationNameSet()) {
            StringLiteral applicationNameVal = ast.newStringLiteral();
            // setLiteralValue takes the raw text and adds the quotes and escaping. applicationName
            // is written as it is, without the servlet-name substitution that the description gets
            // below.
            applicationNameVal.setLiteralValue(this.getApplicationName() ); 

            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_LISTENER_APPLICATION_NAME, applicationNameVal);     
        }
        
        if (this.isbIsDescriptionSet()) {
            String resolvedDesc = SipMtkUtils.updateServletNameInString(getDescription(), target);
            StringLiteral descVal = ast.newStringLiteral();
            descVal.setLiteralValue(resolvedDesc); 
            
            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_LISTENER_DESCRIPTION, descVal);
        }
        
    }  
    
    public void updateUMLElement(Element element, ITransformContext context) {
        // The element must be a UML Class, or the cast throws ClassCastException; the listener
        // stereotype is applied before any value is written.
        SIPListenerClassAdapter sip = new SIPListenerClassAdapter((org.eclipse.uml2.uml.Class)element);
        sip.applySipListenerStereotype();
        
        if (this.isbIsApplicationNameSet()) {
            sip.setApplicationName(applicationName);
        }  
        
        if (this.isbIsDescriptionSet()) {
            // Only the description goes through the context-aware setter, matching updateJDTType,
            // where only the description is resolved against the target type.
            sip.setDescriptionUnresolved(description, context);
        }       
        
    }
    
    
    
/**
 * @return applicationName
 */
public String getApplicationName() {
	return applicationName;
}
/**
 * @param applicationName applicationName
 * for this element
 */
public void setApplicationName(String applicationName) {
    // A rejected value leaves the earlier value and flag untouched, so once a flag is set it never
    // returns to false.
    if (applicationName != null && !SipMtkUtils.isStringEmpty(applicationName) ) {
        this.applicationName = applicationName;
        bIsApplicationNameSet= true;
    }
}
/**
 * @return description
 */
public String getDescription() {
	return description;
}
/**
 * @param description description
 * for this element
 */
public void setDescription(String description) {
    if (description != null && !SipMtkUtils.isStringEmpty(description) ) {
        this.description = description;
        bIsDescriptionSet= true;
    }
}


/**
 * @return true if <code>applicationName</code> field value has been set by one of the annotation imports 
 */
public boolean isbIsApplicationNameSet() {
	return bIsApplicationNameSet;
}
/**
 * @return true if <code>description</code> field value has been set by one of the annotation imports 
 */
public boolean isbIsDescriptionSet() {
	return bIsDescriptionSet;
}

protected boolean bIsApplicationNameSet =false;

protected String description;
protected boolean bIsDescriptionSet =false;
protected String applicationName;
}
