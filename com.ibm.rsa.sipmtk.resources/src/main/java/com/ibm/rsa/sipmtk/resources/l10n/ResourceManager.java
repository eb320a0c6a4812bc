/*
 * Supplies the plug-in's localized text as public static String fields that Eclipse NLS fills from
 * one message bundle when the class is first used, and offers getI18NString overloads that format
 * such text with one to four arguments. Callers read a field for fixed text, such as a header
 * parser passing Unable_to_parse_via_header to InvalidHeaderExpression, or pass a field as the
 * pattern to getI18NString for text with placeholders. Each overload forwards to the matching
 * getMessage in AbstractSipResourceManager, which formats with one shared, synchronized
 * MessageFormat, so this class keeps no state besides the loaded fields.
 */
package com.ibm.rsa.sipmtk.resources.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * A Utility class for retrieving error messages and other strings that are
 * internationalized.
 * 
 * 
 */
public class ResourceManager extends AbstractSipResourceManager {

	/**
	 * Base name of the message bundle, which NLS uses to find the properties file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.rsa.sipmtk.resources.l10n.messages"; //$NON-NLS-1$;

	/**
	 * The constructor is never called
	 */
	private ResourceManager() {
	}

	static {
		// NLS fills each public static String field below with the bundle entry whose key equals
		// the field name. A field renamed here needs the same key renamed in the bundle. These
		// fields must keep no initializers: they are declared after this block, so an initializer
		// would run later and overwrite the loaded text.
		NLS.initializeMessages(BUNDLE_NAME, ResourceManager.class);
	}

	/**
	 * Every field here is a public static non-final String because NLS assigns the loaded text to
	 * each one by reflection, and a final field could not take the value. If the bundle has no key
	 * for a field, NLS puts a placeholder message text in it instead of leaving it null.
	 */
	public static String Header;

	public static String Params_1;
	
	public static String LabelApplicationName;
	
	public static String LabelDescription;

	public static String LabelDisplayName;

	public static String LabelLoadOnStartup;

	public static String LabelMethodStubs;

	public static String LabelServletName;

	public static String LabelSipletPattern;

	public static String LabelSipletRequestStubs;

	public static String LabelSipletResponseStubs;

	public static String LabelURLMappings;

	public static String LabelMainServlet;

	public static String Method_stubs_for_http_servlets;

	public static String Http_servlet_stubs;

	public static String Sip_request_stubs;

	public static String Sip_response_stubs;

	public static String Sip_servlet_request_stubs;

	public static String Sip_servlet_response_stubs;

	public static String servlet_to_handle_post_request;

	public static String servlet_outof_service;

	public static String SIP_listener_interfaces;

	public static String for_siplet_xx_responses;

	public static String invoked_during_init;

	public static String invoked_to_handle_all_incoming;

	public static String invoked_tohandle_incoming_requests;

	public static String invoked_tohandle_incoming_responses;

	/**
	 * These request and response labels, like every field in the class, are plain loaded text;
	 * nothing here picks one by SIP method, so a new method label needs both a new field and a
	 * matching bundle key.
	 */
	public static String for_sip_register_requests;

	public static String for_sip_invite_requests;

	public static String for_sip_bye_requests;

	public static String for_sip_update_requests;

	public static String for_sip_prack_requests;

	public static String for_sip_subscribe_requests;

	public static String for_sip_notify_requests;

	public static String for_sip_message_requests;

	public static String for_sip_publish_requests;

	public static String for_sip_info_requests;

	public static String for_sip_options_requests;

	public static String for_sip_refer_requests;

	public static String for_sip_ack_requests;

	public static String for_sip_cancel_requests;

	public static String for_sip_informational_responses;

	public static String for_sip_2xx_responses;

	public static String for_sip_3xx_responses;

	public static String Update_siplet_url_mappings;

	public static String Move_header_up;

	public static String Move_header_down;

	public static String Copy;

	public static String Add;

	public static String Remove;

	public static String Up;

	public static String Down;

	public static String Name;

	public static String Value;

	/**
	 * Value, Value_2, Value_3 and Value_4 are separate bundle keys, loaded independently, so each
	 * may hold different text even though the names share a stem; the same holds for the other
	 * suffixed groups such as Edit and Remove.
	 */
	public static String Value_2;

	public static String Value_3;

	public static String Value_4;

	public static String Message_body;

	public static String Header_3;

	public static String Move_header_up_2;

	public static String Move_header_down_2;

	public static String Copy_2;

	public static String Add_2;

	public static String Remove_2;

	public static String Edit;

	public static String Up_2;

	public static String Down_2;

	public static String Remove_3;

	public static String URL_mapping_no_spaces;

	public static String Variable_2;

	public static String Variable_4;

	public static String Update_siplet_2;

	public static String Message_Uri;

	public static String MessageHeader_headers;

	public static String Messages_headers_2;

	public static String Messages_headers_4;

	public static String Update_message_headers;

	public static String Copying_headers;

	public static String Removing_headers;

	public static String Update_content_length;

	public static String Adds_listener_interface;

	public static String Remove_4;

	public static String Update_siplet_3;

	public static String Message_header;

	public static String Copying_headers_2;

	public static String Removing_headers_2;

	public static String Update_content_length_2;

	public static String Message_header_summary;

	public static String Message_body_3;

	public static String Update_siplet_pattern;

	public static String Transport;

	public static String Host;

	public static String Port;

	public static String Edit_4;

	public static String Add_3;

	public static String Header_4;

	public static String Edit_5;

	public static String Edit_6;

	public static String Remove_5;

	public static String Header_5;

	public static String Add_5;

	public static String Optional;

	public static String Edit_7;

	public static String Edit_8;

	public static String Header_creation_error_2;

	public static String sipmtk_preferences_web_inf_location;

	public static String Invalid_header_content;

	public static String Call_flow_name;

	public static String New_call_flow;

	public static String New_call_flow_diagram;

	public static String Create_participants;

	public static String Creating_call_flow_diagram;

	public static String Merge_call_flow_diagrams;

	public static String Clear_Message_Content;

	public static String Add_SIP_Header_Menu_Title;

	public static String Date_header;

	public static String Date_label;

	public static String Add_not;

	public static String Add_equal;

	public static String Add_contains;

	public static String Add_and;

	public static String Add_or;

	public static String Add_exists;

	public static String Add_subdomain_of;

	public static String Ignore_case;

	public static String Setting_message_uri;

	public static String Setting_display_name;

	public static String Setting_description;

	public static String Update_httpservlet;

	public static String Update_siplet_request_stubs;

	public static String Update_sip_listener_interfaces;

	public static String Edit_headers;

	public static String Edit_headers_2;

	public static String Edit_headers_3;

	public static String Edit_headers_4;

	public static String Header_param;

	public static String Header_param_name;

	public static String Header_param_value;

	public static String Enter_url_mapping;

	public static String Invalid_header_content_2;

	public static String Invalid_header_content_3;

	public static String Invalid_header_content_5;

	public static String Invalid_header_content_7;

	public static String Via_header_3;

	public static String Update_siplet;

	public static String Edit_2;

	public static String Update_HTTP_message_version;

	public static String HTTP_Version;

	public static String Update_HTTP_message_headers;

	public static String Update_HTTP_header_body;

	public static String ViaHeader_Version;

	public static String HttpMessageHeader_headers;

	public static String Update_HTTP_message_requestURI;

	public static String Request_URI;

	public static String Request_URI_2;

	public static String Message_Header_title;

	public static String Setting_application_name;

	public static String Setting_servlet_name;

	public static String Remove_all_bindings;

	public static String URL_mapping_title;

	public static String Servlet_to_handle_delete_request;

	public static String Servlet_to_handle_get_request;

	public static String Servlet_to_handle_options_request;

	public static String Servlet_to_handle_put_request;

	public static String Servlet_to_handle_trace_request;

	/**
	 * The header parsers pass these texts to InvalidHeaderExpression. The Via parser uses one for
	 * a missing colon and the _2 variant for a value its pattern rejects. WWW-Authenticate reuses
	 * Unable_to_parse_proxy_header_2.
	 */
	public static String Unable_to_parse_sip_header;

	/**
	 * UserAgentHeader.parse throws with this text when the input has no colon or starts with one,
	 * for example ": agent/1.0", where the colon sits at position 0.
	 */
	public static String Unable_to_parse_useragent_header;

	public static String Unable_to_parse_via_header;

	/**
	 * Input whose only colon is inside the host reaches this message rather than the one above:
	 * "SIP/2.0/UDP host:5060" splits at that colon into the name "SIP/2.0/UDP host" and the value
	 * "5060", which then fails the Via pattern.
	 */
	public static String Unable_to_parse_via_header_2;

	public static String Unable_to_parse_proxy_header;

	/**
	 * WWW-Authenticate also raises this text when an auth parameter lacks '=', as in
	 * "WWW-Authenticate: Digest realm", where the scheme becomes Digest and the single token
	 * "realm" has no '='.
	 */
	public static String Unable_to_parse_proxy_header_2;

	public static String Unable_to_parse_authentication_header;

	public static String Unable_to_parse_authentication_header_2;

	public static String Unable_to_parse_header_name_3;

	/**
	 * The parsers shown pass these texts whole to InvalidHeaderExpression rather than through
	 * getI18NString, so any placeholder inside them would appear unformatted.
	 */
	public static String Unable_to_parse_callId_header;

	public static String Unable_to_parse_allows_header;

	public static String Unable_to_parse_cseq_header;

	public static String Unable_to_parse_cseq_header_2;

	public static String Unable_to_parse_date_header;

	public static String Unable_to_parse_in_reply_to_header;

	public static String Unable_to_parse_priority_header;

	public static String Unable_to_parse_maxforwards_error;

	public static String Unable_to_parse_number_of_forwards;

	public static String Unable_to_parse_content;

	public static String Unable_to_parse_priority_header_2;

	public static String Unable_to_parse_content_length_header;

	public static String Unable_to_parse_content_type_header_1;

	public static String Unable_to_parse_content_2;

	public static String Unable_to_parse_content_3;

	public static String Unable_to_parse_seq_number;

	public static String Unable_to_parse_header_name;

	public static String Unable_to_parse_header_name_2;

	public static String Unable_to_parse_length_in_content_length_header;

	public static String Unable_to_parse_content_length_header_2;

	public static String Unable_to_parse_content_type_header_2;

	public static String Unable_to_parse_content_5;

	public static String Unable_to_parse_header_name_6;

	public static String Unable_to_parse_header_name_7;

	public static String Unable_to_parse_content_8;

	public static String Update_sip_message_optional;

	public static String Update_sip_header_body;

	public static String Update_sip_message_requestURI;

	public static String Update_sip_message_version;

	public static String Header_creation_error_6;

	public static String Update_content_length_3;

	public static String Add_6;

	public static String Message_header_summary_3;

	public static String Remove_7;

	public static String Unable_to_create_custom_header_4;

	public static String Edit_custom;

	public static String Unable_to_create_custom_header_6;

	public static String Make_custom_header_2;

	public static String CallId_has_invalid_value;

	public static String Invalid_call_id;

	public static String Content_3;

	public static String Make_custom_header_4;

	public static String Content_2;

	public static String Update_content_length_4;

	public static String Header_1;

	public static String Header_2;

	public static String Address;

	public static String Address_URI_2;

	public static String Content;

	public static String Content_label;

	public static String Sip_Version;

	public static String Sip_mtk_preferences;

	public static String sipmtk_preferences_sip_servlet_superclass;
	
	public static String sipmtk_preferences_converged_servlet_superclass;
	
	public static String sipmtk_preferences_http_servletsuperclass;
	
	public static String sipmtk_setProfileEditingCapabilities;
	
	public static String sipmtk_unsetProfileEditingCapabilities;
	
	public static String sipmtk_preferences_generate_random_serialization_id;
	
	public static String sipmtk_preferences_use_sip11_library;
	
	public static String sipmtk_preferences_use_annotations;
	
	public static String sipmtk_preferences_use_exceptions_in_models;
	
	public static String Qop_options;

	public static String Password_not_actual_param;

	/*******************************************************************************
	 * implementation methods follow
	 ******************************************************************************/

	public static String getI18NString(String pattern, String _value) {
		// pattern is loaded message text, normally one of the fields above, with the later
		// arguments filling {0}, {1} and so on in order.
		return getMessage(pattern, _value);
	}

	/**
	 * The pattern goes straight to MessageFormat, so a single apostrophe in the bundle text starts
	 * a quoted section: "Can't open {0}" prints as "Cant open {0}" with the placeholder left
	 * unfilled. An apostrophe meant to appear must be written as two.
	 */
	public static String getI18NString(String pattern, String _value,
			String _value1) {
		// A null argument is formatted as the text "null"; for example "{0} of {1}" with "a" and
		// null gives "a of null".
		return getMessage(pattern, _value, _value1);
	}

	/**
	 * Arguments are always Strings, so a pattern with a typed placeholder such as "{0,number}"
	 * makes MessageFormat throw IllegalArgumentException, because a String cannot be formatted as
	 * a number.
	 */
	public static String getI18NString(String pattern, String _value,
			String _value1, String _value2) {
		// Placeholders with no matching argument are printed as written, so "{0} {1} {3}" with
		// three values leaves "{3}" in the output, since the indexes filled run only from 0 to 2.
		return getMessage(pattern, _value, _value1, _value2);
	}

	/**
	 * Four values fill {0} to {3}; a larger count needs a new getMessage overload in
	 * AbstractSipResourceManager as well as a new overload here.
	 */
	public static String getI18NString(String pattern, String _value,
			String _value1, String _value2, String _value3) {
		// Because getMessage is static synchronized, every overload here holds the
		// AbstractSipResourceManager class lock while formatting, so a slow format blocks all
		// other message formatting through these methods until it finishes.
		return getMessage(pattern, _value, _value1, _value2, _value3);
	}

}
