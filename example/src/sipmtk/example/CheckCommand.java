/*
 * Turns the check arguments into in-memory offerings, one profile, jobs and an adaptable context,
 * then returns the status that CheckVersionMatchOnInstall evaluates on that context. Every job
 * shares the one profile, which lists the offerings named by --installed. The checked offering's
 * job comes first in the jobs array, followed by one install job per --selected id. The context
 * hands these out through getAdapter, along with an agent that reports the --prerequisites flag.
 */
package sipmtk.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.rsa.dm.client.extension.version.check.CheckVersionMatchOnInstall;

/**
 * The installer's part for the <code>check</code> sub-command: builds the evaluation context of one job
 * from the arguments and prints the status that the version check returns.
 * <pre>check [--offering ID] [--installed ID,...] [--selected ID,...] [--prerequisites] [--not-install]</pre>
 */
public class CheckCommand {

	/**
	 * @param args the sub-command's arguments
	 * @return the status of the check
	 */
	public static IStatus run(String[] args) {
		// Without --offering, this id is the one checked.
		String offeringId = "sipmtk.offering"; //$NON-NLS-1$
		List installed = new ArrayList();
		List selected = new ArrayList();
		boolean prerequisites = false;
		boolean install = true;
		// Each option that takes a value reads it with ++i, so the value is skipped as an option;
		// a trailing option with no value throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < args.length; i++) {
			if ("--offering".equals(args[i])) { //$NON-NLS-1$
				offeringId = args[++i];
			} else if ("--installed".equals(args[i])) { //$NON-NLS-1$
				// A comma list is split into ids, so "--installed a,b" adds "a" and "b"; repeating
				// the option appends more.
				installed.addAll(Arrays.asList(args[++i].split(","))); //$NON-NLS-1$
			} else if ("--selected".equals(args[i])) { //$NON-NLS-1$
				selected.addAll(Arrays.asList(args[++i].split(","))); //$NON-NLS-1$
			} else if ("--prerequisites".equals(args[i])) { //$NON-NLS-1$
				prerequisites = true;
			} else if ("--not-install".equals(args[i])) { //$NON-NLS-1$
				install = false;
			} else {
				throw new IllegalArgumentException("unknown option " + args[i]); //$NON-NLS-1$
			}
		}
		final IOffering[] installedOfferings = offerings(installed);
		IProfile profile = new IProfile() {
			public IOffering[] getInstalledOfferings() {
				return installedOfferings;
			}
		};
		// Only this job takes its install flag from --not-install.
		Job job = new Job(offering(offeringId), install, profile);
		List jobs = new ArrayList();
		jobs.add(job);
		IOffering[] others = offerings(selected);
		for (int i = 0; i < others.length; i++) {
			// Selected offerings are always install jobs.
			jobs.add(new Job(others[i], true, profile));
		}
		// The checked job is passed both on its own and as the first element of the jobs array.
		Context context = new Context(job, prerequisites, (IAgentJob[]) jobs.toArray(new IAgentJob[jobs.size()]));
		return new CheckVersionMatchOnInstall().evaluate(context);
	}

	private static IOffering[] offerings(List ids) {
		IOffering[] result = new IOffering[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = offering((String) ids.get(i));
		}
		return result;
	}

	private static IOffering offering(final String id) {
		// The offering answers only its identity's id and prints as that id.
		return new IOffering() {
			public IIdentity getIdentity() {
				return new IIdentity() {
					public String getId() {
						return id;
					}
				};
			}

			public String toString() {
				return id;
			}
		};
	}

	private static class Job implements IAgentJob {
		private final IOffering offering;
		private final boolean install;
		private final IProfile profile;

		Job(IOffering offering, boolean install, IProfile profile) {
			this.offering = offering;
			this.install = install;
			this.profile = profile;
		}

		public boolean isInstall() {
			return install;
		}

		public IOffering getOffering() {
			return offering;
		}

		public IProfile getAssociatedProfile() {
			return profile;
		}
	}

	/**
	 * The installer's evaluation context: adapts to the current job, the agent and the selection's jobs.
	 */
	private static class Context implements ISelectionExpression.EvaluationContext, IAdaptable {
		private final IAgentJob job;
		private final IAgent agent;
		private final IAgentJob[] jobs;

		Context(IAgentJob job, final boolean prerequisites, IAgentJob[] jobs) {
			this.job = job;
			this.jobs = jobs;
			this.agent = new IAgent() {
				public boolean isCheckingPrerequisites() {
					return prerequisites;
				}
			};
		}

		/**
		 * Matches the exact requested class; any other type, such as a subtype or supertype,
		 * yields null.
		 */
		public Object getAdapter(Class adapter) {
			if (adapter == IAgentJob.class) {
				return job;
			}
			if (adapter == IAgent.class) {
				return agent;
			}
			if (adapter == IAgentJob[].class) {
				return jobs;
			}
			return null;
		}
	}
}
