/*
 * Maps one scenario child element to a message by its tag name. send, recv and pause each build
 * and parse the matching subclass, and any other tag returns null for the caller to skip.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import org.w3c.dom.Element;

public class SippMessageFactory
{
   public static SippMessage parse(Element element)
   {
      SippMessage message = null;
      String tagName = element.getNodeName();
      // Deal with various sipp element in this function
      if (tagName.equals("send"))
      {
         message = new SippSendMessage();
         message.parse(element);
      }
      else if (tagName.equals("recv"))
      {
         message = new SippRecvMessage();
         message.parse(element);
      }
      else if (tagName.equals("pause"))
      {
    	  message = new SippPauseMessage();
          message.parse(element);
      }
      return message;
   }
}
