package com.ibm.rsa.sipmtk.resources.palette;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.uml2.uml.ProfileApplication;

/**
 * Advice for applying the SIPMTK profile.
 *
 */
public class SipApplyProfileAdvice extends AbstractEditHelperAdvice {

		/**
		 * Get a set of all the activities present in the model, except the SIPMTK one. 
		 */
	  private Set<String> getModelingBlocksActivityIDs(org.eclipse.uml2.uml.Package model) {

			// Works on a copy, so removing the SIPMTK id leaves the returned collection untouched.
			Set<String> modelingBlocksActivityIDs = new HashSet<String>(EditingCapabilitiesHandler.getInstance().getActivityIds(model));
			// Remove the SIPMtkActivity ID if it is present in the references activity ids and get the set of activity ids in the original project
		  if (modelingBlocksActivityIDs.contains("com.ibm.rsa.sipmtk.activity.id")) {
		  	modelingBlocksActivityIDs.remove("com.ibm.rsa.sipmtk.activity.id");
		  }

			return modelingBlocksActivityIDs;

	  }

		/**
		 * Only profile applications get an extra command; every other relationship gets the
		 * inherited one.
		 */
		@Override
		protected ICommand getAfterCreateRelationshipCommand(final CreateRelationshipRequest request) {

				// Apply the SIPMtk activity if we are applying the profile to a package
				if (request.getElementType() == UMLElementTypes.PROFILE_APPLICATION) {
					return new AbstractTransactionalCommand(
							request.getEditingDomain(),
							ResourceManager.sipmtk_setProfileEditingCapabilities, null) {

						protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

							// This cast relies on the element-type check above.
							ProfileApplication profileApplication = (ProfileApplication) request.getNewElement();

							// If the profile that is being applied is the SIP MTK profile ...
							if (profileApplication.getAppliedProfile().equals(SipMtkUtils.getSipProfile())) {
								// we need to apply editing capabilities to the model (project)
								EObject root = EcoreUtil.getRootContainer(profileApplication.getApplyingPackage());
								// If the root container is not a Package, nothing changes and the
								// command still reports OK.
								if (root instanceof org.eclipse.uml2.uml.Package) {
									org.eclipse.uml2.uml.Package model = (org.eclipse.uml2.uml.Package)root;

									// This copy is what gets stored as the enabled ids, so later
									// edits of the helper's set do not reach the model.
									Set<String> modelingBlockActivityIds = new HashSet<String>(getModelingBlocksActivityIDs(model));

									// If the referenced model does not have editing capabilities we need to enable them
									if (!EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model)) {
										// Editing capabilities are switched on only if the model
										// does not already have them.
										EditingCapabilitiesUtil.setEditingCapabilitiesEnabled(model, true);
									}

									// Make sure we add the activities contained in the original model.
									EditingCapabilitiesUtil.setEnabledActivityIds(model, modelingBlockActivityIds);

									// Make sure the IDs of the required activities are consistent with the applied ones. 
									EditingCapabilitiesUtil.reenableActivities();
									// Runs after the enabled ids are stored and re-enabled. It
									// adds the SIPMTK id to the required ids and re-enables a
									// second time only if that list changed.
									resetActivities(model);

								}
							}

							// The result is OK even when the applied profile is not the SIP
							// profile.
							return CommandResult.newOKCommandResult();
						}
					};
				}

				return super.getAfterCreateRelationshipCommand(request);
		}

		/**
		 * Add the SIPMTK editing capabilities ID to the required activities if not present.
		 */
		private void resetActivities(org.eclipse.uml2.uml.Package model) {

			// Tracks whether the required ids must be written back; when the SIPMTK id is already
			// present, nothing is written.
			boolean bEnableActivities = false;
			Set<String> requiredActivityIds = new HashSet<String>();
			Set<String> modelRequiredActivityIds = EditingCapabilitiesUtil.getRequiredActivityIds(model);
			// A null list means the model has none yet, so the new list holds only the SIPMTK id.
			if (null != modelRequiredActivityIds) {
				if (!modelRequiredActivityIds.contains("com.ibm.rsa.sipmtk.activity.id")) {
                    // Existing required ids are kept and the SIPMTK id is appended.
                    requiredActivityIds.addAll(modelRequiredActivityIds);
                    requiredActivityIds.add("com.ibm.rsa.sipmtk.activity.id");
                    bEnableActivities = true;
                }
            } else {
                requiredActivityIds.add("com.ibm.rsa.sipmtk.activity.id");
				bEnableActivities = true;
			}
			// The model is written and activities re-enabled only when the list changed.
			if (!requiredActivityIds.isEmpty() && bEnableActivities) {
				EditingCapabilitiesUtil.setRequiredActivityIds(model, requiredActivityIds);
				EditingCapabilitiesUtil.reenableActivities();
			}
		}

	/**
	 * Unapply the SIPMtk activity if the SIPMTK profile is unapplied.
	 */
  @Override
  protected ICommand getBeforeDestroyElementCommand(final DestroyElementRequest request) {

    // Runs before the profile application is removed, while it still links the profile to its
    // applying package.
    EObject elementToDestroy = request.getElementToDestroy();
    if (elementToDestroy instanceof ProfileApplication) {
      return new AbstractTransactionalCommand(
              request.getEditingDomain(),
              ResourceManager.sipmtk_unsetProfileEditingCapabilities, null) {

          protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

              ProfileApplication profileApplication = (ProfileApplication) elementToDestroy;
              // Unapplying any other profile leaves the activities alone.
              if (profileApplication.getAppliedProfile().equals(SipMtkUtils.getSipProfile())) {
          				// we need to invalidate the SIPMTK activity in our project
          				EObject root = EcoreUtil.getRootContainer(profileApplication.getApplyingPackage());
                  if (root instanceof org.eclipse.uml2.uml.Package) {
                  	org.eclipse.uml2.uml.Package rootPackage = (org.eclipse.uml2.uml.Package)root;

                    // if the model has enabled or disabled editing capabilities
                    // we make sure required activity IDs won't contain the SIPMTK one
                    if (EditingCapabilitiesUtil.hasEnabledEditingCapabilities(rootPackage) ||
                        EditingCapabilitiesUtil.hasDisabledEditingCapabilities(rootPackage)) {

                      Set<String> modelRequiredActivityIds = EditingCapabilitiesUtil.getRequiredActivityIds(rootPackage);
                      // A null list means there is nothing to strip, so nothing is written.
                      if (modelRequiredActivityIds != null) {
                        Set<String> requiredActivityIds =
                            new HashSet<String>(modelRequiredActivityIds);
                        // If the id is absent, the set is unchanged but is still written back and
                        // re-enabled.
                        requiredActivityIds.remove("com.ibm.rsa.sipmtk.activity.id");
                        EditingCapabilitiesUtil.setRequiredActivityIds(rootPackage, requiredActivityIds);
                        // make sure the required activity IDs are up to date
                        EditingCapabilitiesUtil.reenableActivities();
                      }
                    }
                  }
              }

              // The result is OK whether or not anything was changed.
              return CommandResult.newOKCommandResult();
          }
      };
    }

    return super.getBeforeDestroyElementCommand(request);
  }

}
