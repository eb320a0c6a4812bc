package com.ibm.rsa.sipmtk.sipp.model.Sipp.impl;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.OptionalType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippFactory;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SippFactoryImpl extends EFactoryImpl implements SippFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * The registry lookup fails or gives nothing while SippPackageImpl is still being built
	 * (its constructor reads {@link SippFactory#eINSTANCE}); a new factory is made then.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static SippFactory init() {
		try {
			SippFactory theSippFactory = (SippFactory)EPackage.Registry.INSTANCE.getEFactory("platform:/resource/library/sipp.xsd"); //$NON-NLS-1$
			if (theSippFactory != null) {
				return theSippFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SippFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SippFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SippPackage.DOCUMENT_ROOT: return createDocumentRoot();
			case SippPackage.PAUSE_TYPE: return createPauseType();
			case SippPackage.RECV_TYPE: return createRecvType();
			case SippPackage.SCENARIO_TYPE: return createScenarioType();
			case SippPackage.SEND_TYPE: return createSendType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case SippPackage.OPTIONAL_TYPE:
				return createOptionalTypeFromString(eDataType, initialValue);
			case SippPackage.OPTIONAL_TYPE_OBJECT:
				return createOptionalTypeObjectFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case SippPackage.OPTIONAL_TYPE:
				return convertOptionalTypeToString(eDataType, instanceValue);
			case SippPackage.OPTIONAL_TYPE_OBJECT:
				return convertOptionalTypeObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PauseType createPauseType() {
		PauseTypeImpl pauseType = new PauseTypeImpl();
		return pauseType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RecvType createRecvType() {
		RecvTypeImpl recvType = new RecvTypeImpl();
		return recvType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ScenarioType createScenarioType() {
		ScenarioTypeImpl scenarioType = new ScenarioTypeImpl();
		return scenarioType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SendType createSendType() {
		SendTypeImpl sendType = new SendTypeImpl();
		return sendType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * "true" and "false" are the only literals; any other text is rejected.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public OptionalType createOptionalTypeFromString(EDataType eDataType, String initialValue) {
		OptionalType result = OptionalType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertOptionalTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public OptionalType createOptionalTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createOptionalTypeFromString(SippPackage.eINSTANCE.getOptionalType(), initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertOptionalTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertOptionalTypeToString(SippPackage.eINSTANCE.getOptionalType(), instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SippPackage getSippPackage() {
		return (SippPackage)getEPackage();
	}

} //SippFactoryImpl
