/*
 * Builds three fixed catalogs of method signatures: SIP request handlers, SIP response handlers,
 * and HTTP servlet lifecycle and handler methods. Each catalog is a group with a name and
 * description from ResourceManager and an ordered list of MethodStub entries. createStub builds a
 * stub, appends it through add and hands it back, so the static block can attach arguments and
 * exceptions afterwards. The groups are public static fields that are filled during class
 * initialization. Their stub lists are public and mutable, so any caller that adds to one changes
 * the shared group seen by every other reader.
 */
package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, described list of method stubs. The static groups below are built once, when the class
 * loads.
 */
public class MethodStubGroup 
{
	/**
	 * The stub is added to the group before it is returned, so the caller can still append
	 * arguments and exceptions to it.
	 */
	public MethodStub createStub(String aName,String aToolhelp,String aRetval)
	{
		// Neither this method nor add checks the name, so creating a stub twice with the same name
		// leaves two entries in the list.
		MethodStub stub = new MethodStub(aName,aToolhelp,aRetval);
		add(stub);
		return stub;
	}
	
	/**
	 * Appends to the end of stubs, so list order is call order. A stub passed to two groups is the
	 * same object in both lists, and a change through one list shows in the other.
	 */
	public void add(MethodStub s)
	{
		stubs.add(s);
	}
	
	/**
	 * Label and explanatory text for the whole group. They are plain public fields that the static
	 * block fills after construction, so a fresh group has both null.
	 */
	public String name;
	public String description;
	/**
	 * Each instance gets its own empty list, so stubs added to one group never appear in another.
	 */
	public List<MethodStub> stubs = new ArrayList<MethodStub>();

	/**
	 * This field initializer runs before the static block, so the block can set its name. The
	 * other two groups stay null until the block assigns them.
	 */
	public static MethodStubGroup sipletRequestsStubs = new MethodStubGroup();
	public static MethodStubGroup sipletResponsesStubs;
	public static MethodStubGroup servletStubs;
	/**
	 * Java runs static initializers in textual order, so sipletRequestsStubs already holds an
	 * empty group here, while sipletResponsesStubs and servletStubs are still null until their
	 * assignments further down.
	 */
	static 
	{
		// The strings are copied from ResourceManager fields once, at class load. Reassigning
		// those fields later does not change the group's name or description.
		sipletRequestsStubs.name = ResourceManager.Sip_request_stubs_2;
		sipletRequestsStubs.description = ResourceManager.Sip_servlet_request_stubs_2;
		// Every request stub takes a single SipServletRequest named req and declares
		// ServletException and IOException. Stubs keep the order in which they are created here.
		MethodStub stub = sipletRequestsStubs.createStub("doAck",ResourceManager.sip_ack_requests ,"void");
		// The parameter type is given as a fully qualified name in a string, not a class
		// reference, so the compiler does not catch a misspelled type here.
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		// Exceptions are appended in call order, ServletException before IOException, and the stub
		// keeps that order.
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doBye",ResourceManager.sip_bye_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doCancel",ResourceManager.sip_cancel_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doInfo",ResourceManager.sip_info_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doInvite",ResourceManager.sip_invite_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doMessage",ResourceManager.sip_message_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doNotify",ResourceManager.sip_notify_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doOptions",ResourceManager.sip_options_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doPrack",ResourceManager.sip_prack_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doPublish",ResourceManager.sip_publish_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doRegister",ResourceManager.sip_register_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletRequestsStubs.createStub("doSubscribe",ResourceManager.sip_subscribe_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		// doRequest is added after all the per-method request stubs.
		stub = sipletRequestsStubs.createStub("doRequest",ResourceManager.invoked_to_handle_incoming_requests,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
	
		// The stub variable is reused for each new stub; each createStub call has already added
		// the previous stub to its group.
		sipletResponsesStubs = new MethodStubGroup();
		sipletResponsesStubs.name = ResourceManager.Sip_response_stubs_2;
		sipletResponsesStubs.description = ResourceManager.Sip_servlet_response_stubs_2;
		
		// Every response stub except service takes a single SipServletResponse named res and
		// declares the same two exceptions as the request stubs.
		stub = sipletResponsesStubs.createStub("doResponse",ResourceManager.invoked_to_handle_incoming_responses,"void");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletResponsesStubs.createStub("doErrorResponse",ResourceManager.for_sip_xx_responses,"void");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletResponsesStubs.createStub("doProvisionalResponse",ResourceManager.for_sip_1xx_info_responses,"void");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletResponsesStubs.createStub("doRedirectResponse",ResourceManager.sip_3xx_responses,"void");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = sipletResponsesStubs.createStub("doSuccessResponse",ResourceManager.sip_2xx_responses,"void");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		// service is the only stub in the response group that takes both req and res, in that
		// order.
		stub = sipletResponsesStubs.createStub("service",ResourceManager.invoked_to_handle_all_incoming_msg,"void");
		stub.appendArgument("req","javax.servlet.sip.SipServletRequest");
		stub.appendArgument("res","javax.servlet.sip.SipServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		// HTTP stubs use the javax.servlet.http request and response types, not the SIP ones.
		servletStubs = new MethodStubGroup();
		servletStubs.name = ResourceManager.Http_servlet_stubs_2;
		servletStubs.description = ResourceManager.Method_stubs_for_http_servlets_2;

		// init and destroy take no arguments. Like the methods they override, init declares only
		// ServletException and destroy declares no exception.
		stub = servletStubs.createStub("init",ResourceManager.invoked_during_init_2,"void");
		stub.appendException("javax.servlet.ServletException");
		
		// Nothing is appended to destroy, so it stays a no-argument stub with an empty exception
		// list.
		stub = servletStubs.createStub("destroy",ResourceManager.Servlet_being_outof_service,"void");
		
		// Each HTTP handler takes the request first and the response second, named req and res,
		// and declares ServletException then IOException.
		stub = servletStubs.createStub("doPost",ResourceManager.Servlet_to_handle_post_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");

		stub = servletStubs.createStub("doGet",ResourceManager.Servlet_to_handle_get_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = servletStubs.createStub("doPut",ResourceManager.Servlet_to_handle_put_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");

		stub = servletStubs.createStub("doTrace",ResourceManager.Servlet_to_handle_trace_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		// doOptions also appears in the SIP request group. The two are separate objects in
		// separate lists, with different argument types.
		stub = servletStubs.createStub("doOptions",ResourceManager.Servlet_to_handle_options_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
		
		stub = servletStubs.createStub("doDelete",ResourceManager.Servlet_to_handle_delete_req,"void");
		stub.appendArgument("req","javax.servlet.http.HttpServletRequest");
		stub.appendArgument("res","javax.servlet.http.HttpServletResponse");
		stub.appendException("javax.servlet.ServletException");
		stub.appendException("java.io.IOException");
	}
}
