/*
 * A form for the fields of a Via header, laid out as label-and-control pairs in a two-column grid:
 * SIP version, transport, host, port, maddr, received and ttl. Getters read the widgets as text,
 * except port and ttl, which come back as int with -1 for an empty or unparsable field. Setters
 * write values straight into the widgets. The version combo starts at SIP/2.0 and the transport
 * combo at UDP, and both still accept typed text.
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

public class ViaHeaderComposite extends Composite {

	public String getSipVersion() {
		return cbxVersion.getText();
	}

	public String getTransport() {
		return cbxTransport.getText();
	}

	public String getHost() {
		return txtHost.getText();
	}
	
	/**
	 * Returns -1 for an empty field or for text that Integer.parseInt rejects, such as 50x. For
	 * example, 5060 gives 5060. A negative number typed by the user is returned as is.
	 */
	public int getPort() {
		int port = -1;
		String portText = txtPort.getText();
		if (portText.length() > 0) {
			try {
				port = Integer.parseInt(portText);
			} catch (Exception e) {
				// ignore it
			}
		}
		return port;
	}
	
	public String getMaddr() {
		return txtMaddr.getText();
	}
	
	public String getReceived() {
		return txtReceived.getText();
	}
	
	/**
	 * Follows the same rule as getPort: empty or unparsable text, such as 1.5, gives -1.
	 */
	public int getTtl() {
		int ttl = -1;
		String ttlText = txtTtl.getText();
		if (ttlText.length() > 0) {
			try {
				ttl = Integer.parseInt(ttlText);
			} catch (Exception e) {
				ttl = -1;
			}
		}
		return ttl;
	}
	public void setSipVersion(String version) {
		cbxVersion.setText(version);
	}

	public void setTransport(String transport) {
		cbxTransport.setText(transport);
	}

	public void setHost(String host) {
		txtHost.setText(host);
	}
	
	/**
	 * Writes the number as decimal text, so a -1 from getPort is shown as -1 rather than as an
	 * empty field.
	 */
	public void setPort(int port) {
		txtPort.setText(Integer.toString(port));
	}
	
	public void setMaddr(String maddr) {
		txtMaddr.setText(maddr);
	}
	
	public void setReceived(String received) {
		txtReceived.setText(received);
	}
	
	public void setTtl(int ttl) {
		txtTtl.setText(Integer.toString(ttl));
	}
	

	private Label lblVersion = null;
	private Label lblTransport = null;
	private Combo cbxTransport = null;
	private Combo cbxVersion = null;
	private Label lblHost = null;
	private Text txtHost = null;
	private Label lblPort = null;
	private Text txtPort = null;
	private Label lblMaddr = null;
	private Text txtMaddr = null;
	private Label lblReceived = null;
	private Text txtReceived = null;
	private Label lblTtl = null;
	private Text txtTtl = null;

	public ViaHeaderComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Focus is set after initialize because txtHost does not exist before it runs.
		txtHost.setFocus();
	}

	private void initialize() {
		GridData gridData21 = new GridData();
		gridData21.widthHint = 50;
		GridData gridData11 = new GridData();
		gridData11.widthHint = 50;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		lblVersion = new Label(this, SWT.NONE);
		lblVersion.setText(ResourceManager.ViaHeader_Version);
		createCbxVersion();
		lblTransport = new Label(this, SWT.NONE);
		lblTransport.setText(ResourceManager.Transport);
		// Setting the layout after some children already exist still works. The grid places
		// children in creation order when layout runs, giving a label and then a control on each
		// row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		createCbxTransport();
		this.setSize(new Point(300, 200));
		lblHost = new Label(this, SWT.NONE);
		lblHost.setText(ResourceManager.Host);
		txtHost = new Text(this, SWT.BORDER);
		txtHost.setLayoutData(gridData);
		lblPort = new Label(this, SWT.NONE);
		lblPort.setText(ResourceManager.Port);
		txtPort = new Text(this, SWT.BORDER);
		// The port and ttl fields get a fixed 50-pixel width hint instead of stretching.
		txtPort.setLayoutData(gridData11);
		
		// add Maddr, Received and TTL
		lblMaddr = new Label(this, SWT.NONE);
        lblMaddr.setText("maddr:");
        txtMaddr = new Text(this, SWT.BORDER);
        txtMaddr.setLayoutData(gridData1);
        
        lblReceived = new Label(this, SWT.NONE);
        lblReceived.setText("Received:");
        txtReceived = new Text(this, SWT.BORDER);
        txtReceived.setLayoutData(gridData2);
        
        lblTtl = new Label(this, SWT.NONE);
        lblTtl.setText("ttl:");
        txtTtl = new Text(this, SWT.BORDER);
        txtTtl.setLayoutData(gridData21);
	}

	private void createCbxTransport() {
		cbxTransport = new Combo(this, SWT.NONE);
		// Explicit indices on the empty combo give the order TCP, UDP, TLS, SCTP, the same order
		// plain appends would give.
		cbxTransport.add("TCP", 0);
		cbxTransport.add("UDP", 1);
		cbxTransport.add("TLS");
		cbxTransport.add("SCTP");
		// UDP is the starting transport, and the SWT.NONE style lets the user type another.
		cbxTransport.setText("UDP");
	}

	private void createCbxVersion() {
		cbxVersion = new Combo(this, SWT.NONE);
		cbxVersion.add("SIP/2.0");
		cbxVersion.setText("SIP/2.0");
	}
}
