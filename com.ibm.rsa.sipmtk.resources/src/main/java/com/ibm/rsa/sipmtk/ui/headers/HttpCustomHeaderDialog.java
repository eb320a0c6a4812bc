/*
 * Lets the user choose an HTTP header name, either from the attributes of a UML class that
 * SipMtkUtils supplies or by typing one, and enter its content. Unlike the SIP dialogs, it builds
 * no Header object. Instead, the chosen name and content are kept in the name and value fields,
 * which the constructor fills from an HTTPHeader and the getters expose after OK. createDialogArea
 * shows the current values, populateHeaders fills the combo, and okPressed stores the edited text.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.utils.HTTPHeader;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Property;

/**
 * Dialog for a HTTP header that allows to specify which custom header attributes will be included in the message and with which values
 * 
 */
public class HttpCustomHeaderDialog extends HeaderDialog {

	private Combo cbxHeader;

	private String name;

	private String value;

	private Button chkCustom;

	private StyledText txtContent;

	private boolean custom = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public HttpCustomHeaderDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * The HTTPHeader is read here only for its name and value; the dialog keeps no reference to
	 * it.
	 */
	public HttpCustomHeaderDialog(Shell parentShell, HTTPHeader header) {
		super(parentShell);
		this.name = header.getName();
		this.value = header.getValue();
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(com.ibm.rsa.sipmtk.resources.l10n.ResourceManager.Message_header);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);
		Label label = new Label(composite, SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setText(com.ibm.rsa.sipmtk.resources.l10n.ResourceManager.Header_5);

		cbxHeader = new Combo(composite, SWT.NONE);
		// An existing name is shown as the combo text whether or not it is among the items that
		// populateHeaders adds next.
		if (name != null)
			cbxHeader.setText(name);
		gd = new GridData();
		gd.widthHint = 100;
		cbxHeader.setLayoutData(gd);
		populateHeaders();

		chkCustom = new Button(composite, SWT.CHECK);
		chkCustom.setText(com.ibm.rsa.sipmtk.resources.l10n.ResourceManager.Make_custom_header_4);
		gd = new GridData();
		gd.verticalAlignment = 32;
		chkCustom.setLayoutData(gd);
		chkCustom.setSelection(custom);
		
		label = new Label(composite, SWT.NONE);
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setText(com.ibm.rsa.sipmtk.resources.l10n.ResourceManager.Content_3);
		txtContent = new StyledText(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		gd = new GridData(32, 2, true, false);
		gd.heightHint = 80;
		gd.widthHint = 550;
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		txtContent.setLayoutData(gd);
		if (value != null)
			txtContent.setText(value);
		// With no name yet, focus goes to the combo, and otherwise to the content.
		if (name == null)
			cbxHeader.setFocus();
		else
			txtContent.setFocus();
		return composite;
	}

	protected void okPressed() {
		// An empty name clears both fields to null, so a caller reading getName after OK sees that
		// no header was entered.
		if (cbxHeader.getText().length() > 0) {
			this.name = cbxHeader.getText();
			this.value = txtContent.getText();
		} else {
			this.name = null ;
			 this.value = null;
		}
		super.okPressed();
	}

	private void populateHeaders() {
		// A null class adds no items and the combo stays free text. Otherwise each owned
		// attribute's name becomes one entry, in the list's order.
		org.eclipse.uml2.uml.Class headersClass = SipMtkUtils.getHTTPHeaderClass(null);
	    if (headersClass != null) {
	        EList   properties = headersClass.getOwnedAttributes();
	        for (Iterator iter = properties.iterator(); iter.hasNext();) {
	            Property    prop = (Property) iter.next();
	            cbxHeader.add(prop.getName());
	        }
	    }
	}

}
