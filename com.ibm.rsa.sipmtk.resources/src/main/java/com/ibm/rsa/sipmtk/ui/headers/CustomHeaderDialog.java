/*
 * Lets the user pick a SIP header name from HeaderFactory.HEADERS or type one, enter its content,
 * and turns the pair into a Header on OK. The editing constructor copies the given header's name
 * and value into fields. createDialogArea shows those fields in the combo and the text area.
 * okPressed joins the name and content as "name: content" and builds the header through
 * HeaderFactory. If parsing fails, the user may keep the text as a custom header instead, and
 * getHeader returns whatever header the last accepted OK produced.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.CustomHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;
import com.ibm.rsa.sipmtk.resources.headers.InvalidHeaderExpression;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class CustomHeaderDialog extends HeaderDialog {

    private Combo cbxHeader;

    private String name;

    private String value;

    private Button chkCustom;

    private StyledText txtContent;

    /**
     * Sets the initial selection of the hidden checkbox. It is true when the edited header is
     * already a CustomHeader, so OK rebuilds the header with createCustom instead of parse.
     */
    private boolean custom = false;

    /**
     * Result read by getHeader. The editing constructor never leaves it null, and okPressed
     * assigns a new object here instead of changing the one passed in.
     */
    Header header = null;

    public CustomHeaderDialog(Shell parentShell) {
        super(parentShell);
        // With no header given, the dialog starts from none. getHeader is therefore null if OK is
        // pressed with an empty name, and the caller adds nothing.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public CustomHeaderDialog(Shell parentShell, Header header) {
        super(parentShell);
        this.header = header;
        // A null header becomes an empty custom header, so the name and value reads below never
        // run on null.
        if (this.header == null)
            this.header = HeaderFactory.createCustom("");
        if (this.header instanceof CustomHeader)
            custom = true;
        this.name = this.header.getName();
        this.value = this.header.getValue();
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResourceManager.Message_Header_title);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell, HelpUtils.getQualifiedCSHelpID("SIPHeaderContext")); 
    }

    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout layout = new GridLayout(2, false);
        composite.setLayout(layout);
        Label label = new Label(composite, SWT.NONE);
        GridData gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        label.setText(ResourceManager.Header_2);
        cbxHeader = new Combo(composite, SWT.NONE);
        cbxHeader.setItems(HeaderFactory.HEADERS);
        if (name != null)
            cbxHeader.setText(name);
        gd = new GridData();
        gd.widthHint = 100;
        cbxHeader.setLayoutData(gd);
        chkCustom = new Button(composite, SWT.CHECK);
        chkCustom.setText(ResourceManager.Make_custom_header_2);
        gd = new GridData();
        gd.verticalAlignment = 32;
        chkCustom.setLayoutData(gd);
        chkCustom.setSelection(custom);
        // The checkbox is hidden, so the user cannot change it, and okPressed always sees the
        // selection that was set from custom.
        chkCustom.setVisible(false);
        label = new Label(composite, SWT.NONE);
        gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        label.setText(ResourceManager.Content_label);
        txtContent = new StyledText(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        gd = new GridData(32, 2, true, false);
        gd.heightHint = 80;
        gd.widthHint = 550;
        gd.horizontalSpan = 2;
        gd.horizontalAlignment = SWT.FILL;
        gd.verticalAlignment = SWT.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        txtContent.setLayoutData(gd);
        if (value != null)
            txtContent.setText(value);
        // Focus goes to the name combo when there is no name yet, and otherwise straight to the
        // content.
        if (name == null)
            cbxHeader.setFocus();
        else
            txtContent.setFocus();
        return composite;
    }

    protected void okPressed() {
        // An empty name skips building a header: the dialog closes and getHeader returns the
        // previous header unchanged. For the name "Via" and the content "SIP/2.0/UDP host",
        // expression becomes "Via: SIP/2.0/UDP host".
        if (cbxHeader.getText().length() > 0) {
            String expression = cbxHeader.getText() + ": " + txtContent.getText();
            boolean makeCustom = chkCustom.getSelection();
            try {
                if (makeCustom)
                    header = HeaderFactory.createCustom(expression);
                else
                    header = HeaderFactory.parse(expression);
            } catch (InvalidHeaderExpression e) {
                String[] labels = {"Yes", "No" };
                MessageDialog dlg = new MessageDialog(getShell(), ResourceManager.Invalid_header_content_3, null, ResourceManager.getI18NString(ResourceManager.Unable_to_parse_content_3, e.getLocalizedMessage()), MessageDialog.ERROR, labels, 0);
                // Button 0 is "Yes", which keeps the expression as a custom header and closes the
                // dialog. "No" leaves the dialog open for another try.
                if (dlg.open() == 0) {
                    header = HeaderFactory.createCustom(expression);
                    // createCustom can also yield null here; in that case the error is shown and
                    // the dialog stays open.
                    if (header == null)
                        MessageDialog.openError(getShell(), ResourceManager.Header_creation_error_2, ResourceManager.Unable_to_create_custom_header_4);
                    else
                        super.okPressed();
                }
                // Returning keeps the dialog open after the message unless super.okPressed above
                // has already closed it.
                return;
            }
        }
        super.okPressed();
    }

    public Header getHeader() {
        return header;
    }
}
