/*
 * Stand-in for the installer's agent API (com.ibm.cic.agent.core.api.IAgent), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.cic.agent.core.api;

/**
 * The installer's agent, as seen by a selection expression.
 */
public interface IAgent {

	/**
	 * @return true while the agent checks the prerequisites of the jobs in a selection
	 */
	boolean isCheckingPrerequisites();
}
