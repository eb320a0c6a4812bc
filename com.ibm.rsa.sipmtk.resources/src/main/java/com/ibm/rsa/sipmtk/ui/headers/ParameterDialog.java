/*
 * A modal dialog with two text fields for one parameter's name and value, opened either empty or
 * preloaded from the constructor. The typed text is copied into fields when OK is pressed, so
 * callers read it through getName and getValue after open returns.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ParameterDialog extends TrayDialog {

	/**
	 * Holds the preset passed to the constructor until OK, then the raw, untrimmed field text.
	 * After Cancel it keeps the preset, which may be null.
	 */
	private String name;
	private String value;
	private Text txtName;
	private Text txtValue;

	protected ParameterDialog(Shell shell, String name, String value) {
		super(shell);
		this.name = name;
		this.value = value;
		// Adds resizing to the default shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.SINGLE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gd);

		Label label = new Label(composite, SWT.NONE);
		label.setText(ResourceManager.Header_param_name);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 150;
		label.setLayoutData(gd);
		txtName = new Text(composite, SWT.BORDER);
		// A null preset leaves the field empty.
		if (name != null) {
			txtName.setText(name);
		}
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gd);

		label = new Label(composite, SWT.NONE);
		label.setText(ResourceManager.Header_param_value);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		label.setLayoutData(gd);
		txtValue = new Text(composite, SWT.BORDER);
		if (value != null) {
			txtValue.setText(value);
		}
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtValue.setLayoutData(gd);

		return composite;
	}

	protected void okPressed() {
		// The text is copied before super.okPressed closes the dialog. Closing disposes the Text
		// widgets, so they could not be read afterwards.
		name = txtName.getText();
		value = txtValue.getText();
		super.okPressed();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// Sets the title and ties the shell to a context-help ID built by HelpUtils.
		shell.setText(ResourceManager.Header_param);
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(
						shell,
						HelpUtils
								.getQualifiedCSHelpID("generalContextId"));
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
