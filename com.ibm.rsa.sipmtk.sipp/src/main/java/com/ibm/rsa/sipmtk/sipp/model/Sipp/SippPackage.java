package com.ibm.rsa.sipmtk.sipp.model.Sipp;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SippPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.rsa.sipmtk.sipp.model.Sipp.SippFactory
 * @generated
 */
public interface SippPackage extends EPackage {
	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SippPackage eINSTANCE = SippPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl <em>Document Root</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT = 0;

	/**
	 * The feature id for the '<em><b>Mixed</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__MIXED = 0;

	/**
	 * The feature id for the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__XMLNS_PREFIX_MAP = 1;

	/**
	 * The feature id for the '<em><b>XSI Schema Location</b></em>' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = 2;

	/**
	 * The feature id for the '<em><b>Pause</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__PAUSE = 3;

	/**
	 * The feature id for the '<em><b>Recv</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__RECV = 4;

	/**
	 * The feature id for the '<em><b>Scenario</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__SCENARIO = 5;

	/**
	 * The feature id for the '<em><b>Send</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT__SEND = 6;

	/**
	 * The number of structural features of the '<em>Document Root</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int DOCUMENT_ROOT_FEATURE_COUNT = 7;

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.PauseTypeImpl <em>Pause Type</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int PAUSE_TYPE = 1;

	/**
	 * The feature id for the '<em><b>Milliseconds</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int PAUSE_TYPE__MILLISECONDS = 0;

	/**
	 * The feature id for the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int PAUSE_TYPE__COMMENTS = 1;

	/**
	 * The number of structural features of the '<em>Pause Type</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int PAUSE_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.RecvTypeImpl <em>Recv Type</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__VALUE = 0;

	/**
	 * The feature id for the '<em><b>Request</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__REQUEST = 1;

	/**
	 * The feature id for the '<em><b>Response</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__RESPONSE = 2;

	/**
	 * The feature id for the '<em><b>Optional</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__OPTIONAL = 3;

	/**
	 * The feature id for the '<em><b>Cdata</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__CDATA = 4;

	/**
	 * The feature id for the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE__COMMENTS = 5;

	/**
	 * The number of structural features of the '<em>Recv Type</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int RECV_TYPE_FEATURE_COUNT = 6;

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl <em>Scenario Type</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE = 3;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>Pause</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__PAUSE = 1;

	/**
	 * The feature id for the '<em><b>Recv</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__RECV = 2;

	/**
	 * The feature id for the '<em><b>Send</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__SEND = 3;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__NAME = 4;

	/**
	 * The feature id for the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE__COMMENTS = 5;

	/**
	 * The number of structural features of the '<em>Scenario Type</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SCENARIO_TYPE_FEATURE_COUNT = 6;

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SendTypeImpl <em>Send Type</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE = 4;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE__VALUE = 0;

	/**
	 * The feature id for the '<em><b>Retrans</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE__RETRANS = 1;

	/**
	 * The feature id for the '<em><b>Cdata</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE__CDATA = 2;

	/**
	 * The feature id for the '<em><b>Comments</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE__COMMENTS = 3;

	/**
	 * The number of structural features of the '<em>Send Type</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int SEND_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType <em>Optional Type</em>}' enum.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int OPTIONAL_TYPE = 5;

	/**
	 * The meta object id for the '<em>Optional Type Object</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	int OPTIONAL_TYPE_OBJECT = 6;


	/**
	 * Returns the meta object for class '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot <em>Document Root</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @generated
	 */
	EClass getDocumentRoot();

	/**
	 * Returns the meta object for the attribute list '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @generated
	 */
	EAttribute getDocumentRoot_Mixed();

	/**
	 * Returns the meta object for the map '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_XMLNSPrefixMap();

	/**
	 * Returns the meta object for the map '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_XSISchemaLocation();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getPause <em>Pause</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Pause</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_Pause();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getRecv <em>Recv</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Recv</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_Recv();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getScenario <em>Scenario</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Scenario</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_Scenario();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot#getSend <em>Send</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Send</em>'.
	 * @generated
	 */
	EReference getDocumentRoot_Send();

	/**
	 * Returns the meta object for class '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType <em>Pause Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Pause Type</em>'.
	 * @generated
	 */
	EClass getPauseType();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType#getMilliseconds <em>Milliseconds</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Milliseconds</em>'.
	 * @generated
	 */
	EAttribute getPauseType_Milliseconds();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType#getComments <em>Comments</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comments</em>'.
	 * @generated
	 */
	EAttribute getPauseType_Comments();

	/**
	 * Returns the meta object for class '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType <em>Recv Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Recv Type</em>'.
	 * @generated
	 */
	EClass getRecvType();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Value();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getOptional <em>Optional</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Optional</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Optional();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getRequest <em>Request</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Request</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Request();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getResponse <em>Response</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Response</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Response();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getCdata <em>Cdata</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Cdata</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Cdata();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType#getComments <em>Comments</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comments</em>'.
	 * @generated
	 */
	EAttribute getRecvType_Comments();

	/**
	 * Returns the meta object for class '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType <em>Scenario Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Scenario Type</em>'.
	 * @generated
	 */
	EClass getScenarioType();

	/**
	 * Returns the meta object for the attribute list '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getGroup <em>Group</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @generated
	 */
	EAttribute getScenarioType_Group();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getPause <em>Pause</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Pause</em>'.
	 * @generated
	 */
	EReference getScenarioType_Pause();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getRecv <em>Recv</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Recv</em>'.
	 * @generated
	 */
	EReference getScenarioType_Recv();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getSend <em>Send</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Send</em>'.
	 * @generated
	 */
	EReference getScenarioType_Send();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @generated
	 */
	EAttribute getScenarioType_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType#getComments <em>Comments</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comments</em>'.
	 * @generated
	 */
	EAttribute getScenarioType_Comments();

	/**
	 * Returns the meta object for class '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType <em>Send Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Send Type</em>'.
	 * @generated
	 */
	EClass getSendType();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @generated
	 */
	EAttribute getSendType_Value();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getRetrans <em>Retrans</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Retrans</em>'.
	 * @generated
	 */
	EAttribute getSendType_Retrans();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getCdata <em>Cdata</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Cdata</em>'.
	 * @generated
	 */
	EAttribute getSendType_Cdata();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType#getComments <em>Comments</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comments</em>'.
	 * @generated
	 */
	EAttribute getSendType_Comments();

	/**
	 * Returns the meta object for enum '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType <em>Optional Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for enum '<em>Optional Type</em>'.
	 * @generated
	 */
	EEnum getOptionalType();

	/**
	 * Returns the meta object for data type '{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType <em>Optional Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Optional Type Object</em>'.
	 * @generated
	 */
	EDataType getOptionalTypeObject();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	SippFactory getSippFactory();

} //SippPackage
