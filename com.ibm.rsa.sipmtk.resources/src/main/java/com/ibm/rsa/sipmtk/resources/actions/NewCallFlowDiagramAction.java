/*
 * Creates a SIP call-flow model under a selected package and opens its sequence diagram. A dialog
 * collects a name and whether to add participants. Then one recorded command on the modeler's
 * editing domain imports the SIP profile and reference model into the root model and creates a
 * stereotyped collaboration that owns an interaction. It optionally adds three lifelines typed by
 * the SIP interface, then builds and opens a diagram for the interaction. Only run does any work;
 * init, selectionChanged and doRun are empty.
 */
package com.ibm.rsa.sipmtk.resources.actions;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.SequenceDiagramHelper;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.ui.IUMLUIHelper;
import com.ibm.xtools.uml.ui.diagram.IUMLDiagramHelper;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.ui.action.AbstractActionDelegate;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;

public class NewCallFlowDiagramAction
  extends AbstractActionDelegate
  implements IViewActionDelegate
{
  @Override
@SuppressWarnings("restriction")
  public void init(IViewPart view)
  {
  }
    
  @Override
@SuppressWarnings("restriction")
  public void run(IAction action) {
    IUMLUIHelper uiHelper = UMLModeler.getUMLUIHelper(); 
    List<?> selectedElements = uiHelper.getSelectedElements();
    // Only the first selected element is used, and the selection list must not be empty; any
    // element that is not a Package does nothing.
    Object elm = selectedElements.get(0);
    if (elm instanceof Package) {
      // A fresh Shell parents the dialog and is disposed after the OK branch, whether the user
      // confirmed or cancelled.
      Shell shell = new Shell();
      NewCallFlowDialog dlg = new NewCallFlowDialog(shell, (Package)elm);
      // On cancel the model is left untouched; the dialog's values are read only after OK.
      if (dlg.open() == Dialog.OK) {
        final Package pkg = (Package)elm;
        final String name = dlg.getName();
        final boolean createParticipants = dlg.createParticipants();

        final TransactionalEditingDomain ted = UMLModeler.getEditingDomain();
        // All model changes happen inside a RecordingCommand, so they run in a write transaction
        // and undo as a single step.
        ted.getCommandStack().execute(new RecordingCommand(ted, ResourceManager.Creating_call_flow_diagram) {
          @Override
          protected void doExecute() {
            // The profile and reference model go into the top-level model, not the selected
            // package, which may be nested.
            Package rootmodel = UMLUtils.getRootElement(pkg);
            
            // import SIP profile
            SipMtkUtils.importSipProfile(rootmodel);
            
            // Import SIP reference model
            SipMtkUtils.importSipReferenceModel(rootmodel);
            
            // This lookup comes after the two imports, since the SIP interface used as the
            // lifeline type comes from the reference model.
            Interface sip = SipMtkUtils.getSIPInterface(rootmodel);
            
            // create collaboration
            Collaboration collaboration = (Collaboration) pkg.createOwnedType(name, UMLPackage.eINSTANCE.getCollaboration());
            
            // The stereotype is applicable only once the SIP profile is applied; if it is not
            // found, the collaboration stays unstereotyped.
            Stereotype stereotype = collaboration.getApplicableStereotype("SIP::CallFlow");
            if (stereotype != null) {
              collaboration.applyStereotype(stereotype);
            }
            
            // The interaction is owned by the collaboration and shares its name.
            Interaction interaction = (Interaction)collaboration.createOwnedBehavior(name, UMLPackage.Literals.INTERACTION);
            
            if (createParticipants) {
              // Add participants
              SequenceDiagramHelper.createLifeline(interaction, "Alice", sip);
              SequenceDiagramHelper.createLifeline(interaction, "Service", sip);
              SequenceDiagramHelper.createLifeline(interaction, "Bob", sip);
            }
            
            // create diagram
            Diagram dgm = SequenceDiagramHelper.createInteractionDiagram(interaction);
            
            IUMLDiagramHelper diagramHelper = UMLModeler.getUMLDiagramHelper();
            diagramHelper.openDiagramEditor(dgm);          
          }
        });
      }
      shell.dispose();
    }
  }
  
  public void selectionChanged(IAction action, ISelection selection) {
  }  
  @Override
  protected void doRun(IProgressMonitor progressMonitor) {
  }
}
