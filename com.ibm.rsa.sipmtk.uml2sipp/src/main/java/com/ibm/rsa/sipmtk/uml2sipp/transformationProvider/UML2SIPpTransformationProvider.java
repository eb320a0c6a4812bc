/*
 * Plugs the SIPp transformation into the transformation framework, building and validating a
 * transformation only for a descriptor whose id equals the SIPp transform id and doing nothing for
 * any other descriptor.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformationProvider;

import com.ibm.rsa.sipmtk.uml2sipp.internal.SippConstants;
import com.ibm.rsa.sipmtk.uml2sipp.internal.UML2SippValidator;
import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.AbstractTransformationProvider;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import org.eclipse.core.runtime.IStatus;

public class UML2SIPpTransformationProvider extends AbstractTransformationProvider {
	public UML2SIPpTransformationProvider() {
		super();
	}
	
	@Override
	public AbstractTransform createTransformation(
			ITransformationDescriptor descriptor) {
		if(descriptor.getId().equals(SippConstants.TransformationConstants.SIPP_TRANSFORM_ID))
			return new Uml2SippTransform(descriptor);
		// Any other descriptor id yields null, so no transformation is made for it.
		return null;
	}
	
	@Override
	public IStatus validateContext(ITransformationDescriptor descriptor,
			ITransformContext context) {
		// Null is returned for a non-matching id; only the SIPp descriptor gets its context
		// checked.
		IStatus status = null;
		if(descriptor.getId().equals(SippConstants.TransformationConstants.SIPP_TRANSFORM_ID))
			status = UML2SippValidator.isValid(context);
		return status;
	}
}
