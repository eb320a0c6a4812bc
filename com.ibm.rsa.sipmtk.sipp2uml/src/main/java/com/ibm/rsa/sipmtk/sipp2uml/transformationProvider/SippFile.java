/*
 * Reads a SIPp scenario XML file into an ordered list of message objects, plus the set of
 * destinations named by its send messages. parse must run before the getters, which return null
 * until then. Each direct child element of the root goes to SippMessageFactory, which builds a
 * send, recv or pause message or returns null for any other tag. Null results are dropped.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SippFile
{
   private String scenarioName;
   private List<SippMessage> messages;
   private Set<String> destinations;

   public String getScenarioName()
   {
      return scenarioName;
   }

   public boolean parse(IFile file) throws Exception
   {
      boolean bParsed = true;

      // Fresh collections on each call, so a second parse replaces the first file's results
      // instead of appending to them.
      messages = new ArrayList<SippMessage>();
      destinations = new HashSet<String>();

      try
      {
         // Decode XML file
         DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
         DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
         // Without this resolver, the parser would try to fetch any DTD the scenario declares.
         documentBuilder.setEntityResolver(new SippDtdEntityResolver());
         Document document = documentBuilder.parse(file.getLocation().toFile());
         Element scenario = document.getDocumentElement();
         // Save name of scenario
         String name = scenario.getAttribute("name");
         // DOM returns an empty string for a missing attribute, so a scenario without a name falls
         // back to the file name, for example uac.xml.
         if (name != null && name.length() != 0)
         {
            scenarioName = name;
         }
         else
         {
            scenarioName = file.getName();
         }
         // Iterate over the Child elements
         NodeList listElements = scenario.getChildNodes();
         for (int listIndex = 0, length = listElements.getLength(); listIndex < length; ++listIndex)
         {
            Node listElement = listElements.item(listIndex);
            // Only support Elements
            if (listElement.getNodeType() == Node.ELEMENT_NODE)
            {
               SippMessage message = SippMessageFactory.parse((Element) listElement);
               if( message != null ) {
            	   if (message instanceof SippSendMessage) {
                		String destination = ((SippSendMessage) message).destination();
                		if (destination != null) {
                			// A set, so two sends to the same destination are recorded once.
                			destinations.add(destination);
                		}
                	}
                	messages.add(message);
               }
            }
         }
      }
      catch (Exception exc)
      {
         throw exc;
      }
      // Reaching here means no exception was thrown, so the result is true.
      return bParsed;
   }

   public List<SippMessage> getMessages()
   {
      return messages;
   }

   public Set<String> getDestinations()
   {
      return destinations;
   }
}
