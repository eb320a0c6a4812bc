/*
 * Holds the servlet and listener descriptors read from a Java project's WEB-INF/sip.xml.
 * reverseEngineerServlets finds the file, parses it with a SIP DTD entity resolver and takes over
 * the parser's collections. When the folder or file is missing, the collections are left as they
 * were.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.SipAppDtdEntityResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;

public class Sip11Project
{
   public Sip11Project(IJavaProject javaProject)
   {
      super();
      this.javaProject = javaProject;
   }

   private IJavaProject javaProject;

   private Collection<SIPWebServletDescriptor> sipServletDescriptors = new ArrayList<SIPWebServletDescriptor>();

   private List<SIPListenerDescriptor> sipListeners = new ArrayList<SIPListenerDescriptor>();

   public Collection<SIPWebServletDescriptor> getSipServletDescriptors()
   {
      return sipServletDescriptors;
   }

   public List<SIPListenerDescriptor> getSipListeners()
   {
      return sipListeners;
   }

   /**
    * Read and parse errors raised by the parser constructor reach the caller.
    */
   public void reverseEngineerServlets(org.eclipse.uml2.uml.Package model) throws Exception
   {
      IProject project = javaProject.getProject();

      IFolder webInf = ProjectUtils.getWebInfFolder(project);
      if (webInf != null)
      {
         IFile file = webInf.getFile("sip.xml");
         if (file.exists())
         {
            Sip11DescriptorParser sipDescriptor = new Sip11DescriptorParser(javaProject, file,
                  new SipAppDtdEntityResolver());
            sipDescriptor.parse();
            // Getters now return the parser's own values view and listener list, not copies.
            sipServletDescriptors = sipDescriptor.getDescriptors();
            sipListeners = sipDescriptor.getListeners();
         }
      }
   }
}
