/*
 * Reacts to the end of a transformation run: when the target package has the SIP profile applied
 * and the context carries the annotation map property, it turns on editing capabilities for that
 * package. A transactional command sets the package's enabled activity IDs to its current ones
 * minus the SIPMTK activity, then makes that activity required. The listener removes itself from
 * the event manager after handling one end event, so it serves a single run.
 */
package com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.listeners;

import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.common.ui.reduction.internal.EditingCapabilitiesHandler;
import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.transform.core.IRunTransformationListener;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.RunTransformationEventManager;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.ui.PlatformUI;

public class SIPTransformationListener implements IRunTransformationListener {
  public void onTransformationStart(final ITransformContext context) {

  }

  public void onTransformationEnd(final ITransformContext context, IStatus status) {

    // syncExec blocks until the check and the command finish on the display thread, so the
    // listener is removed only after the capabilities have been updated.
    PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

      public void run() {
        // The cast assumes the target container is a UML Package; any other target throws
        // ClassCastException inside the runnable.
        final org.eclipse.uml2.uml.Package model = (org.eclipse.uml2.uml.Package) context.getTargetContainer();
        // Check if transforming from Java
        Object annotationMap = context.getPropertyValue("com.ibm.rsa.sipmtk.core.java2uml5ext.sip11.rules.annotationMap");
        if(SipMtkUtils.isSipProfileApplied(model)&& annotationMap!=null){
          enableNGNCapabilities(model);         
        }
      }
    });

    RunTransformationEventManager.getInstance().removeListener(this);
  }

  private Set<String> getModelingBlocksActivityIDs(org.eclipse.uml2.uml.Package model) {

    // Wrapping the handler's result in a new HashSet means the removal below never changes the
    // handler's own collection.
    Set<String> modelingBlocksActivityIDs = new HashSet<String>(EditingCapabilitiesHandler.getInstance().getActivityIds(model));
    if (modelingBlocksActivityIDs.contains("com.ibm.rsa.sipmtk.activity.id")) {
      modelingBlocksActivityIDs.remove("com.ibm.rsa.sipmtk.activity.id");
    }

    return modelingBlocksActivityIDs;

  }

  public void enableNGNCapabilities(final org.eclipse.uml2.uml.Package model) {
    ICommand cmd = new AbstractTransactionalCommand(UMLModeler.getEditingDomain(), null, null) {
      protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
      {
        // the model's current activities, without the SIPMTK activity
        Set<String> modelingBlockActivityIds=new HashSet<String>(getModelingBlocksActivityIDs(model));       

        // If editing capabilities are not enabled for the model, then enable them
        if (!EditingCapabilitiesUtil.hasEnabledEditingCapabilities(model)) {   
          EditingCapabilitiesUtil.setEditingCapabilitiesEnabled(model, true);
        }
        
       // The enabled set deliberately lacks the SIPMTK activity; resetActivities adds it back as
       // required instead.
       EditingCapabilitiesUtil.setEnabledActivityIds(model,modelingBlockActivityIds);

        // Reset the Activities
        EditingCapabilitiesUtil.reenableActivities();
        
        // Make the SIPMTK activity required
        resetActivities(model);

        return CommandResult.newOKCommandResult();
      }

    };

    try {
      // The command runs with no progress monitor or adaptable; an ExecutionException is only
      // printed, and the returned result is ignored.
      cmd.execute(null, null);
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

  }

  /**
   * Adds the SIPMTK activity to the package's required activities only if it is missing. For
   * example, required {a} becomes {a, SIPMTK} and activities are re-enabled; if SIPMTK is already
   * required, nothing is written.
   */
  private void resetActivities(org.eclipse.uml2.uml.Package model) {
    boolean bEnableActivities = false;
    // Activities are defined with the Package
    // Get list of Activity IDs with the Package
    Set<String> requiredActivityIds = new HashSet<String>();
    Set<String> modelRequiredActivityIds = EditingCapabilitiesUtil.getRequiredActivityIds(model);

    if (modelRequiredActivityIds != null) {
      // If the required Activity IDs for the Package DO NOT include the
      // Activity we are adding then add it
      if (!modelRequiredActivityIds.contains("com.ibm.rsa.sipmtk.activity.id")) {
        requiredActivityIds.addAll(modelRequiredActivityIds);
        // Adding the Activity
        requiredActivityIds.add("com.ibm.rsa.sipmtk.activity.id");
        // The flag records that the required set changed, so the write below happens only then.
        bEnableActivities = true;
      }
    } else {
      // Since there are no previous Activity's associated with the
      // Package
      // add the Activity
      requiredActivityIds.add("com.ibm.rsa.sipmtk.activity.id");
      bEnableActivities = true;
    }

    if (!requiredActivityIds.isEmpty() && bEnableActivities) {
      EditingCapabilitiesUtil.setRequiredActivityIds(model, requiredActivityIds);
      EditingCapabilitiesUtil.reenableActivities();
    }

  }

}
