/*
 * Top-level SIPp transformation: its constructor adds InitializeRule, an extractor that runs the
 * model walk of UML2SippRootTransform, and TIM2SippRule, in that order, while canAccept defers to
 * UML2SippValidator.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformationProvider;

import com.ibm.rsa.sipmtk.uml2sipp.internal.SippConstants;
import com.ibm.rsa.sipmtk.uml2sipp.internal.UML2SippValidator;
import com.ibm.rsa.sipmtk.uml2sipp.transformation.rules.InitializeRule;
import com.ibm.rsa.sipmtk.uml2sipp.transformation.rules.TIM2SippRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.ListContentExtractor;
import com.ibm.xtools.transform.core.Transform;

public class Uml2SippTransform extends Transform {	
	public Uml2SippTransform(ITransformationDescriptor desc) {
		super(desc);
		//Add transformation Initialize
		add(new InitializeRule());		
		//Add Root Extractor
		UML2SippRootTransform rootTransform = new UML2SippRootTransform();
		// Added between the two rules, so in this transform's child order InitializeRule comes
		// before the model walk and TIM2SippRule after it.
		add(new ListContentExtractor(SippConstants.TransformationConstants.ROOT_EXTRACTOR_ID, rootTransform));
		//Add TIM to SIPp rule
		add(new TIM2SippRule());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.xtools.transform.core.AbstractTransform#canAccept(com.ibm.xtools.transform.core.ITransformContext)
	 */
	@Override
	public boolean canAccept(ITransformContext transformContext) {
		// Acceptance of a context is decided entirely by UML2SippValidator.canAccept.
		return UML2SippValidator.canAccept(transformContext);
	}
}
