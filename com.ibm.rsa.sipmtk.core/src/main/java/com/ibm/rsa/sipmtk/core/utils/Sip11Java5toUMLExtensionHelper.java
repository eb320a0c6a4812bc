package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.core.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.extension.AbstractTransformExtensionHelper;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sip11Java5toUMLExtensionHelper validates the execution context of the
 * Java 5 annotated code to UML model transformation.
 *
 * The <b>source</b> is a project or a list of projects. Each project must have
 * the Java nature, must not have the SIP 1.0 nature and must have a WEB-INF folder.
 * 
 * The <b>target</b> is a UML package whose root does not import the SIP 1.0
 * reference model.
 */

public class Sip11Java5toUMLExtensionHelper extends
		AbstractTransformExtensionHelper {

	/**
	 * Collects all source and target errors into one MultiStatus. OK is returned only when no
	 * child status was added. Any exception becomes a single ERROR status that carries it.
	 */
	@Override
	public IStatus validateContext(ITransformContext context) {
		MultiStatus error = new MultiStatus(
				"com.ibm.rsa.sipmtk.core",
				5,
				ResourceManager.Transform_Context_Incorrect,
				null);

		try
		{
			//Validate the source is a valid resource.
			validateSource( context.getSource() , error);
				
			boolean bTargetValid = false;
			//Validate the target
			Object target = context.getTargetContainer();
			if (target instanceof org.eclipse.uml2.uml.Package)
			{
				org.eclipse.uml2.uml.Package pack = (org.eclipse.uml2.uml.Package) target;
				org.eclipse.uml2.uml.Package root = UMLUtils.getRootElement(pack);
				// The target must be a UML package whose root does not import the SIP 1.0
				// reference model.
				if ( !SipMtkUtils.isSip10ReferenceModelImported(root) )
				{
					bTargetValid = true;
				}
			}
			if ( ! bTargetValid )
			{
				error.add(new Status(
						IStatus.ERROR,
						"com.ibm.rsa.sipmtk.core",
						3,
						ResourceManager.Java5toUMLTransform_Context_BadTarget,
						null));
			}
			
			if (error.getChildren().length!=0) {
				return error;
			} else {
				return new Status(IStatus.OK, "com.ibm.rsa.sipmtk.core", 5, ResourceManager.Context_Valid,	null);
			}
		}
		catch(Exception e)
		{
			return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.core", 5, ResourceManager.Transform_Context_Incorrect, e);
		}
	}

	/**
	 * @param source
	 * @param error
	 * @return true if source is valid false otherwise
	 * @throws CoreException
	 */
	private boolean validateSource(Object source, MultiStatus error) throws CoreException {
		boolean bSourceOK = true;
		// Lists are checked element by element, recursively, and checking stops at the first
		// invalid element. An empty list is invalid.
		if (source instanceof List)
		{
			List sourceList = (List)source;
			if ( sourceList.size() == 0 )
			{
				bSourceOK = false;
				error.add(new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.core", 1,
						ResourceManager.Java5toUMLTransform_Context_BadSource, null));
			}
			else
			{
				for (Iterator i = sourceList.iterator(); i.hasNext();) 
				{
					Object sourceObject = i.next();
					if ( ! validateSource(sourceObject, error) )
					{
						bSourceOK = false;
						break;
					}
				}
			}
		}
		else if ( source instanceof IProject )
		{
			IProject project = (IProject) source;
			
			//Validate the source if it contains web.xml and sip.xml
			boolean bJava5ProjectOK = true;
			// A missing Java nature is reported with code 1 and a SIP 1.0 nature with code 3. The
			// WEB-INF check runs only if both natures pass.
			if ( project.getNature("org.eclipse.jdt.core.javanature") == null)
			{
				bJava5ProjectOK = false;
				error.add(new Status(
						IStatus.ERROR,
						"com.ibm.rsa.sipmtk.core",
						1,
						ResourceManager.Java5toUMLTransform_Context_BadSource,
						null));
			}
			else if ( project.getNature("com.ibm.siptools.SIPNature") != null)
			{
				bJava5ProjectOK = false;
				error.add(new Status(
					IStatus.ERROR,
					"com.ibm.rsa.sipmtk.core",
					3,
					ResourceManager.Java5toUMLTransform_Context_BadSource_Sip10,
					null));
			}
			
			if ( bJava5ProjectOK )
			{
				// WEB-INF must contain both sip.xml and web.xml.
				boolean bWebContentOK = false;
				IFolder webInf = ProjectUtils.getWebInfFolder(project);
				if ( webInf != null )
				{
					IFile sipXml = webInf.getFile("sip.xml");
					IFile webXml = webInf.getFile("web.xml");
					if ( sipXml.exists() && webXml.exists() )
						bWebContentOK = true;
				}
				if ( !bWebContentOK )
				{
					bSourceOK = false;
					error.add(new Status(
							IStatus.ERROR,
							"com.ibm.rsa.sipmtk.core",
							3,
							ResourceManager.Java5toUMLTransform_Context_BadSource,
							null));
				}
			}
			else
			{
				bSourceOK = false;
			}
		}
		else
		{
			// Any other source type is invalid.
			bSourceOK = false;
			error.add(new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.core", 1,
					ResourceManager.Java5toUMLTransform_Context_BadSource, null));
		}
		return bSourceOK;
	}
}
