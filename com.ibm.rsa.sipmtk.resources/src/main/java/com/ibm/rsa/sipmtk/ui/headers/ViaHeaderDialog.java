/*
 * Edits a SIP Via header in a resizable dialog. Each constructor stores the header that all later
 * steps share: a new ViaHeader, or the caller's own object cast to ViaHeader. createDialogArea
 * builds a field composite and a parameter table, then calls populate to copy the header's values
 * into them. okPressed writes the widget values back into that same object before the dialog
 * closes, and getHeader returns it.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.ViaHeader;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Popup dialogs class, used to add and edit Via headers
 * 
 * 
 */
public class ViaHeaderDialog extends HeaderDialog {
	/**
	 * The object that populate reads, okPressed changes and getHeader returns; in edit mode it is
	 * the caller's instance, so accepted edits change it directly.
	 */
	public ViaHeader header = null;

	private ViaHeaderComposite headerComposite;
	private ParameterComposite parameterComposite;

	/**
	 * Constructor to create Via dialog
	 * 
	 */
	public ViaHeaderDialog(Shell shell) {
		super(shell);

		// populate reads this object unconditionally, so the add case needs a non-null header.
		header = new ViaHeader();

		// add resize flag
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Constructor for edit Via dialog
	 * 
	 */
	public ViaHeaderDialog(Shell shell, Header header) {
		super(shell);

		// Throws ClassCastException if the given header is not a ViaHeader.
		this.header = (ViaHeader) header;

		// add resize flag
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		shell.setText("Via " + ResourceManager.Via_header_3);

		// associate SIP help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,
				HelpUtils.getQualifiedCSHelpID("ViaHeaderContextId"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {

		headerComposite = new ViaHeaderComposite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// widthHint 300 is only the preferred width; FILL_BOTH together with SWT.RESIZE lets the
		// area grow.
		gd.widthHint = 300;
		headerComposite.setLayoutData(gd);

		parameterComposite = new ParameterComposite(parent, SWT.NONE);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 120;
		parameterComposite.setLayoutData(gd);

		// Must run after both composites exist, because populate writes into each of them.
		populate();

		return headerComposite;
	}

	/**
	 * populate controls with values in header
	 */
	private void populate() {
		// update controls with values from header
		String version = header.getSipVersion();
		// Null or empty values are skipped, so the control keeps its own initial content.
		if (version != null && version.length() > 0) {
			headerComposite.setSipVersion(version);
		}

		String transport = header.getTransport();
		if (transport != null && transport.length() > 0) {
			headerComposite.setTransport(transport);
		}

		String host = header.getHost();
		if (host != null && host.length() > 0) {
			headerComposite.setHost(host);
		}

		int port = header.getPort();
		// Negative values count as unset: a port of -1 is skipped, while 5060 is shown.
		if (port >= 0) {
			headerComposite.setPort(port);
		}

		String maddr = header.getMAddr();
		if (maddr != null && maddr.length() > 0) {
			headerComposite.setMaddr(maddr);
		}

		String received = header.getReceived();
		if (received != null && received.length() > 0) {
			headerComposite.setReceived(received);
		}

		int ttl = header.getTTL();
		if (ttl >= 0) {
			headerComposite.setTtl(ttl);
		}

		Set<String> parameterNames = header.getParameterNames();
		for (Iterator iter = parameterNames.iterator(); iter.hasNext();) {
			String name = (String) iter.next();

			// do not add these params
			if (name.equalsIgnoreCase("maddr")
					|| name.equalsIgnoreCase("received")
					|| name.equalsIgnoreCase("ttl")) {
				continue;
			}

			String value = header.getParameter(name);

			parameterComposite.addParameter(name, value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		String sipVersion = headerComposite.getSipVersion();
		header.setSipVersion(sipVersion);

		String host = headerComposite.getHost();
		header.setHost(host);

		int port = headerComposite.getPort();
		header.setPort(port);

		String transport = headerComposite.getTransport();
		header.setTransport(transport);

		// The table map is applied before the received, TTL and maddr setters run.
		Map<String, String> parameters = parameterComposite.getParameters();
		header.setParameters(parameters);

		String received = headerComposite.getReceived();
		header.setReceived(received);

		int ttl = headerComposite.getTtl();
		header.setTTL(ttl);

		String mAddr = headerComposite.getMaddr();
		header.setMAddr(mAddr);

		// Called only after every header setter has run, so the header is fully updated when the
		// dialog closes with OK.
		super.okPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rsa.sipmtk.ui.headers.HeaderDialog#getHeader()
	 */
	public ViaHeader getHeader() {
		return header;
	}
}
