/*
 * Edits a SIP address as a scheme combo beside a text field and joins the two into one string. The
 * combo offers sip:, sips: and tel:, starts at sip:, and also accepts typed text.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SipAddressComposite extends Composite {

	private Combo cmbProtocol = null;
	private Text txtAddress = null;

	public SipAddressComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	private void initialize() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		// Zero spacing and zero margins keep the combo and field flush, so the pair lines up like
		// a single control inside a parent grid.
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		createCmbProtocol();
		this.setLayout(gridLayout);
		txtAddress = new Text(this, SWT.BORDER);
		txtAddress.setLayoutData(gridData1);
		txtAddress.setFocus();
	}

	private void createCmbProtocol() {
		GridData gridData = new GridData();
		cmbProtocol = new Combo(this, SWT.NONE);
		cmbProtocol.setLayoutData(gridData);
		cmbProtocol.add("sip:");
		cmbProtocol.add("sips:");
		cmbProtocol.add("tel:");
		cmbProtocol.setText("sip:");
	}

	public String getAddress() {
		// Joins scheme and text with nothing between them. For example, sip: and user@host give
		// sip:user@host.
		return cmbProtocol.getText() + txtAddress.getText();
	}
	
	public String getAddressNoScheme() {
		return txtAddress.getText();
	}
	
	/**
	 * The scheme is expected to include its colon, because getAddress adds no separator.
	 */
	public void setAddress(String scheme, String address) {
		cmbProtocol.setText(scheme);
		txtAddress.setText(address);
	}
	
	/**
	 * Listeners hear changes to the address text, not to the scheme combo.
	 */
	public void addModifyListener(ModifyListener modifyListener) {
		txtAddress.addModifyListener(modifyListener);
	}
	
	public void removeModifyListener(ModifyListener modifyListener) {
		txtAddress.removeModifyListener(modifyListener);
	}
	
	/**
	 * Passes the state to both children as well as to this composite.
	 */
	public void setEnabled(boolean enabled) {
		cmbProtocol.setEnabled(enabled);
		txtAddress.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
