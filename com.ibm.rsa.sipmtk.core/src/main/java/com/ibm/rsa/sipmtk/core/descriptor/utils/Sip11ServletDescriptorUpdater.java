/*
 * Brings a SIP sip.xml deployment descriptor in line with the servlet descriptors held in the
 * transform context, then writes the file back. updateSipINF loads the document and sets the
 * shared fields (document, root, javaee prefix, prefixed child names, annotation preference) that
 * every other method reads, so it has to run first. For each descriptor, updateSiplet rewrites the
 * <servlet> entry, clears servlet-selection content filed under the name the entry had before, and
 * rebuilds the main-servlet or servlet-mapping entry. Afterwards, servlets whose classes were
 * deleted are removed along with their selection content, and the whole document is serialized
 * into the file.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.core.utils.SipDTDUtils;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Sip11ServletDescriptorUpdater extends Object {
	private ITransformContext context;
	private IProject project;
	/**
	 * Set by updateSipINF from the loaded sip.xml. Every other method reads document, root and
	 * javaeePrefix, so each of them assumes updateSipINF has already loaded a file.
	 */
	private Document document;
	private Element root;
	private String javaeePrefix;
	private String[] servlet11ChildElmNamesPrefixed;
	/**
	 * When true, updateSiplet writes no <servlet> entry for a servlet that is neither the main
	 * servlet nor has a non-empty pattern.
	 */
	private boolean preferAnnotation;

	public Sip11ServletDescriptorUpdater(IProject project, ITransformContext context) {
		super();
		this.context = context;
		this.project = project;
	}

	/**
	 * Any exception, including a failed load or save, is logged with code 1010 and not rethrown,
	 * so callers get no sign of failure.
	 */
	public void updateSipINF() {
		// open /WEB-INF/sip.xml

		try {
			IFile file = ProjectUtils.getSipXML(project, context);
			// Read before the file check, but used only after every servlet has been updated.
			List<String> deletedJavaClass = Sip11UML2Java5TransformUtils.getDescriptorsElementsToBeDeleted(context);
			// When no sip.xml file is found, nothing is read, changed or written.
			if (file != null) {
				document = ProjectUtils.getSipXMLDoc(project, context);
				root = document.getDocumentElement();
				javaeePrefix = XMLUtils.getNSPrefix(root,"http://java.sun.com/xml/ns/javaee");
				// The colon is appended once here, so every javaee child name below is built as
				// javaeePrefix plus the local name, for example "servlet-class". Without a javaee
				// prefix the names stay unprefixed.
				if (javaeePrefix.length() > 0)
					javaeePrefix = javaeePrefix + ":";
				servlet11ChildElmNamesPrefixed = XMLUtils.applyPrefixToElementName(javaeePrefix,SipDTDUtils.servlet11ChildElmNames);
				
				// Read once per update, so every servlet in this pass sees the same setting.
				preferAnnotation = SipMtkPreferences.getPreferredUseAnnotations();

				// for each servlet
				// add <servlet> (if not exist, using <servlet-class> as
				// lookup),
				List<SIPWebServletDescriptor> lstDescriptors = Sip11UML2Java5TransformUtils.getSipServletsToBeCreated(context);
				// Each descriptor is handled on its own. updateSiplet logs its own errors, so one
				// failing servlet does not stop the others.
				for (SIPWebServletDescriptor descriptor : lstDescriptors) {
					updateSiplet(descriptor);
				}
				
				if (deletedJavaClass.size() > 0) {
					// Names must be looked up before removeExtraServlets deletes the <servlet>
					// elements they are read from. After that deletion the classes can no longer
					// be mapped to names, and their selection entries would stay.
					List<String> deleteServletNames = getDeleteServletNames(deletedJavaClass);
					removeExtraServletSelectionMappingSections(deleteServletNames);
					removeExtraServletSelectionMainServlets(deleteServletNames);
					removeExtraServlets(deletedJavaClass);
					
				}

				// Reached whenever a file was found, so the file is rewritten on each such call
				// even if nothing changed.
				saveXML(file);
			}

		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010, ResourceManager.Sip_xml_error_in_update_default, e, context);
		}

		return;
	}

	/**
	 * Writes one servlet into the document. If the rename map has a previous class name, the
	 * <servlet> is looked up by that name, so a renamed class updates its old entry instead of
	 * adding a second one. Selection content under the previous servlet-name is then removed and
	 * rebuilt. Example: main servlet A is already in sip.xml, so the selection naming A is dropped
	 * and a new one is created. Errors are logged with the servlet class and swallowed.
	 */
	protected void updateSiplet(SIPWebServletDescriptor servletDescriptor) {
		try {
			Element servletElm = null;
			String existingServletName = null;

			String servletName = servletDescriptor.getServletName();
			PatternCondition pattern = servletDescriptor.getPatternCondition();
			String fqn = servletDescriptor.getServletClass();
			Map<String,String> renameMap = Sip11UML2Java5TransformUtils.getRenameMap(context);
			String oldName = renameMap.get(fqn);
			
			
			// A main servlet, or one with a non-empty pattern, is written even when annotations
			// are preferred. When this block is skipped, existingServletName stays null, so the
			// two removals after it match nothing.
			if (!preferAnnotation || servletDescriptor.getIsMainServlet() || !pattern.isEmpty()) {
				String displayName = servletDescriptor.getDisplayName();
				String description = servletDescriptor.getDescription();
				if (oldName != null)
					servletElm = findOrCreateSipServlet(oldName);
				else 	
					servletElm = findOrCreateSipServlet(fqn);
				
				// Taken before servlet-name is overwritten below, so it holds the name sip.xml
				// used until now, which the later removals clear.
				existingServletName = XMLUtils.getServletNameForServletClass(servletElm, javaeePrefix + "servlet-name");

				XMLUtils.appendOrUpdateChildKey(servletElm, javaeePrefix + "servlet-name", servletName,servlet11ChildElmNamesPrefixed);
				XMLUtils.appendOrUpdateChildKey(servletElm, javaeePrefix + "display-name", displayName,servlet11ChildElmNamesPrefixed);
				XMLUtils.appendOrUpdateChildKey(servletElm, javaeePrefix + "description", description,servlet11ChildElmNamesPrefixed);
				XMLUtils.appendOrUpdateChildKey(servletElm, javaeePrefix + "servlet-class", fqn,servlet11ChildElmNamesPrefixed);

				// A value of -1 means no load-on-startup: any existing child is removed instead of
				// written. A null value throws here, and the catch logs it.
				Integer intLoad = servletDescriptor.getLoadOnStartup();
				if (intLoad.intValue() != -1)
					XMLUtils.appendOrUpdateChildKey(servletElm, javaeePrefix + "load-on-startup", intLoad.toString(),servlet11ChildElmNamesPrefixed);
				else
					XMLUtils.removeChildKey(servletElm, javaeePrefix + "load-on-startup");
			}	
			
			// remove existing <servlet-mapping> entries of this servlet
			removeServletSelectionMappingSection(existingServletName);				
			
			// remove <servlet-selection> sections naming this servlet as <main-servlet>
			removeServletSelectionMainServlet(existingServletName);
			
			// add <main-servlet> if this is the main servlet (add <servlet-selection>, if missing)
			if (servletDescriptor.getIsMainServlet()) 
				findOrCreateServletSelectionForMainServlet(servletName, servletDescriptor);
			else if (!pattern.isEmpty()) 
				findOrCreateServletSelection(servletName, servletDescriptor);
			
		} catch (Exception e) {
			Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(ResourceManager.Sip_xml_error_in_update, servletDescriptor.getServletClass()), e, context);
		}
	}

	/**
	 * Exceptions inside are passed to the caller. The bytes use the encoding that the written
	 * XML declaration names.
	 */
	protected void saveXML(IFile file) throws IOException, CoreException {
		// The text is serialized with indenting into a string first, so the complete content
		// exists before the file is touched.
		try {
			OutputFormat format = new OutputFormat(document);
			format.setIndenting(true);
			StringWriter writer = new StringWriter();
			XMLSerializer serial = new XMLSerializer(writer, format);
			serial.asDOMSerializer();
			serial.serialize(document.getDocumentElement());
	
			// setContents with force true and keepHistory false overwrites even a resource that is
			// out of sync with the file system. A missing file is created instead.
			ByteArrayInputStream inStream = new ByteArrayInputStream(writer.toString().getBytes(format.getEncoding()));
			if (file.exists())
				file.setContents(inStream, true, false, null);
			else
				file.create(inStream, true, null);
	
		} catch (Exception ex) {
			throw ex;
		}

	}

	/**
	 * Returns the <servlet> whose servlet-class child text equals fqn. If there is none, a new
	 * empty <servlet> is created under the root, with sipletPostElmNames passed to the helper for
	 * placement.
	 */
	protected Element findOrCreateSipServlet(String fqn) {
		Element servletElm = null;

		Element root = document.getDocumentElement();

		// look for existing <servlet>
		servletElm = XMLUtils.findDOMElementChildKey(root, "servlet",
				javaeePrefix + "servlet-class", fqn);
		
		if (servletElm == null) {
			servletElm = XMLUtils.createDOMElement(root, "servlet", sipletPostElmNames);
		}

		return servletElm;
	}

	/**
	 * Removes each <servlet> whose servlet-class text is in deletedJavaClass. Matches are
	 * collected first and removed after the scan, because getElementsByTagName returns a live list
	 * that would shift if nodes were removed during it.
	 */
	protected void removeExtraServlets(List<String> deletedJavaClass) {
		NodeList servlets = root.getElementsByTagName("servlet");
		
		int countServlets = servlets.getLength();
		
		List <Element> elementsToRemove = new ArrayList<Element>();

		for (int x = 0; x < countServlets; x++)
		{
			Element servletElm = (Element) servlets.item(x);
			
			NodeList list = servletElm.getElementsByTagName(javaeePrefix + "servlet-class");
			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);
				
				String txt = XMLUtils.getTextContent(elm);
				if (txt != null) {
					if (deletedJavaClass.contains(txt))
						elementsToRemove.add(servletElm);
				}
			}
		}
		
		for (Element elm : elementsToRemove)
			root.removeChild(elm);
		
	}	
	
	/**
	 * In each servlet-selection, removes the servlet-mapping children that name servletName, then
	 * drops the whole selection if all of its mappings went. Example: two mappings both for A are
	 * removed along with their selection; mappings for A and B leave the selection holding B. A
	 * null servletName matches nothing.
	 */
	protected void removeServletSelectionMappingSection(String servletName)
	{
		List<Element> selectionElementsToRemove = new ArrayList<Element>();
		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		for (int x = 0; x < countSelection; x++)
		{
			Element selectionElm = (Element) servletSelections.item(x);

			NodeList list = selectionElm.getElementsByTagName("servlet-mapping");

			List <Element> elementsToRemove = new ArrayList<Element>();

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);
				NodeList children = elm.getElementsByTagName("servlet-name");

				int childCount = children.getLength();

				for ( int j = 0; j < childCount; j++) {
					Element childElm = (Element) children.item(j);

					String txt = XMLUtils.getTextContent(childElm);
					if (txt != null) {
						if (txt.equals(servletName))
						{
							elementsToRemove.add(elm);
							// Stops at the first matching name, so a mapping is queued only once.
							break;
						}
					}
				} 
			}

			int nRemoveCount  = 0;
			for (Element elm : elementsToRemove) 
			{
				selectionElm.removeChild(elm);
				nRemoveCount++;
			}

			// count is the mapping total read before removal, so equality means no mappings are
			// left. A selection with no mappings at all is kept, because nRemoveCount stays 0.
			if (nRemoveCount > 0 && nRemoveCount == count)
				selectionElementsToRemove.add(selectionElm);			
		}

		// Removed only after the outer scan, because servletSelections is a live list.
		for (Element elm : selectionElementsToRemove) 
			root.removeChild(elm);
	}	
	
	/**
	 * Same steps as removeServletSelectionMappingSection, but a mapping is removed when its name
	 * is any entry of deletedServletNames.
	 */
	private void removeExtraServletSelectionMappingSections(List<String> deletedServletNames)
	{
		List<Element> selectionElementsToRemove = new ArrayList<Element>();
		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		for (int x = 0; x < countSelection; x++)
		{
			Element selectionElm = (Element) servletSelections.item(x);

			NodeList list = selectionElm.getElementsByTagName("servlet-mapping");

			List <Element> elementsToRemove = new ArrayList<Element>();

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);
				NodeList children = elm.getElementsByTagName("servlet-name");

				int childCount = children.getLength();

				for ( int j = 0; j < childCount; j++) {
					Element childElm = (Element) children.item(j);

					String txt = XMLUtils.getTextContent(childElm);
					if (txt != null) {
						if (deletedServletNames.contains(txt))
						{
							elementsToRemove.add(elm);
						}
					}
				} 
			}

			int nRemoveCount  = 0;
			for (Element elm : elementsToRemove) 
			{
				selectionElm.removeChild(elm);
				nRemoveCount++;
			}

			if (nRemoveCount > 0 && nRemoveCount == count)
				selectionElementsToRemove.add(selectionElm);			
		}

		for (Element elm : selectionElementsToRemove) 
			root.removeChild(elm);
	}
	
	/**
	 * Drops each whole servlet-selection whose main-servlet text equals servletName, mappings
	 * included. The break keeps a selection from being queued twice.
	 */
	protected void removeServletSelectionMainServlet(String servletName)
	{
		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		List <Element> elementsToRemove = new ArrayList<Element>();

		for (int x = 0; x < countSelection; x++)
		{
			Element selectionElm = (Element) servletSelections.item(x);

			NodeList list = selectionElm.getElementsByTagName("main-servlet");

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);

				String txt = XMLUtils.getTextContent(elm);

				if (txt != null) {

					if (txt.equals(servletName))
					{
						elementsToRemove.add(selectionElm);
						break;
					}
				}
			}
		}

		for (Element elm : elementsToRemove) 
			root.removeChild(elm);
	}	

	
	/**
	 * Same as removeServletSelectionMainServlet, but matches any name in deletedServletNames.
	 */
	protected void removeExtraServletSelectionMainServlets(List<String> deletedServletNames)
	{
		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		List <Element> elementsToRemove = new ArrayList<Element>();

		for (int x = 0; x < countSelection; x++)
		{
			Element selectionElm = (Element) servletSelections.item(x);

			NodeList list = selectionElm.getElementsByTagName("main-servlet");

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);

				String txt = XMLUtils.getTextContent(elm);

				if (txt != null) {

					if (deletedServletNames.contains(txt))
					{
						elementsToRemove.add(selectionElm);
					}
				}
			}
		}

		for (Element elm : elementsToRemove) 
			root.removeChild(elm);
	}	
	
	
	/**
	 * Returns the main-servlet element whose text equals servletName. If there is none, it creates
	 * a servlet-selection placed using sipletSelectionPostElmNames, appends a main-servlet holding
	 * the name, and returns that new servlet-selection. When called from updateSiplet, the old
	 * selection for an unchanged name has already been removed, so this usually creates one.
	 */
	protected Element findOrCreateServletSelectionForMainServlet(String servletName, SIPWebServletDescriptor sip) {

		Element mainServletElement = null;
		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		for (int x = 0; x < countSelection; x++)
		{
			Element selectionElm = (Element) servletSelections.item(x);

			NodeList list = selectionElm.getElementsByTagName("main-servlet");

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);
				
				String txt = XMLUtils.getTextContent(elm);
				if (txt != null) {
					if (txt.equals(servletName))
					{
						mainServletElement = elm;
						// The break leaves only the inner loop, so a match in a later selection
						// replaces this one.
						break;
					}
				}
			} 
		}

		if (mainServletElement == null)
		{
			mainServletElement = XMLUtils.createDOMElement(root, "servlet-selection",sipletSelectionPostElmNames);
			XMLUtils.appendChildKey(mainServletElement, "main-servlet", servletName);
		}

		return mainServletElement;
	}
	
	/* <servlet-mapping> sections are assumed to be removed */
	protected Element findOrCreateServletSelection(String servletName, SIPWebServletDescriptor sip)
	{
		// Works only on the first servlet-selection, creating one if there is none. An existing
		// mapping with this servlet-name stays in place, but its pattern children are replaced by
		// a copy of the descriptor's pattern. Otherwise, a new mapping holding the name and
		// pattern is appended. Returns the mapping element.
		Element servletSelectionElement = null;
	
		// Find or create a servlet selection entry
		Element servletMappingElement = null;

		NodeList servletSelections = root.getElementsByTagName("servlet-selection");

		int countSelection = servletSelections.getLength();

		/*
		 * Always pick the first and only servlet-selection in sip.xml
		 * If there are more than one, sip.xml is corrupt already.
		 */
		if (countSelection > 0)
		{
			servletSelectionElement = (Element) servletSelections.item(0);
			NodeList list = servletSelectionElement.getElementsByTagName("servlet-mapping");

			int count = list.getLength();

			for ( int i = 0; i < count; i++) {
				Element elm = (Element) list.item(i);
				NodeList children = elm.getElementsByTagName("servlet-name");

				int childCount = children.getLength();

				for ( int j = 0; j < childCount; j++) {
					Element childElm = (Element) children.item(j);

					String txt = XMLUtils.getTextContent(childElm);
					if (txt != null) {
						if (txt.equals(servletName))
						{
							servletMappingElement = elm;
							break;
						}
					}
				} 

				if (servletMappingElement != null)
				{
					// update patterns
					children = servletMappingElement.getElementsByTagName("pattern");
					childCount = children.getLength();
					// Patterns are removed from the end because the live list shifts down after
					// each removal; counting up would skip every other pattern.
					for ( int j = childCount - 1; j >= 0; j--)
					{
						Element childElm = (Element) children.item(j);
						servletMappingElement.removeChild(childElm);
					}

					importPattern(servletMappingElement, sip);			
				}
			}
		}
		else
			servletSelectionElement = XMLUtils.createDOMElement(root, "servlet-selection", sipletSelectionPostElmNames);

		if (servletMappingElement == null)
		{
			// Empty text gives a bare container for the servlet-name and pattern appended next.
			servletMappingElement = XMLUtils.appendChildKey(servletSelectionElement, "servlet-mapping", "");
			XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName);

			importPattern(servletMappingElement, sip);			
		}

		return servletMappingElement;
	}

	/**
	 * Deep-copies the descriptor's pattern element into this sip.xml document before appending it,
	 * because DOM only lets a node be appended within its owner document.
	 */
	protected void importPattern(Element parentElm, SIPWebServletDescriptor sip)
	{
		PatternCondition pattern = sip.getPatternCondition();

		Element patternElm = pattern.getElement();

		Document doc = parentElm.getOwnerDocument();
		Node importedNode = doc.importNode(patternElm, true);
		parentElm.appendChild(importedNode);
	}
	
	/**
	 * Maps deleted class names to the servlet-name of the <servlet> that uses each class. Classes
	 * with no <servlet> entry are skipped, so the result can be shorter than the input.
	 */
	private List<String> getDeleteServletNames(List<String> deletedJavaClass){
		
		ArrayList<String> servletNames = new ArrayList<String>();
		Iterator<String> iter = deletedJavaClass.iterator();
		while(iter.hasNext())
		{
			Element root = document.getDocumentElement();
			Element servletElm = XMLUtils.findDOMElementChildKey(root, "servlet",
					javaeePrefix + "servlet-class", iter.next());
			if(servletElm!=null)
			{
				String servletName = XMLUtils.getServletNameForServletClass(servletElm, javaeePrefix + "servlet-name");
				servletNames.add(servletName);
			}
			
		}
		return servletNames;
		
	}
	
	// used for appendChild
	protected static final String[] sipletPostElmNames = new String[] { "proxy-config", // sipServletProxyConfigElmName
			"session-config", // sipSessionConfigElmName
			"security-constraint", "login-config", // sipLoginConfigElmName
			"security-role", "message-destination", "locale-encoding-mapping-list", };

	// used for both appendChild and import servlet-selection (this is also the
	// insertAfter mapping for appendChild if Element is not already present)
	protected static final String[] sipletSelectionPostElmNames = new String[] { "servlet", "proxy-config", // sipServletProxyConfigElmName
			"session-config", // sipSessionConfigElmName
			"security-constraint", "login-config", // sipLoginConfigElmName
			"security-role", "message-destination", "locale-encoding-mapping-list", };

}
