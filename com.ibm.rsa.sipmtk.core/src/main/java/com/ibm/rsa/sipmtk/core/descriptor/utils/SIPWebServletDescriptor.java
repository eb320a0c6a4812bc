package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;

import java.util.HashSet;
import java.util.Set;

/**
 *
 *	represents a servlet or siplet element in a web.xml or sip.xml file
 */
public class SIPWebServletDescriptor 
{
   private String servletName;
   private String displayName;
   private String description;
   private String servletClass;
   private String pattern;
   private PatternCondition patternCondition;
   /**
    * This is a set, so a mapping appended twice is kept once. Its iteration order is not defined.
    */
   private Set<String> urlMappings = new HashSet<String>();
   /**
    * The type stays NONE until a parser or inferSIPType assigns one.
    */
   private ServletTypeEnum type = ServletTypeEnum.NONE;
   /**
    * The value stays -1 until a number is set.
    */
   private int loadOnStartup = -1;
   private boolean bMainServlet = false; 
   
   /** @return the description */
   public String getDescription() {
      return description;
   }

   /** @param description the description to set */
   public void setDescription(String description) {
      this.description = description;
   }

   /** @return the displayName */
   public String getDisplayName() {
      return displayName;
   }

   /** @param displayName the displayName to set */
   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   /** @return the pattern */
   public String getPattern() {
      return pattern;
   }

   /** @param pattern the pattern to set */
   public void setPattern(String pattern) {
      this.pattern = pattern;
   }

   /** @return the patternCondition */
   public PatternCondition getPatternCondition() {
      return patternCondition;
   }

   /** @param patternCondition the patternCondition to set */
   public void setPatternCondition(PatternCondition patternCondition) {
      this.patternCondition = patternCondition;
   }

   /** @return the servletClass */
   public String getServletClass() {
      return servletClass;
   }

   /** @param servletClass the servletClass to set */
   public void setServletClass(String servletClass) {
      this.servletClass = servletClass;
   }

   /** @return the servletName */
   public String getServletName() {
      return servletName;
   }

   /** @param servletName the servletName to set */
   public void setServletName(String servletName) {
      this.servletName = servletName;
   }

   public ServletTypeEnum getType() {
      return type;
   }

   public void setType(ServletTypeEnum type) {
      this.type = type;
   }

   /**
    * Text that does not parse as an integer, such as null, "" or " 5", is ignored, and the
    * previous value stays.
    */
   public void setLoadOnStartup(String strLoad){
      try {
         loadOnStartup = Integer.parseInt(strLoad);
      } catch (NumberFormatException nfe) {}
   }
   
   public void setLoadOnStartup(int loadOnStartup) {
      this.loadOnStartup = loadOnStartup;
   }

   public int getLoadOnStartup() {
      return loadOnStartup;
   }
   
   public boolean getIsMainServlet(){
      return bMainServlet;
   }
   
   public void setIsMainServlet(boolean bMainServlet){
      this.bMainServlet = bMainServlet;
   }
   
   public boolean isSiplet(){
      if(type==ServletTypeEnum.SIPLET){
         return true;
      }
      return false;
   }
   
   public boolean isConvergedServlet(){
      if(type==ServletTypeEnum.CONVERGEDSERVLET){
         return true;
      }
      return false;
   }
   
   public boolean isHttpServlet(){
      if(type==ServletTypeEnum.HTTPSERVLET){
         return true;
      }
      return false;
   }
   
   /**
    * Returns the live set, so changes made by the caller alter this descriptor.
    */
   public Set<String> getMappings(){
      return urlMappings;
   }
   
   public void appendMapping(String mapping){
      urlMappings.add(mapping);
   }
}
