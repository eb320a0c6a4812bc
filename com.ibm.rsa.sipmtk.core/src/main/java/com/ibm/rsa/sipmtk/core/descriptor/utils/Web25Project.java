/*
 * Holds the servlet descriptors of a Java project's web application. reverseEngineerServlets
 * parses WEB-INF/web.xml with Web25DescriptorParser and keeps the result. Until it runs, or when
 * the folder or file is missing, the collection stays empty.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.rsa.sipmtk.core.utils.WebAppDtdEntityResolver;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;

public class Web25Project {
	private IJavaProject javaProject;
	private Collection<SIPWebServletDescriptor> webServletDescriptors = new ArrayList<SIPWebServletDescriptor>();

	public Web25Project(IJavaProject javaProject) {
		this.javaProject = javaProject;
	}

	public Collection<SIPWebServletDescriptor> getWebServletDescriptors() {
		return webServletDescriptors;
	}

	/**
	 * Parser errors propagate to the caller. On success, the collection is replaced by the
	 * parser's view of its map rather than filled in place.
	 */
	public void reverseEngineerServlets(org.eclipse.uml2.uml.Package model)
			throws Exception {
		IProject project = javaProject.getProject();
		IFolder webInf = ProjectUtils.getWebInfFolder(project);
		if (webInf != null) {
			IFile file = webInf.getFile("web.xml");
			if (file.exists()) {
				Web25DescriptorParser webDescriptor = new Web25DescriptorParser(
						javaProject, file, new WebAppDtdEntityResolver());
				webDescriptor.parse();

				webServletDescriptors = webDescriptor.getDescriptors();
			}
		}
	}
}
