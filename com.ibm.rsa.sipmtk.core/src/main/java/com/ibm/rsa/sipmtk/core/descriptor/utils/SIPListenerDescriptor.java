package com.ibm.rsa.sipmtk.core.descriptor.utils;

/**
 *
 *	represents a listener element in a sip.xml file
 */
public class SIPListenerDescriptor 
{
   private String listenerClass;
   private String displayName;
   private String description;

   /** @return the fully qualified listener class */
   public String getListenerClass() {
      return listenerClass;
   }

   /** @param listenerClass the fully qualified listener class to set */
   public void setListenerClass(String listenerClass) {
      this.listenerClass = listenerClass;
   }

   /** @return the displayName */
   public String getDisplayName() {
      return displayName;
   }

   /** @param displayName the displayName to set */
   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   /** @return the description */
   public String getDescription() {
      return description;
   }

   /** @param description the description to set */
   public void setDescription(String description) {
      this.description = description;
   }
}
