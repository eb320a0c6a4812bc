package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

/**
 * The Messages class contains the labels for property sections and tables.
 * 
 */

public class Messages
{
   
   /**
    * Private constructor
    * 
    */
   private Messages()
   {
      super();
   }

   //Property view tabbed labels

   /**
    * This method return the labels for the various property sections
    * 
    * @return String[]
    * 
    */
   public static String[] getHttpLabels()
   {
      // Each call builds a new array. Sections passing the same array get the same label column
      // width.
      String[] labels = {
            ResourceManager.LabelServletName, ResourceManager.LabelDisplayName, ResourceManager.LabelDescription,
            ResourceManager.LabelURLMappings, ResourceManager.LabelLoadOnStartup
      };
      return labels;
   }

   /**
    * This method return the labels for the various property sections
    * 
    * @return String[]
    * 
    */
   public static String[] getSipletLabels()
   {
      // The siplet set adds the application name, pattern and request/response stub labels to the
      // servlet labels.
      String[] labels = {
            ResourceManager.LabelServletName, ResourceManager.LabelDisplayName, ResourceManager.LabelDescription,
            ResourceManager.LabelApplicationName, ResourceManager.LabelSipletPattern,
            ResourceManager.LabelSipletRequestStubs, ResourceManager.LabelSipletResponseStubs,
            ResourceManager.LabelLoadOnStartup
      };
      return labels;
   }
   
   public static String[] getListenerLabels()
   {
      // The listener set has no servlet name or load-on-startup labels.
      String[] labels = {
            ResourceManager.LabelDisplayName, ResourceManager.LabelDescription,
            ResourceManager.LabelApplicationName
      };
      return labels;
   }
      
}
