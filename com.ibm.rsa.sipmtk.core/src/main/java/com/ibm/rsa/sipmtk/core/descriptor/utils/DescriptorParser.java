/*
 * Reads a workspace descriptor file into a DOM and keeps its document element in root for
 * subclasses, whose parse() then walks it. The constructor stores the project and resolver before
 * opening the file, so the resolver is in place when parsing runs and root is filled before any
 * parse() call.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaProject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;

public abstract class DescriptorParser
{
   protected IJavaProject javaProject;
   protected Element root;
   EntityResolver resolver;
   
   public abstract void parse();
   
   public DescriptorParser(IJavaProject javaProject, IFile file, EntityResolver resolver) throws Exception{
      this.javaProject = javaProject;
      this.resolver = resolver;
      openDescriptorFile(file);
   }
   
   /**
    * Parses without validation and with external general entities turned off; other entity lookups
    * go to the resolver given to the constructor, and read or parse errors reach the constructor's
    * caller.
    */
   protected void openDescriptorFile(IFile file) throws Exception{
      Document document = null;
      InputStream is = file.getContents();
      
      // Create a builder factory
      DocumentBuilderFactory factory =
         DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // External general entities are not resolved
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);

      // Create the builder and parse the file
      DocumentBuilder builder = factory.newDocumentBuilder();
      
      builder.setEntityResolver(resolver);
      document = builder.parse(is);
      root = document.getDocumentElement();
   }

}
