package com.ibm.rsa.sipmtk.sipp.model.Sipp.impl;

import com.ibm.rsa.sipmtk.sipp.model.Sipp.SendType;
import com.ibm.rsa.sipmtk.sipp.model.Sipp.SippPackage;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Send Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SendTypeImpl#getValue <em>Value</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SendTypeImpl#getRetrans <em>Retrans</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SendTypeImpl#getCdata <em>Cdata</em>}</li>
 *   <li>{@link com.ibm.rsa.sipmtk.sipp.model.Sipp.impl.SendTypeImpl#getComments <em>Comments</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SendTypeImpl extends MinimalEObjectImpl.Container implements SendType {
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValue()
	 * @generated
	 * @ordered
	 */
	protected static final String VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValue()
	 * @generated
	 * @ordered
	 */
	protected String value = VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getRetrans() <em>Retrans</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRetrans()
	 * @generated
	 * @ordered
	 */
	protected static final String RETRANS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRetrans() <em>Retrans</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRetrans()
	 * @generated
	 * @ordered
	 */
	protected String retrans = RETRANS_EDEFAULT;

	/**
	 * The default value of the '{@link #getCdata() <em>Cdata</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCdata()
	 * @generated
	 * @ordered
	 */
	protected static final String CDATA_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCdata() <em>Cdata</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCdata()
	 * @generated
	 * @ordered
	 */
	protected String cdata = CDATA_EDEFAULT;

	/**
	 * The default value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected static final String COMMENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected String comments = COMMENTS_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected SendTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SippPackage.eINSTANCE.getSendType();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getValue() {
		return value;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SEND_TYPE__VALUE, oldValue, value));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getRetrans() {
		return retrans;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRetrans(String newRetrans) {
		String oldRetrans = retrans;
		retrans = newRetrans;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SEND_TYPE__RETRANS, oldRetrans, retrans));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getCdata() {
		return cdata;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCdata(String newCdata) {
		String oldCdata = cdata;
		cdata = newCdata;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SEND_TYPE__CDATA, oldCdata, cdata));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setComments(String newComments) {
		String oldComments = comments;
		comments = newComments;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SippPackage.SEND_TYPE__COMMENTS, oldComments, comments));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case SippPackage.SEND_TYPE__VALUE:
				return getValue();
			case SippPackage.SEND_TYPE__RETRANS:
				return getRetrans();
			case SippPackage.SEND_TYPE__CDATA:
				return getCdata();
			case SippPackage.SEND_TYPE__COMMENTS:
				return getComments();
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
			case SippPackage.SEND_TYPE__VALUE:
				setValue((String)newValue);
				return;
			case SippPackage.SEND_TYPE__RETRANS:
				setRetrans((String)newValue);
				return;
			case SippPackage.SEND_TYPE__CDATA:
				setCdata((String)newValue);
				return;
			case SippPackage.SEND_TYPE__COMMENTS:
				setComments((String)newValue);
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
			case SippPackage.SEND_TYPE__VALUE:
				setValue(VALUE_EDEFAULT);
				return;
			case SippPackage.SEND_TYPE__RETRANS:
				setRetrans(RETRANS_EDEFAULT);
				return;
			case SippPackage.SEND_TYPE__CDATA:
				setCdata(CDATA_EDEFAULT);
				return;
			case SippPackage.SEND_TYPE__COMMENTS:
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
			case SippPackage.SEND_TYPE__VALUE:
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
			case SippPackage.SEND_TYPE__RETRANS:
				return RETRANS_EDEFAULT == null ? retrans != null : !RETRANS_EDEFAULT.equals(retrans);
			case SippPackage.SEND_TYPE__CDATA:
				return CDATA_EDEFAULT == null ? cdata != null : !CDATA_EDEFAULT.equals(cdata);
			case SippPackage.SEND_TYPE__COMMENTS:
				return COMMENTS_EDEFAULT == null ? comments != null : !COMMENTS_EDEFAULT.equals(comments);
		}
		return super.eIsSet(featureID);
	}

} //SendTypeImpl
