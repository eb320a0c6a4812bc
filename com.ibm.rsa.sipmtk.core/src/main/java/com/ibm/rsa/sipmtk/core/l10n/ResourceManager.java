/*
 * Holds the Core plug-in's localized strings. When the class is first loaded, the static block has
 * NLS fill each public static String field from the messages bundle named by BUNDLE_NAME, matching
 * each field name to a property key. Callers read the fields directly for fixed text, or call the
 * getI18NString overloads to pass one to four String arguments through the inherited getMessage.
 * The class has no instances, and all of its state is these static fields, set once during class
 * initialization.
 */
package com.ibm.rsa.sipmtk.core.l10n;

import com.ibm.rsa.sipmtk.resources.l10n.AbstractSipResourceManager;

import org.eclipse.osgi.util.NLS;

/**
 * This class represents resource manager for Core plug-in. All
 * visible strings are expected to be part of an associated resource bundle.In
 * this case the resource bundle is
 * com.ibm.rsa.sipmtk.core.l10n.messages
 * 
 */
public class ResourceManager extends AbstractSipResourceManager {

    /**
     * Base name of the properties bundle given to NLS; it is a compile-time constant, so the
     * static block can use it whatever the declaration order.
     */
    private static final String BUNDLE_NAME = "com.ibm.rsa.sipmtk.core.l10n.messages"; //$NON-NLS-1$

    /**
     * Every public static String field below is a message key that NLS assigns by exact name.
     * Renaming a field needs the same rename in the bundle, and a key missing from the bundle
     * leaves NLS's missing-message text in the field instead of a real string.
     */
    public static String for_sip_1xx_info_responses;

    public static String sip_2xx_responses;

    public static String sip_3xx_responses;

    public static String sip_ack_requests;

    public static String sip_bye_requests;

    public static String sip_cancel_requests;

    public static String sip_info_requests;

    public static String sip_invite_requests;

    public static String sip_message_requests;

    public static String sip_notify_requests;

    public static String sip_options_requests;

    public static String sip_prack_requests;

    public static String sip_publish_requests;

    public static String sip_register_requests;

    public static String sip_subscribe_requests;

    public static String for_sip_xx_responses;

    public static String Http_servlet_stubs_2;

    public static String invoked_during_init_2;

    public static String invoked_to_handle_all_incoming_msg;

    public static String invoked_to_handle_incoming_requests;

    public static String invoked_to_handle_incoming_responses;

    public static String Method_stubs_for_http_servlets_2;

    public static String Servlet_being_outof_service;

    public static String Servlet_to_handle_delete_req;

    public static String Servlet_to_handle_get_req;

    public static String Servlet_to_handle_options_req;

    public static String Servlet_to_handle_post_req;

    public static String Servlet_to_handle_put_req;

    public static String Servlet_to_handle_trace_req;

    public static String Sip_request_stubs_2;

    public static String Sip_response_stubs_2;

    public static String Sip_servlet_request_stubs_2;

    public static String Sip_servlet_response_stubs_2;

    public static String Sip_Web_inf_location_not_found;

    public static String Sip_xml_file_not_found;

    public static String Sip_Web_inf_location_not_found_default;

    public static String Sip_xml_file_not_found_default;

    public static String Sip_xml_error_in_update;

    public static String Sip_xml_error_in_update_default;

    public static String Web_Web_inf_location_not_found;

    public static String Web_xml_file_not_found;

    public static String Web_xml_error_in_update;

    public static String Web_Web_inf_location_not_found_default;

    public static String Web_xml_file_not_found_default;

    public static String Web_xml_error_in_update_default;
    public static String Reading_sip_deployment_decriptor;
    public static String Reading_web_deployment_decriptor;
    public static String Sip11_xml_error_in_update;
    public static String Web25_xml_error_in_update;

    public static String Context_Valid;

    public static String Transform_Context_Incorrect;

    public static String UMLtoJava5Transform_Context_BadSource;

    public static String UMLtoJava5Transform_Context_BadTarget;

    public static String UMLtoJava5Transform_Context_BadTarget_Sip10;

    public static String Java5toUMLTransform_Context_BadSource;
    
    public static String Java5toUMLTransform_Context_BadSource_Sip10;

    public static String Java5toUMLTransform_Context_BadTarget;

    public static String UMLtoJava5Transform_Context_MainServlet_exists;

    public static String UMLtoJava5Transform_Context_MainServlet_exists_pattern;

    public static String UMLtoJava5Transform_Context_DuplicateServlet_exists;

    /**
     * Each overload passes its key and values unchanged to the inherited getMessage of the same
     * arity; at most four String values are accepted here.
     */
    public static String getI18NString(String key, String value) {
        return getMessage(key, value);
    }

    public static String getI18NString(String key, String value1, String value2) {
        return getMessage(key, value1, value2);
    }

    public static String getI18NString(String key, String value1,
            String value2, String value3) {
        return getMessage(key, value1, value2, value3);
    }

    public static String getI18NString(String key, String value1,
            String value2, String value3, String value4) {
        return getMessage(key, value1, value2, value3, value4);
    }

    static {
        // Runs once, when the class is first initialized; none of the fields has an initializer of
        // its own, so nothing later overwrites the values NLS assigns here.
        NLS.initializeMessages(BUNDLE_NAME, ResourceManager.class);
    }

    /**
     * Private so the class is used only through its static members.
     */
    private ResourceManager() {
    }

}
