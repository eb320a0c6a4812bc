package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Scenario Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType()
 * @generated
 */
public interface ScenarioType extends EObject {
	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * The pause, recv and send children in document order.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Group</em>' attribute list.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Group()
	 * @generated
	 */
	FeatureMap getGroup();

	/**
	 * Returns the value of the '<em><b>Pause</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * A view over {@link #getGroup() group}: adding here appends to the group, so the elements keep the order of the adds.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pause</em>' containment reference list.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Pause()
	 * @generated
	 */
	EList<PauseType> getPause();

	/**
	 * Returns the value of the '<em><b>Recv</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * A view over {@link #getGroup() group}: adding here appends to the group, so the elements keep the order of the adds.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Recv</em>' containment reference list.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Recv()
	 * @generated
	 */
	EList<RecvType> getRecv();

	/**
	 * Returns the value of the '<em><b>Send</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * A view over {@link #getGroup() group}: adding here appends to the group, so the elements keep the order of the adds.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Send</em>' containment reference list.
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Send()
	 * @generated
	 */
	EList<SendType> getSend();

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Name()
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * Each entry is written as an XML comment before the root element, not as an attribute.
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Comments</em>' attribute.
	 * @see #setComments(List<String>)
	 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage#getScenarioType_Comments()
	 * @generated
	 */
	List<String> getComments();

	/**
	 * Sets the value of the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getComments <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Comments</em>' attribute.
	 * @see #getComments()
	 * @generated
	 */
	void setComments(List<String> value);

} // ScenarioType
