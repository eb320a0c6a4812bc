package com.ibm.rsa.sipmtk.uml2sipp.util;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.rsa.sipmtk.uml2sipp.transformation.rename.NameGenerator;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.TransformUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.NamedElement;

public class SippUtil {
	
	/**
	 * Set the list of resources (SIPp test cases) that must be saved
	 * @param context
	 * @param resources
	 */
	public static void setSIPpResources(ITransformContext context,
			ArrayList<Resource> resources) {
		TransformUtility.setPropertyInContext(context, "SIPP_RESOURCES", resources);
	}
	
	/**
	 * Get the list of resources (SIPp test cases) that must be saved
	 * @param context
	 * @return resources
	 */
	public static ArrayList<Resource> getSIPpResources(ITransformContext context) {
		// Returns null when no list has been stored; the unchecked cast assumes setSIPpResources
		// was used.
		return (ArrayList<Resource>) context.getPropertyValue("SIPP_RESOURCES");
	}
	
	/**
	 * Sets the Hashmap containing the Resources as key
	 * and the associated folder as value
	 * @param context
	 * @param map
	 */
	public static void setResourcesFolderMap(ITransformContext context, HashMap<Resource,IContainer> map) {
		TransformUtility.setPropertyInContext(context, "SIPP_RESOURCEStoFOLDER_MAP", map);
	}

	/**
	 * Get the Hashmap containing the Resources as key
	 * and the associated folder as value
	 * @param context
	 * @return
	 */
	public static HashMap<Resource,IContainer> getResourcesFolderMap(ITransformContext context) {
		// Returns null if setResourcesFolderMap has not run for this context.
		return (HashMap<Resource,IContainer>) context.getPropertyValue("SIPP_RESOURCEStoFOLDER_MAP");
	}
	
	/**
	 * generate the UML documentation when true
	 * @param context
	 * @return boolean
	 */
	public static boolean generateUMLDoc(ITransformContext context) {		
		String generateUMLDoc = (String) context.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc");		
		// Absent counts as "true", the default the property tab shows; otherwise only the exact
		// string "true" enables the option.
		return generateUMLDoc == null || String.valueOf(true).equals(generateUMLDoc);
	}
	
	/**
	 * create a folder when true
	 * @param context
	 * @return boolean
	 */
	public static boolean generateFolder(ITransformContext context) {		
		String generateFolder = (String) context.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.generatefolder");		
		return generateFolder == null || String.valueOf(true).equals(generateFolder);
	}
	
	/**
	 * Ask confirmation when overwriting a file is required
	 * @param context
	 * @return boolean 
	 */
	public static boolean promptOverwrite(ITransformContext context) {	
		String promptOverwrite = (String) context.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite");		
		return promptOverwrite == null || String.valueOf(true).equals(promptOverwrite);
	}
	
	/**
	 * Gets the sipp file name using the SIPp test case resource URI
	 * @param resource
	 * @return
	 */
	public static String getSippFileName(Resource resource) {
		URI uri = resource.getURI();
		// Percent-escapes in the last segment are decoded, e.g. "my%20call.xml" becomes "my
		// call.xml".
		String filename = URI.decode(uri.lastSegment());
		return filename;
	}	
		
	/**
	 * Gets the valid name of the NamedElement
	 * @param element
	 * @return
	 */
	public static String getValidName(NamedElement element) {
		return NameGenerator.getInstance().getValidName(element);
	}
	
	/**
	 * Gets the names of all the parent folders
	 * @param element
	 * @return
	 */
	public static List<String> getParentFoldersNames(EObject element) {
		// A null element yields an empty list rather than null.
		ArrayList<String> parentFoldersList = new ArrayList<String>();
		if(element!=null) {
			EObject parent = element.eContainer();
			// Stops below the model or root package, so neither is included. Every container in
			// between is cast to NamedElement.
			while(!UMLUtils.isModelOrRootPackage(parent)) {
				String folderName = getValidName((NamedElement)parent);
				// Inserting at index 0 orders names outermost first, e.g. Model/A/B/element gives
				// [A, B].
				parentFoldersList.add(0,folderName);
				parent = parent.eContainer();
			}
		}
		return parentFoldersList;
	}
}
