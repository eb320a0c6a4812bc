/*
 * Stand-in for the installer's model API (the identity of an offering), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.cic.common.core.model;

/**
 * The identity of an installer model element.
 */
public interface IIdentity {

	/**
	 * @return the id
	 */
	String getId();
}
