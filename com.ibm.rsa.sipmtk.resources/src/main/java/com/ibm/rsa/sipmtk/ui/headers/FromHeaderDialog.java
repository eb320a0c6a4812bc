/*
 * Edits a SIP From header through two composites: a ToHeaderComposite for the address, display
 * name and tag, and a ParameterComposite for the remaining parameters. createDialogArea builds
 * both composites, and populate copies the header's fields into them. okPressed writes the fields
 * back into the same FromHeader object, so the caller's header is changed in place. A failure
 * while writing shows an error and keeps the dialog open.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.address.URI;
import com.ibm.rsa.sipmtk.resources.headers.FromHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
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

/**
 * Dialog for the From header.
 * 
 */
public class FromHeaderDialog extends HeaderDialog {
    
    public FromHeader header = null;

	private ToHeaderComposite headerComposite;

	private ParameterComposite parameterComposite;


    public FromHeaderDialog(Shell parentShell) {
        super(parentShell);
        this.header = new FromHeader();
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public FromHeaderDialog(Shell parentShell, Header header) {
        super(parentShell);
        // The header passed in must be a FromHeader; any other type makes this cast throw
        // ClassCastException.
        this.header = (FromHeader) header;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("From Header"); //$NON-NLS-1$
        PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell, HelpUtils.getQualifiedCSHelpID("FromHeaderContextId")); //$NON-NLS-1$
    }

    protected Control createDialogArea(Composite parent) {
    	// Both composites are added straight to parent instead of to the default dialog area, and
    	// the header composite is returned as the dialog area.
    	headerComposite = new ToHeaderComposite(parent, SWT.NONE);
    	GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
    	gd.widthHint = 300;
    	headerComposite.setLayoutData(gd);

    	parameterComposite = new ParameterComposite(parent, SWT.NONE);
    	gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
    	gd.heightHint = 120;
    	parameterComposite.setLayoutData(gd);
    	
        populate();
        
        return headerComposite;
    }

    private void populate() {
    	Address address = header.getAddress();
    	if (address != null) {
    		URI uri = address.getURI();
    		// The address field gets only the URI text; the display name goes to its own field
    		// when present.
    		headerComposite.setAddressStr(uri.toString());
    		String displayName = address.getDisplayName();
    		if (displayName != null)
    			headerComposite.getTxtDisplayName().setText(displayName);
    	}
    	
    	String tag = header.getTag();
    	if (tag != null) {
    		headerComposite.getTxtTag().setText(tag);
    	}
    	
    	Set<String> parameterNames = header.getParameterNames();
    	for (Iterator iter = parameterNames.iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			// The tag parameter is skipped here because it is edited in the tag field. The
			// comparison ignores case, so "Tag" is skipped too.
			if (name.equalsIgnoreCase("tag")) {
				continue;
			}
			String value = header.getParameter(name);
			parameterComposite.addParameter(name, value);
		}
    	
	}

	protected void okPressed() {
		String addressStr = headerComposite.getAddressStr();

		try {
			// Building the Address parses the typed text and may throw. Setters that already ran
			// before a later exception stay applied to header.
			Address address = new Address(addressStr);
			header.setAddress(address);

			String displayName = headerComposite.getTxtDisplayName().getText();
			if (displayName != null) {
				address.setDisplayName(displayName);
			}

			Map<String, String> parameters = parameterComposite.getParameters();
			header.setParameters(parameters);
			
			String tag = headerComposite.getTxtTag().getText();
    		// An empty tag field removes the tag by setting it to null.
    		if (tag.length() > 0) {
    			header.setTag(tag);
    		} else {
    			header.setTag(null);
    		}
			
		} catch (Exception e) {
			String msg = e.getLocalizedMessage();
			// A null exception message becomes empty, so the formatted error text still has a
			// value to insert.
			if (msg == null)
				msg = ""; //$NON-NLS-1$
			MessageDialog.openError(getShell(), ResourceManager.Invalid_header_content_2, ResourceManager.getI18NString(ResourceManager.Unable_to_parse_content_2, msg));
			// Returning without super.okPressed keeps the dialog open so the user can correct the
			// input.
			return;
		}
		super.okPressed();
	}

	public FromHeader getHeader() {
		return header;
	}
}
