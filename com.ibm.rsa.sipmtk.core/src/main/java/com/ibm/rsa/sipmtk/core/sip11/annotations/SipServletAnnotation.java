package com.ibm.rsa.sipmtk.core.sip11.annotations;

import com.ibm.rsa.sipmtk.core.descriptor.utils.ServletTypeEnum;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.eclipse.jdt.core.dom.NumberLiteral;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Element;

/** 
 * This class represents the <code>@javax.servlet.sip.annotation.SipServlet</code>annotation. It contains all of the
 * annotation fields with corresponding read/write accessors. 
 */
public class SipServletAnnotation {


    /**
     * Reads applicationName, description and name only as Strings and loadOnStartup only as an
     * Integer; other members and value types are skipped. If a member appears more than once, the
     * last accepted value wins. If the pairs cannot be read, the JavaModelException is passed to
     * the caller.
     */
    public SipServletAnnotation(IAnnotation annotation) throws JavaModelException {
        try {
            IMemberValuePair[] memberValuePairs=annotation.getMemberValuePairs();
            for (int i = 0; i < memberValuePairs.length; i++) {
                String name=memberValuePairs[i].getMemberName();
                Object value=memberValuePairs[i].getValue();
                
                if (name.equals(SipAnnotations.SIP_SERVLET_APPLICATION_NAME)  && value instanceof String) {
                    setApplicationName((String) value) ;
                }
                else if (name.equals(SipAnnotations.SIP_SERVLET_DESCRIPTION)  && value instanceof String) {
                    setDescription((String) value) ;
                }
                else if (name.equals(SipAnnotations.SIP_SERVLET_LOAD_ON_STARTUP) && value instanceof Integer) {
                    // The Integer is unboxed. A value of -1 is treated as unset by
                    // setLoadOnStartup.
                    setLoadOnStartup((Integer) value) ;   
                }
                
                if (name.equals(SipAnnotations.SIP_SERVLET_NAME) && value instanceof String) {
                    setName((String) value) ;
                }
            }
        } catch (JavaModelException e) {
            throw e;
        }
    }    
      
    
	/**
	 * Copies the servlet values from the stereotyped UML class. The setters drop null, empty and
	 * -1 values, so those members stay unset.
	 */
	public SipServletAnnotation(org.eclipse.uml2.uml.Class umlCls) {
		
		SIPClassAdapter sip = new SIPClassAdapter (umlCls);
		
		setName(sip.getServletName());	
		setApplicationName(sip.getApplicationName());
		setDescription(sip.getDescription());
		setLoadOnStartup(sip.getLoadOnStartUp());
	}
	
    /**
     * Adds a SipServlet annotation to the target type and writes only the members whose flags are
     * set.
     */
    public void updateJDTType(TypeDeclaration target) {        

        AST ast = target.getAST();

        NormalAnnotation annotation = ast.newNormalAnnotation();
        Name name = ast.newName(SipAnnotations.SipServlet);

        annotation.setTypeName(name);
        target.modifiers().add(annotation);
        if (this.isbIsNameSet()) {
            // The name and the description are resolved against the target type before writing;
            // the application name is written as stored.
            String resolvedName = SipMtkUtils.updateServletNameInString(getName(), target);
            StringLiteral nameVal = ast.newStringLiteral();
            nameVal.setLiteralValue(resolvedName); 
            
            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_SERVLET_NAME, nameVal);     
        }
        
        if (this.isbIsApplicationNameSet()) {
            StringLiteral applicationNameVal = ast.newStringLiteral();
            applicationNameVal.setLiteralValue(this.getApplicationName()); 

            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_SERVLET_APPLICATION_NAME, applicationNameVal);     
        }
        
        if (this.isbIsDescriptionSet()) {
            String resolvedDesc = SipMtkUtils.updateServletNameInString(getDescription(), target);
            StringLiteral descVal = ast.newStringLiteral();
            descVal.setLiteralValue(resolvedDesc); 

            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_SERVLET_DESCRIPTION, descVal);     
        }
        
        // -1 means no value, so the member is omitted. Any other value is written as a number
        // literal, for example 5 is written as "5".
        int intLoad = this.getLoadOnStartup();
        if (intLoad != -1)
        {
            NumberLiteral losVal = ast.newNumberLiteral(Long.toString(intLoad));
            ProjectUtils.createAnnotationMember(annotation,
                    SipAnnotations.SIP_SERVLET_LOAD_ON_STARTUP, losVal);
        }       
        
    }     
    
    /**
     * Method updateUMLElement
     * This method is used to update UML elements with the 
     * <code>@javax.servlet.sip.annotation.SipServlet</code>annotation values. 
     * In this method the apropriate classes associated 
     * with the UML elements will be instantiated and their steretotype will be set as well
     * as each of the fields associated with this class will be set to the value
     * stored in the annotation.
     * 
     * @param element IN The element to be updated
     * @param context IN/OUT The TransformContext used for the transformation
     */
    public void updateUMLElement(Element element, ITransformContext context) {

        // The element must be a UML Class. The stereotype comes from the type field: NONE applies
        // none, so only the values below are set.
        SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)element);
        if (type == ServletTypeEnum.CONVERGEDSERVLET) {
        	sip.applyConvergedServletStereotypeEx();
        }
        else if (type == ServletTypeEnum.SIPLET){
        	sip.applySipletStereotypeEx();
        }
       
        if (this.isbIsNameSet()) {
            // Name and description go through the unresolved setters with the context;
            // applicationName and loadOnStartup are set directly.
            sip.setServletNameUnresolved(name, context);
        }
        
        if (this.isbIsApplicationNameSet()) {
            sip.setApplicationName(applicationName);
        }
        
        if (this.isbIsDescriptionSet()) {
            sip.setDescriptionUnresolved(description, context);
        }
        
        if ( this.isbIsLoadOnStartupSet()) {
            sip.setLoadOnStartUp(loadOnStartup);
        }
        
        
    }    
    
    /**
     * @return type - this field indicates the type of the servlet
     * <UL><LI> NONE - that servlet does not have stereotype yet
     *     <LI> SIPLET - servlet with SIP stereotype
     *     <LI> CONVERGEDSERVLET - servlet with converged servlet stereotype
     * </UL>  
     */
	public ServletTypeEnum getType() {
		return type;
	}
	/**
	 * @param type type of servlet
	 */
	public void setType(ServletTypeEnum type) {
		this.type = type;
	}
	/**
	 * Stays NONE unless setType is called; neither constructor sets it.
	 */
	protected ServletTypeEnum type = ServletTypeEnum.NONE;  	
	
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
	 * @return loadOnStartup
	 */
	public int getLoadOnStartup() {
		return loadOnStartup;
	}
	/**
	 * @param loadOnStartup loadOnStartup
	 * for this element
	 */
	public void setLoadOnStartup(int loadOnStartup) {
        // Every value except -1 is stored, including 0 and other negatives. Passing -1 leaves the
        // earlier value and flag unchanged.
        if (loadOnStartup != -1) {
            this.loadOnStartup = loadOnStartup;
            bIsLoadOnStartupSet =true;
        }
	}
	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name name
	 * for this element
	 */
	public void setName(String name) {
        // Null or empty names are ignored, as in the other String setters.
        if (name != null && !SipMtkUtils.isStringEmpty(name) ) {
            this.name = name;
            bIsNameSet= true;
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

    /**
     * @return true if <code>loadOnStartup</code> field value has been set by one of the annotation imports 
     */
	public boolean isbIsLoadOnStartupSet() {
		return bIsLoadOnStartupSet;
	}

    /**
     * @return true if <code>name</code> field value has been set by one of the annotation imports 
     */
	public boolean isbIsNameSet() {
		return bIsNameSet;
	}

protected boolean bIsApplicationNameSet =false;
protected String applicationName;
protected String description;
protected boolean bIsDescriptionSet =false;
// -1 means no load-on-startup value
protected int loadOnStartup=-1;
protected boolean bIsLoadOnStartupSet =false;
protected String name;
protected boolean bIsNameSet =false;

}
