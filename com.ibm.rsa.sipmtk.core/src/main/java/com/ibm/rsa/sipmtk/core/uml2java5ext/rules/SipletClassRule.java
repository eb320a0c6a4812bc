/*
 * Rewrites the sip.xml descriptor in the project's WEB-INF folder for each UML class that is a
 * siplet or a converged servlet. createTarget stores the context, finds the project and passes the
 * class to updateSipXML, which checks that WEB-INF and sip.xml exist. updateSipINF then parses the
 * file with DOM, finds or creates the servlet element keyed by the class's Java qualified name and
 * refreshes its children. findOrCreateServletMapping replaces the pattern of the mapping for the
 * resolved servlet name, and the document is saved. Failures are logged with code 1010, not
 * thrown.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.rules;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.SipAppDtdEntityResolver;
import com.ibm.rsa.sipmtk.core.utils.SipDTDUtils;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SipletClassRule extends ServletClassRule {

	/**
	 * Set only while createTarget runs and reset to null before it returns; updateSipINF uses it
	 * for logging and for the qualified-name lookup, so a call from outside createTarget runs with
	 * a null context.
	 */
	private ITransformContext current_context;
	
	/**
	 * The generated JDT type of the current class; updateSipINF hands it to the adapter to resolve
	 * the servlet and display names.
	 */
	protected TypeDeclaration target;
	
	/**
	 * Returns the incoming target type unchanged; the rule's work is its side effect on sip.xml.
	 */
	@Override
	protected Object createTarget(ITransformContext context) {
		current_context = context;
		org.eclipse.uml2.uml.Class umlCls = (org.eclipse.uml2.uml.Class)context.getSource();
		target = (TypeDeclaration)context.getTarget();
	
		ASTNode parentNode = target.getParent ();
		while (! (parentNode instanceof CompilationUnit)){
			parentNode = parentNode.getParent();
		}
		
		IProject project = ProjectUtils.findProject(context);
		updateSipXML (project, umlCls);
	
		current_context = null;
		return target;
	}

	/**
	 * Only a file named sip.xml directly inside WEB-INF is used; when the folder or the file is
	 * absent, an error is logged and nothing is created.
	 */
	private void updateSipXML(IProject project, org.eclipse.uml2.uml.Class umlCls) {

		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null){
		
			IFile sipXml = webInf.getFile("sip.xml");
			// if sip.xml exists
			if (sipXml.exists()){
				SIPClassAdapter sip = new SIPClassAdapter(umlCls);
				updateSipINF (sipXml, sip);
			}
			else {
				Log.error(Activator.getDefault(), 1010,
						ResourceManager.getMessage(ResourceManager.Sip_xml_file_not_found,    umlCls.getName()), null, current_context);				
			}
		}
		else {
			Log.error(Activator.getDefault(), 1010,
					ResourceManager.getMessage(ResourceManager.Sip_Web_inf_location_not_found,    umlCls.getName()), null, current_context);
		}			
	}
	
	public void updateSipINF(IFile file, SIPClassAdapter sip){
		
		Document document = null;

		try {
			// read or load
			InputStream is = file.getContents();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// No validation against the DTD; entity lookups during parsing go through the resolver
			// set on the builder below.
			factory.setValidating(false);
			// do not resolve external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			//	 specify the DTD resolver
			SipAppDtdEntityResolver resolver = new SipAppDtdEntityResolver();
			builder.setEntityResolver(resolver);
			document = builder.parse (is);

			Element root = document.getDocumentElement();
			// The servlet and display names come from the adapter applied to the generated type,
			// while the qualified name below is the key that finds this class's servlet element.
			String servletName = sip.resolveServletName(target);
			String displayName = sip.resolveDisplayName(target);
			String description = sip.resolveDocumentation();
			String fqn = UMLUtils.getJavaQualifiedTypeName(sip.getUmlClass(), 
					current_context);
			
			// check if the servlet with the same fqn exist
			// if not, create a new element
			// else, update the servlet with the same fqn
			
			// find element with servlet-class = servlets FQN 
			Element servletElm = XMLUtils.findDOMElementChildKey (root,
							"servlet", "servlet-class", fqn); //$NON-NLS-1$ //$NON-NLS-2$

			// No servlet names this class as its servlet-class yet, so a new servlet element is
			// created.
			if (servletElm == null){				
				servletElm = XMLUtils.createDOMElement(root, "servlet", sipletPostElmNames);
			}
				
			// The servlet is found by servlet-class but the mapping below by servlet-name, so a
			// changed servlet name updates this element in place but leads to a new
			// servlet-mapping rather than a renamed one.
			XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-name", servletName,
					SipDTDUtils.servletChildElmNames);
			XMLUtils.appendOrUpdateChildKey(servletElm, "display-name", displayName,
					SipDTDUtils.servletChildElmNames);			
			XMLUtils.appendOrUpdateChildKey(servletElm, "description", description,
					SipDTDUtils.servletChildElmNames);
			XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-class", fqn,
					SipDTDUtils.servletChildElmNames);
			
			Integer intLoad = sip.getLoadOnStartUp();
			// A value of -1 means no load-on-startup, so any existing entry is removed; a value of
			// 1, for example, is written as the text "1".
			if (intLoad.intValue() != -1){
				XMLUtils.appendOrUpdateChildKey(servletElm, "load-on-startup",
						intLoad.toString(), SipDTDUtils.servletChildElmNames);
			}
			else {
				XMLUtils.removeChildKey(servletElm, "load-on-startup");
			}
			
			// find or create servlet & pattern mappings
			findOrCreateServletMapping(
					root, servletName, sip);
	
			// save xml file
			saveXML(file, document);
			
		} catch (Exception e){
			// Any failure while reading, parsing, updating or saving lands here and is logged
			// under code 1010 with the class name; nothing is written when the failure comes
			// before saveXML.
			Log.error(Activator.getDefault(), 1010,
					ResourceManager.getMessage(ResourceManager.Sip_xml_error_in_update,    sip.getUmlClass().getName()), e, current_context);
		}
	}

	
	/** return mapping element representing the mapping with servletName &
	 * 	includes the pattern mapping(s).
	 *  If servlet mapping does not exists, it will be created
	 */
	protected Element findOrCreateServletMapping (Element root, String servletName, SIPClassAdapter sip){

		// getElementsByTagName searches all descendants of root, not only direct children, and the
		// same holds for the servlet-name and pattern lookups below.
		NodeList list = root.getElementsByTagName("servlet-mapping");
		Element servletMappingElement = null;
		int count = list.getLength();
		for (int i=0; i<count; i++){
			Element elm = (Element) list.item(i);
			NodeList children = elm.getElementsByTagName("servlet-name");
			int childCount = children.getLength();
			for (int j=0; j<childCount; j++){
				Element childElm = (Element) children.item(j);
				String txt = XMLUtils.getTextContent(childElm);
				if (txt!=null && txt.equals(servletName)){
					servletMappingElement = elm;
					break;
				}				
			}
			
			// remove old pattern
			if (servletMappingElement != null){
				children = servletMappingElement.getElementsByTagName("pattern");
				childCount = children.getLength();
				// The pattern list is live, so removing from the end backwards keeps the indices
				// of the items not yet visited valid.
				for (int j=childCount-1; j>=0; j--){
					Element childElm = (Element) children.item(j);
					servletMappingElement.removeChild(childElm);
								
				}
				// import new pattern
				importPattern (servletMappingElement, sip);
			}
		}
			
		// No mapping carries this servlet name, so a new servlet-mapping is built with the name
		// followed by the class's pattern.
		if (servletMappingElement == null){
			servletMappingElement = XMLUtils.createDOMElement(root, "servlet-mapping", sipletMappingPostElmNames);
			XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName);
			importPattern(servletMappingElement, sip);
		}
		 
		return servletMappingElement;
	}

	
	/**
	 * Copies the adapter's pattern element into this document and appends it as the last child of
	 * parentElm.
	 */
	private void importPattern(Element parentElm, SIPClassAdapter sip) {

		 PatternCondition pattern = sip.getSipPatternCondition();
		 Element patternElm = pattern.getElement();

		Document doc = parentElm.getOwnerDocument();
		Node importedNode;
		
		// import node into current document
		importedNode = doc.importNode(patternElm, true);
		
		// appendChild accepts only nodes owned by the same document, so the deep copy from
		// importNode is appended, not the adapter's element itself.
		parentElm.appendChild(importedNode);
	}

	public boolean canAccept(ITransformContext context) {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		SIPClassAdapter sip = new SIPClassAdapter(cls);
		if (sip.isSiplet() || sip.isConvergedServlet())
			return true;
		return false;
	}
	
    /**
     * Elements that follow servlet in the sip-app DTD order, starting with servlet-mapping; passed
     * when a new servlet element is created.
     */
    protected final static String[] sipletPostElmNames = new String[]{
        "servlet-mapping",      //$NON-NLS-1$
        "proxy-config",         //$NON-NLS-1$
        "session-config",       //$NON-NLS-1$
        "resource-env-ref",     //$NON-NLS-1$
        "resource-ref",         //$NON-NLS-1$
        "security-constraint",  //$NON-NLS-1$
        "login-config",         //$NON-NLS-1$
        "security-role",        //$NON-NLS-1$
        "env-entry",            //$NON-NLS-1$
        "ejb-ref",              //$NON-NLS-1$
        "ejb-local-ref"         //$NON-NLS-1$
	};
    
    /**
     * The same sequence without servlet-mapping itself, passed when a new servlet-mapping element
     * is created.
     */
    protected final static String[] sipletMappingPostElmNames = new String[]{
        "proxy-config",         //$NON-NLS-1$
        "session-config",       //$NON-NLS-1$
        "resource-env-ref",     //$NON-NLS-1$
        "resource-ref",         //$NON-NLS-1$
        "security-constraint",  //$NON-NLS-1$
        "login-config",         //$NON-NLS-1$
        "security-role",        //$NON-NLS-1$
        "env-entry",            //$NON-NLS-1$
        "ejb-ref",              //$NON-NLS-1$
        "ejb-local-ref"         //$NON-NLS-1$
	};
    
 }
