/*
 * Modal dialog for editing one condition. It has a read-only combo of request variable names, plus
 * a value field and an ignore-case check box, each of which is shown only if the matching
 * constructor flag is set. Callers set the variable, value and ignoreCase before opening.
 * createDialogArea copies these into the widgets, and okPressed copies the widget state back into
 * the fields, where the getters read it after the dialog closes.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConditionDialog extends Dialog {
	private PatternCondition pattern;
	private Combo cmbVar;
	private Text txtVal;
	private Button cbxIgnoreCase;
	/**
	 * Fixed at construction, these flags decide both which widgets exist and which fields
	 * okPressed updates; txtVal and cbxIgnoreCase stay null when their flag is false.
	 */
	private boolean showValue;
	private boolean showIgnoreCase;
	/**
	 * These three fields carry the initial values in and the confirmed values out.
	 */
	private String value;
	private String variable;
	private boolean ignoreCase;
	private String caption;

	public PatternCondition getPattern() {
		return pattern;
	}

	public void setPattern(PatternCondition pattern) {
		this.pattern = pattern;
	}

	/**
	 * @param parentShell
	 */
	public ConditionDialog(Shell parentShell, boolean showValue,
			boolean showIgnoreCase, String caption) {
		super(parentShell);
		this.showValue = showValue;
		this.showIgnoreCase = showIgnoreCase;
		this.caption = caption;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		Label label = new Label(composite, SWT.NONE);
		GridData gd = new GridData();
		label.setLayoutData(gd);

		label.setText(ResourceManager.Variable_4);

		cmbVar = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData();

		populateVariables();
		// setVariable must be called before open for the combo to be preselected; a name not in
		// the list leaves the combo with no selection.
		if (variable != null) {
			selectVariable(variable);
		}

		if (showValue) {
			label = new Label(composite, SWT.NONE);
			gd = new GridData();
			label.setLayoutData(gd);

			label.setText(ResourceManager.Value_3);

			txtVal = new Text(composite, SWT.BORDER);
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;

			// Preferred width of 200 pixels; grabExcessHorizontalSpace lets the column grow past
			// it when the dialog widens.
			gd.widthHint = 200;

			txtVal.setLayoutData(gd);

			if (value != null) {
				txtVal.setText(value);
			}
		}

		if (showIgnoreCase) {
			cbxIgnoreCase = new Button(composite, SWT.CHECK);
			cbxIgnoreCase.setText(ResourceManager.Ignore_case);
			cbxIgnoreCase.setSelection(ignoreCase);
			gd = new GridData();
			// Spanning both columns puts the check box on its own row below the label and field
			// pairs.
			gd.horizontalSpan = 2;
			cbxIgnoreCase.setLayoutData(gd);
		}

		return composite;
	}

	/**
	 * Adds a fixed list of 21 names in this order, which selectVariable matches against.
	 */
	private void populateVariables() {
		cmbVar.add("request.method");
		cmbVar.add("request.uri");
		cmbVar.add("request.uri.scheme");
		cmbVar.add("request.uri.user");
		cmbVar.add("request.uri.host");
		cmbVar.add("request.uri.port");
		cmbVar.add("request.uri.tel");
		cmbVar.add("request.from");
		cmbVar.add("request.from.uri");
		cmbVar.add("request.from.uri.scheme");
		cmbVar.add("request.from.uri.user");
		cmbVar.add("request.from.uri.host");
		cmbVar.add("request.from.uri.port");
		cmbVar.add("request.from.uri.display-name");
		cmbVar.add("request.to");
		cmbVar.add("request.to.uri");
		cmbVar.add("request.to.uri.scheme");
		cmbVar.add("request.to.uri.user");
		cmbVar.add("request.to.uri.host");
		cmbVar.add("request.to.uri.port");
		cmbVar.add("request.to.display-name");
	}

	/**
	 * Linear search that selects the first case-sensitive exact match; for example,
	 * "request.uri.host" selects index 4, while "Request.URI" selects nothing and leaves the combo
	 * unchanged.
	 */
	private void selectVariable(String variable) {
		String[] items = cmbVar.getItems();
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			if (item.equals(variable)) {
				cmbVar.select(i);
				break;
			}
		}
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(caption);
	}

	@Override
	protected void okPressed() {
		// Overwrites the variable set before opening with the combo's current text.
		this.variable = cmbVar.getText();
		if (showValue) {
			this.value = txtVal.getText();
		}
		// Fields for hidden widgets keep the values given to setValue or setIgnoreCase, so they
		// pass through the dialog unchanged.
		if (showIgnoreCase) {
			ignoreCase = cbxIgnoreCase.getSelection();
		}
		super.okPressed();
	}


	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}
}
