/*
 * Holds what a recv element expects: a response code or a request method, and whether the message
 * is optional.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import org.w3c.dom.Element;

public class SippRecvMessage extends SippMessage
{
   // message attributes
   public int responseCode = -1;
   public String request = null;
   public boolean optional = false;

   @Override
   public void parse(Element element)
   {
      // retrieving a response code
      String resp = element.getAttribute("response");
      // A request-only element has no response attribute, so parsing the empty string fails and
      // responseCode stays -1.
      try
      {
         responseCode = Integer.parseInt(resp);
      }
      catch (NumberFormatException nfe) {}
      // if the call is optional
      String opt = element.getAttribute("optional");
      if (opt != null)
      {
         // Only a case-insensitive "true" marks the message optional.
         optional = opt.equalsIgnoreCase("true");
      }
      // request method
      request = element.getAttribute("request");
   }
}
