package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Document Root</b></em>'.
 * It is the object a loaded resource holds; the top element and the comments around it are in its mixed content.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot()
 * @generated
 */
public interface DocumentRoot extends EObject {
	/**
	 * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Mixed</em>' attribute list.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_Mixed()
	 * @generated
	 */
	FeatureMap getMixed();

	/**
	 * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>XMLNS Prefix Map</em>' map.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_XMLNSPrefixMap()
	 * @generated
	 */
	EMap<String, String> getXMLNSPrefixMap();

	/**
	 * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>XSI Schema Location</em>' map.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_XSISchemaLocation()
	 * @generated
	 */
	EMap<String, String> getXSISchemaLocation();

	/**
	 * Returns the value of the '<em><b>Pause</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pause</em>' containment reference.
	 * @see #setPause(PauseType)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_Pause()
	 * @generated
	 */
	PauseType getPause();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getPause <em>Pause</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Pause</em>' containment reference.
	 * @see #getPause()
	 * @generated
	 */
	void setPause(PauseType value);

	/**
	 * Returns the value of the '<em><b>Recv</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Recv</em>' containment reference.
	 * @see #setRecv(RecvType)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_Recv()
	 * @generated
	 */
	RecvType getRecv();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getRecv <em>Recv</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Recv</em>' containment reference.
	 * @see #getRecv()
	 * @generated
	 */
	void setRecv(RecvType value);

	/**
	 * Returns the value of the '<em><b>Scenario</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * The root element of a loaded SIPp file.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Scenario</em>' containment reference.
	 * @see #setScenario(ScenarioType)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_Scenario()
	 * @generated
	 */
	ScenarioType getScenario();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getScenario <em>Scenario</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Scenario</em>' containment reference.
	 * @see #getScenario()
	 * @generated
	 */
	void setScenario(ScenarioType value);

	/**
	 * Returns the value of the '<em><b>Send</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Send</em>' containment reference.
	 * @see #setSend(SendType)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getDocumentRoot_Send()
	 * @generated
	 */
	SendType getSend();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getSend <em>Send</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Send</em>' containment reference.
	 * @see #getSend()
	 * @generated
	 */
	void setSend(SendType value);

} // DocumentRoot
