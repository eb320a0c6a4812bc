/*
 * Dialog that edits a contact header through a ContactHeaderComposite and a ParameterComposite.
 * populate fills them from the header's first contact; for a wildcard header it disables the
 * fields and leaves them empty. okPressed either marks the header as a wildcard or parses the
 * entered address into an Address. If parsing throws, it shows an error and keeps the dialog open.
 * The table's parameters are then written onto the header, and getHeader returns that same edited
 * object.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.address.URI;
import com.ibm.rsa.sipmtk.resources.headers.ContactHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ContactHeaderDialog extends HeaderDialog {

	/**
	 * This is the object passed to the constructor, cast to ContactHeader, so a different Header
	 * subtype fails at construction.
	 */
	public ContactHeader header = null;

	private ContactHeaderComposite headerComposite;

	private ParameterComposite parameterComposite;

	public ContactHeaderDialog(Shell shell, Header header)
	{
		super(shell);
		this.header = (ContactHeader)header;
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);	
		String name = header.getFullName();
		shell.setText(name + " Header");
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,
                HelpUtils.getQualifiedCSHelpID("ContactHeaderContextId"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		headerComposite = new ContactHeaderComposite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 300;
		headerComposite.setLayoutData(gd);

		parameterComposite = new ParameterComposite(parent, SWT.NONE);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 120;
		parameterComposite.setLayoutData(gd);

		populate();

		return headerComposite;
	}

	private void populate() {

		boolean wildcard = header.isWildCard();
		headerComposite.removeAllBindings(wildcard);

		if(!wildcard)
		{
			// Only the first contact is loaded; the dialog edits no other contacts.
			ContactHeader.Contact contact = header.getContact(0);
			Address address = contact.address;
			String displayName = address.getDisplayName();
			if(displayName != null)
				headerComposite.setDisplayName(displayName);
			URI uri = address.getURI();

			String addrStr = uri.toString();
			// URI parameters are cut off the address text and shown as table rows instead, so
			// "sip:bob@host;transport=udp" shows "sip:bob@host" with transport=udp as a row.
			int pos = addrStr.indexOf(';');
			if(pos > 0)
				addrStr = addrStr.substring(0, pos);
			headerComposite.setAddressStr(addrStr);

			Iterator iter;
			Set<Entry<String, String>> entries = uri.getParameters().entrySet();
			iter = entries.iterator();
			while(iter.hasNext()){
				Entry<String, String> entry = (Entry<String, String>)iter.next();
				String name = entry.getKey();
				String value = entry.getValue();
				parameterComposite.addParameter(name, value);
			}

			// Header parameters follow the URI parameters in the same table, so the two kinds are
			// no longer told apart once shown.
			Set<String> parameterNames = header.getParameterNames();
			iter = parameterNames.iterator();
			while(iter.hasNext())
			{
				String name = (String)iter.next();
				String value = header.getParameter(name);
				parameterComposite.addParameter(name, value);
			}

		}
	}

	@Override
	protected void okPressed() {
		boolean wildcard = headerComposite.removeAllBindings();

		if(wildcard)
		{
			header.setWildCard();
		}
		else {
			try{
				String addressStr = headerComposite.getAddress();
				Address address = new Address(addressStr);
				String displayName = headerComposite.getDisplayName();
				// An empty display name leaves the new Address without one.
				if(displayName.length() > 0)
					address.setDisplayName(displayName);
				header.setAddress(address);

				Map<String, String> parameters = parameterComposite.getParameters();
				header.setParameters(parameters);
			}
			catch(Exception e)
			{
				// Some exceptions carry no message, and the empty string keeps the argument passed
				// to the formatted text from being null.
				String msg = e.getLocalizedMessage();
				if(msg == null) msg = "";
				MessageDialog.openError(this.getShell(), ResourceManager.Invalid_header_content_5, 
							ResourceManager.getI18NString(ResourceManager.Unable_to_parse_content_5, msg));
				// Do not close the dialog
				return;

			}
		}

		// This runs on both paths, so in the wildcard case it is the only place where the table
		// reaches the header; each entry is set individually with setParameter.
		Map<String, String> parameters = parameterComposite.getParameters();

		Iterator iter;
		Set<Entry<String, String>> entries = parameters.entrySet();
		iter = entries.iterator();
		while(iter.hasNext()){
			Entry<String, String> entry = (Entry<String, String>)iter.next();
			String name = entry.getKey();
			String value = entry.getValue();
			header.setParameter(name, value);
		}

		// The dialog closes only after the header has been updated; the parse-failure path returns
		// before this line.
		super.okPressed();
	}

	public ContactHeader getHeader() {
		return header;
	}

}
