package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.RootTransform;
import com.ibm.xtools.uml.transform.core.UMLKindTransform;

/**
 * An Transformation to convert SIPp scenario xml files into UML Sequence Diagrams.
 * 
 */
public class Sipp2UmlTransformation extends RootTransform {

	public static final String TWO_PARTICIPANT_CALLFLOW_KEY = "Sipp2UMLTwoParticipantsOnly"; //$NON-NLS-1$
        
    public static final String VARIABLE_KEYS = "Sipp2UMLVariableKeys"; //$NON-NLS-1$
    public static final String VARIABLE_VALUES = "Sipp2UMLVariableValues"; //$NON-NLS-1$
    
    // For filtering call elements
    public static final String FILTER_CALLIDS = "Sipp2UMLFilterCallIds"; //$NON-NLS-1$
    public static final String FILTER_TAGS = "Sipp2UMLFilterTags"; //$NON-NLS-1$
    public static final String FILTER_BRANCHES = "Sipp2UMLFilterBranches"; //$NON-NLS-1$
        
    // Should Received messages be added in their entireity or just the key-headers
    public static final String ADD_RECV_HEADERS = "Sipp2UMLAddRecvHeaders"; //$NON-NLS-1$
    
    /**
     * Create the transformation 
     * 
     * @param descriptor  the @ITransformationDescriptor representing the transformation.
     */
    public Sipp2UmlTransformation(ITransformationDescriptor descriptor) {
        // The same descriptor is passed to the root first and is then reused for the child
        // transform that carries the SIPp rule.
        super(descriptor);
        
        // Rules live on this UML-kind child transform, not on the root itself. initialize
        // registers it with false before SippScenarioRule is added.
        final UMLKindTransform callFlow2Uml = new UMLKindTransform(descriptor);
        // Initialise before adding the rule
        initialize( callFlow2Uml, false );
        
        // add the SIPp-specific rule
        callFlow2Uml.add(new SippScenarioRule());
        
    }    
}
