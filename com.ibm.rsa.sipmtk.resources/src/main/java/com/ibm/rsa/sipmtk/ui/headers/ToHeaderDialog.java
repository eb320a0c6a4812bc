/*
 * A dialog that edits a ToHeader. The address, display name and tag go through a
 * ToHeaderComposite, and the other header parameters through a ParameterComposite below it. When
 * the dialog area is built, populate copies the header's values into the widgets. okPressed writes
 * them back, or keeps the dialog open with an error message if the step throws.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.address.URI;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.ToHeader;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ToHeaderDialog extends HeaderDialog {

	/**
	 * Edited in place. The second constructor keeps the caller's object, so changes made on OK are
	 * seen by whoever passed it in.
	 */
	public ToHeader header = null;

	private ToHeaderComposite headerComposite;
	private ParameterComposite parameterComposite;

	public ToHeaderDialog(Shell shell) {
		super(shell);
		header = new ToHeader();
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	public ToHeaderDialog(Shell shell, Header header) {
		super(shell);
		// The cast throws ClassCastException if the header is not a ToHeader.
		this.header = (ToHeader) header;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("To Header");
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(
						shell,
						HelpUtils
								.getQualifiedCSHelpID("ToHeaderContextId"));
	}

	
	protected Control createDialogArea(Composite parent) {
		headerComposite = new ToHeaderComposite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 300;
		headerComposite.setLayoutData(gd);
		parameterComposite = new ParameterComposite(parent, SWT.NONE);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 120;
		parameterComposite.setLayoutData(gd);
		populate();
		// Both composites are children of parent, but only the header part is returned as the
		// dialog area.
		return headerComposite;
	}
	
	private void populate() {
		Address address = header.getAddress();
		if (address != null) {
			URI uri = address.getURI();
			// The URI's text is split back into scheme and address by setAddressStr.
			headerComposite.setAddressStr(uri.toString());
			String displayName = address.getDisplayName();
			if (displayName != null) {
				headerComposite.getTxtDisplayName().setText(displayName);
			}
		}	
		String tag = header.getTag();
		if (tag != null) {
			headerComposite.getTxtTag().setText(tag);
		}
		Set<String> parameterNames = header.getParameterNames();
		for (Iterator iter = parameterNames.iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			// The tag has its own field, so a tag parameter, in any letter case, is kept out of
			// the table and not shown twice.
			if (!name.equalsIgnoreCase("tag")) {
				String value = header.getParameter(name);
				// This also fills the composite's map, which okPressed hands back to the header.
				parameterComposite.addParameter(name, value);
			}
		}
	}
	
	protected void okPressed() {
		String addressStr = headerComposite.getAddressStr();
		try {
			// If parsing fails here, the header is not yet touched. An exception after setAddress
			// leaves the address already replaced.
			Address address = new Address(addressStr);
			header.setAddress(address);
			String displayName = headerComposite.getTxtDisplayName().getText();
			if (displayName != null) {
				address.setDisplayName(displayName);
			}
			Map<String, String> parameters = parameterComposite.getParameters();
			// The composite's map object is passed to the header.
			header.setParameters(parameters);
			String tag = headerComposite.getTxtTag().getText();
			// An empty tag field clears the tag with null instead of storing an empty string.
			if (tag.length() > 0) {
				header.setTag(tag);
			} else {
				header.setTag(null);
			}		
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			if (msg == null) {
				// Keeps the formatted message from receiving null when the exception carries no
				// message.
				msg = "";
			}
			MessageDialog.openError(getShell(),
					ResourceManager.Invalid_header_content,
					ResourceManager.getI18NString(
							ResourceManager.Unable_to_parse_content,
							msg));
			// Returning before super.okPressed leaves the dialog open so the user can correct the
			// text.
			return;
		}
		super.okPressed();
	}
	
	public ToHeader getHeader() {
		return header;
	}
}
