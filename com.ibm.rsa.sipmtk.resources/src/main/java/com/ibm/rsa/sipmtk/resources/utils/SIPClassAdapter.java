package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.xtools.transform.core.ITransformContext;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class adds functionality to an associated UML Class element that is
 * stereotyped <<SIP::Siplet>>, <<SIP::HTTPServlet>> or <<SIP::ConvergedServlet
 * >> as defined in the SIP profile. It provides access to the values of the
 * stereotype and methods for adding the identified configuration methods.
 * 
 * The Class element is passed into the constructor.
 */
public class SIPClassAdapter {

   private org.eclipse.uml2.uml.Class uml;
   private static Map<String,List>    stubs = new HashMap<String,List>();
   static {
      // Keyed by group name; sipletRequestsStubs1_1 shares the request group's name.
      stubs.put(MethodStubGroup.sipletRequestsStubs.name, MethodStubGroup.sipletRequestsStubs.stubs);
      stubs.put(MethodStubGroup.sipletResponsesStubs.name, MethodStubGroup.sipletResponsesStubs.stubs);
      stubs.put(MethodStubGroup.servletStubs.name, MethodStubGroup.servletStubs.stubs);
   }

   public org.eclipse.uml2.uml.Class getUmlClass() {
      return uml;
   }

   /**
    * Determines whether a UML Class is stereotyped <<Siplet>>,
    * <<ConvergedServlet>> or <<HTTPServlet>>.
    * 
    * @param umlCls
    *           the UML Class to examine
    * @return true if the Class is <<SIP::Siplet>>, <<SIP::ConvergedServlet>> or
    *         <<SIP::HTTPServlet>>, false otherwise
    */
   public static boolean isSIPServlet(org.eclipse.uml2.uml.Class umlCls) {
      boolean sipservlet = false;
      // Stereotypes are looked up by profile-qualified name such as "SIP::Siplet". The checks stop
      // at the first stereotype found.
      if (umlCls.getAppliedStereotype(SIP_PROFILE + "::" + SIPLET_STEREOTYPE) != null) {
         sipservlet = true;
      }
      else if (umlCls.getAppliedStereotype(SIP_PROFILE + "::"
               + HTTPSERVLET_STEREOTYPE) != null) {
         sipservlet = true;
      }
      else if (umlCls.getAppliedStereotype(SIP_PROFILE + "::"
               + CONVERGEDSERVLET_STEREOTYPE) != null) {
         sipservlet = true;
      }
      return sipservlet;
   }

   /**
    * Determines if the class associated with the SIPClassAdapter is stereotyped
    * <<ConvergedServlet>>
    * 
    * @return true if the class is stereotyped, false otherwise
    */
   public boolean isConvergedServlet() {
      Stereotype st = uml.getAppliedStereotype(SIP_PROFILE + "::" + CONVERGEDSERVLET_STEREOTYPE);
      if (st != null) {
         return true;
      }
      return false;
   }

   /**
    * Determines if the class associated with this SIPClassAdapter is stereotyped
    * <<Siplet>>
    * 
    * @return true if the class is stereotyped, false otherwise
    */
   public boolean isSiplet() {
      Stereotype st = uml.getAppliedStereotype(SIP_PROFILE + "::" + SIPLET_STEREOTYPE);
      if (st != null) {
         return true;
      }
      return false;
   }

   /**
    * Determines if the class associated with this SIPClassAdapter is stereotyped
    * <<HTTPServlet>>
    * 
    * @return true if the class is stereotyped, false otherwise
    */
   public boolean isHttpServlet() {
      Stereotype st = uml.getAppliedStereotype(SIP_PROFILE + "::" + HTTPSERVLET_STEREOTYPE);
      if (st != null) {
         return true;
      }
      return false;
   }

   /**
    * Applies <<Siplet>> stereotype to this SIPClassAdapter's uml Class if it
    * has not already been applied
    */
   public void applySipletStereotype() {
      // When the stereotype is already applied, this does nothing, so calling it again changes
      // nothing.
      Stereotype stereotype = UMLUtils.findStereotype(UMLUtils.getRootElement(uml), SIP_PROFILE, SIPLET_STEREOTYPE);
      if (!uml.isStereotypeApplied(stereotype)) {
         uml.applyStereotype(stereotype);
      }
   }

   /**
    * Applies <<Siplet>> stereotype to this SIPClassAdapter's uml Class if it
    * has not already been applied. This method is different than
    * <code>applySipletStereotype</code> because it performs the following:
    * <ul>
    * <li>Applies the <<Siplet>> Stereotype to this <code>uml</code> object</li>
    * <li>Sets the default value for <code>SipPattern</code></li>
    * </ul>
    * 
    */
   public void applySipletStereotypeEx() {
      Stereotype stereotype = UMLUtils.findStereotype(UMLUtils.getRootElement(uml), SIP_PROFILE, SIPLET_STEREOTYPE);
      if (!uml.isStereotypeApplied(stereotype)) {
         uml.applyStereotype(stereotype);
         try {
            // This call must follow applyStereotype, because setSipPattern does nothing unless
            // Siplet or ConvergedServlet is already applied. Since it sits inside the if, the
            // default pattern is written only on first application and never overwrites an
            // existing one.
            setSipPattern(PatternCondition.createRootCondition().asXMLFragment());
         }
         catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Applies <<ConvergedServlet>> stereotype to this
    * <code>SIPClassAdapter.uml</code> element if it has not already been
    * applied.
    */
   public void applyConvergedServletStereotype() {
      Stereotype stereotype = UMLUtils.findStereotype(UMLUtils.getRootElement(uml), SIP_PROFILE, CONVERGEDSERVLET_STEREOTYPE);
      if (!uml.isStereotypeApplied(stereotype)) {
         uml.applyStereotype(stereotype);
      }
   }

   /**
    * Applies <<ConvergedServlet>> stereotype to this
    * <code>SIPClassAdapter.uml</code> element if it has not already been
    * applied. This method is different than
    * <code>applyConvergedServletStereotype</code> because it performs the
    * following:
    * <ul>
    * <li>Applies the <<ConvergedServlet>> Stereotype to this <code>uml</code>
    * object</li>
    * <li>Sets the default value for <code>SipPattern</code></li>
    * </ul>
    * 
    */
   public void applyConvergedServletStereotypeEx() {
      Stereotype stereotype = UMLUtils.findStereotype(UMLUtils.getRootElement(uml), SIP_PROFILE, CONVERGEDSERVLET_STEREOTYPE);
      if (!uml.isStereotypeApplied(stereotype)) {
         uml.applyStereotype(stereotype);
         try {
            // Same ordering and first-application rule as in applySipletStereotypeEx.
            setSipPattern(PatternCondition.createRootCondition().asXMLFragment());
         }
         catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Applies <<HTTPServlet>> stereotype to this
    * <code>SIPClassAdapter.uml</code> element if it has not already been
    * applied.
    */
   public void applyHttpServletStereotype() {
      Stereotype stereotype = UMLUtils.findStereotype(UMLUtils.getRootElement(uml), SIP_PROFILE, HTTPSERVLET_STEREOTYPE);
      if (!uml.isStereotypeApplied(stereotype)) {
         uml.applyStereotype(stereotype);
      }
   }

   /**
    * Determines whether the underlying Class is one of the following:
    * <ul>
    * <li>a Siplet</li>
    * <li>a ConvergedServlet</li>
    * <li>an HttpServlet</li>
    * </ul>
    * 
    * @return true if the class is one of the above, false otherwise
    */
   public boolean isSIPClass() {
      // Checks the same three stereotypes as the static isSIPServlet.
      if (isSiplet() || isConvergedServlet() || isHttpServlet()) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Finds the stereotype for the class. The stereotypes are searched in the
    * order <<ConvergedServlet>>, <<Siplet>>, <<HTTPServlet>>.
    * 
    * @return a Stereotype, or null if none is applied
    */
   public Stereotype getSipStereotype() {
      // Stereotypes are searched in the order ConvergedServlet, Siplet, HTTPServlet. A class
      // carrying several SIP stereotypes has every getter and setter act on the first match only.
      // Returns null when the class has no root package.
      org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(uml);
      Stereotype stereotype = null;
      if (model != null) {
         stereotype = UMLUtils.findStereotype(model, SIP_PROFILE, CONVERGEDSERVLET_STEREOTYPE);
         if (stereotype != null && uml.isStereotypeApplied(stereotype)) {
            return stereotype;
         }
         stereotype = UMLUtils.findStereotype(model, SIP_PROFILE, SIPLET_STEREOTYPE);
         if (stereotype != null && uml.isStereotypeApplied(stereotype)) {
            return stereotype;
         }
         stereotype = UMLUtils.findStereotype(model, SIP_PROFILE, HTTPSERVLET_STEREOTYPE);
         if (stereotype != null && uml.isStereotypeApplied(stereotype)) {
            return stereotype;
         }
      }
      return null;
   }

   /**
    * umlCls is not checked, and every instance method dereferences it, so it must be non-null.
    */
   public SIPClassAdapter(org.eclipse.uml2.uml.Class umlCls) {
      uml = umlCls;
   }

   public String resolveServletName(TypeDeclaration target) {
      String servletName = getServletName();
      if (servletName != null) {
         String clsName = target.getName().getIdentifier();
         // Every ${class_name} becomes the target's simple name, so "${class_name}Servlet" for
         // class Foo gives "FooServlet". getServletName never returns an empty value, because it
         // falls back to the UML class name.
         servletName = servletName.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return servletName;
   }

   public String resolveDisplayName(TypeDeclaration target) {
      // getDisplayName returns "" rather than null, so the substitution always runs and the result
      // is never null.
      String displayName = getDisplayName();
      if (displayName != null) {
         String clsName = target.getName().getIdentifier();
         displayName = displayName.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return displayName;
   }

   /**
    * Same substitution as the TypeDeclaration overload, with the name taken from the JDOM type.
    */
   public String resolveServletName(IDOMType target) {
      String servletName = getServletName();
      if (servletName != null) {
         String clsName = target.getName();
         servletName = servletName.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return servletName;
   }

   /**
    * Same substitution as the TypeDeclaration overload, with the name taken from the JDOM type.
    */
   public String resolveDisplayName(IDOMType target) {
      String displayName = getDisplayName();
      if (displayName != null) {
         String clsName = target.getName();
         displayName = displayName.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return displayName;
   }

   public String resolveDocumentation() {
      String doc = getDocumentation();
      if (doc != null) {
         // Documentation is resolved against the UML class name, not against a generated Java
         // type.
         String clsName = uml.getName();
         doc = doc.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return doc;
   }

   public String resolveDescription(TypeDeclaration target) {
      String desc = getDescription();
      if (desc != null) {
         String clsName = target.getName().getIdentifier();
         desc = desc.replaceAll("\\$\\{class_name\\}", clsName);
      }
      return desc;
   }

   /**
    * Gets the value of the <code>servletName</code>.
    * 
    * @return the value of the <code>servletName</code>
    */
   public String getServletName() {
      String servletName = null;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         servletName = (String) uml.getValue(stereotype, SERVLET_NAME);
      }
      // An unset or empty ServletName falls back to the UML class name, and so does a class with
      // no SIP stereotype.
      if (servletName == null || servletName.length() == 0) {
         servletName = uml.getName();
      }
      return servletName;
   }

   /**
    * Sets the value of the servletName.
    * 
    * @param servletName
    *           the value to set as the servletName
    */
   public void setServletName(String servletName) {
      // When no SIP stereotype is applied, nothing is stored. This holds for every property setter
      // except the UrlMappings ones.
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, SERVLET_NAME, servletName);
      }
   }

   /**
    * Sets the value of the servletName. Inspects the servletName to find the
    * short name of the corresponding class and replaces it with ${class_name}.
    * 
    * @param servletName
    *           the value to set as the servletName
    */
   public void setServletNameUnresolved(String servletName, ITransformContext context) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         if (servletName != null) {
            String clsName = UMLUtils.getJavaTypeName(uml, context);
            // This is the inverse of resolveServletName. With Java type name Foo, "FooServlet" is
            // stored as "${class_name}Servlet". clsName is used as a regex and every match is
            // replaced, including matches inside longer words. The replacement escapes $ and the
            // braces so they are written literally.
            servletName = servletName.replaceAll(clsName, "\\$\\{class_name\\}");
         }
         uml.setValue(stereotype, SERVLET_NAME, servletName);
      }
   }

   /**
    * Gets the value of the <code>displayName</code>.
    * 
    * @return the value of the <code>displayName</code>
    */
   public String getDisplayName() {
      String displayName = null;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         displayName = (String) uml.getValue(stereotype, DISPLAY_NAME);
      }
      if (displayName == null || displayName.length() == 0) {
         displayName = "";
      }
      return displayName;
   }

   /**
    * Sets the value of the displayName.
    * 
    * @param displayName
    *           the value to set as the displayName
    */
   public void setDisplayName(String displayName) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, DISPLAY_NAME, displayName);
      }
   }

   /**
    * Sets the value of the displayName. Inspects the displayName to find the
    * short name of the corresponding class and replaces it with ${class_name}.
    * 
    * @param displayName
    *           the value to set as displayName
    * @param context
    *           the transform context used to find the class name
    */
   public void setDisplayNameUnresolved(String displayName, ITransformContext context) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         if (displayName != null) {
            String clsName = UMLUtils.getJavaTypeName(uml, context);
            // Same reverse substitution as in setServletNameUnresolved, using the Java type name.
            displayName = displayName.replaceAll(clsName, "\\$\\{class_name\\}");
         }
         uml.setValue(stereotype, DISPLAY_NAME, displayName);
      }
   }

   /**
    * Gets the value of the <code>applicationName</code>.
    * 
    * @return the value of the <code>applicationName</code>
    */
   public String getApplicationName() {
      String applicationName = null;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         applicationName = (String) uml.getValue(stereotype, APPLICATION_NAME);
      }
      return applicationName;
   }

   /**
    * Sets the value of the <code>applicationName</code>.
    * 
    * @param applicationName
    *           the value to set as the <code>applicationName</code>
    */
   public void setApplicationName(String applicationName) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, APPLICATION_NAME, applicationName);
      }
   }

   /**
    * Gets the value of the <code>description</code>
    * 
    * @return the value of the <code>description</code>
    */
   public String getDescription() {
      String description = null;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         description = (String) uml.getValue(stereotype, DESCRIPTION);
      }
      return description;
   }

   /**
    * Sets the value of the <code>description</code>
    * 
    * @param description
    *           the value to set as the <code>description</code>
    */
   public void setDescription(String description) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, DESCRIPTION, description);
      }
   }

   /**
    * Sets the value of the description. Inspects the description to find the
    * short name of the corresponding class and replaces it with ${class_name}.
    * 
    * @param description
    *           the description to set.
    */
   public void setDescriptionUnresolved(String description, ITransformContext context) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         if (description != null) {
            String clsName = UMLUtils.getJavaTypeName(uml, context);
            // Same reverse substitution as in setServletNameUnresolved, using the Java type name.
            description = description.replaceAll(clsName, "\\$\\{class_name\\}");
         }
         uml.setValue(stereotype, DESCRIPTION, description);
      }
   }

   /**
    * Gets the value of the <code>loadOnStartup</code>.
    * 
    * @return the value of the <code>loadOnStartup</code>
    */
   public int getLoadOnStartUp() {
      // -1 means either no SIP stereotype or no stored value.
      int loadOnStartup = -1;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         Integer los = (Integer) uml.getValue(stereotype, LOAD_ON_STARTUP);
         if (los != null) {
            loadOnStartup = los.intValue();
         }
      }
      return loadOnStartup;
   }

   /**
    * Sets the value of the <code>loadOnStartup</code>.
    * 
    * @param loadOnStartUp
    *           the value to set as the <code>loadOnStartup</code>
    */
   public void setLoadOnStartUp(int loadOnStartUp) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, LOAD_ON_STARTUP, new Integer(loadOnStartUp));
      }
   }

   /**
    * Gets the value of <code>MainServlet</code>.
    * 
    * @return the value of <code>MainServlet</code>
    */
   public boolean getIsMainServlet() {
      // Stays false when no SIP stereotype is applied.
      boolean bMainServlet = false;
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         Boolean bValue = (Boolean) uml.getValue(stereotype, MAIN_SERVLET);
         bMainServlet = bValue.booleanValue();
      }
      return bMainServlet;
   }

   /**
    * Sets the value of <code>MainServlet</code>.
    * 
    * @param bMainServlet
    *           the value to set as <code>MainServlet</code>
    */
   public void setIsMainServlet(boolean bMainServlet) {
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         uml.setValue(stereotype, MAIN_SERVLET, new Boolean(bMainServlet));
      }
   }

   /**
    * Gets the value of SipPattern. If the SIPClass stereotype is Siplet or
    * ConvergedServlet this returns the value of the SipPattern. If the
    * SIPClass stereotype is not Siplet or ConvergedServlet this returns null.
    * 
    * @return the value of SipPattern if the SIPClass stereotype is Siplet or
    *         ConvergedServlet
    */
   public String getSipPattern() {
      String sipPattern = null;
      // An HTTPServlet-only class has no SipPattern and gets null. When ConvergedServlet and
      // Siplet are both applied, the ConvergedServlet value is read.
      if (isConvergedServlet() || isSiplet()) {
         Stereotype stereotype = getSipStereotype();
         sipPattern = (String) uml.getValue(stereotype, SIP_PATTERN);
      }
      return sipPattern;
   }

   /**
    * Sets the value of SipPattern.
    * 
    * @param sipPattern
    *           the value to set
    */
   public void setSipPattern(String sipPattern) {
      // This is ignored for an HTTPServlet-only class, which is why the Ex apply methods apply the
      // stereotype before calling it.
      if (isConvergedServlet() || isSiplet()) {
         Stereotype stereotype = getSipStereotype();
         uml.setValue(stereotype, SIP_PATTERN, sipPattern);
      }
   }

   /**
    * Sets the value of <code>urlPatterns</code>.
    * 
    * @param urlPatterns
    *           the value to be set for <code>urlPatterns</code>
    */
   public void setUrlMappings(List urlPatterns) {
      Stereotype stereotype = getSipStereotype();
      // The stored list is replaced as a whole.
      uml.setValue(stereotype, URL_MAPPINGS, urlPatterns);
   }

   /**
    * Gets the value of <code>urlPatterns</code>.
    * 
    * @return the value of <code>urlPatterns</code>
    */
   public List getUrlMappings() {
      Stereotype stereotype = getSipStereotype();
      List mappings = (List) uml.getValue(stereotype, URL_MAPPINGS);
      return mappings;
   }

   /**
    * Gets the resolved value of <code>urlPatterns</code>.
    * 
    * @param target
    *           the type declaration that will be used to resolve
    *           <code>urlPatterns</code>
    * @return the resolved value of <code>urlPatterns</code>
    */
   public List resolveUrlMappings(TypeDeclaration target) {
      List mappings = getUrlMappings();
      List resolvedMappings = new ArrayList();
      Iterator iter = mappings.iterator();
      String mapping;
      while (iter.hasNext()) {
         mapping = (String) iter.next();
         // Literal replacement, unlike the regex replaceAll used for names. The stored list is
         // left unchanged, and a new list in the same order is returned.
         mapping = mapping.replace("${class_name}", target.getName().getIdentifier());
         resolvedMappings.add(mapping);
      }
      return resolvedMappings;
   }

   /**
    * Gets the resolved value of <code>urlPatterns</code>.
    * 
    * @param target
    *           the type that will be used to resolve <code>urlPatterns</code>
    * @return the resolved value of <code>urlPatterns</code>
    */
   public List resolveUrlMappings(IDOMType target) {
      List mappings = getUrlMappings();
      List resolvedMappings = new ArrayList();
      Iterator iter = mappings.iterator();
      String mapping;
      while (iter.hasNext()) {
         mapping = (String) iter.next();
         // Same literal substitution as the TypeDeclaration overload.
         mapping = mapping.replace("${class_name}", target.getName());
         resolvedMappings.add(mapping);
      }
      return resolvedMappings;
   }

   /**
    * Clears the value of <code>urlPatterns</code>. Sets it to an empty List.
    */
   public void clearUrlMappings() {
      Stereotype stereotype = getSipStereotype();
      uml.setValue(stereotype, URL_MAPPINGS, new ArrayList());
   }

   /**
    * Appends the values of <code>mappings</code> to <code>urlPatterns</code>.
    * This has the effect of replacing the existing <code>urlPatterns</code> by
    * a List that includes the original value of all entries plus the new
    * values
    * 
    * @param mappings
    *           the values to add to <code>urlPatterns</code>
    */
   public void appendUrlMappings(Collection mappings) {
      List urlMappings = getUrlMappings();
      Iterator iter = mappings.iterator();
      String mapping;
      while (iter.hasNext()) {
         // Entries are added to the list read from the stereotype and then written back.
         // Duplicates are kept.
         mapping = (String) iter.next();
         urlMappings.add(mapping);
      }
      setUrlMappings(urlMappings);
   }

   /**
    * Appends the value of <code>urlPatterns</code>. This has the effect of
    * replacing the existing <code>urlPatterns</code> by a List that includes
    * the original value of all entries plus the new value of mapping
    * 
    * @param mapping
    *           the value to add to <code>urlPatterns</code>
    */
   public void appendUrlMapping(String mapping) {
      List urlMappings = getUrlMappings();
      // When no list is stored yet, a new one is started.
      if (urlMappings == null) {
         urlMappings = new ArrayList();
      }
      urlMappings.add(mapping);
      setUrlMappings(urlMappings);
   }

   /**
    * Appends the value of <code>urlPatterns</code>. This has the effect of
    * replacing the existing <code>urlPatterns</code> by a List that includes
    * the original value of all entries plus the new value of mapping Inspects
    * the URL mapping to find the short name of the corresponding class and
    * replaces it with ${class_name}.
    * 
    * @param mapping
    *           the value to add to <code>urlPatterns</code>
    */
   public void appendUrlMappingUnresolved(String mapping) {
      List urlMappings = getUrlMappings();
      if (urlMappings == null) {
         urlMappings = new ArrayList();
      }
      String clsName = uml.getName();
      mapping = mapping.replaceAll(clsName, "\\$\\{class_name\\}");
      urlMappings.add(mapping);
      setUrlMappings(urlMappings);
   }

   /**
    * Gets the Documentation of the uml element.
    * 
    * @return the Documentation of the uml element
    */
   public String getDocumentation() {
      return UMLUtils.getDocumentation(uml);
   }

   /**
    * Sets the value of the uml element's Documentation.
    * 
    * @param documentation
    *           the value to set as the Documentation of the uml element
    */
   public void setDocumentation(String documentation) {
      UMLUtils.setDocumentation(uml, documentation);
   }

   /**
    * Gets the Method Stub list for the identified group
    * 
    * @param groupName
    *           identifies the list of MethodStubs to return
    * @return a List of MethodStubs
    */
   public static List getStubGroup(String groupName) {
      // Returns null when no list is registered under groupName.
      List list = stubs.get(groupName);
      return list;
   }

   /**
    * Tests whether a given MethodStub has been implemented in the associated
    * UML Class
    * 
    * @param stub
    *           the test
    * @return true if the <code>stub</code> is already implemented, false
    *         otherwise
    */
   public boolean isStubImplemented(MethodStub stub) {
      org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(uml);
      String name = stub.name;
      EList types = stub.getArgumentTypes(model);
      // A stub counts as implemented when an operation with the same name and argument types
      // exists. Return type and exceptions are not compared.
      Operation op = UMLUtils.findOperation(uml, name, types);
      if (op != null) {
         return true;
      }
      return false;
   }

   /**
    * Adds a <code>MethodStub</code> to the underlying class
    * 
    * @param stub
    * @return a UML2 Operation
    */
   public Operation addStub(MethodStub stub) {
      org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(uml);
      boolean bSIP11 = SipMtkUtils.isSip11ReferenceModelImported(model);
      String name = stub.name;
      EList names = stub.getArgumentNames();
      EList types = stub.getArgumentTypes(model);
      Type retType = null;
      // Against the SIP 1.1 reference model, a void return is left with no return type. Otherwise
      // the stub's return type is always resolved.
      if (bSIP11) {
         String ret = stub.getReturnType();
         if (ret != null && !ret.equals("void")) {
            retType = stub.getReturnType(uml);
         }
      }
      else {
         retType = stub.getReturnType(uml);
      }
      Operation op = UMLUtils.findOrCreateOperation(uml, name, names, types, retType);
      // Exceptions are added only when the preference is set. SIP 1.1 models record them through
      // appendExceptionAsException.
      if (SipMtkPreferences.getPreferredUseExceptions()) {
         String[] exceptions = stub.getExceptions();
         for (int i = 0; i < exceptions.length; i++) {
            String excep = exceptions[i];
            if (bSIP11) {
               UMLUtils.appendExceptionAsException(op, excep);
            }
            else {
               UMLUtils.appendException(op, excep);
            }
         }
      }
      return op;
   }

   /**
    * Removes <code>stub</code> from the underlying class
    * 
    * @param stub
    *           the MethodStub to remove
    */
   public void removeStub(MethodStub stub) {
      org.eclipse.uml2.uml.Package model = UMLUtils.getRootElement(uml);
      // With no root package or no matching operation, this does nothing.
      if (model != null) {
         Operation op = UMLUtils.findOperation(uml, stub.name, stub.getArgumentTypes(model));
         if (op != null) {
            op.destroy();
         }
      }
   }

   /**
    * Sets the value of the <code>SIP Pattern condition</code> for the
    * underlying class. If setting the value fails, the SIPClass stereotype is
    * unapplied and re-applied and the value is set again.
    * 
    * @param pattern
    *           the value to set
    */
   public void setSipPatternCondition(PatternCondition pattern) {
      String xmlFrag = "";
      Stereotype stereotype = getSipStereotype();
      if (pattern != null) {
         try {
            xmlFrag = pattern.asXMLFragment();
            uml.setValue(stereotype, SIP_PATTERN, xmlFrag);
         }
         catch (Throwable e) {
            // Unapply and apply the SIP Stereotype, then set the value again
            uml.unapplyStereotype(stereotype);
            // Unapplying drops the stereotype application together with its other property values,
            // so ServletName, UrlMappings and the rest are not carried over. If asXMLFragment was
            // what threw, xmlFrag is still "". That empty value is then stored, and
            // getSipPatternCondition later reads it back as a fresh root.
            uml.applyStereotype(stereotype);
            uml.setValue(stereotype, SIP_PATTERN, xmlFrag);
         }
      }
      else {
         PatternCondition patternRoot = PatternCondition.createRootCondition();
         try {
            xmlFrag = patternRoot.asXMLFragment();
            uml.setValue(stereotype, SIP_PATTERN, xmlFrag);
         }
         catch (IOException e) {
            // Unapply and apply the SIP Stereotype, then set the value again
            uml.unapplyStereotype(stereotype);
            // Only IOException leads to the retry here, unlike the Throwable caught above. The
            // same loss of the stereotype's other values applies.
            uml.applyStereotype(stereotype);
            uml.setValue(stereotype, SIP_PATTERN, xmlFrag);
         }
      }
   }

   /**
    * Returns the value of the SipPattern as a PatternCondition. If reading the
    * value fails, the SIPClass stereotype is unapplied and re-applied and the
    * value is read again.
    * 
    * @return a PatternCondition corresponding to the Pattern Condition stored
    *         in the SIPClass Stereotype, or null if no SIP stereotype is
    *         applied
    * 
    */
   public PatternCondition getSipPatternCondition() {
      PatternCondition pattern = null;
      // Reads from whichever SIP stereotype getSipStereotype finds first, HTTPServlet included.
      // getSipPattern, by contrast, returns null for an HTTPServlet-only class.
      Stereotype stereotype = getSipStereotype();
      if (stereotype != null) {
         String xmlFrag = null;
         try {
            xmlFrag = (String) uml.getValue(stereotype, SIP_PATTERN);
         }
         catch (Throwable e) {
            // Unapply and apply the SIP Stereotype, then read the value again
            uml.unapplyStereotype(stereotype);
            // Reapplying loses this stereotype's other stored values. The value read again is the
            // fresh application's, not the one that failed.
            uml.applyStereotype(stereotype);
            xmlFrag = (String) uml.getValue(stereotype, SIP_PATTERN);
         }
         // A missing or empty value yields a new empty <pattern> root rather than null.
         if (xmlFrag == null || xmlFrag.length() == 0) {
            pattern = initRoot();
         }
         else {
            pattern = initRoot(xmlFrag);
         }
      }
      return pattern;
   }

   /**
    * Builds the default condition: a lone <pattern> element in a new document. The result is null
    * only if no parser can be configured.
    */
   private static PatternCondition initRoot() {
      PatternCondition pattern = null;
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {
         DocumentBuilder builder = factory.newDocumentBuilder();
         Document document = builder.newDocument();
         Element element = document.createElement("pattern");
         pattern = new PatternCondition(element);
      }
      catch (ParserConfigurationException e) {
         e.printStackTrace();
      }
      return pattern;
   }

   private static PatternCondition initRoot(String xmlFrag) {
      PatternCondition pattern = null;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // Do not resolve DOCTYPEs or external entities in stored fragments
         factory.setExpandEntityReferences(false);
         try {
            // With this feature set, a fragment carrying a DOCTYPE fails to parse and null is
            // returned. A parser that lacks the feature throws here, and parsing then goes on with
            // only entity expansion turned off.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         }
         catch (ParserConfigurationException e) {
            // feature not supported by this parser
         }
         DocumentBuilder builder = factory.newDocumentBuilder();
         StringReader reader = new StringReader(xmlFrag);
         InputSource is = new InputSource(reader);
         Document document = builder.parse(is);
         Element element = document.getDocumentElement();
         // A well-formed fragment whose root is not <pattern> is discarded and replaced by an
         // empty root. Malformed XML ends in the catch blocks below and returns null.
         if (!element.getNodeName().equals("pattern")) {
            pattern = initRoot();
         }
         else {
            pattern = new PatternCondition(element);
         }
      }
      catch (SAXException e) {
         e.printStackTrace();
      }
      catch (IOException e) {
         e.printStackTrace();
      }
      catch (ParserConfigurationException e) {
         e.printStackTrace();
      }
      return pattern;
   }

   /**
    * Stereotypes are found as SIP_PROFILE + "::" + name. The property keys must match the
    * profile's attribute names exactly.
    */
   public static final String SIP_PROFILE           = "SIP";
   public static final String SIPLET_STEREOTYPE     = "Siplet";
   public static final String HTTPSERVLET_STEREOTYPE= "HTTPServlet";
   public static final String CONVERGEDSERVLET_STEREOTYPE = "ConvergedServlet";
   public static final String SERVLET_NAME          = "ServletName";
   public static final String DISPLAY_NAME          = "DisplayName";
   public static final String DESCRIPTION           = "Description";
   public static final String LOAD_ON_STARTUP       = "LoadOnStartup";
   public static final String SIP_PATTERN           = "SipPattern";
   public static final String URL_MAPPINGS          = "UrlMappings";
   public static final String APPLICATION_NAME      = "ApplicationName";
   public static final String MAIN_SERVLET          = "MainServlet";
}
