package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.core.utils.WebAppDtdEntityResolver;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Support for the JEE web.xml.
 * 
 */
public class Web25ServletDescriptorUpdater {
  private ITransformContext context;

  private IProject project;

  /**
   * Set only by updateWebINF. The protected helpers that use root or document need a parsed
   * web.xml first, or they fail with a NullPointerException.
   */
  private Document document;

  private Element root;

  public Web25ServletDescriptorUpdater(IProject project, ITransformContext context) {
    this.context = context;
    this.project = project;
  }

  /**
   * Applies the servlets queued in the transform context to WEB-INF/web.xml, then removes the ones
   * marked for deletion, and writes the file back. A missing folder, a missing file or any
   * exception is logged rather than thrown, and then nothing is written.
   */
  public void updateWebINF() {
    try {
      IFolder webInf = ProjectUtils.getWebInfFolder(project);
      List<String> deletedJavaClass = Sip11UML2Java5TransformUtils.getDescriptorsElementsToBeDeleted(context);
      if (webInf != null) {
        IFile file = webInf.getFile("web.xml"); //$NON-NLS-1$
        if (file.exists()) {
          InputStream is = file.getContents();
          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
          // The parse does not validate. The DOCTYPE's DTD is looked up through
          // WebAppDtdEntityResolver instead of the builder's default resolution.
          factory.setValidating(false);
          DocumentBuilder builder = factory.newDocumentBuilder();
          WebAppDtdEntityResolver resolver = new WebAppDtdEntityResolver();
          builder.setEntityResolver(resolver);
          document = builder.parse(is);
          root = document.getDocumentElement();
          List<SIPWebServletDescriptor> lstDescriptors = Sip11UML2Java5TransformUtils.getWebServletsToBeCreated(context);
          // Each descriptor is handled on its own. updateServlet logs its own failures, so one bad
          // descriptor does not stop the others.
          for (SIPWebServletDescriptor descriptor : lstDescriptors)
            updateServlet(descriptor);

          if (deletedJavaClass.size() > 0) {
            // Mappings are keyed by servlet-name, not by class. The names must therefore be read
            // while the servlet elements still exist, before removeExtraServlets drops them.
            List<String> deleteServletNames = getDeleteServletNames(deletedJavaClass);
            removeExtraServletMappings(deleteServletNames);
            removeExtraServlets(deletedJavaClass);
          }

          saveXML(file);
          return;
        } else {
          Log.error(Activator.getDefault(), 1010, ResourceManager.Web_xml_file_not_found_default, null, context);
        }
      } else {
        Log.error(Activator.getDefault(), 1010, ResourceManager.Web_Web_inf_location_not_found_default, null, context);
      }
    } catch (Exception e) {
      Log.error(Activator.getDefault(), 1010, ResourceManager.Web_xml_error_in_update_default, e, context);
    }
  }

  /**
   * For each class, takes the servlet-name of the first servlet whose servlet-class matches it. A
   * class with no servlet adds nothing, and an empty input gives an empty list.
   */
  private List<String> getDeleteServletNames(List<String> deletedJavaClass) {
    ArrayList<String> servletNames = new ArrayList<String>();
    Iterator<String> iter = deletedJavaClass.iterator();
    while (iter.hasNext()) {
      Element root = document.getDocumentElement();
      Element servletElm = XMLUtils.findDOMElementChildKey(root, "servlet", "servlet-class", iter.next()); //$NON-NLS-1$ //$NON-NLS-2$
      if (servletElm != null) {
        String servletName = XMLUtils.getServletNameForServletClass(servletElm, "servlet-name"); //$NON-NLS-1$
        servletNames.add(servletName);
      }
    }
    return servletNames;
  }

  /**
   * Serializes the whole document, indented, and encodes it with the encoding that the written XML
   * declaration names. Any failure is passed to the caller.
   */
  protected void saveXML(IFile file) throws IOException, CoreException {
    try {
      OutputFormat format = new OutputFormat(document);
      format.setIndenting(true);
      StringWriter writer = new StringWriter();
      XMLSerializer serial = new XMLSerializer(writer, format);
      serial.asDOMSerializer();
      serial.serialize(document.getDocumentElement());
      ByteArrayInputStream inStream = new ByteArrayInputStream(writer.toString().getBytes(format.getEncoding()));
      // force=true writes even if the workspace copy is out of sync; keepHistory=false keeps no
      // local history entry.
      if (file.exists())
        file.setContents(inStream, true, false, null);
      else
        file.create(inStream, true, null);
   } catch (Exception ex)
   {
  throw ex;
  }
}


 

  /**
   * Update the servlet information based on the SIPWebServletDescriptor
   * 
   * @param descriptor
   */
  protected void updateServlet(SIPWebServletDescriptor descriptor) {
    try {
      Element servletElm = null;
      String existingServletName = null;
      String servletName = descriptor.getServletName();
      String displayName = descriptor.getDisplayName();
      String description = descriptor.getDescription();
      String fqn = descriptor.getServletClass();

      /*
       * Find or create the servlet element
       */
      Map<String, String> renameMap = Sip11UML2Java5TransformUtils.getRenameMap(context);
      // For a renamed class, the servlet is looked up under its old class name. The existing
      // element is then reused, and its servlet-class is rewritten to the new name below.
      String oldName = renameMap.get(fqn);
      if (oldName != null)
        servletElm = findOrCreateWebServlet(oldName);
      else
        servletElm = findOrCreateWebServlet(fqn);
      // Read before servlet-name is overwritten, so the mappings under the old name can be
      // removed. For a newly created servlet this is whatever XMLUtils returns for an element with
      // no servlet-name.
      existingServletName = XMLUtils.getServletNameForServletClass(servletElm, "servlet-name"); //$NON-NLS-1$

      /*
       * Set servletName, displayName, description, and servletClass
       */
      XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-name", servletName, servletChildElmNames); //$NON-NLS-1$
      XMLUtils.appendOrUpdateChildKey(servletElm, "display-name", displayName, servletChildElmNames); //$NON-NLS-1$
      XMLUtils.appendOrUpdateChildKey(servletElm, "description", description, servletChildElmNames); //$NON-NLS-1$
      XMLUtils.appendOrUpdateChildKey(servletElm, "servlet-class", fqn, servletChildElmNames); //$NON-NLS-1$

      /*
       * Update the loadOnStartup if set
       */
      Integer intLoad = descriptor.getLoadOnStartup();
      // -1 means not set, and any existing load-on-startup is then removed. A null value throws a
      // NullPointerException on unboxing, which is caught and logged below.
      if (intLoad != -1)
        XMLUtils.appendOrUpdateChildKey(servletElm, "load-on-startup", intLoad.toString(), servletChildElmNames);
      else
        XMLUtils.removeChildKey(servletElm, "load-on-startup"); //$NON-NLS-1$

      /*
       * Remove the existing servlet mappings for this servlet name
       */
      removeServletMappings(existingServletName);

      /*
       * Now add the servlet mappings for each specified value
       */
      Set<String> urlMappings = descriptor.getMappings();
      // Mappings are added under the new servlet name. A mapping that already has the same name
      // and pattern is reused, not duplicated.
      Iterator iter = urlMappings.iterator();
      while (iter.hasNext()) {
        String urlMappingStr = (String) iter.next();
        findOrCreateServletMapping(servletName, urlMappingStr);
      }
    } catch (Exception e) {
      Log.error(Activator.getDefault(), 1010, ResourceManager.Web_xml_error_in_update_default, e, context);
    }
  }

  /**
   * Find or create a servlet element in the web.xml with the specified fully-qualified class name. This method will
   * create a new servlet element in the proper place in the document if one does not exist.<br>
   * <br>
   * The caller is required to set the value of the servlet-name element because it is required in the web XSD.
   * 
   * @param fqn
   *          The fully-qualified class name to find.
   * @return The servlet element that represents the specified class.
   */
  protected Element findOrCreateWebServlet(String fqn) {
    // A new servlet is placed ahead of the elements listed in servletPostElmNames. Its
    // servlet-name must be set by the caller.
    Element servletElm = null;
    Element root = document.getDocumentElement();
    /*
     * First try to find the servlet element in the DOM
     */
    servletElm = XMLUtils.findDOMElementChildKey(root, "servlet", "servlet-class", fqn); //$NON-NLS-1$ //$NON-NLS-2$

    /*
     * If not found, create a new servlet element and add to the proper place in the DOM
     */
    if (servletElm == null)
      servletElm = XMLUtils.createDOMElement(root, "servlet", servletPostElmNames); //$NON-NLS-1$

    return servletElm;
  }

  /**
   * Matches on the text of servlet-class. Removal waits until the scan ends because
   * getElementsByTagName returns a live NodeList. Removing inside the loop would shift the indices
   * and skip entries.
   */
  protected void removeExtraServlets(List<String> deleteServletClasses) {
    /*
     * Get all of the entries from the document
     */
    NodeList servlets = root.getElementsByTagName("servlet"); //$NON-NLS-1$
    int countServlets = servlets.getLength();
    List<Element> elementsToRemove = new ArrayList<Element>();
    for (int x = 0; x < countServlets; x++) {
      Element servletElm = (Element) servlets.item(x);
      NodeList list = servletElm.getElementsByTagName("servlet-class"); //$NON-NLS-1$
      int count = list.getLength();
      for (int i = 0; i < count; i++) {
        Element elm = (Element) list.item(i);
        String txt = XMLUtils.getTextContent(elm);
        if (txt != null && deleteServletClasses.contains(txt))
          elementsToRemove.add(servletElm);
      }
    }

    for (Element elm : elementsToRemove)
      root.removeChild(elm);
  }

  /**
   * Remove all servlet mappings for the specific servlet name
   * 
   * @param servletName
   *          The servlet name for which to remove all servlet mappings.
   */
  protected void removeServletMappings(String servletName) {
    // Collect first, then remove, for the same live-NodeList reason. A null servletName matches
    // nothing, because equals(null) is false.
    List<Element> elementsToRemove = new ArrayList<Element>();
    NodeList list = root.getElementsByTagName("servlet-mapping"); //$NON-NLS-1$
    Element servletMappingElement = null;
    int count = list.getLength();
    for (int i = 0; i < count && servletMappingElement == null; i++) {
      Element elm = (Element) list.item(i);
      NodeList children = elm.getElementsByTagName("servlet-name"); //$NON-NLS-1$
      int childCount = children.getLength();
      for (int j = 0; j < childCount; j++) {
        Element childElm = (Element) children.item(j);
        String txt = XMLUtils.getTextContent(childElm);
        if (txt != null && txt.equals(servletName)) {
          elementsToRemove.add(elm);
          break;
        }
      }

    }

    for (Element elm : elementsToRemove)
      root.removeChild(elm);

  }

  /**
   * Remove all servlet mappings with the specified servlet names
   * 
   * @param deleteServlets
   *          The servlet names for which to remove all servlet mappings.
   */
  protected void removeExtraServletMappings(List<String> deleteServlets) {
    // Drops every mapping whose servlet-name is in deleteServlets. An empty list removes nothing.
    List<Element> elementsToRemove = new ArrayList<Element>();
    NodeList list = root.getElementsByTagName("servlet-mapping"); //$NON-NLS-1$
    Element servletMappingElement = null;
    int count = list.getLength();
    for (int i = 0; i < count && servletMappingElement == null; i++) {
      Element elm = (Element) list.item(i);
      NodeList children = elm.getElementsByTagName("servlet-name"); //$NON-NLS-1$
      int childCount = children.getLength();
      for (int j = 0; j < childCount; j++) {
        Element childElm = (Element) children.item(j);
        String txt = XMLUtils.getTextContent(childElm);
        if (txt != null && deleteServlets.contains(txt))
          elementsToRemove.add(elm);
      }
    }

    for (Element elm : elementsToRemove)
      root.removeChild(elm);
  }

  /**
   * Find or create a servlet-mapping element in the web.xml with the specified servlet-name and url-pattern. This
   * method will create a new servlet-mapping element with the specified servlet name and url-pattern in the proper place
   * in the document if one does not exist.<br>
   * <br>
   * The servlet-name and url-pattern are both required in the web XSD so they are both set before the method returns.
   * 
   * @param servletName
   *          The servlet name to set.
   * @param urlPattern
   *          The URL pattern to set.
   * @return The servlet-mapping element for the specified servlet name and URL pattern.
   */
  protected Element findOrCreateServletMapping(String servletName, String urlPattern) {
    NodeList list = root.getElementsByTagName("servlet-mapping"); //$NON-NLS-1$
    Element servletMappingElement = null;
    int count = list.getLength();
    for (int i = 0; i < count && servletMappingElement == null; i++) {
      Element elm = (Element) list.item(i);
      NodeList children = elm.getElementsByTagName("servlet-name"); //$NON-NLS-1$
      int childCount = children.getLength();
      for (int j = 0; j < childCount; j++) {
        Element childElm = (Element) children.item(j);
        String txt = XMLUtils.getTextContent(childElm);
        if (txt != null && txt.equals(servletName)) {
          servletMappingElement = elm;
          break;
        }
      }

      /*
       * If a servlet mapping element exist with the specified servlet name, search for the URL pattern
       */
      if (servletMappingElement != null) {
        children = servletMappingElement.getElementsByTagName("url-pattern"); //$NON-NLS-1$
        // A name match counts only if the same element also has the pattern. Otherwise this is
        // reset to null, and the scan moves on to the next mapping.
        servletMappingElement = null;
        childCount = children.getLength();
        for (int j = 0; j < childCount; j++) {
          Element childElm = (Element) children.item(j);
          String txt = XMLUtils.getTextContent(childElm);
          if (txt != null && txt.equals(urlPattern)) {
            servletMappingElement = elm;
            break;
          }
        }
      }
    }

    /*
     * If not found, create a new servlet-mapping element and add to the proper place in the DOM
     */
    if (servletMappingElement == null) {
      // Both children are set here because the web XSD requires servlet-name and url-pattern.
      servletMappingElement = XMLUtils.createDOMElement(root, "servlet-mapping", servletMappingPostElmNames); //$NON-NLS-1$
      XMLUtils.appendChildKey(servletMappingElement, "servlet-name", servletName); //$NON-NLS-1$
      XMLUtils.appendChildKey(servletMappingElement, "url-pattern", urlPattern); //$NON-NLS-1$
    }

    return servletMappingElement;
  }

  /**
   * Elements a new servlet must precede, in web-app schema order. The servlet-mapping list below
   * is the same minus servlet-mapping, since mappings follow the servlets.
   */
  protected static final String[] servletPostElmNames = { "servlet-mapping", "session-config", "mime-mapping", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      "welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref", "security-constraint", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      "login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

  protected static final String[] servletMappingPostElmNames = { "session-config", "mime-mapping", "welcome-file-list", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      "error-page", "taglib", "resource-env-ref", "resource-ref", "security-constraint", "login-config", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      "security-role", "env-entry", "ejb-ref", "ejb-local-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  /**
   * Child order of a servlet element. Values are inserted at their position in this list.
   */
  public static final String[] servletChildElmNames = { "description", "display-name", "icon", "servlet-name", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      "servlet-class", "jsp-file", "init-param", "load-on-startup", "run-as", "security-role-ref" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
}
