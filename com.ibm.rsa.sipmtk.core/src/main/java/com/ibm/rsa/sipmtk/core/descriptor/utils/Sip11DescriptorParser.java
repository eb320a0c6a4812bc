/*
 * Turns a parsed sip.xml DOM into servlet descriptors keyed by servlet name and a list of listener
 * descriptors. parse() makes three passes over root. Servlet elements fill descriptor fields and
 * get a type inferred from their class hierarchy. Servlet-selection elements then either attach
 * serialized pattern XML to servlets already collected or mark one as the main servlet, and
 * listener elements become listener descriptors. The selection pass looks servlets up in the map
 * the first pass filled, so the passes must run in this order, and calling parse() again appends
 * listeners and replaces servlets of the same name.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.utils.XMLUtils;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;

public class Sip11DescriptorParser extends DescriptorParser
{
   public Sip11DescriptorParser(IJavaProject javaProject, IFile file, EntityResolver resolver) throws Exception
   {
      super(javaProject, file, resolver);
   }

   /**
    * Keyed by trimmed servlet name; a later servlet with the same name replaces an earlier one,
    * and a servlet without a servlet-name is never stored.
    */
   private Map<String, SIPWebServletDescriptor> descriptors = new HashMap<String, SIPWebServletDescriptor>();

   /**
    * In document order of listener elements, one entry per element.
    */
   private List<SIPListenerDescriptor> listeners = new ArrayList<SIPListenerDescriptor>();

   /**
    * Returns the map's values view, so it follows any later change to the map.
    */
   public Collection<SIPWebServletDescriptor> getDescriptors()
   {
      return descriptors.values();
   }

   public List<SIPListenerDescriptor> getListeners()
   {
      return listeners;
   }

   @Override
   public void parse()
   {
      // Child tags are compared by their qualified name, so the namespace prefix and a colon are
      // put in front of each local name (nothing when javaee is the default namespace).
      String javaeePrefix = XMLUtils.getNSPrefix(root, Sip11DescriptorUtils.JAVAEE_NS);
      if (javaeePrefix.length() > 0)
         javaeePrefix = javaeePrefix + ":";
      // The servlet and listener lookups use unprefixed names and search all descendants of root,
      // while their children are matched with the prefix.
      NodeList servletElements = root.getElementsByTagName("servlet"); //$NON-NLS-1$
      int count = servletElements.getLength();
      for (int i = 0; i < count; i++)
      {
         SIPWebServletDescriptor descriptor = new SIPWebServletDescriptor();
         Element servletElement = (Element) servletElements.item(i);
         NodeList children = servletElement.getChildNodes();
         int childCount = children.getLength();
         for (int j = 0; j < childCount; j++)
         {
            Node node = children.item(j);
            // Only element children are checked; text and comment nodes between them are skipped.
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
               Element elm = (Element) node;
               String tag = elm.getTagName();
               // Each recognised child's text is trimmed before it is stored; null text leaves the
               // field unset, and a repeated child overwrites the earlier value.
               if (tag.equals(javaeePrefix + "servlet-name")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     descriptor.setServletName(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "display-name")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     descriptor.setDisplayName(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "servlet-class")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     descriptor.setServletClass(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "description")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     descriptor.setDescription(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "load-on-startup")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     // A non-numeric value is ignored by the string setter, so the default of -1
                     // stays.
                     descriptor.setLoadOnStartup(txt);
                  }
               }

            }
         }
         try
         {
            // SIPLET is the fallback; inferSIPType only changes it when the hierarchy reaches a
            // known base class, and does nothing when findType finds no type.
            descriptor.setType(ServletTypeEnum.SIPLET);
            String fqn = descriptor.getServletClass();
            IType type = javaProject.findType(fqn);
            Sip11DescriptorUtils.inferSIPType(descriptor, type);
         } catch (JavaModelException e)
         {
            e.printStackTrace();
         }
         String servletName = descriptor.getServletName();
         if (servletName != null)
         {
            descriptors.put(servletName, descriptor);
         }
      }

      // Second pass: each servlet-selection either names a main-servlet or holds servlet-mapping
      // elements, and only servlet names already in the map are used.
      NodeList servletSelections = root.getElementsByTagName("servlet-selection");
      int countSelection = servletSelections.getLength();
      for (int j = 0; j < countSelection; j++)
      {
         Element selectionElm = (Element) servletSelections.item(j);
         /*
          * Some siplets use main-servlet tags in external application
          * composition mode (explicit listing of servlets).
          */
         Element elmMainServlet = XMLUtils.getFirstChildElement(selectionElm, "main-servlet");
         
         // With no main-servlet child, each servlet-mapping below the selection is resolved
         // through its trimmed servlet-name.
         if(elmMainServlet == null){
            NodeList servletMappings = selectionElm.getElementsByTagName("servlet-mapping");
            count = servletMappings.getLength();
            for (int i = 0; i < count; i++)
            {
               Element mappingElm = (Element) servletMappings.item(i);
               Element servletNameElm = XMLUtils.getFirstChildElement(mappingElm, "servlet-name");
               if (servletNameElm != null)
               {
                  String servletName = XMLUtils.getTextContent(servletNameElm);
                  if (servletName != null)
                     servletName = servletName.trim();
                  SIPWebServletDescriptor descriptor = descriptors.get(servletName);
                  if (descriptor != null)
                  {
                     Element patternElm = XMLUtils.getFirstChildElement(mappingElm, "pattern");
                     // Whitespace nodes are stripped and the pattern is serialized without
                     // indenting, so the stored pattern is a compact XML string.
                     SipMtkUtils.stripWhitespaceNodes(patternElm);
                     OutputFormat format = new OutputFormat(patternElm.getOwnerDocument());
                     format.setIndenting(false);
                     StringWriter writer = new StringWriter();
                     XMLSerializer serial = new XMLSerializer(writer, format);
                     try
                     {
                        serial.asDOMSerializer();
                        serial.serialize(patternElm);
                        String xmlFrag = writer.toString();
                        // Serializer output can begin with an XML declaration; cutting at the
                        // first <pattern> keeps only the element, so output of the form <?xml
                        // ...?><pattern>…</pattern> becomes <pattern>…</pattern>.
                        int pos = xmlFrag.indexOf("<pattern>");
                        xmlFrag = xmlFrag.substring(pos);
                        descriptor.setPattern(xmlFrag);
                     }
                     catch (IOException e)
                     {
                        // A serialization failure prints the trace and leaves the pattern unset.
                        e.printStackTrace();
                     }
                  }
               }
            }
         }else{
            // there should only be one main-servlet
            String servletName = XMLUtils.getTextContent(elmMainServlet);
            // Only the first main-servlet child is read, and a name not in the map is ignored.
            if (servletName != null)
               servletName = servletName.trim();
            SIPWebServletDescriptor descriptor = descriptors.get(servletName);
            if(descriptor != null){
               descriptor.setIsMainServlet(true);
            }
         }
      }
      
      // Third pass: each listener element becomes a descriptor from its prefixed listener-class,
      // display-name and description children, trimmed like servlet fields.
      NodeList listenersList = root.getElementsByTagName("listener");
      
      int countListeners = listenersList.getLength();
      for(int i=0; i<countListeners; i++){
         Element listener = (Element) listenersList.item(i);
         
         SIPListenerDescriptor listenerDesc = new SIPListenerDescriptor();
         NodeList children = listener.getChildNodes();
         int childCount = children.getLength();
         for (int j = 0; j < childCount; j++)
         {
            Node node = children.item(j);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
               Element elm = (Element) node;
               String tag = elm.getTagName();
               if (tag.equals(javaeePrefix + "listener-class")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     listenerDesc.setListenerClass(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "display-name")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     listenerDesc.setDisplayName(txt);
                  }
               }
               else if (tag.equals(javaeePrefix + "description")) //$NON-NLS-1$
               {
                  String txt = XMLUtils.getTextContent(elm);
                  if (txt != null)
                  {
                     txt = txt.trim();
                     listenerDesc.setDescription(txt);
                  }
                  
               }
            }
         }
         
         // Added even when no child was recognised, leaving that descriptor's fields unset.
         listeners.add(listenerDesc);
      }
      
   }
}
