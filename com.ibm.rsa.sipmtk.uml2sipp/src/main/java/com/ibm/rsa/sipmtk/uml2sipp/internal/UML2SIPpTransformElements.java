/*
 * Factory methods that build the parts of the UML-to-SIPp transform, with each call returning a
 * new object. Extractor factories pair an ID from SippConstants with a parent transform and a UML
 * metaclass from UMLPackage. Transform factories give each transform an ID, a localized display
 * name and, through setCondition, an accept condition for one metaclass. The caller wires
 * extractors into transforms, because nothing here links them.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal;

import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.xtools.transform.core.Transform;
import com.ibm.xtools.uml.transform.core.IsElementKindCondition;
import com.ibm.xtools.uml.transform.core.UMLElementKindExtractor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * This class lists the Extractors and Transforms that are in the UML2SIPp transform.
 * 
 */
public class UML2SIPpTransformElements {

	/**
	 * The extractors for the UML2SIPp transform.
	 * 
	 */
	public static class Extractors {

		/**
		 * Builds a new extractor that is registered under the package extractor ID for the given
		 * transform and configured with the Package metaclass.
		 */
		public static UMLElementKindExtractor Package(Transform transform) {
			final String NAME = SippConstants.TransformationConstants.PACKAGE_EXTRACTOR_ID;

			return new UMLElementKindExtractor(NAME, transform, UMLPackage.eINSTANCE.getPackage());
		}

		public static UMLElementKindExtractor Collaboration(Transform transform) {
			final String NAME = SippConstants.TransformationConstants.COLLABORATION_EXTRACTOR_ID;

			return new UMLElementKindExtractor(NAME, transform, UMLPackage.eINSTANCE.getCollaboration());
		}

		public static UMLElementKindExtractor Interaction(Transform transform) {
			final String NAME = SippConstants.TransformationConstants.INTERACTION_EXTRACTOR_ID;

			return new UMLElementKindExtractor(NAME, transform, UMLPackage.eINSTANCE.getInteraction());
		}

		/**
		 * The four extractor factories differ only in ID and metaclass, so passing the same
		 * transform twice yields two distinct extractors.
		 */
		public static UMLElementKindExtractor Lifeline(Transform transform) {
			final String NAME = SippConstants.TransformationConstants.LIFELINE_EXTRACTOR_ID;

			return new UMLElementKindExtractor(NAME, transform, UMLPackage.eINSTANCE.getLifeline());
		}
	}

	/**
	 * The transforms for the UML2SIPp transform.
	 * 
	 */
	public static class Transforms {

		/**
		 * This transform is tied to the Model metaclass rather than Package; Model is a subclass
		 * of Package in UML, so the two kinds overlap.
		 */
		public static Transform Model() {
			final String NAME = SippConstants.TransformationConstants.MODEL_TRANSFORM_ID;
			Transform transform = new Transform(NAME);
			// The display name comes from the localized message bundle, while NAME stays a fixed
			// ID that does not change with the locale.
			transform.setName(UML2SippTransformationMessages.ModelTransform_name);
			setCondition(transform, UMLPackage.eINSTANCE.getModel());
			return transform;
		}

		public static Transform Package() {
			final String NAME = SippConstants.TransformationConstants.PACKAGE_TRANSFORM_ID;
			Transform transform = new Transform(NAME);
			transform.setName(UML2SippTransformationMessages.PackageTransform_name);
			setCondition(transform, UMLPackage.eINSTANCE.getPackage());
			return transform;
		}

		public static Transform Collaboration() {
			final String NAME = SippConstants.TransformationConstants.COLLABORATION_TRANSFORM_ID;
			Transform transform = new Transform(NAME);
			transform.setName(UML2SippTransformationMessages.CollaborationTransform_name);
			setCondition(transform, UMLPackage.eINSTANCE.getCollaboration());
			return transform;
		}

		public static Transform Interaction() {
			final String NAME = SippConstants.TransformationConstants.INTERACTION_TRANSFORM_ID;
			Transform transform = new Transform(NAME);
			transform.setName(UML2SippTransformationMessages.InteractionTransform_name);
			setCondition(transform, UMLPackage.eINSTANCE.getInteraction());
			return transform;
		}

		public static Transform Lifeline() {
			final String NAME = SippConstants.TransformationConstants.LIFELINE_TRANSFORM_ID;
			Transform transform = new Transform(NAME);
			transform.setName(UML2SippTransformationMessages.LifelineTransform_name);
			setCondition(transform, UMLPackage.eINSTANCE.getLifeline());
			return transform;
		}
	}

	/**
	 * Every transform factory calls this helper, so each acceptance test is an
	 * IsElementKindCondition built from the EClass that is passed in.
	 */
	private static void setCondition(Transform transform, EClass kind) {
		transform.setAcceptCondition(new IsElementKindCondition(kind));
	}
}
