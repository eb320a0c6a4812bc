/*
 * Holds string identifiers in three groups: IDs naming the transformation and its transforms and
 * extractors, keys for UI options, and keys for the SIPp resource properties.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal;

/**
 * Defines all the internal SIPp transformation constants
 * 
 */
public final class SippConstants {

	/**
	 * Defines all the different transformation elements IDs.
	 * 
	 */
	public static class TransformationConstants {

		public static String SIPP_TRANSFORM_ID = "com.ibm.rsa.sipmtk.uml2sipp.transformation";

		/**
		 * Shared namespace for the transform and extractor IDs below, so LIFELINE_EXTRACTOR_ID
		 * becomes this prefix followed by "LifelineExtractor"; SIPP_TRANSFORM_ID does not use it.
		 */
		private static String prefix = "com.ibm.xtools.transform.uml2.sipp.internal.";

		public static String MODEL_TRANSFORM_ID = prefix + "ModelTransform";

		public static String PACKAGE_TRANSFORM_ID = prefix + "PackageTransform";

		public static String COLLABORATION_TRANSFORM_ID = prefix + "CollaborationTransform";

		public static String INTERACTION_TRANSFORM_ID = prefix + "InteractionTransform";

		public static String LIFELINE_TRANSFORM_ID = prefix + "LifelineTransform";

		public static String ROOT_EXTRACTOR_ID = prefix + "RootExtractor";

		public static String PACKAGE_EXTRACTOR_ID = prefix + "PackageExtractor";

		public static String COLLABORATION_EXTRACTOR_ID = prefix + "CollaborationExtractor";

		public static String INTERACTION_EXTRACTOR_ID = prefix + "InteractionExtractor";

		public static String LIFELINE_EXTRACTOR_ID = prefix + "LifelineExtractor";
	}

	/**
	 * Defines all the UI constants.
	 * 
	 */
	public static class GUIConstants {

		/**
		 * These keys use the same namespace as the prefix above but write it out in full, so
		 * changing the prefix leaves them untouched.
		 */
		public static final String GENERATE_FOLDER = "com.ibm.xtools.transform.uml2.sipp.internal.generatefolder";

		public static final String PROMPT_OVERWRITE = "com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite";

		public static final String GENERATE_UMLDOC = "com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc";
	}

	/**
	 * Defines the SIPp resources
	 * 
	 */
	public static class PropertyConstants {

		public static final String SIPP_RESOURCES = "SIPP_RESOURCES";

		/**
		 * The value spells "to" where the field name uses "2".
		 */
		public static final String SIPP_RESOURCES2FOLDER_MAP = "SIPP_RESOURCEStoFOLDER_MAP";
	}

}
