/*
 * Keeps three lists of descriptors for SIP servlets, web servlets and SIP listeners that a
 * transform run will create. Each list is stored as a property on the topmost transform context,
 * so nested contexts can share it. Each getter reads its property through the given context and,
 * when it is absent, creates an empty list and stores it at the root. Each add method goes through
 * its getter, so callers never create the lists themselves. The file also turns the deleted and
 * renamed compilation units recorded by ContextPropertyUtil into qualified class names.
 */
package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPListenerDescriptor;
import com.ibm.rsa.sipmtk.core.descriptor.utils.SIPWebServletDescriptor;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.model.CompilationUnitProxy;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.ICompilationUnit;

public class Sip11UML2Java5TransformUtils {

	
	/**
	 * Property keys are fully qualified with this class name, so they cannot clash with other
	 * properties kept in the same context.
	 */
	public final static String SIP_SERVLETS_TO_BE_CREATED = "com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils.sipServletsToBeCreated";
	public final static String WEB_SERVLETS_TO_BE_CREATED = "com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils.webServletsToBeCreated";
	public final static String SIP_LISTENERS_TO_BE_CREATED = "com.ibm.rsa.sipmtk.core.utils.Sip11UML2Java5TransformUtils.sipListenersToBeCreated";
	
	
	// SipServlets to be created
	
	
	public static List<SIPWebServletDescriptor> getSipServletsToBeCreated(ITransformContext context) {
		List<SIPWebServletDescriptor> lstDescriptors = null;
		Object value = context.getPropertyValue(SIP_SERVLETS_TO_BE_CREATED);
		if (value == null) {
			lstDescriptors = new ArrayList<SIPWebServletDescriptor>();
		
			ITransformContext contextRoot = context;
		
			// Walks parent links up to the context that has no parent, so the list lives as long
			// as the whole transform run and not just one nested context.
			while (contextRoot.getParentContext() != null) {
				contextRoot = contextRoot.getParentContext();
			}
		
			// The same list object is stored and returned, so later additions by callers land in
			// the property without another set call.
			contextRoot.setPropertyValue(SIP_SERVLETS_TO_BE_CREATED, lstDescriptors);
		} else {
			// The cast is unchecked: element types are not verified here, only whether the value
			// is a List.
			lstDescriptors = (List<SIPWebServletDescriptor>) value;
		}
		
		
		return lstDescriptors;
	}
	
	
	public static void addSipServletToBeCreated(ITransformContext context, SIPWebServletDescriptor servletDesc) {
		List<SIPWebServletDescriptor> lstDescriptors = getSipServletsToBeCreated(context);
		// No duplicate check is made, so adding the same descriptor twice lists it twice.
		lstDescriptors.add(servletDesc);
	}
	
	
	
	
	
	// WebServletsToBeCreated
	
	public static List<SIPWebServletDescriptor> getWebServletsToBeCreated(ITransformContext context) {
		List<SIPWebServletDescriptor> lstDescriptors = null;
		// Same lazy creation at the root as for SIP servlets, but under a separate key, so web
		// servlets never share a list with SIP servlets.
		Object value = context.getPropertyValue(WEB_SERVLETS_TO_BE_CREATED);
		if (value == null) {
			lstDescriptors = new ArrayList<SIPWebServletDescriptor>();
		
			ITransformContext contextRoot = context;
		
			while (contextRoot.getParentContext() != null) {
				contextRoot = contextRoot.getParentContext();
			}
		
			contextRoot.setPropertyValue(WEB_SERVLETS_TO_BE_CREATED, lstDescriptors);
		} else {
			lstDescriptors = (List<SIPWebServletDescriptor>) value;
		}
		
		
		return lstDescriptors;
	}
	
	
	public static void addWebServletToBeCreated(ITransformContext context, SIPWebServletDescriptor servletDesc) {
		List<SIPWebServletDescriptor> lstDescriptors = getWebServletsToBeCreated(context);
		lstDescriptors.add(servletDesc);
	}
	
	
	 // Sip listeners to be created
	
	
	public static List<SIPListenerDescriptor> getSipListenersToBeCreated(ITransformContext context) {
		List<SIPListenerDescriptor> lstDescriptors = null;
		// Listener descriptors use a third key, with the same root-level storage and lazy
		// creation.
		Object value = context.getPropertyValue(SIP_LISTENERS_TO_BE_CREATED);
		
		if (value == null) {
			lstDescriptors = new ArrayList<SIPListenerDescriptor>();
		
			ITransformContext contextRoot = context;
		
			while (contextRoot.getParentContext() != null) {
				contextRoot = contextRoot.getParentContext();
			}
		
			contextRoot.setPropertyValue(SIP_LISTENERS_TO_BE_CREATED, lstDescriptors);
		} else {
			lstDescriptors = (List<SIPListenerDescriptor>) value;
		}
		
		return lstDescriptors;
	}
	
	
	public static void addSipListenerToBeCreated(ITransformContext context, SIPListenerDescriptor listenerDescriptor) {
		List<SIPListenerDescriptor> lstDescriptors = getSipListenersToBeCreated(context);
		lstDescriptors.add(listenerDescriptor);
	}
	
	
	
	
	// Get Descriptors elements to be deleted
	
	public static List<String> getDescriptorsElementsToBeDeleted(ITransformContext context){
		List<String> deletedJavaClass = new ArrayList<String>();		
		// Yields fully qualified class names, as written in servlet-class and listener-class. A file
		// listed twice yields its name twice.
		List<ICompilationUnit> deletefiles = ContextPropertyUtil.getDeletedFiles(context);
        Iterator<ICompilationUnit> iter = deletefiles.iterator(); 
	     while(iter.hasNext()) {
	    	 ICompilationUnit cUnit = iter.next();
	    	 // For example, unit Foo.java in package com.x gives "com.x.Foo", and Foo.java in the
	    	 // default package gives "Foo".
	    	 String className = getPackagePrefix(cUnit) + getClassName(cUnit.getElementName());
	    	 deletedJavaClass.add(className); 
	     }
		return deletedJavaClass;	
	}
	
		
		/**
		 * Get class name from a file name
		 * @param filename
		 * @return String
		 */
		 private static String getClassName(String filename) {
		  // Cuts at the first ".java": "Foo.java" gives "Foo". A name without ".java" makes
		  // indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		  return filename.substring(0, filename.indexOf(".java"));
		 }

		 /**
		  * Package of a compilation unit followed by a dot, or "" in the default package.
		  */
		 private static String getPackagePrefix(ICompilationUnit cUnit) {
		  // The parent of a compilation unit is its package fragment, whose element name is the
		  // dotted package name and is empty for the default package.
		  String packageName = cUnit.getParent().getElementName();
		  return packageName.length() > 0 ? packageName + "." : packageName;
		 }
	
	
	
	// Get Rename Map 
	
	public static Map<String, String> getRenameMap(ITransformContext context) {		
		HashMap<CompilationUnitProxy, ICompilationUnit> renames = (HashMap<CompilationUnitProxy, ICompilationUnit>) ContextPropertyUtil.getRenamedFiles(context);
		HashMap<String, String> renameMap = new HashMap<String, String>();
		
		// Each key yields one map entry. Because keys in the result are strings, two pairs that
		// produce the same new class name keep only the last one iterated.
		Iterator<CompilationUnitProxy> i = renames.keySet().iterator(); 
	     while(i.hasNext()) {
	    	 CompilationUnitProxy cUnit = i.next(); 
	    	 ICompilationUnit renamedCUnit = renames.get(cUnit);
	    	 // A renamed class keeps its package, so both names are qualified with the old unit's
	    	 // package.
	    	 String newClassName = getPackagePrefix(renamedCUnit) + getClassName(cUnit.getUnitName());
	    	 // Both the proxy's unit name and the unit's element name must contain ".java" for
	    	 // getClassName to work.
	    	 String oldClassName = getPackagePrefix(renamedCUnit) + getClassName(renamedCUnit.getElementName());
	    	 // Maps the new class name to the old one: a.Foo.java renamed to a.Bar.java gives "a.Bar" ->
	    	 // "a.Foo".
	    	 renameMap.put(newClassName, oldClassName); 
	     }
		return renameMap;		
	}

}
