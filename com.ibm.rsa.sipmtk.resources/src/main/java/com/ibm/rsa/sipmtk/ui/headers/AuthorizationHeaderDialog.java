/*
 * Dialog that edits an authorization header, using an AuthorizationComposite for the named fields
 * and a ParameterComposite for the remaining parameters. createDialogArea builds both, and
 * populate then copies the header's values into them. okPressed copies the values back into the
 * same header object before the dialog closes, so callers read the edited result from getHeader.
 * The header is either a new one or the one passed in.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.AuthorizationHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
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

public class AuthorizationHeaderDialog extends HeaderDialog {

	private AuthorizationHeader header = null;

	private AuthorizationComposite headerComposite;

	private ParameterComposite parameterComposite;

	public AuthorizationHeaderDialog(Shell shell)
	{
		super(shell);
		this.header = new AuthorizationHeader();
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
	}

	/**
	 * The cast throws ClassCastException if any other Header subtype is passed.
	 */
	public AuthorizationHeaderDialog(Shell shell, Header header)
	{
		super(shell);
		this.header = (AuthorizationHeader)header;
		this.setShellStyle(this.getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(header.getName() + " Header");

		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,
				HelpUtils.getQualifiedCSHelpID("AuthorizationHeaderContextId"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		headerComposite = new AuthorizationComposite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 300;
		headerComposite.setLayoutData(gd);

		parameterComposite = new ParameterComposite(parent, SWT.NONE);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 120;
		parameterComposite.setLayoutData(gd);

		// populate must run after both composites exist, since it writes into each of them.
		populate();

		return headerComposite;
	}

	private void populate() {

		headerComposite.setUsername(header.getUsername());
		headerComposite.setPassword(header.getPassword());
		headerComposite.setRealm(header.getRealm());
		headerComposite.setNonce(header.getNonce());
		headerComposite.setAlgorithm(header.getAlgorithm());
		headerComposite.setResponse(header.getResponse());
		headerComposite.setURI(header.getURI());
		headerComposite.setCnonce(header.getCNonce());
		headerComposite.setOpaque(header.getOpaque());
		headerComposite.setQop(header.getQop());
		// A negative count from the header is ignored by setNonceCount, so the nc field stays
		// blank.
		headerComposite.setNonceCount(header.getNonceCount());


		Set<String> parameterNames = header.getParameterNames();
		Iterator iter = parameterNames.iterator();
		while(iter.hasNext())
		{
			String name = (String)iter.next();
			// Parameters named tag, in any letter case, are left out of the table.
			if (name.equalsIgnoreCase("tag")==false)
			{
				String value = header.getParameter(name);
				parameterComposite.addParameter(name, value);
			}
		}
	}

	@Override
	protected void okPressed() {

		header.setUsername(headerComposite.getUsername());
		header.setPassword(headerComposite.getPassword());
		header.setRealm(headerComposite.getRealm());
		header.setNonce(headerComposite.getNonce());
		header.setAlgorithm(headerComposite.getAlgorithm());
		header.setResponse(headerComposite.getResponse());
		header.setURI(headerComposite.getURI());
		header.setCNonce(headerComposite.getCnonce());
		header.setOpaque(headerComposite.getOpaque());
		header.setQop(headerComposite.getQop());
		// An nc field that is blank or unparsable arrives here as -1.
		header.setNonceCount(headerComposite.getNonceCount());

		Map<String, String> parameters = parameterComposite.getParameters();
		header.setParameters(parameters);
		// super.okPressed closes the dialog, so all copying into the header has to finish before
		// it runs.
		super.okPressed();
	}

	public Header getHeader() {
		return header;
	}

}
