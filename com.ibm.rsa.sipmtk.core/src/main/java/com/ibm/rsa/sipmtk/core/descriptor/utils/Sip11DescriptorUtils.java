/*
 * Classifies a servlet by walking the classes in its Java type's supertype hierarchy and matching
 * each fully qualified name against preferred and default base class names. Two overloads do the
 * same walk, one for parsed descriptors and one for annotation models, and the second has no HTTP
 * case. A converged match ends the walk, while siplet and HTTP matches let it go on, so a later
 * class can still replace them.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.sip11.annotations.SipServletAnnotation;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkPreferences;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaModelException;

/**
 *
 *	DescriptorUtils holds utility functions common to working with JavaEE .xml deployment descriptors
 */
public class Sip11DescriptorUtils
{
   /**
    * Namespace URI whose prefix the parsers look up to build qualified child tag names.
    */
   public static final String JAVAEE_NS = "http://java.sun.com/xml/ns/javaee";


   /**
    * A null type changes nothing, so the type the caller set beforehand stays.
    */
   public static void inferSIPType(SIPWebServletDescriptor descriptor, IType type) throws JavaModelException
   {
      if (type != null)
      {

         String preferredSipletSuperClass = SipMtkPreferences.getPreferredSipletSuperClass();
         String preferredHttpSuperClass = SipMtkPreferences.getPreferredHTTPServletSuperClass();
         String preferredConvergedSuperClass = SipMtkPreferences.getPreferredConvergedServletSuperClass();

         String defaultSipletSuperClass = "javax.servlet.sip.SipServlet";
         String defaultHttpSuperClass = "javax.servlet.http.HttpServlet";
         String defaultConvergedSuperClass = "com.ibm.wsspi.sip.converge.ConvergedServlet";

         // The hierarchy is built without a progress monitor.
         ITypeHierarchy hierarchy = type.newSupertypeHierarchy(null);
         IType[] classes = hierarchy.getAllClasses();
         for (int j = 0; j < classes.length; j++)
         {
            IType superClsType = classes[j];
            String superClsName = superClsType.getFullyQualifiedName();

            // Converged branches set and break; the others set and continue. So among
            // non-converged matches the last one in getAllClasses order wins: if an HTTP base is
            // seen before a siplet base, the result is SIPLET.
            if (superClsName.equals(preferredConvergedSuperClass))
            {
               descriptor.setType(ServletTypeEnum.CONVERGEDSERVLET);
               break;
            } else if (superClsName.equals(defaultConvergedSuperClass))
            {
               descriptor.setType(ServletTypeEnum.CONVERGEDSERVLET);
               break;
            } else if (superClsName.equals(preferredHttpSuperClass))
            {
               descriptor.setType(ServletTypeEnum.HTTPSERVLET);
            } else if (superClsName.equals(defaultHttpSuperClass))
            {
               descriptor.setType(ServletTypeEnum.HTTPSERVLET);
            } else if (superClsName.equals(preferredSipletSuperClass))
            {
               descriptor.setType(ServletTypeEnum.SIPLET);
            } else if (superClsName.equals(defaultSipletSuperClass))
            {
               descriptor.setType(ServletTypeEnum.SIPLET);
            }
         }
      }
   }

   /**
    * Same walk for annotation models; with no HTTP branch, a hierarchy that only reaches
    * HttpServlet leaves the type the caller set.
    */
   public static void inferSIPType(SipServletAnnotation descriptor, IType type) throws JavaModelException
   {
      if (type != null)
      {

         String preferredSipletSuperClass = SipMtkPreferences.getPreferredSipletSuperClass();
         String preferredConvergedSuperClass = SipMtkPreferences.getPreferredConvergedServletSuperClass();

         String defaultSipletSuperClass = "javax.servlet.sip.SipServlet";
         String defaultConvergedSuperClass = "com.ibm.wsspi.sip.converge.ConvergedServlet";

         ITypeHierarchy hierarchy = type.newSupertypeHierarchy(null);
         IType[] classes = hierarchy.getAllClasses();
         for (int j = 0; j < classes.length; j++)
         {
            IType superClsType = classes[j];
            String superClsName = superClsType.getFullyQualifiedName();

            if (superClsName.equals(preferredConvergedSuperClass))
            {
               descriptor.setType(ServletTypeEnum.CONVERGEDSERVLET);
               break;
            } else if (superClsName.equals(defaultConvergedSuperClass))
            {
               descriptor.setType(ServletTypeEnum.CONVERGEDSERVLET);
               break;
            } else if (superClsName.equals(preferredSipletSuperClass))
            {
               descriptor.setType(ServletTypeEnum.SIPLET);
            } else if (superClsName.equals(defaultSipletSuperClass))
            {
               descriptor.setType(ServletTypeEnum.SIPLET);
            }
         }
      }
   }

}
