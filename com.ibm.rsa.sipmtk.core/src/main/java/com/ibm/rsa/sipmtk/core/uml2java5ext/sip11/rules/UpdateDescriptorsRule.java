/*
 * Runs three descriptor updaters for the project in a fixed order: SIP servlets, then SIP
 * listeners, then the web servlet descriptor. It returns null. An exception from one updater
 * propagates out of createTarget and skips the ones after it.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.sip11.rules;

import com.ibm.rsa.sipmtk.core.descriptor.utils.Sip11ListenerDescriptorUpdater;
import com.ibm.rsa.sipmtk.core.descriptor.utils.Sip11ServletDescriptorUpdater;
import com.ibm.rsa.sipmtk.core.descriptor.utils.Web25ServletDescriptorUpdater;
import com.ibm.rsa.sipmtk.core.utils.ProjectUtils;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.core.resources.IProject;

public class UpdateDescriptorsRule extends AbstractRule {

	public UpdateDescriptorsRule() {
	}

	public UpdateDescriptorsRule(String id, String name) {
		super(id, name);
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		// Each updater is built fresh on every run with the same project and context.
		IProject project = ProjectUtils.findProject(context);
		Sip11ServletDescriptorUpdater sipletUpdater =
				new Sip11ServletDescriptorUpdater(project, context);
		sipletUpdater.updateSipINF();
		Sip11ListenerDescriptorUpdater listenerUpdater =
				new Sip11ListenerDescriptorUpdater(project, context);
		listenerUpdater.updateSipINF();
		Web25ServletDescriptorUpdater webUpdater =
				new Web25ServletDescriptorUpdater(project, context);
		webUpdater.updateWebINF();
		return null;
	}
}
