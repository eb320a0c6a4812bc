/*
 * Writes the collected SIPp scenario resources to disk as .xml files. It reads the resource list
 * and resource-to-folder map from the transform context, marks as conflicting each resource whose
 * .xml already exists in its folder, and, when overwrite prompting is on, asks on the UI thread
 * which of those to replace. Each kept resource is saved as .sipp, then copied to a sibling .xml
 * that replaces any old one, and the .sipp is deleted.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformation.rules;

import com.ibm.rsa.sipmtk.uml2sipp.internal.ui.TransformFilesDeleteDialog;
import com.ibm.rsa.sipmtk.uml2sipp.util.SippUtil;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class TIM2SippRule extends AbstractRule {
	
	
	/**
	 * Both lists are rebuilt on each run; deleteResources exists only after
	 * confirmFilesToBeDeleted, so getResourcesToBeCreated must be called after it.
	 */
	ArrayList<Resource> conflictingResources;
	ArrayList<Resource> deleteResources;
	
	protected Object createTarget(ITransformContext context) throws Exception {

		 conflictingResources = new ArrayList<Resource>();
		 //get resources for all sipp models supposed to be created
		 HashMap<Resource, IContainer> sippresourcefoldermap = SippUtil.getResourcesFolderMap(context);
		 ArrayList<Resource> sippResources = SippUtil.getSIPpResources(context);
		 
		 // find conflicting resources
		 findConflictingResources(sippresourcefoldermap, sippResources);
		 
		 ArrayList<Resource> resourcesToBeCreated = null;
		 if(SippUtil.promptOverwrite(context)){
			 confirmFilesToBeDeleted(conflictingResources);
			 resourcesToBeCreated = getResourcesToBeCreated(sippResources);
		 } else {
			 // Without prompting every resource is written and existing .xml files are replaced.
			 resourcesToBeCreated = sippResources;
		 }
		 
		 //generate and save SIPp and XML files for the resources to be created
		 Iterator<Resource> iter = resourcesToBeCreated.iterator();
		 while (iter.hasNext()) {
			 Resource sippResource = iter.next();
			 IContainer container = sippresourcefoldermap.get(sippResource);
			 // save the .sipp resource
			 saveSippXML(container, sippResource);
			 // generate SIPp file
			 generateSippXML(container, sippResource);
		 }
		 return null;
	}
	
	/**
	 * Keeps list order; a conflicting resource stays only if the user chose it, so cancelling the
	 * dialog skips every conflict.
	 */
	private ArrayList<Resource> getResourcesToBeCreated(
			List<Resource> sippResources) {
		ArrayList<Resource> resources = new ArrayList<Resource>();
		Iterator<Resource> iter = sippResources.iterator();
		while (iter.hasNext()) {
			Resource sippResource = iter.next();
			if (!conflictingResources.contains(sippResource)) {
				//no conflicting resources
				resources.add(sippResource);
			} else {
				//conflicting resources
				if (deleteResources.contains(sippResource)) {
					//only the conflicting ones confirmed for deletion
					resources.add(sippResource);
				}
			}
		}
		return resources;
	}

	private void findConflictingResources(
			HashMap<Resource, IContainer> sippresourcefoldermap,
			List<Resource> sippResources) {
		Iterator<Resource> iter = sippResources.iterator();
		while (iter.hasNext()) {
			Resource sippResource = iter.next();
			IContainer container = sippresourcefoldermap.get(sippResource);
			//get file with extension .xml
			IFile xmlFile = getSippXML(container, sippResource);
			if (xmlFile.exists()){
				conflictingResources.add(sippResource);
			}
		}
	}

	private IFile getSippFile(Resource sippResource, IContainer container) {
		String sippfilename = SippUtil.getSippFileName(sippResource);
		//get file with extension .sipp
		return container.getFile(new Path(sippfilename));
	}

	private void generateSippXML(IContainer container, Resource sippResource)
			throws CoreException {
		// Refresh first so the workspace sees the .sipp that EMF just saved through a file URI.
		container.refreshLocal(IResource.DEPTH_INFINITE, null);

		IFile file = getSippFile(sippResource, container);
		String newFilePath = getNewFilepath(file);
		IFile xmlFile = getSippXML(container, sippResource);
		 if (xmlFile.exists()) {
		 xmlFile.delete(true, null);
		 }
		 // The copy goes to the .xml path and the .sipp is then deleted, so only the .xml remains.
		 file.copy(new Path(newFilePath),true,null);
		 file.delete(true, null);
		 container.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	private IFile getSippXML(IContainer container, Resource sippResource) {
		String xmlFilename = getXMLFileName(SippUtil.getSippFileName(sippResource));
		return container.getFile(new Path(xmlFilename));
	}

	private void saveSippXML(IContainer container, Resource sippResource) throws IOException {
		Map<Object,Object> saveOptions = new HashMap<Object,Object>();
		// These are EMF XML save option keys: text is written unescaped so the CDATA markers in
		// send elements stay literal, with no schema location and no XML declaration.
		saveOptions.put("SKIP_ESCAPE", Boolean.TRUE);
		saveOptions.put("SCHEMA_LOCATION", Boolean.FALSE);
		saveOptions.put("DECLARE_XML", Boolean.FALSE);
		try {
			 // A failed save ends the run, so no stale or missing .sipp replaces the existing .xml.
			 sippResource.save(saveOptions);
			} catch (IOException e) {
				throw e;
			}
		try {
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the workspace path with the last segment renamed, e.g. /Proj/out/Call_uac.sipp
	 * becomes /Proj/out/Call_uac.xml.
	 */
	private String getNewFilepath(IFile file){
		 String[] filesegments = file.getFullPath().segments();
		 String newFilePath = "/";
		 for (int i=0; i<filesegments.length-1;i++) {
			 newFilePath+= (filesegments[i]+"/");
		 }
		 newFilePath += getXMLFileName(filesegments[filesegments.length-1]);
		 return newFilePath;
	}
	
	private String getXMLFileName(String sippFileName){
		 //change .sipp to .xml
		 int idxfileextn = sippFileName.lastIndexOf(".sipp");
		 sippFileName = sippFileName.substring(0, idxfileextn);
		 return sippFileName+".xml";
	}
	
	private void confirmFilesToBeDeleted(final ArrayList<Resource> sippResources) {
		deleteResources = new ArrayList<Resource>();
		// syncExec blocks until the dialog closes, so deleteResources is filled before the caller
		// reads it; with no conflicts no dialog opens.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				if (!sippResources.isEmpty()){
					Shell parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					TransformFilesDeleteDialog prompt = new TransformFilesDeleteDialog(sippResources, parent);
					int res = prompt.open();
					if (res==Window.OK){
						deleteResources.addAll(prompt.getDeleteFiles());
					}
				}
			}
		});
	}
}
