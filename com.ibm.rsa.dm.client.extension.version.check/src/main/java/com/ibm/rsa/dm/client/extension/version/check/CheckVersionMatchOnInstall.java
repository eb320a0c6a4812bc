package com.ibm.rsa.dm.client.extension.version.check;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Blocks an install when an RSA 9.5 or RSA RT 9.5 offering is already installed
 * in the target profile or is being installed by another job in the same selection.
 */
public class CheckVersionMatchOnInstall implements ISelectionExpression {

    private static final String RSA95_OFFERING_ID = "com.ibm.rational.rsa.95"; //$NON-NLS-1$

    private static final String RSART95_OFFERING_ID = "com.ibm.rational.software.architect.rt.95"; //$NON-NLS-1$

    private static final String PLUGIN_ID = "com.ibm.rsa.dm.client.extension.version.check"; //$NON-NLS-1$

    /**
     * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate
     */
    public IStatus evaluate(ISelectionExpression.EvaluationContext context) {
        // This value is returned unchanged when the context is not IAdaptable, so such a context
        // cancels the install instead of allowing it.
        IStatus returnStatus = Status.CANCEL_STATUS;
        IAdaptable adaptable = null;
        if (context instanceof IAdaptable) {
            adaptable = (IAdaptable) context;

            //Always allow Install if the user has disabled this code.
            String disableString = System.getProperty("user.com.ibm.rsa.dm.client.extension.CheckVersionMatchOnInstall.disableMode"); //$NON-NLS-1$
            // Only the value "true", in any case, skips the check. Any other value, or none,
            // leaves the check active.
            if (disableString != null) {
                if (disableString.equalsIgnoreCase("true")) { //$NON-NLS-1$
                    return Status.OK_STATUS;
                }
            }

            // A missing job or any job that is not an install falls through to OK below.
            IAgentJob job = adaptable.getAdapter(IAgentJob.class);
            if (job != null && job.isInstall()) {
                IAgent agent = adaptable.getAdapter(IAgent.class);
                // During prerequisite checking, the other jobs in the selection are compared.
                // Otherwise, the offerings already installed in the job's profile are compared.
                if (agent.isCheckingPrerequisites()) {
                    returnStatus = performPrerequisiteCheck(adaptable, agent);
                } else {
                    returnStatus = performApplicabilityCheck(adaptable, agent);
                }

            } else {

                // Only install jobs are checked; everything else is allowed.
                returnStatus = Status.OK_STATUS;
            }
        }

        return returnStatus;
    }

    /**
     * Checks the profile associated with the current job. If an RSA 9.5 or RSA RT 9.5
     * offering is already installed in it, an error status is returned.
     * @param adaptable
     * @param agent
     * @return the error status, or OK if no conflicting offering is installed
     */
    private IStatus performApplicabilityCheck(IAdaptable adaptable, IAgent agent) {

        IAgentJob job = adaptable.getAdapter(IAgentJob.class);
        IOffering offering = job.getOffering();
        // A job without an offering is never blocked.
        if (offering == null) {
            return Status.OK_STATUS;
        }

        if (agent != null) {
            IProfile selectedProfile = job.getAssociatedProfile();
            // If there is no associated profile or no installed-offerings array, the result is OK.
            if (selectedProfile != null) {
                IOffering[] installedOfferings = selectedProfile.getInstalledOfferings();
                if (installedOfferings != null) {
                    IMLogger.getLogger(this.getClass()).debug(
                            installedOfferings.length + " installed offerings. "); //$NON-NLS-1$
                    for (int j = 0; j < installedOfferings.length; j++) {
                        IOffering existingOffering = installedOfferings[j];
                        IMLogger
                                .getLogger(this.getClass())
                                .debug(
                                        j + ": " + existingOffering); //$NON-NLS-1$
                        // Null entries are skipped. The first entry matching either ID ends the
                        // scan, and both IDs give the same error.
                        if (existingOffering != null
                                && RSA95_OFFERING_ID.equals(existingOffering.getIdentity().getId())) {
                            return new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.IncompatibleVersion, null);
                        }
                        if (existingOffering != null
                                && RSART95_OFFERING_ID.equals(existingOffering.getIdentity().getId())) {
                            return new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.IncompatibleVersion, null);
                        }
                    }
                }
            }
        }
        return Status.OK_STATUS;
    }

    /**
     * Checks the other jobs of the current selection. If any of them installs an
     * RSA 9.5 or RSA RT 9.5 offering, an error status is returned.
     * @param adaptable
     * @param agent
     * @return the error status, or OK if no conflicting offering is selected
     */
    private IStatus performPrerequisiteCheck(IAdaptable adaptable, IAgent agent) {
        IAgentJob job = adaptable.getAdapter(IAgentJob.class);
        IOffering offering = job.getOffering();
        if (offering == null) {
            return Status.OK_STATUS;
        }
        IAgentJob[] jobs = adaptable.getAdapter(IAgentJob[].class);
        if (jobs != null) {
            IMLogger.getLogger(this.getClass()).debug(jobs.length + " jobs. "); //$NON-NLS-1$
            for (int i = 0; i < jobs.length; i++) {
                // This is a reference comparison, so the current job is never tested against its
                // own offering.
                if (job != jobs[i]) {
                    IOffering jobsOffering = jobs[i].getOffering();
                    IMLogger.getLogger(this.getClass()).debug(i + ": " + jobsOffering); //$NON-NLS-1$
                    // The first other job matching either ID ends the scan with the same error for
                    // both IDs.
                    if (jobsOffering != null && RSA95_OFFERING_ID.equals(jobsOffering.getIdentity().getId())) {
                        return new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.IncompatibleVersion, null);
                    } else if (jobsOffering != null
                            && RSART95_OFFERING_ID.equals(jobsOffering.getIdentity().getId())) {
                        return new Status(IStatus.ERROR, PLUGIN_ID, 0, Messages.IncompatibleVersion, null);
                    }
                }
            }
        }
        return Status.OK_STATUS;
    }
}
