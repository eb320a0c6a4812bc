/*
 * Provides the editing panel for an authentication challenge header: a two-column grid that pairs
 * labels with entry fields for realm, domain, nonce, opaque, stale, algorithm and qop. Text fields
 * and editable drop-downs are read and written as plain strings through getter and setter pairs.
 * Nothing is validated, so a caller such as a dialog decides how empty values map onto the header.
 * All widgets exist once the constructor returns.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AuthenticateComposite extends Composite {

	public AuthenticateComposite(Composite parent, int style) {
		super(parent, style);
		// Called in the constructor body rather than from the superclass, so it runs after the
		// field initializers below; run earlier, they would reset the widgets to null.
		initialize();
	}

	/**
	 * Each label is created just before its field, so the two-column grid pairs them in row order.
	 */
	private Label lblRealm = null;

	private Text txtRealm = null;

	private Label lblDomain = null;

	private Label lblNonce = null;

	private Label lblOpaque = null;

	private Label lblStale = null;

	private Label lblAlgorithm = null;

	private Label lblQopOptions = null;

	private Text txtDomain = null;

	private Text txtNonce = null;

	private Text txtOpaque = null;

	private Combo cbxAlgorithm = null;

	private Combo cbxQopOptions = null;

	private Combo cbxStale = null;
	
	
	/**
	 * Returns the field text, which is empty when nothing has been entered, never null.
	 */
	public String getRealm() {
		return txtRealm.getText();
	}
	
	public String getDomain() {
		return txtDomain.getText();
	}

	public String getNonce() {
		return txtNonce.getText();
	}
	
	public String getOpaque(){
		return txtOpaque.getText();
	}

	public String getAlgorithm(){
		// The combo is editable, so the result can be any typed text, not only the listed values.
		return cbxAlgorithm.getText();
	}
	
	public String getQopOptions(){
		return cbxQopOptions.getText();
	}
	
	public String getStale(){
		return cbxStale.getText();
	}
	
	public void setRealm(String realm) {
		// SWT rejects a null string with an exception, so callers must pass a value.
		txtRealm.setText(realm);
	}
	
	public void setDomain(String domain){
		txtDomain.setText(domain);
	}

	public void setNonce(String nonce){
		txtNonce.setText(nonce);
	}
	
	public void setOpaque(String opaque){
		txtOpaque.setText(opaque);
	}
	
	public void setAlgorithm(String algorithm){
		cbxAlgorithm.setText(algorithm);
	}
	
	public void setQopOptions(String qopOptions){
		cbxQopOptions.setText(qopOptions);
	}

	public void setStale(String stale){
		cbxStale.setText(stale);
	}
	
	private void initialize() {
		// The realm and domain fields take extra width; the nonce and opaque fields only fill
		// their column, which the grabbing rows already widen.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		lblRealm = new Label(this, SWT.NONE);
		lblRealm.setText("Realm:");
		txtRealm = new Text(this, SWT.BORDER);
		txtRealm.setLayoutData(gridData);
		lblDomain = new Label(this, SWT.NONE);
		lblDomain.setText("Domain:");
		txtDomain = new Text(this, SWT.BORDER);
		txtDomain.setLayoutData(gridData1);
		lblNonce = new Label(this, SWT.NONE);
		lblNonce.setText("Nonce:");
		txtNonce = new Text(this, SWT.BORDER);
		txtNonce.setLayoutData(gridData3);
		lblOpaque = new Label(this, SWT.NONE);
		lblOpaque.setText("Opaque:");
		txtOpaque = new Text(this, SWT.BORDER);
		txtOpaque.setLayoutData(gridData4);
		lblStale = new Label(this, SWT.NONE);
		lblStale.setText("Stale:");
		createCbxStale();
		lblAlgorithm = new Label(this, SWT.NONE);
		lblAlgorithm.setText("Algorithm:");
		createCbxAlgorithm();
		lblQopOptions = new Label(this, SWT.NONE);
		lblQopOptions.setText("Qop " + ResourceManager.Qop_options);
		// The layout is set after most children are created. SWT applies it when the composite is
		// laid out, so this order has no effect.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		createCbxQopOptions();
		// Initial size of 300 by 200 pixels; a parent layout can override it.
		this.setSize(new Point(300, 200));
	}

	/**
	 * This method initializes cbxAlgorithm	
	 *
	 */
	private void createCbxAlgorithm() {
		GridData gridData5 = new GridData();
		// A width hint of 100 pixels keeps the combo narrow whatever its entries are.
		gridData5.widthHint = 100;
		cbxAlgorithm = new Combo(this, SWT.NONE);
		cbxAlgorithm.setLayoutData(gridData5);
		cbxAlgorithm.add("MD5");
		cbxAlgorithm.add("MD5-sess");
	}

	/**
	 * This method initializes cbxQopOptions	
	 *
	 */
	private void createCbxQopOptions() {
		GridData gridData2 = new GridData();
		gridData2.widthHint = 100;
		cbxQopOptions = new Combo(this, SWT.NONE);
		cbxQopOptions.setLayoutData(gridData2);
		cbxQopOptions.add("auth");
		cbxQopOptions.add("auth-int");
	}

	/**
	 * This method initializes cbxStale	
	 *
	 */
	private void createCbxStale() {
		cbxStale = new Combo(this, SWT.NONE);
		// The empty first entry lets the user leave stale unset, which the header dialog passes on
		// as an empty string. This combo has no layout data, so it keeps its default size.
		cbxStale.add("");
		cbxStale.add("true");
		cbxStale.add("false");
	}

}
