package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SippFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage
 * @generated
 */
public interface SippFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SippFactory eINSTANCE = SippFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Document Root</em>'.
	 * @generated
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Pause Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Pause Type</em>'.
	 * @generated
	 */
	PauseType createPauseType();

	/**
	 * Returns a new object of class '<em>Recv Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Recv Type</em>'.
	 * @generated
	 */
	RecvType createRecvType();

	/**
	 * Returns a new object of class '<em>Scenario Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Scenario Type</em>'.
	 * @generated
	 */
	ScenarioType createScenarioType();

	/**
	 * Returns a new object of class '<em>Send Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Send Type</em>'.
	 * @generated
	 */
	SendType createSendType();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	SippPackage getSippPackage();

} //SippFactory
