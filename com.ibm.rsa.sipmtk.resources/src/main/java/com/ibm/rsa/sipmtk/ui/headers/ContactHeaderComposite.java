/*
 * Form for a contact header, with a checkbox for removing all bindings, a SIP address field and a
 * display name field, laid out in two columns. Clicking the checkbox enables or disables the
 * address and display name fields, and removeAllBindings(boolean) applies the same state from
 * code. An address field emptied of everything after its scheme ticks the checkbox. setAddressStr
 * splits a full address into scheme and remainder before passing it to the address control, and
 * getAddress returns that control's address text.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ContactHeaderComposite extends Composite {

	public String getAddress()
    {
    	return this.sipAddressComposite.getAddress();
	}

	public String getDisplayName()
	{
		return txtDisplayName.getText();
	}

	public boolean removeAllBindings()
	{
		return chkRemoveBindings.getSelection();
	}

	/**
	 * The scheme is everything up to and including the first colon, so "tel:1234" gives "tel:" and
	 * "1234". With no colon, or a colon at index 0, the whole string becomes the address and
	 * "sip:" is assumed. A null argument throws NullPointerException.
	 */
	public void setAddressStr(String addressStr)
	{
		String scheme = "sip:";
		String address = addressStr;
		int pos = addressStr.indexOf(':');
		if(pos > 0)	{
			scheme = addressStr.substring(0, pos+1);
			address = addressStr.substring(pos+1);
		}

		sipAddressComposite.setAddress(scheme, address);
	}

	public void setDisplayName(String displayName)
	{
		// There is no null check here, and SWT's Text.setText throws IllegalArgumentException for
		// null.
		txtDisplayName.setText(displayName);
	}

	public void removeAllBindings(boolean removeAllBindings)
	{
		chkRemoveBindings.setSelection(removeAllBindings);
		// setSelection sends no selection event, so the fields are enabled here as a click would.
		sipAddressComposite.setEnabled(!removeAllBindings);
		txtDisplayName.setEnabled(!removeAllBindings);
	}

	private Label lblAddress = null;
	private Label lblDisplayName = null;
	private Text txtDisplayName = null;
	private Button chkRemoveBindings = null;
	private Label lblRemoveAllBindings = null;
	private SipAddressComposite sipAddressComposite = null;
	/**
	 * This method initializes this
	 *
	 */
	public ContactHeaderComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 5;
		// The checkbox row is created first, so it sits at the top of the two-column grid.
		lblRemoveAllBindings = new Label(this, SWT.NONE);
		lblRemoveAllBindings.setText(ResourceManager.Remove_all_bindings);
		chkRemoveBindings = new Button(this, SWT.CHECK);
		// Only user clicks reach this listener, which is why removeAllBindings(boolean) repeats
		// the enabling logic.
		chkRemoveBindings.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				boolean selection = chkRemoveBindings.getSelection();
				sipAddressComposite.setEnabled(!selection);
				txtDisplayName.setEnabled(!selection);
			}
		});
		lblAddress = new Label(this, SWT.NONE);
		lblAddress.setText(ResourceManager.Address_URI_2);
		createSipAddressComposite();
		lblDisplayName = new Label(this, SWT.NONE);
		lblDisplayName.setText("Display Name:");
		txtDisplayName = new Text(this, SWT.BORDER);
		txtDisplayName.setLayoutData(gridData1);
		this.setLayout(gridLayout);
		this.setSize(new Point(316, 96));
	}

	/**
	 * This method initializes sipAddressComposite
	 *
	 */
	private void createSipAddressComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		sipAddressComposite = new SipAddressComposite(this, SWT.NONE);
		sipAddressComposite.setLayoutData(gridData);
		sipAddressComposite.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				// Fires on each edit of the address: clearing the part after the scheme ticks the
				// box, and typing any character there unticks it. Only the checkbox state changes;
				// the fields keep their enabled state.
				chkRemoveBindings.setSelection(sipAddressComposite.getAddressNoScheme().length() == 0);
			}
		});
	}

}
