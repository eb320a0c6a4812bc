package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.Header;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Superclass of all dialogs used to create/edit SIP headers.
 * 
 */
public abstract class HeaderDialog extends TrayDialog {

	protected HeaderDialog(Shell parentShell) {
		super(parentShell);
	}
	
    public Header getHeader() {
        return header;
    }
    
    
    /**
     * Subclasses that declare their own header field hide this one, so each overrides getHeader.
     */
    Header header = null;
}
