/*
 * A resizable JFace dialog that edits one SIPp variable substitution, a name and its replacement
 * value, each in a bordered text field. The constructor's values prefill the fields. On OK the
 * typed values are kept only when the name is non-empty, and callers read the result through
 * getVariable and getValue after the dialog closes.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to gather the two pieces of info, variable name and test value,
 * from a user.
 */
public class VariableDialog extends Dialog {
	
	/**
	 * Holds the initial name, and after OK the accepted one. A null leaves the text field empty.
	 */
	String variable = "";
	/**
	 * Created in createDialogArea, so it exists only once the dialog area has been built.
	 */
	Text   txtVariable;
	String value = "";
	Text   txtValue;
	
	/**
	 * Constructor
	 * @param shell
	 * @param variable name
	 * @param value replacement value for substitution
	 */
	public VariableDialog(Shell shell, String variable, String value) {
		super(shell);
		this.variable = variable;
		this.value = value;
		// Adds resizing to the default dialog shell style.
		setShellStyle( SWT.RESIZE | getShellStyle() );
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText( ResourceManager.Sipp_var_substitution_title );
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite composite = (Composite) super.createDialogArea(parent);
		
		GridLayout layout = new GridLayout(1,false);
		composite.setLayout(layout);

		Label label = new Label(composite,SWT.NONE);
		label.setText( ResourceManager.Sipp_variable );
		GridData gd = new GridData();
		label.setLayoutData( gd );
		
		txtVariable = new Text(composite,SWT.BORDER);
		if (variable != null)
			txtVariable.setText(variable);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		// A preferred width of 170 pixels for the field.
		gd.widthHint = 170;
		txtVariable.setLayoutData(gd); 

		label = new Label(composite,SWT.NONE);
		label.setText( ResourceManager.Sipp_value );
		gd = new GridData();
		label.setLayoutData( gd );
		
		txtValue = new Text(composite,SWT.BORDER);
		if (value != null)
			txtValue.setText(value);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 170;
		txtValue.setLayoutData(gd);
		
		return composite;
	}

	@Override
	protected void okPressed() {
		// With an empty name the edits to both fields are dropped and the constructor values
		// remain, yet the dialog still closes with OK.
		if (txtVariable.getText().length() > 0) {
			variable = txtVariable.getText();
			value = txtValue.getText();
		}
		super.okPressed();
	}

	public String getVariable() {
		return variable;
	}

	public String getValue() {
		return value;
	}

}
