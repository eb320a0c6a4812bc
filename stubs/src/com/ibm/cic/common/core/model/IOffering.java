/*
 * Stand-in for the installer's model API (com.ibm.cic.common.core.model.IOffering), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.cic.common.core.model;

/**
 * An installable offering.
 */
public interface IOffering {

	/**
	 * @return the identity of the offering
	 */
	IIdentity getIdentity();
}
