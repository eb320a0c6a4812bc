/*
 * Dialog that asks for the name of a new call flow and whether to create default participants. The
 * name field is prefilled by UMLUtils.getTypeName from the parent package and the collaboration
 * type, starting from a localized default, and the checkbox starts checked. Widget values are
 * copied into fields only in okPressed. After OK, getName and createParticipants return the user's
 * input; after cancel they return the proposed name and true.
 */
package com.ibm.rsa.sipmtk.resources.actions;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;

public class NewCallFlowDialog
  extends TrayDialog
{
  private boolean createParticipants = true;
  /**
   * Localized default, used as the base that getTypeName turns into the proposed name.
   */
  private String name = ResourceManager.New_call_flow;
  private Text txtName;
  private Button cbxParticipants;
  private Package parentPackage;
  
  /**
   * The parent package is kept so createDialogArea can propose a name for a collaboration inside
   * it.
   */
  protected NewCallFlowDialog(Shell parentShell, Package parent) {
    super(parentShell);
    parentPackage = parent;
  }
  
  @Override
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    shell.setText(ResourceManager.New_call_flow_diagram);
    
    try {
      // The icon is read from this plugin's bundle; an IOException is swallowed and the shell
      // keeps its default image.
      InputStream resource = Activator.getDefault().getBundle().getResource("icons/CallFlow_icon.png").openStream();
      Image myImage = new Image(shell.getDisplay(), resource);
      resource.close();
      shell.setImage(myImage);
    } catch (IOException e) {      
    }
    PlatformUI.getWorkbench().getHelpSystem().setHelp(shell, HelpUtils.getQualifiedCSHelpID("CallFlowDiagramsId"));
  }

  @Override
  protected void okPressed() {
    // Widgets are read before super.okPressed, because that call closes the dialog and its widgets
    // are then disposed.
    createParticipants = cbxParticipants.getSelection();
    name = txtName.getText();
    super.okPressed();
  }
  
  @Override
  protected Control createDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    
    GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
    composite.setLayoutData(gd);
    
    // One column, so label, text field and checkbox stack vertically.
    GridLayout layout = new GridLayout(1, false);
    layout.horizontalSpacing = 5;
    layout.marginLeft = 5;
    layout.marginBottom = 5;
    layout.marginLeft = 5;
    layout.marginRight = 5;
    layout.verticalSpacing = 5;
    composite.setLayout(layout);
    
    Label label = new Label(composite, SWT.NONE);
    label.setText(ResourceManager.Call_flow_name);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    label.setLayoutData(gd);
    
    txtName = new Text(composite, SWT.BORDER);
    // The field is updated with getTypeName's proposal, so it stays in sync with the text shown
    // even if the dialog is cancelled.
    name = UMLUtils.getTypeName(parentPackage, UMLPackage.eINSTANCE.getCollaboration(), name);
    txtName.setText(name);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    txtName.setLayoutData(gd);
    
    cbxParticipants = new Button(composite, SWT.CHECK);
    cbxParticipants.setText(ResourceManager.Create_participants);
    cbxParticipants.setSelection(createParticipants);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    cbxParticipants.setLayoutData(gd);
    
    // Selecting the proposed name lets typing replace it directly.
    txtName.selectAll();
    return composite;
  }
  
  public String getName() {
    return name;
  }

  public boolean createParticipants() {
    return createParticipants;
  }
}
