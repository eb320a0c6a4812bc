/*
 * Stand-in for the installer's agent API (com.ibm.cic.agent.core.api.IProfile), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

/**
 * A profile (package group) of the installer.
 */
public interface IProfile {

	/**
	 * @return the offerings installed in this profile, or null
	 */
	IOffering[] getInstalledOfferings();
}
