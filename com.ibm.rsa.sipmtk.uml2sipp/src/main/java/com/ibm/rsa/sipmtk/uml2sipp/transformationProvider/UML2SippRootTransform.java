/*
 * Assembles the tree of transforms and extractors that walks a UML model for the SIPp
 * transformation. The model and package transforms extract collaborations and nested packages,
 * collaborations extract interactions, and interactions extract lifelines, which LifelineRule
 * handles. Each getter builds its element once and caches it in a field, so extractors are shared:
 * the model and package transforms hold the same collaboration extractor. Package nesting is
 * recursive, and that relies on each transform field being set before its extractors are built.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformationProvider;

import com.ibm.rsa.sipmtk.uml2sipp.internal.CollaborationCondition;
import com.ibm.rsa.sipmtk.uml2sipp.internal.InteractionCondition;
import com.ibm.rsa.sipmtk.uml2sipp.internal.IsAnalysisCondition;
import com.ibm.rsa.sipmtk.uml2sipp.internal.LifelineCondition;
import com.ibm.rsa.sipmtk.uml2sipp.internal.UML2SIPpTransformElements;
import com.ibm.rsa.sipmtk.uml2sipp.transformation.rules.LifelineRule;
import com.ibm.xtools.transform.core.AbstractContentExtractor;
import com.ibm.xtools.transform.core.ModelTransform;
import com.ibm.xtools.transform.core.Transform;
import com.ibm.xtools.uml.transform.core.UMLElementKindExtractor;

public class UML2SippRootTransform extends ModelTransform {
	private Transform modelTransform;
	private Transform packageTransform;
	private Transform collaborationTransform;
	private Transform interactionTransform;

	private UMLElementKindExtractor packageExtractor;
	private UMLElementKindExtractor collaborationExtractor;
	private UMLElementKindExtractor interactionExtractor;
	private UMLElementKindExtractor lifelineExtractor;

	/**
	 * Only the model and package transforms are children of the root; the others are reached
	 * through the extractors created along the way.
	 */
	public UML2SippRootTransform() {
		super();
		// Add Model Transform
		Transform modelTransform = getModelTransform();
		add(modelTransform);

		// Add Package Transform
		Transform packageTransform = getPackageTransform();
		add(packageTransform);

	}

	//
	// Model
	//

	private Transform getModelTransform() {
		if (modelTransform != null)
			return modelTransform;

		modelTransform = UML2SIPpTransformElements.Transforms.Model();

		// Add Collaboration Extractor
		modelTransform.add(getCollaborationExtractor());

		// Add Package Extractor
		modelTransform.add(getPackageExtractor());

		return modelTransform;
	}

	//
	// Package
	//

	private Transform getPackageTransform() {
		if (packageTransform != null)
			return packageTransform;

		// Assigned before the extractors are added: getPackageExtractor calls back into this
		// method, and the cached field is what ends that recursion.
		packageTransform = UML2SIPpTransformElements.Transforms.Package();

		// Add Collaboration Extractor
		packageTransform.add(getCollaborationExtractor());

		// Add Package Extractor
		packageTransform.add(getPackageExtractor());

		return packageTransform;
	}

	//
	// Collaboration
	//

	private Transform getCollaborationTransform() {
		if (collaborationTransform != null)
			return collaborationTransform;

		collaborationTransform = UML2SIPpTransformElements.Transforms
				.Collaboration();

		// Add Interaction Extractor
		collaborationTransform.add(getInteractionExtractor());

		return collaborationTransform;
	}

	//
	// Interaction
	//

	private Transform getInteractionTransform() {
		if (interactionTransform != null)
			return interactionTransform;

		interactionTransform = UML2SIPpTransformElements.Transforms
				.Interaction();

		// Add Lifeline Extractor
		interactionTransform.add(getLifelineExtractor());

		return interactionTransform;
	}

	//
	// Extractors
	//	
	private AbstractContentExtractor getPackageExtractor() {
		// On the first call, made from getModelTransform, this field is still null while
		// getPackageTransform builds, so the nested call creates the extractor the package
		// transform holds; this outer call then creates a second one, kept here and added to the
		// model transform, and both feed the same package transform.
		if (packageExtractor != null)
			return packageExtractor;

		// Add Package Extractor
		packageExtractor = UML2SIPpTransformElements.Extractors
				.Package(getPackageTransform());
		// The filter condition limits which package contents are passed on to the package
		// transform.
		packageExtractor.setFilterCondition(new IsAnalysisCondition());

		return packageExtractor;
	}

	private AbstractContentExtractor getCollaborationExtractor() {
		if (collaborationExtractor != null)
			return collaborationExtractor;

		// Add Collaboration Extractor
		collaborationExtractor = UML2SIPpTransformElements.Extractors
				.Collaboration(getCollaborationTransform());
		collaborationExtractor
				.setFilterCondition(new CollaborationCondition());

		return collaborationExtractor;
	}

	private AbstractContentExtractor getInteractionExtractor() {
		if (interactionExtractor != null)
			return interactionExtractor;

		// Add Interaction Extractor
		interactionExtractor = UML2SIPpTransformElements.Extractors
				.Interaction(getInteractionTransform());
		interactionExtractor.setFilterCondition(new InteractionCondition());

		return interactionExtractor;
	}
	
	private AbstractContentExtractor getLifelineExtractor() {
		if (lifelineExtractor != null)
			return lifelineExtractor;

		// Not cached in a field; it is built only once because the lifeline extractor that holds
		// it is cached.
		Transform lifelineTransform = UML2SIPpTransformElements.Transforms.Lifeline();
		lifelineTransform.add(new LifelineRule());		
		
		// Add Lifeline Extractor
		lifelineExtractor = UML2SIPpTransformElements.Extractors
				.Lifeline(lifelineTransform);
		lifelineExtractor.setFilterCondition(new LifelineCondition());

		return lifelineExtractor;
	}
}
