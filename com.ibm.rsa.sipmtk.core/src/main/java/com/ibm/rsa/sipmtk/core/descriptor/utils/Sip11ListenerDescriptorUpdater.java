/*
 * Brings the listener entries of a project's sip.xml in line with the listeners the transform
 * context asks for. updateSipINF loads the DOM and works out the javaee prefix and prefixed child
 * names. For each requested listener it then finds or creates the listener element and writes
 * description, display-name and listener-class. Finally it removes listener elements whose class
 * was not requested and writes the document back. The document, root, prefix and prefixed names
 * are fields set by updateSipINF, so updateListener and removeExtraListeners depend on it having
 * run first.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.Activator;
import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils;
import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.Log;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Sip11ListenerDescriptorUpdater
{
   /**
    * The current transform context.
    */
   private ITransformContext context;

   /**
    * The web content project.
    */
   private IProject project;

   /**
    * The sip.xml file DOM document.
    */
   private Document document;

   /**
    * This sip.xml file DOM document's root node
    */
   private Element root;
   
   /**
    * Namespace prefix plus colon, or empty when javaee is the default namespace.
    */
   private String javaeePrefix;

   /**
    * The three listener child names with the prefix applied, passed to every child update.
    */
   private String[] listenerChildElmNamesPrefixed;
   
   /**
    * Sip11ListenerDescriptorUpdater constructor.
    * 
    * @param project - The web content project to update
    * @param context - The currently active transformation context
    */
   public Sip11ListenerDescriptorUpdater(IProject project, ITransformContext context)
   {
      this.context = context;
      this.project = project;
   }

   public void updateSipINF()
   {
      try
      {
         // Nothing happens without a sip.xml; any failure in loading, removing or saving is logged
         // once under code 1010 and stops the remaining steps.
         IFile file = ProjectUtils.getSipXML(project, context);

         if (file != null)
         {
            document = ProjectUtils.getSipXMLDoc(project, context);

            root = document.getDocumentElement();
            javaeePrefix = XMLUtils.getNSPrefix(root, Sip11DescriptorUtils.JAVAEE_NS);
            if (javaeePrefix.length() > 0)
               javaeePrefix = javaeePrefix + ":";
            listenerChildElmNamesPrefixed = XMLUtils.applyPrefixToElementName(javaeePrefix, listenerChildElmNames);
            List<String> lstListenerClassNames = new ArrayList<String>();
            List<SIPListenerDescriptor> lstDescriptors = Sip11UML2Java5TransformUtils.getSipListenersToBeCreated(context);
            
            for (SIPListenerDescriptor listenerDescriptor : lstDescriptors)
            {
               updateListener(listenerDescriptor);
               // keep track of which ones to look for
               lstListenerClassNames.add(listenerDescriptor.getListenerClass());
            }
            // Runs after all updates, so every listener just written carries a class that is in
            // the kept list.
            removeExtraListeners(lstListenerClassNames);
            saveXML(file);
         }
      } catch (Exception e)
      {
         Log.error(Activator.getDefault(), 1010, ResourceManager.Sip_xml_error_in_update_default, e, context);
      }
   }
   
   /**
    * Errors for one listener are logged with its class name and caught here, so the loop in
    * updateSipINF goes on to the others.
    */
   public void updateListener(SIPListenerDescriptor listenerDescriptor)
   {
      try
      {
         String displayName = listenerDescriptor.getDisplayName();
         String description = listenerDescriptor.getDescription();
         String fqn = listenerDescriptor.getListenerClass();
         
         // Reuses a listener whose listener-class equals fqn, so repeated runs update rather than
         // duplicate it.
         Element listenerElm = findOrCreateSipListener(document, fqn);

         /* tag names carry the namespace prefix */
         XMLUtils.appendOrUpdateChildKey(listenerElm, javaeePrefix + "description", description,
               listenerChildElmNamesPrefixed);
         XMLUtils.appendOrUpdateChildKey(listenerElm, javaeePrefix + "display-name", displayName,
               listenerChildElmNamesPrefixed);
         XMLUtils.appendOrUpdateChildKey(listenerElm, javaeePrefix + "listener-class", fqn, listenerChildElmNamesPrefixed);
      } catch (Exception e)
      {
         Log.error(Activator.getDefault(), 1010, ResourceManager.getMessage(
               ResourceManager.Sip_xml_error_in_update, listenerDescriptor.getListenerClass()), e, context);
      }
   }

   protected void saveXML(IFile file) throws IOException, CoreException
   {
      try
      {
         OutputFormat format = new OutputFormat(document);
         format.setIndenting(true);
         StringWriter writer = new StringWriter();
         XMLSerializer serial = new XMLSerializer(writer, format);
         serial.asDOMSerializer();
         serial.serialize(document.getDocumentElement());
         // The text is encoded with the encoding that the written XML declaration names.
         ByteArrayInputStream inStream = new ByteArrayInputStream(writer.toString().getBytes(format.getEncoding()));

         // Replaces an existing file or creates a new one. Exceptions here are passed to the
         // caller.
         if (file.exists())
         {
            // force true lets the write go ahead when the resource is out of sync with disk;
            // keepHistory false adds no local history entry.
            file.setContents(inStream, true, false, null);
         } else
         {
            file.create(inStream, true, null);
         }
      } catch (Exception ex)
      {
         throw ex;
      }
   }

   /**
    * Retrieves the listener element with the given listener class, creating it if necessary.
    * 
    * @param document - The DOM document for the sip.xml file
    * @param fqn - The fully qualified listener class name
    * @return The listener element corresponding to the argument class name
    */
   private Element findOrCreateSipListener(Document document, String fqn)
   {
      Element listenerElm = null;
      Element root = document.getDocumentElement();

      // Matches a listener under root whose prefixed listener-class text equals fqn; when none
      // matches, a new listener element is created with sipListenerPostElmNames.
      listenerElm = XMLUtils.findDOMElementChildKey(root, "listener", javaeePrefix + "listener-class", fqn);
      if (listenerElm == null)
      {
         listenerElm = XMLUtils.createDOMElement(root, "listener", sipListenerPostElmNames);
      }

      return listenerElm;
   }
   
   /**
    * Matching listeners are collected first and removed after the scan, because the list from
    * getElementsByTagName is live and would shift while nodes are removed.
    */
   protected void removeExtraListeners(List<String> lstListenerClassNames)
   {      
      NodeList listeners = root.getElementsByTagName("listener");
      
      int countListeners = listeners.getLength();
      List<Element> elementsToRemove = new ArrayList<Element>();
      for (int x = 0; x < countListeners; x++)
      {
         Element listenerElm = (Element) listeners.item(x);
         NodeList list = listenerElm.getElementsByTagName(javaeePrefix + "listener-class");
         int count = list.getLength();
         for (int i = 0; i < count; i++)
         {
            Element elm = (Element) list.item(i);
            String txt = XMLUtils.getTextContent(elm);
            // A listener is marked when a listener-class child holds a class not in the kept list,
            // while a listener with no listener-class child stays; for kept list [a.B] with
            // listeners a.B and a.C, only a.B remains.
            if (txt != null && !lstListenerClassNames.contains(txt))
            {
               elementsToRemove.add(listenerElm);
            }
         }
      }
      for( Element elm : elementsToRemove )
      {
         // Removal is from root, so each marked listener must be a direct child of it.
         root.removeChild( elm );
      }
   }   
   /**
    * Names of sip.xml elements handed to createDOMElement when a new listener element is made.
    */
   protected static final String[] sipListenerPostElmNames = { "servlet-selection", "servlet", "proxy-config",
      "session-config", "security-constraint", "login-config", "security-role", "message-destination",
      "locale-encoding-mapping-list" };

   /**
    * Unprefixed listener child names; updateSipINF prefixes them before use.
    */
   public static final String listenerChildElmNames[] =
      {
         "description", "display-name", "listener-class" };
}
