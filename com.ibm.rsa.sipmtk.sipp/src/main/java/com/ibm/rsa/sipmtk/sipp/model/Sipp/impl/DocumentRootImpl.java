package com.ibm.rsa.sipmtk.sipp.model.Sipp.impl;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.DocumentRoot;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage;

import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EMap;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Document Root</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getPause <em>Pause</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getRecv <em>Recv</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getScenario <em>Scenario</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.DocumentRootImpl#getSend <em>Send</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DocumentRootImpl extends MinimalEObjectImpl.Container implements DocumentRoot {
	/**
	 * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMixed()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap mixed;

	/**
	 * The cached value of the '{@link #getXMLNSPrefixMap() <em>XMLNS Prefix Map</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getXMLNSPrefixMap()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, String> xMLNSPrefixMap;

	/**
	 * The cached value of the '{@link #getXSISchemaLocation() <em>XSI Schema Location</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getXSISchemaLocation()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, String> xSISchemaLocation;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DocumentRootImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SippPackage.eINSTANCE.getDocumentRoot();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureMap getMixed() {
		if (mixed == null) {
			mixed = new BasicFeatureMap(this, SippPackage.DOCUMENT_ROOT__MIXED);
		}
		return mixed;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EMap<String, String> getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			xMLNSPrefixMap = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EMap<String, String> getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			xSISchemaLocation = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PauseType getPause() {
		return (PauseType)getMixed().get(SippPackage.eINSTANCE.getDocumentRoot_Pause(), true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetPause(PauseType newPause, NotificationChain msgs) {
		return ((FeatureMap.Internal)getMixed()).basicAdd(SippPackage.eINSTANCE.getDocumentRoot_Pause(), newPause, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPause(PauseType newPause) {
		((FeatureMap.Internal)getMixed()).set(SippPackage.eINSTANCE.getDocumentRoot_Pause(), newPause);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RecvType getRecv() {
		return (RecvType)getMixed().get(SippPackage.eINSTANCE.getDocumentRoot_Recv(), true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetRecv(RecvType newRecv, NotificationChain msgs) {
		return ((FeatureMap.Internal)getMixed()).basicAdd(SippPackage.eINSTANCE.getDocumentRoot_Recv(), newRecv, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRecv(RecvType newRecv) {
		((FeatureMap.Internal)getMixed()).set(SippPackage.eINSTANCE.getDocumentRoot_Recv(), newRecv);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ScenarioType getScenario() {
		return (ScenarioType)getMixed().get(SippPackage.eINSTANCE.getDocumentRoot_Scenario(), true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetScenario(ScenarioType newScenario, NotificationChain msgs) {
		return ((FeatureMap.Internal)getMixed()).basicAdd(SippPackage.eINSTANCE.getDocumentRoot_Scenario(), newScenario, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setScenario(ScenarioType newScenario) {
		((FeatureMap.Internal)getMixed()).set(SippPackage.eINSTANCE.getDocumentRoot_Scenario(), newScenario);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SendType getSend() {
		return (SendType)getMixed().get(SippPackage.eINSTANCE.getDocumentRoot_Send(), true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSend(SendType newSend, NotificationChain msgs) {
		return ((FeatureMap.Internal)getMixed()).basicAdd(SippPackage.eINSTANCE.getDocumentRoot_Send(), newSend, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSend(SendType newSend) {
		((FeatureMap.Internal)getMixed()).set(SippPackage.eINSTANCE.getDocumentRoot_Send(), newSend);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case SippPackage.DOCUMENT_ROOT__MIXED:
				return ((InternalEList<?>)getMixed()).basicRemove(otherEnd, msgs);
			case SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return ((InternalEList<?>)getXMLNSPrefixMap()).basicRemove(otherEnd, msgs);
			case SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return ((InternalEList<?>)getXSISchemaLocation()).basicRemove(otherEnd, msgs);
			case SippPackage.DOCUMENT_ROOT__PAUSE:
				return basicSetPause(null, msgs);
			case SippPackage.DOCUMENT_ROOT__RECV:
				return basicSetRecv(null, msgs);
			case SippPackage.DOCUMENT_ROOT__SCENARIO:
				return basicSetScenario(null, msgs);
			case SippPackage.DOCUMENT_ROOT__SEND:
				return basicSetSend(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case SippPackage.DOCUMENT_ROOT__MIXED:
				if (coreType) return getMixed();
				return ((FeatureMap.Internal)getMixed()).getWrapper();
			case SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				if (coreType) return getXMLNSPrefixMap();
				else return getXMLNSPrefixMap().map();
			case SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				if (coreType) return getXSISchemaLocation();
				else return getXSISchemaLocation().map();
			case SippPackage.DOCUMENT_ROOT__PAUSE:
				return getPause();
			case SippPackage.DOCUMENT_ROOT__RECV:
				return getRecv();
			case SippPackage.DOCUMENT_ROOT__SCENARIO:
				return getScenario();
			case SippPackage.DOCUMENT_ROOT__SEND:
				return getSend();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case SippPackage.DOCUMENT_ROOT__MIXED:
				((FeatureMap.Internal)getMixed()).set(newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				((EStructuralFeature.Setting)getXMLNSPrefixMap()).set(newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				((EStructuralFeature.Setting)getXSISchemaLocation()).set(newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__PAUSE:
				setPause((PauseType)newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__RECV:
				setRecv((RecvType)newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__SCENARIO:
				setScenario((ScenarioType)newValue);
				return;
			case SippPackage.DOCUMENT_ROOT__SEND:
				setSend((SendType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case SippPackage.DOCUMENT_ROOT__MIXED:
				getMixed().clear();
				return;
			case SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case SippPackage.DOCUMENT_ROOT__PAUSE:
				setPause((PauseType)null);
				return;
			case SippPackage.DOCUMENT_ROOT__RECV:
				setRecv((RecvType)null);
				return;
			case SippPackage.DOCUMENT_ROOT__SCENARIO:
				setScenario((ScenarioType)null);
				return;
			case SippPackage.DOCUMENT_ROOT__SEND:
				setSend((SendType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case SippPackage.DOCUMENT_ROOT__MIXED:
				return mixed != null && !mixed.isEmpty();
			case SippPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case SippPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case SippPackage.DOCUMENT_ROOT__PAUSE:
				return getPause() != null;
			case SippPackage.DOCUMENT_ROOT__RECV:
				return getRecv() != null;
			case SippPackage.DOCUMENT_ROOT__SCENARIO:
				return getScenario() != null;
			case SippPackage.DOCUMENT_ROOT__SEND:
				return getSend() != null;
		}
		return super.eIsSet(featureID);
	}

} //DocumentRootImpl
