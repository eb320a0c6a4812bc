/*
 * Builds a two-column form of label and input pairs for the fields of a digest-style authorization
 * header, and exposes each field through a getter and setter pair. The constructor runs
 * initialize, which creates every control in the order GridLayout needs to pair each label with
 * its field, so the accessors work only after construction. String setters ignore null, and
 * getters return the current widget text. The nonce count is converted to and from an int, with -1
 * standing for an empty or unparsable field. The URI field recolours itself on each edit to flag
 * text that java.net.URI rejects.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.net.URI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AuthorizationComposite extends Composite {

	private Label labelUsername = null;
	private Label lblPassword = null;
	private Label lblRealm = null;
	private Label lblNonce = null;
	private Label lblResponse = null;
	private Label lblUri = null;
	private Text textUsername = null;
	private Text textPassword = null;
	private Text textRealm = null;
	private Text textNonce = null;
	private Text textResponse = null;
	private Text textURI = null;
	private Label labelOpaque = null;
	private Label labelCnonce = null;
	private Label labelQop = null;
	private Label labelNonceCount = null;

	private Label labelAlgorithm = null;
	private Combo comboAlgorithm = null;

	private Text textOpaque = null;
	private Text textCnonce = null;
	private Text textQop = null;
	private Text textNonceCount = null;

	/**
	 * System colours taken from the display and used by the URI modify listener; they belong to
	 * the display and are not created by this class.
	 */
	private Color red;
	private Color black;


	/**
	 * This method initializes this
	 *
	 */
	public AuthorizationComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	public String getUsername(){
		return textUsername.getText();
	}
	/**
	 * Null leaves the field's current text untouched rather than clearing it, as do all the other
	 * String setters in this class.
	 */
	public void setUsername(String value){
		if(value != null){
			textUsername.setText(value);
		}
	}
	public String getPassword(){
		return textPassword.getText();
	}
	public void setPassword(String value){
		if(value != null){
			textPassword.setText(value);
		}
	}
	public String getRealm(){
		return textRealm.getText();
	}
	public void setRealm(String value){
		if(value != null){
			textRealm.setText(value);
		}
	}
	public String getNonce(){
		return textNonce.getText();
	}
	public void setNonce(String value){
		if(value != null){
			textNonce.setText(value);
		}
	}
	public String getAlgorithm(){
		return comboAlgorithm.getText();
	}
	/**
	 * The combo is created with SWT.NONE, so it is editable and accepts values other than its two
	 * listed entries.
	 */
	public void setAlgorithm(String value){
		if(value != null){
			comboAlgorithm.setText(value);
		}
	}
	public String getResponse(){
		return textResponse.getText();
	}
	public void setResponse(String value){
		if(value != null){
			textResponse.setText(value);
		}
	}

	public String getURI(){
		return textURI.getText();
	}
	public void setURI(String value){
		if(value != null){
			textURI.setText(value);
		}
	}

	public String getOpaque(){
		return textOpaque.getText();
	}
	public void setOpaque(String value){
		if(value != null){
			textOpaque.setText(value);
		}
	}

	public String getCnonce(){
		return textCnonce.getText();
	}
	public void setCnonce(String value){
		if(value != null){
			textCnonce.setText(value);
		}
	}

	public String getQop(){
		return textQop.getText();
	}
	public void setQop(String value){
		if(value != null){
			textQop.setText(value);
		}
	}

	/**
	 * Any parse failure yields -1, so a blank field, " 5" with a leading space or a value beyond
	 * int range all read back as -1, while "007" reads as 7.
	 */
	public int getNonceCount(){
		int count = -1;
		try
		{
			count = Integer.parseInt(textNonceCount.getText());
		}
		catch(Throwable t)
		{
			// we end up here if the text contains a not parseable string
			// e.g. blank spaces
			count = -1;
		}
		return count;
	}
	/**
	 * Negative counts are dropped, so passing the -1 from getNonceCount leaves the field as it was
	 * instead of writing "-1" into it.
	 */
	public void setNonceCount(int count){
		if(count >= 0){
			textNonceCount.setText(String.valueOf(count));
		}
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// The colour lookup needs the display, which is available once super(parent, style) has
		// run in the constructor.
		this.red = this.getDisplay().getSystemColor(SWT.COLOR_RED);
		this.black = this.getDisplay().getSystemColor(SWT.COLOR_BLACK);

		// Each text field gets its own GridData that fills and grabs horizontal space; SWT layout
		// data must not be shared between controls, hence the ten near-identical instances.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData51 = new GridData();
		gridData51.horizontalAlignment = GridData.FILL;
		gridData51.grabExcessHorizontalSpace = true;
		gridData51.verticalAlignment = GridData.CENTER;
		GridData gridData41 = new GridData();
		gridData41.horizontalAlignment = GridData.FILL;
		gridData41.grabExcessHorizontalSpace = true;
		gridData41.verticalAlignment = GridData.CENTER;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		// GridLayout places children in creation order across two columns, so each label must be
		// created immediately before its field; a control added out of pairs shifts every later
		// row.
		labelUsername = new Label(this, SWT.NONE);
		labelUsername.setText("Username:");
		textUsername = new Text(this, SWT.BORDER);
		textUsername.setLayoutData(gridData);
		lblPassword = new Label(this, SWT.NONE);
		lblPassword.setText("Password*:");
		lblPassword.setToolTipText(ResourceManager.Password_not_actual_param);
		textPassword = new Text(this, SWT.BORDER);
		textPassword.setLayoutData(gridData1);
		lblRealm = new Label(this, SWT.NONE);
		lblRealm.setText("Realm:");
		textRealm = new Text(this, SWT.BORDER);
		textRealm.setLayoutData(gridData2);
		lblNonce = new Label(this, SWT.NONE);
		lblNonce.setText("Nonce:");
		textNonce = new Text(this, SWT.BORDER);
		textNonce.setLayoutData(gridData3);
		labelAlgorithm = new Label(this, SWT.NONE);
		labelAlgorithm.setText("Algorithm:");
		// The combo takes the second column of the algorithm row; it gets no GridData, so it keeps
		// its preferred width instead of stretching like the text fields.
		createComboAlgorithm();
		lblResponse = new Label(this, SWT.NONE);
		lblResponse.setText("Response:");
		textResponse = new Text(this, SWT.BORDER);
		textResponse.setLayoutData(gridData4);
		lblUri = new Label(this, SWT.NONE);
		lblUri.setText("URI:");
		textURI = new Text(this, SWT.BORDER);
		textURI.setLayoutData(gridData5);
		// Runs on every change, including text set through setURI. URI.create throws
		// IllegalArgumentException on syntax errors, so "sip:a b" with a space turns the text red,
		// while an empty field parses and stays black.
		textURI.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String txt = textURI.getText();
				URI uri;
				try {
					uri = URI.create(txt);
				} catch (IllegalArgumentException ex) {
					// not a valid URI
					uri = null;
				}
				if(uri == null)
					textURI.setForeground(red);
				else
					textURI.setForeground(black);
			}
		});

		labelOpaque = new Label(this, SWT.NONE);
		labelOpaque.setText("opaque:");

		textOpaque = new Text(this, SWT.BORDER);
		textOpaque.setLayoutData(gridData31);

		labelCnonce = new Label(this, SWT.NONE);
		labelCnonce.setText("cnonce:");

		textCnonce = new Text(this, SWT.BORDER);
		textCnonce.setLayoutData(gridData41);

		labelQop = new Label(this, SWT.NONE);
		labelQop.setText("qop:");

		textQop = new Text(this, SWT.BORDER);
		textQop.setLayoutData(gridData51);

		labelNonceCount = new Label(this, SWT.NONE);
		labelNonceCount.setText("nc:");

		textNonceCount = new Text(this, SWT.BORDER);
		textNonceCount.setLayoutData(gridData6);

		// The layout is set after the children exist; numColumns = 2 is what pairs each label with
		// its field.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		gridLayout.horizontalSpacing = 2;
		this.setLayout(gridLayout);
		this.setSize(new Point(300, 247));
	}

	/**
	 * Offers the two algorithm choices as list entries; the text stays empty until setAlgorithm
	 * supplies a value.
	 */
	private void createComboAlgorithm() {
		comboAlgorithm = new Combo(this, SWT.NONE);

		comboAlgorithm.add("MD5");
		comboAlgorithm.add("MD5-sess");

	}
}
