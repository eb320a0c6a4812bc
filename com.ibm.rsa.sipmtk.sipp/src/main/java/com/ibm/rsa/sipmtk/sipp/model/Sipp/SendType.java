package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Send Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getSendType()
 * @generated
 */
public interface SendType extends EObject {
	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getSendType_Value()
	 * @generated
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getValue <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 * @generated
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Retrans</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Retrans</em>' attribute.
	 * @see #setRetrans(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getSendType_Retrans()
	 * @generated
	 */
	String getRetrans();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getRetrans <em>Retrans</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Retrans</em>' attribute.
	 * @see #getRetrans()
	 * @generated
	 */
	void setRetrans(String value);

	/**
	 * Returns the value of the '<em><b>Cdata</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * The element text, CDATA markup included; it is written unescaped when the save skips escaping.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cdata</em>' attribute.
	 * @see #setCdata(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getSendType_Cdata()
	 * @generated
	 */
	String getCdata();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getCdata <em>Cdata</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Cdata</em>' attribute.
	 * @see #getCdata()
	 * @generated
	 */
	void setCdata(String value);

	/**
	 * Returns the value of the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * Written as an XML comment before the element, not as an attribute.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Comments</em>' attribute.
	 * @see #setComments(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getSendType_Comments()
	 * @generated
	 */
	String getComments();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getComments <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Comments</em>' attribute.
	 * @see #getComments()
	 * @generated
	 */
	void setComments(String value);

} // SendType
