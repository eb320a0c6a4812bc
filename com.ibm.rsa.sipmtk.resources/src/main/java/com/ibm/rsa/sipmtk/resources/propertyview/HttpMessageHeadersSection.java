/*
 * Shows and edits the HTTP side of UML messages in a tabbed properties page: request URI, HTTP
 * version, an ordered header table and a body. createControls builds the widgets and wires each
 * one to a handler. setEObject and refresh call populate, which reloads the widgets through
 * HTTPMessageAdapter wrappers built fresh from the current selection. Each handler writes its
 * change as one undoable RecordingCommand on the UMLModeler editing domain and usually calls
 * refresh afterwards, so the table rows again carry HTTPHeader objects whose indexes match the
 * stored message. Add, copy, remove and content-length changes loop over every selected message;
 * edit targets the message from getEObject, and moves target the first one in the list.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HTTPHeader;
import com.ibm.rsa.sipmtk.resources.utils.HTTPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.headers.HttpCustomHeaderDialog;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;

/**
 * Builds on GMF's AbstractModelerPropertySection for getEObject, getEObjectList and the base
 * refresh. Every widget field below stays null until createControls has run, so populate and
 * refresh depend on that call having happened first.
 */
public class HttpMessageHeadersSection extends AbstractModelerPropertySection {

    /**
     * Each row shows a header name in column 0 and its value in column 1, and holds the matching
     * HTTPHeader as its data. Edit, remove and the moves read that data to find the stored header.
     */
    private Table tblHeaders;

    /**
     * Root of all the controls. refresh reads its enabled flag as the record of whether the tab
     * was enabled on the last pass.
     */
    private Composite sectionComposite;

    /**
     * Parent shell for the header and copy dialogs opened by the button handlers.
     */
    private Shell shell;

    /**
     * Column widths are set again to 100 and 500 pixels on each populate, replacing the packed
     * widths from createControls.
     */
    private TableColumn headerColumn;

    private TableColumn valueColumn;

    /**
     * Its text is committed to the model both on focus loss and on Enter.
     */
    private Text txtRequestURI;

    private Text txtBody;

    /**
     * Created with style SWT.NULL, which is zero, so the combo is not read-only: a typed version
     * not in HTTP_VERSIONS is committed as typed.
     */
    private Combo cbxHTTPVersion;

    /**
     * The move buttons and the content-length button are kept as fields so that populate can
     * disable them for a multiple selection and re-enable them for a single one.
     */
    private Button btnUp;

    private Button btnDn;

    private Button btnUpdateContentLength;

    private List<HTTPMessageAdapter> httpmsgs;

    /**
     * Caption placed above the header table by createControls.
     */
    protected String getPropertyNameLabel() {
        return ResourceManager.HttpMessageHeader_headers;
    }

    /**
     * Lays out a two-column grid: the URI and version captions on the first row, their fields on
     * the second, then the header caption, the table beside the Up/Down column, the action button
     * row, the body caption and the body field. Each selectable button routes both its selection
     * events to the same handler.
     */
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);

        // Stored for the dialogs opened later by addHeader, copyHeaders and editHeader.
        shell = parent.getShell();

        TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();
        FormData data = null;

        sectionComposite = widgetFactory.createFlatFormComposite(parent);

        // Grid cells fill in creation order, two per row, so moving a widget's creation changes
        // where it appears; spans of 2 take a whole row.
        Composite sashComposite = widgetFactory.createComposite(sectionComposite);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 1;
        sashComposite.setLayout(gridLayout);
        data = new FormData();
        sashComposite.setLayoutData(data);

        GridData gd = null;

        // A system color belongs to the display and is not disposed here. The labels use it as
        // their background.
        Color lblColor = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);

        Label label = new Label(sashComposite, SWT.NONE);
        label.setBackground(lblColor);
        gd = new GridData();
        label.setLayoutData(gd);
        label.setText(ResourceManager.Request_URI_2);

        label = new Label(sashComposite, SWT.NONE);
        label.setBackground(lblColor);
        gd = new GridData();
        label.setLayoutData(gd);
        label.setText(ResourceManager.HTTP_Version);

        txtRequestURI = new Text(sashComposite, SWT.FLAT);
        gd = new GridData();
        gd.widthHint = 600;
        txtRequestURI.setLayoutData(gd);
        // Focus loss and Enter both call updateRequestURI. It skips the command when the text
        // equals the stored URI, so pressing Enter and then tabbing away records only one undo
        // step.
        txtRequestURI.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                updateRequestURI();
            }

            public void focusGained(FocusEvent e) {
            }
        });
        txtRequestURI.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                if (e.keyCode == SWT.CR) {
                    updateRequestURI();
                }
            }
        });

        // The version is committed the same two ways as the URI, on focus loss or Enter, with the
        // same unchanged-value check.
        cbxHTTPVersion = new Combo(sashComposite, SWT.NULL);
        gd = new GridData();
        cbxHTTPVersion.setLayoutData(gd);
        for (int i = 0; i < HTTPMessageAdapter.HTTP_VERSIONS.length; i++) {
            cbxHTTPVersion.add(HTTPMessageAdapter.HTTP_VERSIONS[i]);
        }
        cbxHTTPVersion.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                updateHTTPVersion();
            }

            public void focusGained(FocusEvent e) {
            }
        });
        cbxHTTPVersion.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                if (e.keyCode == SWT.CR) {
                    updateHTTPVersion();
                }
            }
        });

        label = new Label(sashComposite, SWT.NONE);
        label.setBackground(lblColor);
        gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        label.setText(getPropertyNameLabel());

        // MULTI lets Remove act on several rows at once; the move handlers do nothing unless
        // exactly one row is selected.
        tblHeaders = new Table(sashComposite, SWT.MULTI | SWT.FULL_SELECTION);
        gd = new GridData();
        gd.widthHint = 600;
        gd.heightHint = 60;
        tblHeaders.setLayoutData(gd);

        tblHeaders.setLinesVisible(true);
        tblHeaders.setHeaderVisible(true);

        headerColumn = new TableColumn(tblHeaders, SWT.NONE);
        headerColumn.setText(ResourceManager.Header_3);
        valueColumn = new TableColumn(tblHeaders, SWT.NONE);
        valueColumn.setText(ResourceManager.Content_2);

        // Packing here only sizes the columns to their titles until the first populate sets fixed
        // widths.
        tblHeaders.getColumn(0).pack();
        tblHeaders.getColumn(1).pack();

        // A double-click does the same as the Edit button and acts on the row reported by
        // getSelectionIndex.
        tblHeaders.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {
                editHeader();
            }

            public void mouseDown(MouseEvent e) {
            }

            public void mouseUp(MouseEvent e) {
            }
        });

        // One-column stack in the grid cell to the right of the table. BEGINNING keeps Up and Down
        // at the top, level with the first rows.
        Composite orderBtnCtrl = widgetFactory.createComposite(sashComposite);
        gd = new GridData();
        gd.verticalAlignment = SWT.BEGINNING;
        orderBtnCtrl.setLayoutData(gd);
        gridLayout = new GridLayout(1, false);
        orderBtnCtrl.setLayout(gridLayout);

        btnUp = new Button(orderBtnCtrl, SWT.FLAT);
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        btnUp.setLayoutData(gd);
        btnUp.setText(ResourceManager.Up_2);
        btnUp.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                moveUp();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                moveUp();
            }
        });

        btnDn = new Button(orderBtnCtrl, SWT.FLAT);
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        btnDn.setLayoutData(gd);
        btnDn.setText(ResourceManager.Down_2);
        btnDn.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                moveDown();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                moveDown();
            }
        });

        // Spans both grid columns, and RowLayout places Add, Copy, Edit, Remove and the
        // content-length button left to right.
        Composite patternBtnCtrl = widgetFactory.createComposite(sashComposite);
        gd = new GridData();
        gd.horizontalAlignment = SWT.BEGINNING;
        gd.horizontalSpan = 2;
        patternBtnCtrl.setLayoutData(gd);
        RowLayout rowLayout = new RowLayout();
        patternBtnCtrl.setLayout(rowLayout);

        Button btnAdd = new Button(patternBtnCtrl, SWT.FLAT);
        btnAdd.setText(ResourceManager.Add_2);
        btnAdd.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                addHeader();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                addHeader();
            }
        });

        Button btnCopy = new Button(patternBtnCtrl, SWT.FLAT);
        btnCopy.setText(ResourceManager.Copy_2);
        btnCopy.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                copyHeaders();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                copyHeaders();
            }
        });

        Button btnEdit = new Button(patternBtnCtrl, SWT.FLAT);
        btnEdit.setText(ResourceManager.Edit_2);
        btnEdit.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                editHeader();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                editHeader();
            }
        });

        Button btnRemove = new Button(patternBtnCtrl, SWT.FLAT);
        btnRemove.setText(ResourceManager.Remove_2);
        btnRemove.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                removeHeader();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                removeHeader();
            }
        });

        btnUpdateContentLength = new Button(patternBtnCtrl, SWT.FLAT);
        btnUpdateContentLength.setText(ResourceManager.Update_content_length_3);
        btnUpdateContentLength.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                updateContentLength();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                updateContentLength();
            }
        });

        label = new Label(sashComposite, SWT.NONE);
        label.setBackground(lblColor);
        gd = new GridData();
        gd.horizontalSpan = 2;
        label.setLayoutData(gd);
        label.setText(ResourceManager.Message_body_3);

        // Multi-line field; unlike the URI it is committed only on focus loss, and Enter stays a
        // line break.
        txtBody = new Text(sashComposite, SWT.FLAT | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        gd = new GridData();
        gd.horizontalSpan = 2;
        gd.widthHint = 600;
        gd.heightHint = 100;
        txtBody.setLayoutData(gd);
        txtBody.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                updateBody();
            }

            public void focusGained(FocusEvent e) {
            }
        });
        txtBody.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
    }

    /**
     * Opens the header dialog and does nothing on cancel or a null name. Otherwise it adds a row
     * at once, appends the header to every selected message inside one command, so a single undo
     * removes it from all of them, and then rebuilds the rows.
     */
    private void addHeader() {
        HttpCustomHeaderDialog dlg = new HttpCustomHeaderDialog(shell);

        if (dlg.open() == Window.OK) {
            String name = dlg.getName();
            if (name != null) {
                String value = dlg.getValue();

                // Declared final so that the command's doExecute can read it; its toString text is
                // what each message stores.
                final HTTPHeader httpHeader = new HTTPHeader(name, value);

                TableItem item = new TableItem(tblHeaders, SWT.NULL);
                item.setText(0, name);
                item.setText(1, value);
                item.setData(httpHeader);

                // create command to update the model
                String undoLabel = ResourceManager.Update_HTTP_message_headers;
                // Writes to a transactional editing domain must happen inside a command or
                // transaction; RecordingCommand records the changes made in doExecute so the
                // command stack can undo them.
                TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
                editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                    protected void doExecute() {
                        // The adapters are built inside doExecute from the selection as it stands
                        // when the command runs.
                        List<HTTPMessageAdapter> msgs = getHTTPMessages();
                        Iterator iter = msgs.iterator();
                        while (iter.hasNext()) {
                            HTTPMessageAdapter httpmsg = (HTTPMessageAdapter) iter.next();
                            httpmsg.appendHeader(httpHeader.toString());
                        }
                    }
                });
                // The new row takes its stored index from the model.
                refresh();
            }
        }
    }

    /**
     * Reads the stored version and compares it with the combo text, which is never null. A stored
     * null differs from any text, including the empty one, so clearing the combo writes an empty
     * version. Example: combo "HTTP/1.1" and stored null gives one command that sets "HTTP/1.1".
     */
    private void updateHTTPVersion() {
        final String cur = cbxHTTPVersion.getText();
        String old = getHTTPMessage().getHTTPVersion();

        // if the version has changed, need to update the message model
        if (!cur.equals(old)) {
            // create command to update the model
            String undoLabel = ResourceManager.Update_HTTP_message_version;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    HTTPMessageAdapter httpmsg = getHTTPMessage();
                    httpmsg.setHTTPVersion(cur);
                }
            });
        }
    }

    /**
     * Same compare-then-command pattern as the version, for the body text. Leaving the field
     * unchanged adds no entry to the undo stack.
     */
    private void updateBody() {
        final String cur = txtBody.getText();
        String old = getHTTPMessage().getBody();

        // if the body has changed, need to update the message model
        if (!cur.equals(old)) {
            // create command to update the model
            String undoLabel = ResourceManager.Update_HTTP_header_body;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    HTTPMessageAdapter httpmsg = getHTTPMessage();
                    httpmsg.setBody(cur);
                }
            });
        }
    }
    
    /**
     * Same compare-then-command pattern for the request URI, called from both the focus and Enter
     * listeners.
     */
    private void updateRequestURI(){
        final String cur = txtRequestURI.getText();
        String old = getHTTPMessage().getRequestURI();
    
        // if the request URI has changed, need to update the message model
        if (!cur.equals(old)) {
            // create command to update the model
            String undoLabel = ResourceManager.Update_HTTP_message_requestURI;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    HTTPMessageAdapter httpmsg = getHTTPMessage();
                    httpmsg.setRequestURI(cur);
                }
            });
        }
    }

    /**
     * Wraps the primary selected element in a new adapter on every call, so it holds no state
     * between calls and always sees the current model. It returns null when nothing is selected.
     * If the element is not a Message, Assert.isTrue throws before any cast.
     */
    private HTTPMessageAdapter getHTTPMessage() {
        HTTPMessageAdapter httpmsg = null;

        EObject eObj = getEObject();
        if (eObj != null) {
            Assert.isTrue(eObj instanceof Message);

            httpmsg = new HTTPMessageAdapter((Message) eObj);
        }

        return httpmsg;
    }

    /**
     * One new adapter per element of getEObjectList, in list order. Every element is cast to
     * Message. An empty selection gives an empty list, and the callers' loops then change nothing.
     */
    private List<HTTPMessageAdapter> getHTTPMessages() {
        List<HTTPMessageAdapter> messages = new ArrayList<HTTPMessageAdapter>();

        List objs = getEObjectList();
        Iterator iter = objs.iterator();
        while (iter.hasNext()) {
            Message umlMsg = (Message) iter.next();
            HTTPMessageAdapter httpmsg = new HTTPMessageAdapter(umlMsg);
            messages.add(httpmsg);
        }

        return messages;
    }

    /**
     * The length is the char count of the body with leading and trailing whitespace trimmed, plus
     * 2 when that count is non-zero. Example: body "abc\n" trims to "abc", 3 + 2 = 5. A blank body
     * gives 0, which is still written as the header value.
     */
    private void updateContentLength() {
        int len = txtBody.getText().trim().length();
        if (len > 0) {
            // need to add \r and \n bytes to the length
            len += 2;
        }

        TableItem itemContentLength = null;

        // Only the first row whose name equals "Content-Length" exactly is used; the compare is
        // case-sensitive.
        TableItem[] items = tblHeaders.getItems();
        for (int i = 0; i < items.length; i++) {
            TableItem item = items[i];

            String header = item.getText(0);
            if (header.equals("Content-Length")) { //$NON-NLS-1$
                itemContentLength = item;
                break;
            }
        }

        // A new row starts with an empty value, which never equals a digit string, so the model
        // update below always runs for it. The refresh after the command puts the stored header
        // behind the row.
        if (itemContentLength == null) {
            itemContentLength = new TableItem(tblHeaders, SWT.NULL);
            itemContentLength.setText(0, "Content-Length"); //$NON-NLS-1$
        }

        // When the row already shows the computed number, nothing is written and no command is
        // recorded.
        String curLen = itemContentLength.getText(1);
        final String toLen = Integer.toString(len);
        if (!curLen.equals(toLen)) {
            // The row shows the new value at once, before the command runs.
            itemContentLength.setText(1, toLen);

            // create command to update the model
            String undoLabel = ResourceManager.Update_content_length_4;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    // In each selected message, the first Content-Length header is rewritten in
                    // place at its stored index, or one is appended when the message has none.
                    List<HTTPMessageAdapter> msgs = getHTTPMessages();
                    Iterator iter = msgs.iterator();
                    while (iter.hasNext()) {
                        HTTPMessageAdapter httpmsg = (HTTPMessageAdapter) iter.next();
                        HTTPHeader header = httpmsg.findFirstHeader("Content-Length"); //$NON-NLS-1$
                        if (header == null) {
                            httpmsg.appendHeader("Content-Length: " + toLen);
                        } else {
                            int index = header.getIndex();
                            header.setValue(toLen);
                            httpmsg.updateHeader(index, header);
                        }
                    }
                }
            });
            // Rebuilds the rows so that an appended header's row gets its stored index.
            refresh();
        }
    }

    /**
     * Takes the owner of the primary message, cast to Interaction, and hands it to the copy
     * dialog. On OK, one command appends every header the dialog returns to every selected
     * message, in the dialog's order.
     */
    private void copyHeaders() {
        Message umlMessage = getHTTPMessage().getUmlClass();
        // The cast expects the message's owner to be an Interaction.
        Interaction interaction = (Interaction) umlMessage.getOwner();

        final CopyHTTPMessageHeadersDialog dlg = new CopyHTTPMessageHeadersDialog(shell, interaction);
        if (dlg.open() == Window.OK) {
            // create command to copy the headers
            String undoLabel = ResourceManager.Copying_headers_2;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    List<HTTPMessageAdapter> msgs = getHTTPMessages();
                    List<HTTPHeader> headers = dlg.getSelectedHeaders();
                    Iterator iHdr = headers.iterator();
                    while (iHdr.hasNext()) {
                        HTTPHeader header = (HTTPHeader) iHdr.next();

                        Iterator iMsg = msgs.iterator();
                        while (iMsg.hasNext()) {
                            HTTPMessageAdapter httpmsg = (HTTPMessageAdapter) iMsg.next();

                            // add it to the message model
                            httpmsg.appendHeader(header.toString());
                        }

                        TableItem item = new TableItem(tblHeaders, SWT.NULL);
                        item.setText(0, header.getName());
                        item.setText(1, header.getValue());
                        item.setData(header.clone());
                    }
                }
            });
            // Rebuilds the table from the model once the copied headers are stored.
            refresh();
        }
    }

    /**
     * Works on the row at the selection index and does nothing when no row is selected. The index
     * taken from that row's HTTPHeader picks the stored header to replace, so it relies on the
     * rows having been rebuilt by populate after the last change.
     */
    private void editHeader() {
        int selIndex = tblHeaders.getSelectionIndex();
        if (selIndex >= 0) {
            TableItem item = tblHeaders.getItem(selIndex);

            // The row's data was set by populate or a handler; its index, not its row position,
            // locates the header in the message.
            final HTTPHeader httpHeader = (HTTPHeader) item.getData();
            HttpCustomHeaderDialog dlg = new HttpCustomHeaderDialog(shell, httpHeader);
            if (dlg.open() == Window.OK) {
                if (dlg.getName() != null) {
                    // A new header is built from the dialog's fields, and updateHeader stores it
                    // at the old header's index.
                    final HTTPHeader updatedHeader = new HTTPHeader(dlg.getName(), dlg.getValue());

                    item.setText(0, updatedHeader.getName());
                    item.setText(1, updatedHeader.getValue());

                    // create command to update the header
                    String undoLabel = ResourceManager.Edit_headers_3;
                    TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
                    editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                        protected void doExecute() {
                            HTTPMessageAdapter httpMsg = getHTTPMessage();
                            // get the index of the header to be updated
                            int index = httpHeader.getIndex();
                            // update the header
                            httpMsg.updateHeader(index, updatedHeader);
                        }
                    });
                    // The rows are rebuilt from the model, so the row holds the updated header.
                    refresh();
                }
            }
        }
    }

    private void editCustomHeader() {
        int selIndex = tblHeaders.getSelectionIndex();
        if (selIndex >= 0) {
            TableItem item = tblHeaders.getItem(selIndex);

            final HTTPHeader httpHeader = (HTTPHeader) item.getData();
            HttpCustomHeaderDialog dlg = new HttpCustomHeaderDialog(shell, httpHeader);
            if (dlg.open() == Window.OK) {
                if (dlg.getName() != null) {
                    final HTTPHeader updatedHeader = new HTTPHeader(dlg.getName(), dlg.getValue());

                    item.setText(0, updatedHeader.getName());
                    item.setText(1, updatedHeader.getValue());

                    // create command to update the header
                    String undoLabel = ResourceManager.Edit_headers_4;
                    TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
                    editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                        protected void doExecute() {
                            HTTPMessageAdapter httpMsg = getHTTPMessage();
                            // get the index of the header to be updated
                            int index = httpHeader.getIndex();
                            // update the header
                            httpMsg.updateHeader(index, updatedHeader);
                        }
                    });
                    // The rows are rebuilt from the model, so the row holds the updated header.
                    refresh();
                }
            }
        }
    }

    /**
     * Removes the header of each selected row from every selected message within one undoable
     * command. Inside the same command, it then removes the rows at the current selection indices.
     */
    private void removeHeader() {
        // Captured before the command so doExecute can read the rows' data; the final row removal
        // reads the selection indices again.
        final TableItem[] selection = tblHeaders.getSelection();
        if (selection.length > 0) {
            // create command to remove the headers
            String undoLabel = ResourceManager.Removing_headers_2;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    List<HTTPMessageAdapter> msgs = getHTTPMessages();

                    for (int i = 0; i < selection.length; i++) {
                        TableItem item = selection[i];
                        HTTPHeader header = (HTTPHeader) item.getData();

                        Iterator iMsg = msgs.iterator();
                        while (iMsg.hasNext()) {
                            HTTPMessageAdapter httpmsg = (HTTPMessageAdapter) iMsg.next();
                            httpmsg.removeHeader(header);
                        }
                    }

                    // update view to reflect model
                    tblHeaders.remove(tblHeaders.getSelectionIndices());
                }
            });
        }
    }

    /**
     * Runs only with at least two rows, exactly one selected, and that one not first. Example:
     * rows 0 to 3 with row 2 selected; row 2 is removed and rebuilt at index 1 with the same texts
     * and data, and the first adapter's moveHeaderUp shifts the stored header.
     */
    private void moveUp() {
        int selCount = tblHeaders.getSelectionCount();
        int itemCount = tblHeaders.getItemCount();
        int selIndex = tblHeaders.getSelectionIndex();
        if (itemCount > 1 && selCount == 1 && selIndex > 0) {
            TableItem item = tblHeaders.getItem(selIndex);

            final HTTPHeader header = (HTTPHeader) item.getData();

            String type = item.getText(0);
            String value = item.getText(1);

            // remove the original item and insert the new item
            tblHeaders.remove(selIndex);
            // The index constructor inserts the item at that position, above the row that was
            // previously above it.
            item = new TableItem(tblHeaders, SWT.NULL, selIndex - 1);
            item.setText(0, type);
            item.setText(1, value);
            item.setData(header);

            // select the new row
            tblHeaders.setSelection(selIndex - 1);

            // create command to update the model
            String undoLabel = ResourceManager.Move_header_up_2;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    // populate disables the move buttons when several messages are selected, so
                    // with the buttons active the list holds the single selected message.
                    HTTPMessageAdapter msg = getHTTPMessages().get(0);
                    msg.moveHeaderUp(header);
                }
            });
            // The move renumbers the stored headers, so the rows are rebuilt from the model.
            refresh();
            // refresh empties and refills the table, which drops the selection, so the moved row
            // is selected again.
            tblHeaders.setSelection(selIndex - 1);
        }
    }

    /**
     * Mirror of moveUp: it needs at least two rows, exactly one selected, and not the last.
     * Example: 3 rows with row 1 selected moves it to index 2; with row 2 selected nothing
     * happens.
     */
    private void moveDown() {
        int selCount = tblHeaders.getSelectionCount();
        int itemCount = tblHeaders.getItemCount();
        int selIndex = tblHeaders.getSelectionIndex();
        if (itemCount > 1 && selCount == 1 && selIndex < itemCount - 1) {
            TableItem item = tblHeaders.getItem(selIndex);

            final HTTPHeader header = (HTTPHeader) item.getData();

            String type = item.getText(0);
            String value = item.getText(1);

            // remove the original item and insert the new item
            tblHeaders.remove(selIndex);
            // Inserting at selIndex + 1 after the removal places the row below its former lower
            // neighbour.
            item = new TableItem(tblHeaders, SWT.NULL, selIndex + 1);
            item.setText(0, type);
            item.setText(1, value);
            item.setData(header);

            // select the new row
            tblHeaders.setSelection(selIndex + 1);

            // create command to update the model
            String undoLabel = ResourceManager.Move_header_down_2;
            TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
            editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
                protected void doExecute() {
                    HTTPMessageAdapter msg = getHTTPMessages().get(0);
                    msg.moveHeaderDown(header);
                }
            });
            // Rebuilds the rows from the model, then restores the selection on the row's new
            // position.
            refresh();
            tblHeaders.setSelection(selIndex + 1);
        }
    }

    /**
     * Rebuilds the view from the current selection. With several messages, the version, URI and
     * body are cleared and disabled, reordering and the content length update are disabled, and
     * the table lists only headers common to all of them. With one message, every field is filled
     * from it, and null values show as empty text.
     */
    private void populate() {
        // The full selection, not just the primary element, decides between the multi and single
        // paths.
        List messages = getEObjectList();
        int msgCount = messages.size();

        httpmsgs = new ArrayList<HTTPMessageAdapter>();

        if (msgCount > 1) {
            cbxHTTPVersion.setEnabled(false);
            cbxHTTPVersion.setText("");
            txtRequestURI.setEnabled(false);
            txtRequestURI.setText("");
            txtBody.setEnabled(false);
            txtBody.setText("");
            btnUp.setEnabled(false);
            btnDn.setEnabled(false);
            btnUpdateContentLength.setEnabled(false);

            // Counts, per header, how many times it occurs across the selected messages. Equality
            // comes from HTTPHeader's equals and hashCode. Example: with 3 messages, a header
            // found in all three reaches 3 and is kept; one found in two reaches 2 and is left
            // out.
            Map<HTTPHeader, Integer> headerMap = new HashMap<HTTPHeader, Integer>();
            List<HTTPHeader> commonHeaders = new ArrayList<HTTPHeader>();

            Iterator iter = messages.iterator();
            while (iter.hasNext()) {
                Message msg = (Message) iter.next();
                HTTPMessageAdapter httpmsg = new HTTPMessageAdapter(msg);
                httpmsgs.add(httpmsg);

                List<HTTPHeader> headers = httpmsg.getHeaders();
                Iterator iterator = headers.iterator();
                while (iterator.hasNext()) {
                    HTTPHeader header = (HTTPHeader) iterator.next();
                    // HashMap.put on an existing key keeps the first key object, so each common
                    // row holds the header taken from the earliest message in selection order.
                    if (headerMap.containsKey(header)) {
                        Integer countInt = headerMap.get(header);
                        int count = countInt.intValue();
                        count++;
                        countInt = new Integer(count);
                        headerMap.put(header, countInt);
                    } else {
                        headerMap.put(header, new Integer(1));
                    }
                }
            }

            // keep only the headers present in every selected message
            Iterator iterator = headerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Integer countInt = (Integer) entry.getValue();
                if (countInt.intValue() == msgCount) {
                    HTTPHeader header = (HTTPHeader) entry.getKey();
                    commonHeaders.add(header);
                }
            }

            // sort the headers by their position in the message
            Collections.sort(commonHeaders, new HTTPMessageAdapter.HeaderOrderComparator());

            // The table is emptied before refilling, so repeated populate calls do not pile up
            // rows.
            tblHeaders.removeAll();
            headerColumn.setWidth(100);
            valueColumn.setWidth(500);

            iter = commonHeaders.iterator();
            while (iter.hasNext()) {
                HTTPHeader header = (HTTPHeader) iter.next();

                String name = header.getName();
                String value = header.getValue();

                TableItem item = new TableItem(tblHeaders, SWT.NULL);
                item.setText(0, name);
                item.setText(1, value);
                item.setData(header);
            }
        } else {
            // Undoes the disabling done by the multi-selection path before filling the fields from
            // the one message.
            cbxHTTPVersion.setEnabled(true);
            txtRequestURI.setEnabled(true);
            txtBody.setEnabled(true);
            btnUp.setEnabled(true);
            btnDn.setEnabled(true);
            btnUpdateContentLength.setEnabled(true);

            // With no selected element the adapter is null, and the table and fields keep what
            // they showed before.
            HTTPMessageAdapter httpmsg = getHTTPMessage();
            if (httpmsg != null) {
                List<HTTPHeader> headers = httpmsg.getHeaders();

                // Rows are rebuilt in the order getHeaders returns, each holding its HTTPHeader.
                tblHeaders.removeAll();
                headerColumn.setWidth(100);
                valueColumn.setWidth(500);

                Iterator iter = headers.iterator();
                while (iter.hasNext()) {
                    HTTPHeader header = (HTTPHeader) iter.next();

                    String name = header.getName();
                    String value = header.getValue();

                    TableItem item = new TableItem(tblHeaders, SWT.NULL);
                    item.setText(0, name);
                    item.setText(1, value);
                    item.setData(header);
                }

                String version = httpmsg.getHTTPVersion();
                if (version != null) {
                    cbxHTTPVersion.setText(version);
                } else {
                    cbxHTTPVersion.setText(""); //$NON-NLS-1$
                }
                
                String reqUri = httpmsg.getRequestURI();
                if (reqUri != null) {
                    txtRequestURI.setText(reqUri);
                } else {
                    txtRequestURI.setText("");
                }

                String body = httpmsg.getBody();
                if (body != null) {
                    txtBody.setText(body);

                } else {
                    txtBody.setText(""); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Every new selection element repopulates the widgets at once, so they match it before the
     * user edits anything.
     */
    protected void setEObject(EObject object) {
        super.setEObject(object);
        populate();
    }

    /**
     * True only for a Message that SipMtkUtils.isHttpTarget accepts, the test of HttpMessageFilter;
     * anything else gives false.
     */
    public Boolean shouldEnableHTTPTab() {
        // Any element that is not a Message, including null, leaves this false.
        Boolean shouldEnableTab = false;
        EObject eObject = this.getEObject();
        if (eObject instanceof Message) {
            Message message = (Message) eObject;
            return SipMtkUtils.isHttpTarget(message);
        }
        return shouldEnableTab;
    }

    /**
     * An eligible selection is repopulated from the model, so that the rows carry the stored header
     * indexes after each change, and the section is enabled. One that becomes ineligible first has
     * its HTTP content cleared by an undoable command. It is then repopulated, so the table shows
     * the emptied message, and the section is disabled.
     */
    public void refresh() {
        // The flag captured here is the previous state, so clearing runs only on a change from
        // enabled to disabled; a selection that is already ineligible while the tab is disabled is
        // not cleared again.
        Boolean isHTTPTabEnabled = sectionComposite.getEnabled();
        if (shouldEnableHTTPTab()) {
            if (!isHTTPTabEnabled) {
                // Enabling comes before populate, so populate's disabling of the version, URI,
                // body and buttons for several messages wins over this blanket enable.
                setCompositeEnabled(true);
            }
            populate();
        } else {
            if (isHTTPTabEnabled) {
                clearHTTPMessageContent();
                // populate runs before the final disable, so every control ends up disabled
                // whatever populate enabled.
                populate();
                setCompositeEnabled(false);
            }
        }
        // The base refresh runs last on every path.
        super.refresh();
    }

    /**
     * Sets the root and then each descendant individually, so every control's own enabled flag
     * matches the section.
     */
    private void setCompositeEnabled(boolean enabled) {
        sectionComposite.setEnabled(enabled);
        setChildrenCompositeEnabled(sectionComposite, enabled);
    }

    /**
     * Depth-first: each child is set, then, if it is itself a Composite, its children are set in
     * turn.
     */
    private void setChildrenCompositeEnabled(Composite composite, boolean enabled) {
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++) {
            Control ctrl = controls[i];
            ctrl.setEnabled(enabled);
            if (ctrl instanceof Composite) {
                setChildrenCompositeEnabled((Composite) ctrl, enabled);
            }
        }
    }

    /**
     * Runs one undoable command, labelled Clear_Message_Content, that clears the HTTP content of
     * the primary message only. refresh calls it when that message stops being an HTTP target.
     */
    private void clearHTTPMessageContent() {
        String clrMsg = ResourceManager.Clear_Message_Content;
        TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
        editDomain.getCommandStack().execute(new RecordingCommand(editDomain, clrMsg) {
            protected void doExecute() {
                HTTPMessageAdapter httpmsg = getHTTPMessage();
                httpmsg.clearAllHTTPContent();
            }
        });
    }
}
