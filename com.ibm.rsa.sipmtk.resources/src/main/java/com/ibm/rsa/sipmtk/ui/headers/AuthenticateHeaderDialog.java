/*
 * Edits an authentication challenge header in a resizable dialog: the header's named fields go
 * into an AuthenticateComposite and its extra parameters into a ParameterComposite. The dialog
 * area is built first and then filled from the header. On OK the values are written back into the
 * same header object, which getHeader returns. Empty text becomes null on the header for every
 * field except stale.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.AuthenticateHeader;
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

public class AuthenticateHeaderDialog extends HeaderDialog {
	public AuthenticateHeader header = null;

	private AuthenticateComposite headerComposite;

	private ParameterComposite parameterComposite;

	public AuthenticateHeaderDialog(Shell shell, Header header) {
		super(shell);
		// Throws ClassCastException unless the header is an AuthenticateHeader.
		this.header = (AuthenticateHeader)header;
		setShellStyle(getShellStyle() | SWT.RESIZE);

	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		String name = header.getFullName();
		shell.setText(name+" Header");
		// Attaches context help to the shell under the id built by HelpUtils.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,HelpUtils.getQualifiedCSHelpID("AuthenticateHeaderContextId"));
	}
	
	protected Control createDialogArea(Composite parent) {
		// Both composites are added directly to the parent, not to the area the superclass would
		// create.
		headerComposite = new AuthenticateComposite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 300;
		headerComposite.setLayoutData(gd);
		
		parameterComposite = new ParameterComposite(parent,SWT.NONE);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint=120;
		parameterComposite.setLayoutData(gd);
		// Must come after both composites are created, since populate writes into each of them.
		populate();
		return headerComposite;
	}
	
	private void populate(){
		String algorithm = header.getAlgorithm();
		// An empty algorithm is not written, which leaves the combo blank. The other fields are
		// written whenever they are not null, since SWT rejects null text.
		if (algorithm!=null && algorithm.length()>0)
			headerComposite.setAlgorithm(algorithm);
		String stale = header.getStale();
		if (stale!=null)
			headerComposite.setStale(stale);
		String domain = header.getDomain();
		if (domain!=null)
			headerComposite.setDomain(domain);
		String nonce = header.getNonce();
		if (nonce!=null)
			headerComposite.setNonce(nonce);
		String opaque = header.getOpaque();
		if (opaque!=null)
			headerComposite.setOpaque(opaque);
		String qop = header.getQop();
		if (qop!=null)
			headerComposite.setQopOptions(qop);
		String realm = header.getRealm();
		if (realm!=null){
			headerComposite.setRealm(realm);
		}				
		
		Set<String> parameterNames = header.getParameterNames();
		
		
		// Each named parameter is added as one row with its current value.
		Iterator iter = parameterNames.iterator();
    	while (iter.hasNext()) {
    		String name = (String) iter.next();
    		String value = header.getParameter(name);			
    		parameterComposite.addParameter(name, value);
    	}
	}
	
	protected void okPressed() {
		String algorithm = headerComposite.getAlgorithm();
		// Text reaches the header only if it is non-empty; for example, clearing the nonce field
		// sets the header's nonce to null.
		if (algorithm.length()>0)
			header.setAlgorithm(algorithm);
		else
			header.setAlgorithm(null);
		
		String stale = headerComposite.getStale();
		// Stale is passed on as it is, so choosing the blank entry stores an empty string rather
		// than null.
		header.setStale(stale);
		
		String domain = headerComposite.getDomain();
		if (domain.length()>0)
			header.setDomain(domain);
		else
			header.setDomain(null);
		String nonce = headerComposite.getNonce();
		if (nonce.length()>0)
			header.setNonce(nonce);
		else
			header.setNonce(null);
		String opaque = headerComposite.getOpaque();
		if (opaque.length()>0)
			header.setOpaque(opaque);
		else
			header.setOpaque(null);
		String qop = headerComposite.getQopOptions();
		if (qop.length()>0)
			header.setQop(qop);
		else
			header.setQop(null);
		String realm = headerComposite.getRealm();
		if (realm.length()>0){
			header.setRealm(realm);
		}
		else
			header.setRealm(null);
		
		Map<String,String> parameters = parameterComposite.getParameters();		
		// The map from the parameter panel replaces the header's parameters.
		header.setParameters(parameters);
		// Closes the dialog with OK only after the header has been updated.
		super.okPressed();
	}
	
	public AuthenticateHeader getHeader(){
		return header;
	}
}
