package com.ibm.rsa.sipmtk.sipp.model.Sipp.impl;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.PauseType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.RecvType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.ScenarioType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Scenario Type</b></em>'.
 * The pause, recv and send lists are views over the group feature map, so the children keep
 * the order in which they were added, whichever list they were added through.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getPause <em>Pause</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getRecv <em>Recv</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getSend <em>Send</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.ScenarioTypeImpl#getComments <em>Comments</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ScenarioTypeImpl extends MinimalEObjectImpl.Container implements ScenarioType {
	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGroup()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap group;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected static final List<String> COMMENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected List<String> comments = COMMENTS_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ScenarioTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SippPackage.eINSTANCE.getScenarioType();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, SippPackage.SCENARIO_TYPE__GROUP);
		}
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<PauseType> getPause() {
		return getGroup().list(SippPackage.eINSTANCE.getScenarioType_Pause());
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<RecvType> getRecv() {
		return getGroup().list(SippPackage.eINSTANCE.getScenarioType_Recv());
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<SendType> getSend() {
		return getGroup().list(SippPackage.eINSTANCE.getScenarioType_Send());
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SCENARIO_TYPE__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<String> getComments() {
		return comments;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setComments(List<String> newComments) {
		List<String> oldComments = comments;
		comments = newComments;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SCENARIO_TYPE__COMMENTS, oldComments, comments));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case SippPackage.SCENARIO_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case SippPackage.SCENARIO_TYPE__PAUSE:
				return ((InternalEList<?>)getPause()).basicRemove(otherEnd, msgs);
			case SippPackage.SCENARIO_TYPE__RECV:
				return ((InternalEList<?>)getRecv()).basicRemove(otherEnd, msgs);
			case SippPackage.SCENARIO_TYPE__SEND:
				return ((InternalEList<?>)getSend()).basicRemove(otherEnd, msgs);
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
			case SippPackage.SCENARIO_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case SippPackage.SCENARIO_TYPE__PAUSE:
				return getPause();
			case SippPackage.SCENARIO_TYPE__RECV:
				return getRecv();
			case SippPackage.SCENARIO_TYPE__SEND:
				return getSend();
			case SippPackage.SCENARIO_TYPE__NAME:
				return getName();
			case SippPackage.SCENARIO_TYPE__COMMENTS:
				return getComments();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case SippPackage.SCENARIO_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case SippPackage.SCENARIO_TYPE__PAUSE:
				getPause().clear();
				getPause().addAll((Collection<? extends PauseType>)newValue);
				return;
			case SippPackage.SCENARIO_TYPE__RECV:
				getRecv().clear();
				getRecv().addAll((Collection<? extends RecvType>)newValue);
				return;
			case SippPackage.SCENARIO_TYPE__SEND:
				getSend().clear();
				getSend().addAll((Collection<? extends SendType>)newValue);
				return;
			case SippPackage.SCENARIO_TYPE__NAME:
				setName((String)newValue);
				return;
			case SippPackage.SCENARIO_TYPE__COMMENTS:
				setComments((List<String>)newValue);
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
			case SippPackage.SCENARIO_TYPE__GROUP:
				getGroup().clear();
				return;
			case SippPackage.SCENARIO_TYPE__PAUSE:
				getPause().clear();
				return;
			case SippPackage.SCENARIO_TYPE__RECV:
				getRecv().clear();
				return;
			case SippPackage.SCENARIO_TYPE__SEND:
				getSend().clear();
				return;
			case SippPackage.SCENARIO_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case SippPackage.SCENARIO_TYPE__COMMENTS:
				setComments(COMMENTS_EDEFAULT);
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
			case SippPackage.SCENARIO_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case SippPackage.SCENARIO_TYPE__PAUSE:
				return !getPause().isEmpty();
			case SippPackage.SCENARIO_TYPE__RECV:
				return !getRecv().isEmpty();
			case SippPackage.SCENARIO_TYPE__SEND:
				return !getSend().isEmpty();
			case SippPackage.SCENARIO_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case SippPackage.SCENARIO_TYPE__COMMENTS:
				return COMMENTS_EDEFAULT == null ? comments != null : !COMMENTS_EDEFAULT.equals(comments);
		}
		return super.eIsSet(featureID);
	}

} //ScenarioTypeImpl
