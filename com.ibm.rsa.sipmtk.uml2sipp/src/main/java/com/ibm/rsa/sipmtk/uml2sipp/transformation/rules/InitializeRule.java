/*
 * Puts an empty list of SIPp resources and an empty resource-to-folder map into the transform
 * context through SippUtil, so later rules can fill and read them. It returns null, so it produces
 * no target of its own.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformation.rules;

import com.ibm.rsa.sipmtk.uml2sipp.util.SippUtil;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.emf.ecore.resource.Resource;

public class InitializeRule extends AbstractRule {

	public InitializeRule(){
		super();
	}
	
	protected Object createTarget(ITransformContext context) throws Exception {
		
		ArrayList<Resource> sippResources = new ArrayList<Resource>();
		SippUtil.setSIPpResources(context,sippResources);

		HashMap<Resource,IContainer> sippResourceFolderMap = new HashMap<Resource,IContainer>();
		SippUtil.setResourcesFolderMap(context, sippResourceFolderMap);
	
		return null;
	}
}
