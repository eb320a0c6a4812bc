/*
 * Edits the value of a SIP Date header in a single text field and, on OK, parses it into a
 * DateHeader. Both constructors leave header non-null: it is a new DateHeader, the given header,
 * or a custom header named Date when null is passed. createDialogArea shows the current value with
 * a tooltip naming the accepted date patterns. okPressed then either updates the header or, after
 * a failed parse and the user's consent, falls back to a custom Date header.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.headers.DateHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;
import com.ibm.rsa.sipmtk.resources.headers.InvalidHeaderExpression;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DateHeaderDialog extends HeaderDialog {

    private Header header = null;

    private Text txtContent;

    public DateHeaderDialog(Shell parentShell) {
        super(parentShell);
        header = new DateHeader();
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public DateHeaderDialog(Shell parentShell, Header header) {
        super(parentShell);
        this.header = header;
        if (this.header == null) {
            // This custom header is not a DateHeader, so okPressed later swaps it for a new
            // DateHeader instead of changing it.
            this.header = HeaderFactory.createCustom("Date");
        }
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(ResourceManager.Date_header);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell, HelpUtils.getQualifiedCSHelpID("generalContextId")); 
    }

    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout layout = new GridLayout(1, false);
        composite.setLayout(layout);
        Label label = new Label(composite, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        label.setLayoutData(gd);
        // The tooltip lists the locale's default date pattern when the formatter exposes one,
        // followed by the fixed pattern with weekday, time and zone.
        DateFormat df = DateFormat.getDateInstance();
        if (df instanceof SimpleDateFormat) {
            SimpleDateFormat sdf = (SimpleDateFormat) df;
            String pattern = sdf.toLocalizedPattern();
            label.setToolTipText("(" + pattern + ") or (EEE, dd MMM yyyy HH:mm:ss z)");
        } else {
            label.setToolTipText("EEE, dd MMM yyyy HH:mm:ss z");
        }
        label.setText(ResourceManager.Date_label);
        txtContent = new Text(composite, SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.grabExcessHorizontalSpace = true;
        txtContent.setLayoutData(gd);
        // header is never null after either constructor, so its current value always fills the
        // field.
        if (header != null)
            txtContent.setText(header.getValue());
        txtContent.setFocus();
        return composite;
    }

    protected void okPressed() {
        // Empty text skips parsing: the dialog closes and getHeader returns the header as it was.
        if (txtContent.getText().length() > 0) {
            String expression = txtContent.getText();
            try {
                // An existing DateHeader is changed in place, so the caller's object carries the
                // new date. Any other header is replaced by a new DateHeader and the passed object
                // is left untouched. setDate parses a whole header line, so the name is put before
                // the date.
                if (header instanceof DateHeader) {
                    DateHeader dh = (DateHeader) header;
                    dh.setDate(dh.getFullName() + ": " + expression);
                } else {
                    DateHeader dh = new DateHeader();
                    dh.setDate(dh.getFullName() + ": " + expression);
                    header = dh;
                }
            } catch (InvalidHeaderExpression e) {
                String[] labels = {"Yes", "No" };
                MessageDialog dlg = new MessageDialog(getShell(), ResourceManager.Invalid_header_content_7, null, ResourceManager.getI18NString(ResourceManager.Unable_to_parse_content_8,e.getLocalizedMessage()), MessageDialog.ERROR, labels, 0);
                // "Yes" keeps the text as a custom Date header and closes the dialog; "No" leaves it
                // open for another try.
                if (dlg.open() == 0) {
                    // The fallback joins the literal name "Date" with the raw text, so the input
                    // "tomorrow" becomes "Date: tomorrow".
                    header = HeaderFactory.createCustom("Date: " + expression);
                    // A null result shows an error and keeps the dialog open.
                    if (header == null)
                        MessageDialog.openError(getShell(),ResourceManager.Header_creation_error_6 ,ResourceManager.Unable_to_create_custom_header_6);
                    else
                        super.okPressed();
                }
                // Returning keeps the dialog open unless super.okPressed above has already closed
                // it.
                return;
            }
        }
        super.okPressed();
    }

    public Header getHeader() {
        return header;
    }
}
