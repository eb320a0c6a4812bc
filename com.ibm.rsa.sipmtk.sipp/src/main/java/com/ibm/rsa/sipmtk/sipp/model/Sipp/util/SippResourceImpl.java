package com.ibm.rsa.sipmtk.sipp.model.Sipp.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.util.SippResourceFactoryImpl
 * @generated NOT
 */
public class SippResourceImpl extends XMLResourceImpl
{
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the new resource.
	 * @generated
	 */
	public SippResourceImpl(URI uri) {
		super(uri);
	}
	
	/**
     * Overridden to return a <code>SippSaveImpl</code> instance.
     */
	@Override
    protected XMLSave createXMLSave() {
        return new SippSaveImpl(createXMLHelper());
    }	
} // SippResourceImpl
