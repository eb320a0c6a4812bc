/*
 * Stand-in for the installer's agent API (com.ibm.cic.agent.core.api.IAgentJob), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

/**
 * One job (install, update, uninstall ...) of an installer selection.
 */
public interface IAgentJob {

	/**
	 * @return true when the job installs its offering
	 */
	boolean isInstall();

	/**
	 * @return the offering of the job, or null
	 */
	IOffering getOffering();

	/**
	 * @return the profile (package group) the job works on, or null
	 */
	IProfile getAssociatedProfile();
}
