package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Recv Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType()
 * @generated
 */
public interface RecvType extends EObject {
	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Value()
	 * @generated
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getValue <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 * @generated
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Request</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Request</em>' attribute.
	 * @see #setRequest(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Request()
	 * @generated
	 */
	String getRequest();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getRequest <em>Request</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Request</em>' attribute.
	 * @see #getRequest()
	 * @generated
	 */
	void setRequest(String value);

	/**
	 * Returns the value of the '<em><b>Response</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Response</em>' attribute.
	 * @see #setResponse(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Response()
	 * @generated
	 */
	String getResponse();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getResponse <em>Response</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Response</em>' attribute.
	 * @see #getResponse()
	 * @generated
	 */
	void setResponse(String value);

	/**
	 * Returns the value of the '<em><b>Optional</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * The default is {@link com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType#TRUE}; the attribute is written only when set.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Optional</em>' attribute.
	 * @see #setOptional(OptionalType)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Optional()
	 * @generated
	 */
	OptionalType getOptional();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getOptional <em>Optional</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Optional</em>' attribute.
	 * @see #getOptional()
	 * @generated
	 */
	void setOptional(OptionalType value);

	/**
	 * Unsets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getOptional <em>Optional</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetOptional()
	 * @see #getOptional()
	 * @see #setOptional(OptionalType)
	 * @generated
	 */
	void unsetOptional();

	/**
	 * Returns whether the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getOptional <em>Optional</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Optional</em>' attribute is set.
	 * @see #unsetOptional()
	 * @see #getOptional()
	 * @see #setOptional(OptionalType)
	 * @generated
	 */
	boolean isSetOptional();

	/**
	 * Returns the value of the '<em><b>Cdata</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cdata</em>' attribute.
	 * @see #setCdata(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Cdata()
	 * @generated
	 */
	String getCdata();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getCdata <em>Cdata</em>}' attribute.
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
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getRecvType_Comments()
	 * @generated
	 */
	String getComments();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getComments <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Comments</em>' attribute.
	 * @see #getComments()
	 * @generated
	 */
	void setComments(String value);

} // RecvType
