/*
 * Holds the plug-in's localized UI strings as public static fields, which a static initializer
 * fills from the messages bundle. The getI18NString overloads hand a key plus one to four bindings
 * to the inherited getMessage. Callers read the fields directly for fixed text and use the
 * overloads for text that needs inserted values.
 */
package com.ibm.rsa.sipmtk.sipp2uml.l10n;

import com.ibm.rsa.sipmtk.resources.l10n.AbstractSipResourceManager;

import org.eclipse.osgi.util.NLS;

/**
 * Class to load up UI text resources.
 * 
 */
public class ResourceManager extends AbstractSipResourceManager
{
   /**
    * Base name of the properties bundle. NLS matches each key in it to the public static field of
    * the same name below, so a field and its key must keep identical names.
    */
   private static final String BUNDLE_NAME = "com.ibm.rsa.sipmtk.sipp2uml.l10n.messages"; //$NON-NLS-1$

   /**
    * Every field here is assigned by NLS.initializeMessages when the class is first loaded, and
    * nothing else in this class sets them.
    */
   public static String Add;
   public static String Add_headers_to_recv_messages;
   public static String Adding_messages;
   public static String Branch_parameters;
   public static String Context_is_valid;
   public static String Create_and_populate_seq_diagram_transform;
   public static String Create_only_2_participants;
   public static String Creating_lifelines;
   public static String Edit;
   public static String Error_message_goes_here;
   public static String Filter_participant_options;
   public static String Filter_out;
   public static String Filtering_message_content;
   public static String Finalizing_transaction;
   public static String Pause_1;
   public static String Pause_2;
   public static String Processing_file_1;
   public static String Processing_files_;
   public static String Remove;
   public static String SIP_Version;
   public static String Sipp_value;
   public static String Sipp_var_substitution_title;
   public static String Sipp_variable;
   public static String Sipp2Uml_Value;
   public static String Sipp2Uml_Variable;
   public static String Sipp2Uml_InvalidMessage;
   public static String Tag_parameters;
   public static String Variables_maps;
   public static String Variables_substitutions;
   public static String Context_Valid;
   public static String Transform_Context_Incorrect;
   public static String Transform_Context_BadSource;
   public static String Transform_Context_BadTarget;
   public static String General_error_sipp_transform;
   public static String Error_reading_sipp_file;

   // loads the message bundle into the static fields above
   static
   {
	   // Runs once when the class is initialized, before any field or method here can be used, so
	   // callers always see the bundle's text in these fields.
	   NLS.initializeMessages(BUNDLE_NAME, ResourceManager.class);
   }
   
   /** Private constructor to prevent creation. */
   private ResourceManager() {}

   /**
    * Each overload passes the key and its bindings unchanged to the inherited getMessage. The
    * overloads differ only in how many bindings they accept, from one here up to four.
    */
   public static String getI18NString(String messageKey, String binding)   {
	return getMessage(messageKey,  binding);   
   }

   public static String getI18NString(String messageKey, String binding1, String binding2)   {
	return getMessage(messageKey,  binding1,  binding2);   
   }

   public static String getI18NString(String messageKey, String binding1, String binding2,  String binding3)   {
	return getMessage(messageKey,  binding1,  binding2,  binding3);   
   }

   public static String getI18NString(String messageKey, String binding1, String binding2,  String binding3, String binding4)   {
	return getMessage(messageKey,  binding1,  binding2,  binding3,  binding4);   
   }
   
   
   
}
