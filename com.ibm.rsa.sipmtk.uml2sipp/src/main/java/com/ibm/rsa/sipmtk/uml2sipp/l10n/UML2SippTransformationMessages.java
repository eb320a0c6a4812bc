/*
 * Holds localized message strings: names of the transforms, labels and tooltips for a property
 * tab, its buttons and a file-deletion dialog, and source and target check messages. The static
 * block has Eclipse NLS fill each public static String field from the bundle entry whose key
 * equals the field's name.
 */
package com.ibm.rsa.sipmtk.uml2sipp.l10n;

import org.eclipse.osgi.util.NLS;

public class UML2SippTransformationMessages extends NLS {
    /**
     * Base name of the properties bundle that NLS loads; renaming a field also needs the matching
     * key renamed there.
     */
    public static final String BUNDLE_NAME = "com.ibm.rsa.sipmtk.uml2sipp.l10n.messages"; //$NON-NLS-1$
    
    public static String invalidSource, invalidTarget, sourceOK;
    
    public static String ModelTransform_name, PackageTransform_name, CollaborationTransform_name;
    public static String InteractionTransform_name, LifelineTransform_name;
    
    public static String PropertyTab_label, PropertyTab_message;
    
    public static String GenerateFolder_text, GenerateFolder_tooltiptext;
    public static String OverwriteButton_text, OverwriteButton_tooltiptext;
    public static String GenerateUMLDocButton_text, GenerateUMLDocButton_tooltiptext;
    public static String CallFlow2SippTransformation;

	public static String FilesDeleteDialog_selectText, FilesDeleteDialog_selectAll, FilesDeleteDialog_unselectAll;
    public static String Constraint_message;
    
    static {		
    	// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, UML2SippTransformationMessages.class);
    }
}
