package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.sipp2uml.utils.SIPpUtils;
import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.AbstractTransformationProvider;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * A class which creates the transformation.  It also provides validation on the
 * proposed source(s) and target.
 * 
 */
public class Sipp2UmlTransformationProvider extends AbstractTransformationProvider {

	/**
	 * Create the transformation, only if the supplied descriptor ID is compatible with 
	 * the provider.
	 * 
	 * @param descriptor  The @ITransformationDescriptor representing the transformation.
	 * 
	 * @return An AbstractTransform implementation representing the transformation to perform on the 
	 *         source, and then target the target model.
	 */
	public AbstractTransform createTransformation(ITransformationDescriptor descriptor) {
		// Only handle requests for our descriptor
		if (descriptor.getId().equals("com.ibm.rsa.sipmtk.sipp2uml.transformation")) { //$NON-NLS-1$
			// This id literal must match the one in validateContext. Otherwise a transformation is
			// built whose context is always rejected.
			Sipp2UmlTransformation sipp2uml = new Sipp2UmlTransformation(descriptor);
			return sipp2uml;
		}
		
		// Not for us
		return null;		
	}
	
	/**
	 * Validate whether the selected source(s) and target are acceptable to our transformation.   Effectively if
	 * all sources are valid @see SIPpUtils.isValidSIPpFile and the target is a package then we're ok.
	 * 
	 * @param descriptor  The current transformation descriptor.
	 * @param context     The context for the (potential) transformation.
	 * 
	 * @return  IStatus (severity = 0) if the transform is ready, otherwise a MultiStatus which
	 *          provides the reason(s) why the transform(s) was not valid.
	 */
	public IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context) {

		// Only handle requests for our descriptor
		if (descriptor.getId().equals("com.ibm.rsa.sipmtk.sipp2uml.transformation")) { //$NON-NLS-1$

			// create multi status in case it's all bad and we can return more
			// than a single reason why it failed
			MultiStatus errorStatus = new MultiStatus("com.ibm.rsa.sipmtk.sipp2uml", 5,
					ResourceManager.Transform_Context_Incorrect, null);

			// Any exception from checking the source turns into one error status with the
			// exception attached. This includes a CoreException from listing a folder that cannot
			// be read.
			try {
				boolean bSourceOK = isSourceValid(context.getSource());

				// Must have a package selection for the target location
				boolean bTargetOK = true;
				// A null target also fails the instanceof test below, so no target counts as a bad
				// target.
				Object target = context.getTargetContainer();
				if (!(target instanceof org.eclipse.uml2.uml.Package)) {
					bTargetOK = false;
				}

				// Create the response based on the source/target, if both good we return OK
				// and the transform can proceed, else we add as many exceptions pointing out
				// each potential problem
				if (bSourceOK && bTargetOK) {
					return new Status(IStatus.OK, "com.ibm.rsa.sipmtk.sipp2uml", 5, ResourceManager.Context_Valid, null);
				} else {
					// Both problems are reported together when both apply. The MultiStatus takes
					// on the highest severity of the statuses added to it.
					if (!bSourceOK) {
						errorStatus.add(new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.sipp2uml", 1,
								ResourceManager.Transform_Context_BadSource, null));
					}
					if (!bTargetOK) {
						errorStatus.add(new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.sipp2uml", 3,
								ResourceManager.Transform_Context_BadTarget, null));
					}
				}
				
				// Return the error status
				return errorStatus;
				
			} catch (Exception e) {
				return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.sipp2uml", 5,
						ResourceManager.Transform_Context_Incorrect, e);				
			}
		}
		
		// The descriptor id does not appear to be for us
		return new Status(IStatus.ERROR, "com.ibm.rsa.sipmtk.sipp2uml", 5,
				ResourceManager.Transform_Context_Incorrect, null);		
	}	
	
	/**
	 * Validate whether the selected source(s) is acceptable to our transformation.   Effectively if
	 * all of them are valid @see SIPpUtils.isValidSIPpFile then we're ok.
	 * 
	 * @param source     A source object; IFile, IFolder, or a List of any of them.
	 * 
	 * @return Whether the source provided is valid for our transformation.
	 */
	private boolean isSourceValid(Object source) throws CoreException {
		
		// Assume ok, until disproved...
		boolean bSourceOK = true;
		
		// A list is valid only if it is non-empty and every entry is valid. Nested lists are
		// checked the same way.
		if (source instanceof List<?>) {

			List<?> sourceList = (List<?>) source;
			
			if( sourceList.size() == 0 ) {
				return false;
			}
			
			// Recurse to validate each entry in the list
			for( Iterator<?> i = sourceList.iterator(); i.hasNext(); ) {
				Object sourceObject = i.next();				
				if( !isSourceValid( sourceObject ) ) {
					return false;
				}
			}
			
		} else if( source instanceof IFolder ) {

			IFolder folder = (IFolder) source;
			// Only the folder's direct members are examined, so subfolders are never searched. One
			// valid SIPp file is enough, even if other files are not valid.
			IResource members[] = folder.members();

			// Require at least one SIPp file
			boolean bFoundAtleastOne = false;
			for( int i = 0; i < members.length; i++ ) {
				IResource resource = members[i];
				if( resource instanceof IFile ) {
					IFile file = (IFile) resource;
					if( SIPpUtils.isValidSIPpFile( file ) ) {
						bFoundAtleastOne = true;
						break;
					}
				}
			}
			
			if( !bFoundAtleastOne ) {
				return false;
			}

		} else if( source instanceof IFile ) {
			
			// Just check the file is a valid SIPp file
			IFile file = (IFile) source;
			if( !SIPpUtils.isValidSIPpFile( file ) ) {
				return false;
			}
		
		} else {
			// Anything that is not a list, folder or file is rejected, and so is null.
			return false;
		}
		
		// Every failing branch has already returned, so this is always true.
		return bSourceOK;
	}
}
