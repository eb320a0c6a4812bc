/*
 * Builds four shared catalogs of method stubs when the class is first initialized: SIP request
 * handlers, two more SIP request handlers in a group of their own, SIP response handlers, and HTTP
 * servlet lifecycle and request handlers. Each group has a localized name and description taken
 * from ResourceManager, plus an ordered list of MethodStub entries. createStub builds a stub,
 * appends it to the list through add, and returns it, so each static block can then attach
 * parameters and declared exceptions to that same stub. The static blocks run once, in source
 * order, during class initialization, so the groups are filled before code outside the class can
 * read these fields.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/** Represents a grouping of method stubs */
public class MethodStubGroup
{
    /**
     * Localized label for the group; no constructor sets it, and the static blocks assign it
     * directly.
     */
    public String name;
    public String description;
    /**
     * Kept in insertion order, which is the order the static blocks create the stubs; add does no
     * duplicate check, so adding the same stub twice lists it twice.
     */
    public List<MethodStub> stubs = new ArrayList<MethodStub>();

    public void add(MethodStub stub)
    {
        stubs.add(stub);
    }

    /**
     * Returns the stub it has just listed so the caller can keep configuring it; arguments and
     * exceptions appended afterwards belong to the same object held in stubs.
     */
    public MethodStub createStub(String name, String help, String ret)
    {
        MethodStub stub = new MethodStub(name, help, ret);
        add(stub);
        return stub;
    }

	 /**
	  * Public and mutable: any code that adds to its stubs list changes it for every user of the
	  * class. It is created at its declaration, just before the static block below fills it. It
	  * ends with 13 stubs: doAck through doSubscribe, then the catch-all doRequest.
	  */
	 public static MethodStubGroup sipletRequestsStubs = new MethodStubGroup();
	 static
	 {
	 		sipletRequestsStubs.name = ResourceManager.Sip_request_stubs;
	 		sipletRequestsStubs.description = ResourceManager.Sip_servlet_request_stubs;
	 		MethodStub stub;
	 		stub = sipletRequestsStubs.createStub("doAck", ResourceManager.for_sip_ack_requests, "void");
	 		// Every request stub in this block follows the same three calls: one SipServletRequest
	 		// parameter named req, then ServletException and IOException as declared exceptions.
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doBye", ResourceManager.for_sip_bye_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doCancel", ResourceManager.for_sip_cancel_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doInfo", ResourceManager.for_sip_info_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doInvite", ResourceManager.for_sip_invite_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doMessage", ResourceManager.for_sip_message_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doNotify", ResourceManager.for_sip_notify_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doOptions", ResourceManager.for_sip_options_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doPrack", ResourceManager.for_sip_prack_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doPublish", ResourceManager.for_sip_publish_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doRegister", ResourceManager.for_sip_register_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doSubscribe", ResourceManager.for_sip_subscribe_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs.createStub("doRequest", ResourceManager.invoked_tohandle_incoming_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 }

    /**
     * Holds only doUpdate and doRefer, separate from sipletRequestsStubs. It reuses that group's
     * name and description, so the two groups cannot be told apart by those fields alone.
     */
    public static MethodStubGroup sipletRequestsStubs1_1;
    static
    {
	 		sipletRequestsStubs1_1 = new MethodStubGroup();
	 		sipletRequestsStubs1_1.name = ResourceManager.Sip_request_stubs;
	 		sipletRequestsStubs1_1.description = ResourceManager.Sip_servlet_request_stubs;
	 		MethodStub stub;
	 		stub = sipletRequestsStubs1_1.createStub("doUpdate", ResourceManager.for_sip_update_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletRequestsStubs1_1.createStub("doRefer", ResourceManager.for_sip_refer_requests, "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
    }

    /**
     * Ends with six stubs. The five response handlers each take one SipServletResponse named res,
     * and service also takes a request.
     */
    public static MethodStubGroup sipletResponsesStubs;
    static
    {
	 		sipletResponsesStubs = new MethodStubGroup();
	 		sipletResponsesStubs.name = ResourceManager.Sip_response_stubs;
	 		sipletResponsesStubs.description = ResourceManager.Sip_servlet_response_stubs;
	 		MethodStub stub;
	 		stub = sipletResponsesStubs.createStub("doResponse", ResourceManager.invoked_tohandle_incoming_responses, "void");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletResponsesStubs.createStub("doErrorResponse", ResourceManager.for_siplet_xx_responses, "void");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletResponsesStubs.createStub("doProvisionalResponse", ResourceManager.for_sip_informational_responses, "void");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletResponsesStubs.createStub("doRedirectResponse", ResourceManager.for_sip_3xx_responses, "void");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = sipletResponsesStubs.createStub("doSuccessResponse", ResourceManager.for_sip_2xx_responses, "void");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		// service is the one stub in this group with two parameters: req is appended first,
	 		// then res.
	 		stub = sipletResponsesStubs.createStub("service", ResourceManager.invoked_to_handle_all_incoming , "void");
	 		stub.appendArgument("req", "javax.servlet.sip.SipServletRequest");
	 		stub.appendArgument("res", "javax.servlet.sip.SipServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
    }

	 /**
	  * Ends with eight stubs: init, destroy and six HTTP request handlers.
	  */
	 public static MethodStubGroup servletStubs;
	 static {
	 		servletStubs = new MethodStubGroup();
	 		servletStubs.name = ResourceManager.Http_servlet_stubs;
	 		servletStubs.description = ResourceManager.Method_stubs_for_http_servlets;
	 		MethodStub stub;
	 		// init gets no parameters and declares only ServletException, unlike the request
	 		// handlers, which also declare IOException.
	 		stub = servletStubs.createStub("init", ResourceManager.invoked_during_init , "void");
	 		stub.appendException("javax.servlet.ServletException");
	 		// Nothing is appended after creation, so destroy has no parameters and no declared
	 		// exceptions.
	 		stub = servletStubs.createStub("destroy", ResourceManager.servlet_outof_service, "void");
	 		stub = servletStubs.createStub("doPost", ResourceManager.servlet_to_handle_post_request, "void");
	 		// req is appended before res, and each of the six HTTP handlers repeats this pair with
	 		// both exceptions.
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = servletStubs.createStub("doGet", ResourceManager.Servlet_to_handle_get_request, "void");
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = servletStubs.createStub("doPut", ResourceManager.Servlet_to_handle_put_request, "void");
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = servletStubs.createStub("doTrace", ResourceManager.Servlet_to_handle_trace_request, "void");
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = servletStubs.createStub("doOptions", ResourceManager.Servlet_to_handle_options_request, "void");
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 		stub = servletStubs.createStub("doDelete", ResourceManager.Servlet_to_handle_delete_request, "void");
	 		stub.appendArgument("req", "javax.servlet.http.HttpServletRequest");
	 		stub.appendArgument("res", "javax.servlet.http.HttpServletResponse");
	 		stub.appendException("javax.servlet.ServletException");
	 		stub.appendException("java.io.IOException");
	 }
}
