/*
 * Checks how CheckVersionMatchOnInstall.evaluate decides an install job, using small hand-built
 * jobs, offerings and an agent that reach it through one adaptable evaluation context. ERROR comes
 * from an incompatible offering in the job's profile, or in another selected job while the agent
 * checks prerequisites. OK comes when the job compares only with its own offering, is not an
 * install or has no offering, or the disable property is set to TRUE in any letter case. CANCEL
 * comes when the context can't adapt. The system property is the only state the tests share, and
 * it is cleared after each test.
 */
package com.ibm.rsa.dm.client.extension.version.check;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.junit.After;
import org.junit.Test;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

public class CheckVersionMatchOnInstallTest {

	/**
	 * These two offering ids are the ones the checks below expect evaluate to report as
	 * incompatible; any other id passes.
	 */
	private static final String RSA95 = "com.ibm.rational.rsa.95"; //$NON-NLS-1$
	private static final String RSART95 = "com.ibm.rational.software.architect.rt.95"; //$NON-NLS-1$
	/**
	 * System property read by evaluate; the tests show "TRUE" in any case turns the check off and
	 * other values such as "yes" leave it on.
	 */
	private static final String DISABLE = "user.com.ibm.rsa.dm.client.extension.CheckVersionMatchOnInstall.disableMode"; //$NON-NLS-1$

	@After
	public void clearDisable() {
		// Clearing it after each test keeps a value set in one test from changing the outcome of
		// the next, since JUnit does not fix the test order.
		System.clearProperty(DISABLE);
	}

	@Test
	public void installedIncompatibleOfferingBlocksTheInstall() {
		// The job's own profile already holds RSA95, so the install is refused without any other
		// jobs (jobs is null).
		IStatus status = evaluate(job("mine", true, RSA95), false, null); //$NON-NLS-1$
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals("com.ibm.rsa.dm.client.extension.version.check", status.getPlugin()); //$NON-NLS-1$
		assertEquals(Messages.IncompatibleVersion, status.getMessage());
		// A profile with an unrelated id and a null entry yields OK, so a null installed offering
		// does not cause a failure.
		assertEquals(IStatus.OK, evaluate(job("mine", true, "other", null), false, null).getSeverity()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void coSelectedIncompatibleOfferingBlocksOnlyWhileCheckingPrerequisites() {
		IAgentJob mine = job("mine", true); //$NON-NLS-1$
		// The list holds the job itself, a harmless job and the incompatible RSART95 job; only the
		// last should matter.
		IAgentJob[] jobs = { mine, job("x", true), job(RSART95, true) }; //$NON-NLS-1$
		assertEquals(IStatus.ERROR, evaluate(mine, true, jobs).getSeverity());
		// without prerequisite checking only the profile counts
		assertEquals(IStatus.OK, evaluate(mine, false, jobs).getSeverity());
	}

	@Test
	public void theJobItselfIsNotComparedWithItsOwnOffering() {
		// The job's own offering is RSA95 and it is the only selected job, so an ERROR here would
		// mean the job was compared with itself.
		IAgentJob mine = job(RSA95, true);
		assertEquals(IStatus.OK, evaluate(mine, true, new IAgentJob[] { mine }).getSeverity());
	}

	@Test
	public void onlyInstallJobsWithAnOfferingAreChecked() {
		// An update or uninstall job (isInstall false) is skipped even though its profile holds
		// RSA95.
		assertEquals(IStatus.OK, evaluate(job("mine", false, RSA95), false, null).getSeverity()); //$NON-NLS-1$
		assertEquals(IStatus.OK, evaluate(job(null, true, RSA95), false, null).getSeverity());
		// A job without an offering is skipped even when another selected job carries RSA95 and
		// prerequisites are checked.
		assertEquals(IStatus.OK, evaluate(job(null, true), true, new IAgentJob[] { job(RSA95, true) }).getSeverity());
	}

	@Test
	public void onlyTrueInAnyCaseDisablesTheCheck() {
		System.setProperty(DISABLE, "TRUE"); //$NON-NLS-1$
		assertEquals(IStatus.OK, evaluate(job("mine", true, RSA95), false, null).getSeverity()); //$NON-NLS-1$
		System.setProperty(DISABLE, "yes"); //$NON-NLS-1$
		assertEquals(IStatus.ERROR, evaluate(job("mine", true, RSA95), false, null).getSeverity()); //$NON-NLS-1$
	}

	@Test
	public void aContextThatIsNotAdaptableCancels() {
		// The anonymous context does not implement IAdaptable, so no job or agent can be obtained
		// from it.
		IStatus status = new CheckVersionMatchOnInstall().evaluate(new ISelectionExpression.EvaluationContext() {
		});
		assertEquals(IStatus.CANCEL, status.getSeverity());
	}

	/**
	 * Wraps one call of evaluate: the context hands out the job, an agent reporting the
	 * prerequisites flag, and the jobs array, which may be null.
	 */
	private static IStatus evaluate(final IAgentJob job, final boolean prerequisites, final IAgentJob[] jobs) {
		final IAgent agent = new IAgent() {
			public boolean isCheckingPrerequisites() {
				return prerequisites;
			}
		};
		class Context implements ISelectionExpression.EvaluationContext, IAdaptable {
			public Object getAdapter(Class adapter) {
				// Any adapter type other than these three gets null.
				return adapter == IAgentJob.class ? job : adapter == IAgent.class ? agent : adapter == IAgentJob[].class ? jobs : null;
			}
		}
		return new CheckVersionMatchOnInstall().evaluate(new Context());
	}

	/**
	 * Builds an install or non-install job; a null offeringId gives a job without an offering, and
	 * a null entry in installedIds becomes a null entry in the profile's installed offerings.
	 */
	private static IAgentJob job(String offeringId, final boolean install, String... installedIds) {
		final IOffering offering = offeringId == null ? null : offering(offeringId);
		final IOffering[] installed = new IOffering[installedIds.length];
		for (int i = 0; i < installed.length; i++) {
			installed[i] = installedIds[i] == null ? null : offering(installedIds[i]);
		}
		return new IAgentJob() {
			public boolean isInstall() {
				return install;
			}

			public IOffering getOffering() {
				return offering;
			}

			public IProfile getAssociatedProfile() {
				return new IProfile() {
					public IOffering[] getInstalledOfferings() {
						return installed;
					}
				};
			}
		};
	}

	/**
	 * Only the identity's id is given, since that is all the checks compare.
	 */
	private static IOffering offering(final String id) {
		return new IOffering() {
			public IIdentity getIdentity() {
				return new IIdentity() {
					public String getId() {
						return id;
					}
				};
			}
		};
	}
}
