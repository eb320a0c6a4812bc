/*
 * Lays out the fields of a To header as label-and-control pairs in a two-column grid: an address
 * made of scheme and text, a display name and a tag. The address is split into scheme and rest on
 * the way in and joined on the way out through SipAddressComposite. The display name and tag
 * widgets are handed out directly for the caller to read and fill.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ToHeaderComposite extends Composite {

	private Label lblAddress = null;
	private Label lblDisplayName = null;
	private Text txtDisplayName = null;
	private Label lblTag = null;
	private Text txtTag = null;
	private SipAddressComposite sipAddress  = null;

	public ToHeaderComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	private void initialize() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		lblAddress = new Label(this, SWT.NONE);
		lblAddress.setText(ResourceManager.Address);
		createSipAddress();
		lblDisplayName = new Label(this, SWT.NONE);
		lblDisplayName.setText("Display Name:");
		txtDisplayName = new Text(this, SWT.BORDER);
		txtDisplayName.setLayoutData(gridData);
		// The second setLayoutData call replaces the first, so gridData1 is what applies. Both ask
		// for the same fill and grab.
		txtDisplayName.setLayoutData(gridData1);
		lblTag = new Label(this, SWT.NONE);
		lblTag.setText("Tag:");
		txtTag = new Text(this, SWT.BORDER);
		txtTag.setLayoutData(gridData2);
		// As above, gridData11 replaces gridData2, so the tag field fills its cell but does not
		// grab extra width.
		txtTag.setLayoutData(gridData11);
		this.setLayout(gridLayout);
		this.setSize(new Point(390, 93));
	}
	
	public String getAddressStr() {
		return sipAddress.getAddress();
	}
	
	/**
	 * Splits at the first colon and keeps the colon with the scheme. For example, tel:+123 gives
	 * tel: and +123, and sip:user@host:5060 gives sip: and user@host:5060. With no colon, or a
	 * colon at index 0, the whole string becomes the address under the default sip:.
	 */
	public void setAddressStr(String addressStr) {
		String scheme = "sip:";
		String address = addressStr;
		int pos = addressStr.indexOf(':');
		if (pos > 0) {
			scheme = addressStr.substring(0, pos + 1);
			address = addressStr.substring(pos + 1);
		}
		sipAddress.setAddress(scheme, address);
	}
	
	public Text getTxtDisplayName() {
		return txtDisplayName;
	}
	
	public Text getTxtTag() {
		return txtTag;
	}
	
	private void createSipAddress() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		sipAddress = new SipAddressComposite(this, SWT.NONE);
		// Fills and grabs width so the address row stretches with the composite.
		sipAddress.setLayoutData(gridData3);
	}
}
