package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Pause Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getPauseType()
 * @generated
 */
public interface PauseType extends EObject {
	/**
	 * Returns the value of the '<em><b>Milliseconds</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Milliseconds</em>' attribute.
	 * @see #setMilliseconds(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getPauseType_Milliseconds()
	 * @generated
	 */
	String getMilliseconds();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType#getMilliseconds <em>Milliseconds</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Milliseconds</em>' attribute.
	 * @see #getMilliseconds()
	 * @generated
	 */
	void setMilliseconds(String value);

	/**
	 * Returns the value of the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * Written as an XML comment before the element, not as an attribute.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Comments</em>' attribute.
	 * @see #setComments(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getPauseType_Comments()
	 * @generated
	 */
	String getComments();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType#getComments <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Comments</em>' attribute.
	 * @see #getComments()
	 * @generated
	 */
	void setComments(String value);

} // PauseType
