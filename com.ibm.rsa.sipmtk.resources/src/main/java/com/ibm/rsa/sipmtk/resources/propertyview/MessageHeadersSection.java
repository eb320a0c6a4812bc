/*
 * Shows and edits the SIP data of the selected UML Message or Trigger elements in a tabbed
 * property section: request URI, SIP version, an ordered header table, message body and an
 * optional flag. createControls builds the widgets once. setEObject and refresh call populate,
 * which rebuilds every widget from the model, and each table row keeps the SIPHeader it came from
 * as its data. Each user edit runs as a RecordingCommand on the UML modeler's editing domain
 * command stack, which makes it undoable, and is usually followed by refresh so the rows pick up
 * the stored header indexes. When several SIP elements are selected, only the headers common to
 * all of them are listed and the single-message controls are disabled.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.headers.ContentLengthHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPHeader;
import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.headers.CustomHeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.HeaderDialog;
import com.ibm.rsa.sipmtk.ui.headers.HeaderDialogFactory;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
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
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Trigger;
import org.osgi.framework.Bundle;

public class MessageHeadersSection extends AbstractModelerPropertySection {

	/**
	 * Column 0 holds the header name and column 1 its value; each row's data is a SIPHeader, which
	 * edit, remove and move read back to find the header in the model.
	 */
	private Table tblHeaders;
	private Composite sectionComposite;
	private Shell shell;
	private TableColumn headerColumn;
	private TableColumn valueColumn;
	private Text txtRequestURI;
	private Text txtBody;
	private Combo cbxSIPVersion;
	private Button btnUp;
	private Button btnDn;
	private Button btnUpdateContentLength;
	private Button chkOptional;
	/**
	 * Rebuilt from the current selection on every populate call; its size chooses between
	 * single-message and multi-message display. The edit methods do not read it and call
	 * getSIPMessages again instead.
	 */
	private List<SIPMessageAdapter> sipmsgs;
	/**
	 * Both icons are created in loadImages and stay null if their file cannot be read; dispose
	 * releases them.
	 */
	private Image customImage = null;
	private Image sipImage = null;
	/**
	 * Pop-up menu owned by the Add button and shown when the button is selected; each item stores
	 * the header type it adds in its data.
	 */
	private Menu mnuAddHeader;

	/**
	 * Text of the label shown above the header table; it is protected so a subclass can supply
	 * other text.
	 */
	protected String getPropertyNameLabel() {
		return ResourceManager.MessageHeader_headers;
	}

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		// The shell must be set before loadImages, which takes the display from it, and it also
		// serves as the parent of every header dialog.
		shell = parent.getShell();

		final TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();
		FormData data = null;

		// Images must exist before any row is built, because every row sets one of them as its
		// icon.
		loadImages();
		
		sectionComposite = widgetFactory.createFlatFormComposite(parent);

		// Composite to contain the table, the buttons and the additional properties
		Composite lstComposite = widgetFactory.createComposite(sectionComposite);
		// Two columns: the labels, request URI field and table sit on the left, and the SIP
		// version combo and the up/down buttons sit on the right. Widgets that must span the full
		// width set horizontalSpan to 2.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 1;
		lstComposite.setLayout(gridLayout);
		data = new FormData();
		lstComposite.setLayoutData(data);

		GridData gd = null;
		
		// A system colour belongs to the display, so this section never disposes it.
		final Color white = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
		
		// Request-URI | SIP/version
		//        text |        cb
		Label label = new Label(lstComposite, SWT.NONE);
		label.setBackground(white);
		gd = new GridData();
		label.setLayoutData(gd);
		label.setText(ResourceManager.Request_URI); 

		label = new Label(lstComposite, SWT.NONE);
		label.setBackground(white);
		gd = new GridData();
		label.setLayoutData(gd);
		label.setText(ResourceManager.Sip_Version);
		
		txtRequestURI = new Text(lstComposite, SWT.FLAT);
		gd = new GridData();
		gd.widthHint = 600;
		txtRequestURI.setLayoutData(gd);
		// updateRequestURI does nothing when the text equals the stored value, so Enter followed
		// by a focus change creates only one undo step.
		txtRequestURI.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) { }
			public void focusLost(FocusEvent e) {
				updateRequestURI();
			}
		});
		txtRequestURI.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) {
				// Pressing Enter commits the value as well as losing focus.
				if (e.keyCode == SWT.CR) {
					updateRequestURI();
				}
			}
		});

		// With SWT.NONE the combo stays editable, so a version typed by hand that is not in
		// SIP_VERSIONS is committed just as typed.
		cbxSIPVersion = new Combo(lstComposite, SWT.NONE);
		gd = new GridData();
		cbxSIPVersion.setLayoutData(gd);
		for (int i = 0; i < SIPMessageAdapter.SIP_VERSIONS.length; i++) {
			cbxSIPVersion.add(SIPMessageAdapter.SIP_VERSIONS[i]);
		}
		// Committed on focus loss or Enter, the same way as the request URI.
		cbxSIPVersion.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) { }
			public void focusLost(FocusEvent e) {
				updateSIPVersion();
			}
		});
		cbxSIPVersion.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) {
				if (e.keyCode == SWT.CR) {
					updateSIPVersion();
				}
			}
		});
		
		label = new Label(lstComposite, SWT.NONE);
		label.setBackground(white);
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setText(getPropertyNameLabel());

		// List of headers
		tblHeaders = new Table(lstComposite, SWT.FULL_SELECTION | SWT.MULTI);
		gd = new GridData();
		gd.widthHint = 600;
		gd.heightHint = 100;
		tblHeaders.setLayoutData(gd);
		tblHeaders.setLinesVisible(true);
		tblHeaders.setHeaderVisible(true);

		headerColumn = new TableColumn(tblHeaders, SWT.NONE);
		headerColumn.setText(ResourceManager.Header);
		valueColumn = new TableColumn(tblHeaders, SWT.NONE);
		valueColumn.setText(ResourceManager.Content);

		// Set initial widths of the columns
		tblHeaders.getColumn(0).pack();
		tblHeaders.getColumn(1).pack();

		// A double-click opens the same dialog as the Edit button.
		tblHeaders.addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {
				editHeader();
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseUp(MouseEvent e) {}
		});
		
		//********************************
		// The up/down Buttons
		//********************************
		Composite orderBtnCtrl = widgetFactory.createComposite(lstComposite);
		gd = new GridData();
		gd.verticalAlignment = GridData.BEGINNING;
		orderBtnCtrl.setLayoutData(gd);
		gridLayout = new GridLayout(1, false);
		orderBtnCtrl.setLayout(gridLayout);
		
		btnUp = new Button(orderBtnCtrl, SWT.FLAT);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		btnUp.setLayoutData(gd);
		btnUp.setText(ResourceManager.Up);
		// Each button sends both the default and the plain selection event to the same handler, so
		// keyboard and mouse activation behave alike.
		btnUp.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				moveUp();
			}
			public void widgetSelected(SelectionEvent arg0) {
				moveUp();
			}
		});
		
		btnDn = new Button(orderBtnCtrl, SWT.FLAT);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		btnDn.setLayoutData(gd);
		btnDn.setText(ResourceManager.Down);
		btnDn.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				moveDown();
			}
			public void widgetSelected(SelectionEvent arg0) {
				moveDown();
			}
		});

		//********************************
		// The pattern Buttons
		// Add, Copy, Edit, Edit custom, Remove, Update content length
		//********************************
		Composite patternBtnCtrl = widgetFactory.createComposite(lstComposite);
		gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = 2;
		patternBtnCtrl.setLayoutData(gd);
		RowLayout rowLayout = new RowLayout();
		patternBtnCtrl.setLayout(rowLayout);
		
		Button btnAdd = new Button(patternBtnCtrl, SWT.FLAT);
		btnAdd.setText(ResourceManager.Add);
		btnAdd.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				mnuAddHeader.setVisible(true);
			}
			public void widgetSelected(SelectionEvent arg0) {
				mnuAddHeader.setVisible(true);
			}
		});
		// The menu is built once here. Its first item adds a custom header and the other items add
		// well-known SIP header types.
		mnuAddHeader = new Menu(btnAdd);
		populateAddHeaderMenu();


		Button btnCopy = new Button(patternBtnCtrl, SWT.FLAT);
		btnCopy.setText(ResourceManager.Copy);
		btnCopy.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				copyHeaders();
			}
			public void widgetSelected(SelectionEvent arg0) {
				copyHeaders();
			}
		});
		
		Button btnEdit = new Button(patternBtnCtrl, SWT.FLAT);
		btnEdit.setText(ResourceManager.Edit);
		btnEdit.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				editHeader();
			}
			public void widgetSelected(SelectionEvent arg0) {
				editHeader();
			}
		});

		Button btnEditCustom = new Button(patternBtnCtrl, SWT.FLAT);
		btnEditCustom.setText(ResourceManager.Edit_custom);
		btnEditCustom.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				editCustomHeader();
			}
			public void widgetSelected(SelectionEvent arg0) {
				editCustomHeader();
			}
		});

		Button btnRemove = new Button(patternBtnCtrl, SWT.FLAT);
		btnRemove.setText(ResourceManager.Remove);
		btnRemove.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				removeHeader();
			}
			public void widgetSelected(SelectionEvent arg0) {
				removeHeader();
			}
		});
		
		btnUpdateContentLength = new Button(patternBtnCtrl, SWT.FLAT);
		btnUpdateContentLength.setText(ResourceManager.Update_content_length);
		btnUpdateContentLength.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
				updateContentLength();
			}
			public void widgetSelected(SelectionEvent arg0) {
				updateContentLength();
			}
		});
		
		// "Message body" must take two columns
		label = new Label(lstComposite, SWT.NONE);
		label.setBackground(white);
		gd = new GridData();
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setText(ResourceManager.Message_body);

		txtBody = new Text(lstComposite, SWT.FLAT | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		gd = new GridData();
		gd.horizontalSpan = 2;
		gd.widthHint = 600;
		gd.heightHint = 100;
		txtBody.setLayoutData(gd);
		txtBody.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) { }
			public void focusLost(FocusEvent e) {
				updateBody();
			}
		});
		// The body has no key handling, so Enter only inserts a new line and the body is committed
		// on focus loss alone.
		txtBody.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) { }
		});

		//********************************
		// The "Optional" CheckBox
		//********************************
		chkOptional = new Button(lstComposite, SWT.FLAT | SWT.CHECK);
		chkOptional.setBackground(white);
		gd = new GridData();
		gd.horizontalSpan = 2;
		chkOptional.setLayoutData(gd);
		chkOptional.setText(ResourceManager.Optional);
		chkOptional.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				updateOptional();
			}
			public void widgetSelected(SelectionEvent e) {
				updateOptional();
			}
		});
		
		// Attaches context-sensitive help to the whole section.
		IWorkbenchHelpSystem helpSys = PlatformUI.getWorkbench().getHelpSystem();
		helpSys.setHelp(sectionComposite, HelpUtils.getQualifiedCSHelpID("SipContextId"));

	}

	/**
	 * A Message needs isSipTarget, the test of MessageFilter; a Trigger needs an extractable SIP
	 * message. Any other element disables the tab.
	 */
	public Boolean shouldEnableSIPTab() {
		EObject eObject = getEObject();
		if (eObject instanceof Message) {
			Message message = (Message) eObject;
			
			return SipMtkUtils.isSipTarget(message);
		} else if (eObject instanceof Trigger) {
			Trigger trigger = (Trigger) eObject;

			// Any Trigger that does not yield a SIP message makes the tab disabled.
			SIPMessageAdapter sipmsg = SipMtkUtils.extractSipMessage(trigger);
			if (sipmsg != null) {
				return true;
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Populate the "Add Header" pull-down menu with
	 * headers that are commonly used.
	 */
	private void populateAddHeaderMenu() {
		// The null header type makes addHeader open a CustomHeaderDialog instead of a typed
		// dialog.
		addHeaderMenuItem(ResourceManager.Add_SIP_Header_Menu_Title, null);
		
		// Add separator
		new MenuItem(mnuAddHeader, SWT.SEPARATOR);
		
		// The first argument is the menu text and the second is the lower-case type that
		// HeaderDialogFactory.createDialog receives.
		addHeaderMenuItem("To",    "to");
		addHeaderMenuItem("From",  "from");
		addHeaderMenuItem("Via",   "via");
		addHeaderMenuItem("Contact", "contact");
		addHeaderMenuItem("Authorization", "authorization");
		addHeaderMenuItem("Proxy-Authorization", "proxy-authorization");
		addHeaderMenuItem("Proxy-Authenticate", "proxy-authenticate");
		addHeaderMenuItem("WWW-Authenticate", "www-authenticate");
	}
	
	/**
	 * The type is kept in the item's data and read back from the event widget, so one listener
	 * shape serves every item.
	 */
	private void addHeaderMenuItem(String label, String headerType) {
		MenuItem mnuItem = new MenuItem(mnuAddHeader, SWT.NONE);
		mnuItem.setText(label);
		mnuItem.setData(headerType);
		mnuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				String headerType = (String) e.widget.getData();
				addHeader(headerType);
			}
			public void widgetSelected(SelectionEvent e) {
				String headerType = (String) e.widget.getData();
				addHeader(headerType);
			}
		});
	}
	
	/**
	 * Opens the dialog for the chosen type. On OK it shows a row at once, then appends the
	 * header's text form to every selected SIP message in one command; Cancel changes nothing.
	 */
	private void addHeader(String headerType) {
		HeaderDialog dlg = null;
		if (headerType == null) {
			dlg = new CustomHeaderDialog(shell);
		} else {
			dlg = HeaderDialogFactory.createDialog(shell, headerType);
		}
		if (dlg.open() == Window.OK) {
			Header header = dlg.getHeader();
			final SIPHeader sipHeader = new SIPHeader(header);
			// A dialog that returns OK without a header adds neither a row nor a command.
			if (header != null) {
				final TableItem item = new TableItem(tblHeaders, SWT.NONE);
				item.setText(0, sipHeader.getName());
				item.setText(1, sipHeader.getValue());
				item.setData(sipHeader);
				if (sipHeader.isCustomHeader()) {
					item.setImage(0, customImage);
				} else {
					item.setImage(0, sipImage);
				}
				String undoLabel = ResourceManager.Update_message_headers;
				TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
				// refresh runs inside doExecute, so the rows are rebuilt from the updated model
				// within the same command.
				editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
		            protected void doExecute() {
		            	List<SIPMessageAdapter> msgs = getSIPMessages(); 
		            	Iterator iter = msgs.iterator();
		            	while (iter.hasNext()) {
		            		SIPMessageAdapter sipmsg = (SIPMessageAdapter) iter.next();
		            		sipmsg.appendHeader(sipHeader.toString());
		            	}
		            	refresh();
		            }
				});
			}
		}	
	}

	/**
	 * Compares against the first selected element only, which is enough because populate disables
	 * the check box when more than one message is selected. No command is run when the value is
	 * unchanged, so ticking the box back and forth leaves no empty undo steps.
	 */
	private void updateOptional() {
		final boolean optional = chkOptional.getSelection();
		boolean old = getSIPMessage().getOptional();
		if (old != optional) {
			String undoLabel = ResourceManager.Update_sip_message_optional;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	SIPMessageAdapter sipmsg = getSIPMessage();
	            	sipmsg.setOptional(optional);
	            }
			});
		}
	}
	
	/**
	 * getText never returns null but the stored version can be null, so a stored null and an empty
	 * combo still count as a change. For example, stored null with combo text "" runs a command
	 * that stores "".
	 */
	private void updateSIPVersion() {
		final String cur = cbxSIPVersion.getText();
		final String old = getSIPMessage().getSIPVersion();
		if (!(cur.equals(old))) {
			String undoLabel = ResourceManager.Update_sip_message_version;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	SIPMessageAdapter sipmsg = getSIPMessage();
	            	sipmsg.setSIPVersion(cur);
	            }
			});
		}
	}
	
	/**
	 * Same check-then-command pattern as updateSIPVersion, applied to the body text.
	 */
	private void updateBody() {
		final String cur = txtBody.getText();
		final String old = getSIPMessage().getBody();
		if (!(cur.equals(old))) {
			String undoLabel = ResourceManager.Update_sip_header_body;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	SIPMessageAdapter sipmsg = getSIPMessage();
	            	sipmsg.setBody(cur);
	            }
			});
		}
	}

	/**
	 * Same check-then-command pattern as updateSIPVersion, applied to the request URI.
	 */
	private void updateRequestURI() {
		final String cur = txtRequestURI.getText();
		final String old = getSIPMessage().getRequestURI();
		if (!(cur.equals(old))) {
			String undoLabel = ResourceManager.Update_sip_message_requestURI;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	SIPMessageAdapter sipmsg = getSIPMessage();
	            	sipmsg.setRequestURI(cur);
	            }
			});
		}
	}
	
	/**
	 * Get the SIPMessageAdapter from the first element in the list.
	 * @return The SIPMessageAdapter corresponding to the first element in the list.
	 */
	private SIPMessageAdapter getSIPMessage() {
		// A new adapter is built on every call, so code inside a command calls this again rather
		// than keeping an older adapter. It returns null for any element that is neither a Message
		// nor a Trigger carrying a SIP message.
		SIPMessageAdapter sipmsg = null;
		EObject eObj = getEObject();
		if (eObj instanceof Message) {
			Assert.isTrue(eObj instanceof Message);
			sipmsg = new SIPMessageAdapter((Message) eObj);
		} else if (eObj instanceof Trigger) {
			sipmsg = SipMtkUtils.extractSipMessage((Trigger) eObj);
		}
		return sipmsg;
	}
	
	/**
	 * Get all the SIPMessageAdapter in the list of EObjects.
	 * @return A list of all of the SIPMessageAdapters represented by the EObjects.
	 */
	private List<SIPMessageAdapter> getSIPMessages() {
		// Uses the same filter as shouldEnableSIPTab and populate: Messages count only when
		// isSipTarget holds, and Triggers only when extraction succeeds. Any other element is
		// skipped without error.
		List<SIPMessageAdapter> messages = new ArrayList<SIPMessageAdapter>();
		List objs = getEObjectList();
		Iterator iter = objs.iterator();
		while (iter.hasNext()) {
			// Every object in the selection list is cast to Element, so the list must hold only
			// UML elements.
			Element element = (Element) iter.next();
			if (element instanceof Message) {
				if (SipMtkUtils.isSipTarget((Message) element)) {
					messages.add(new SIPMessageAdapter((Message) element));
				}
			}
			else if (element instanceof Trigger) {
				SIPMessageAdapter sipmsg = SipMtkUtils.extractSipMessage((Trigger) element);
				if (sipmsg != null) {
					messages.add(sipmsg);
				}
			}
		}
		return messages; 
	}
	
	/**
	 * Takes the length from the body widget, not from the model, then writes it to the
	 * Content-Length row and, in one command, to every selected message.
	 */
	private void updateContentLength() {
		// The trimmed length is used and two is added when it is non-empty. For example, a body of
		// "  hello \n" trims to "hello", 5 characters, giving 7; a blank body gives 0.
		int len = txtBody.getText().trim().length();
		if (len > 0) {
			len += 2;
		}
		
		TableItem itemContentLength = null;
		
		TableItem[] items = tblHeaders.getItems();
		for (int i = 0; i < items.length; i++) {
			TableItem item = items[i];
			String header = item.getText(0);						
			// Matching is exact and case-sensitive, so a row named "content-length" is not found
			// and a new "Content-Length" row is added.
			if (header.equals("Content-Length")) {
				itemContentLength = item;
				break;
			}
		}
		
		// A row created here carries no SIPHeader data until the refresh after the command rebuilds
		// the rows from the model.
		if (itemContentLength == null) {
	    	itemContentLength = new TableItem(tblHeaders, SWT.NONE);
	    	itemContentLength.setText(0, "Content-Length");
			itemContentLength.setImage(0, sipImage);			
		}
		
		String curLen = itemContentLength.getText(1);
		String toLen = Integer.toString(len);
		// An unchanged value runs no command and no refresh.
		if (!curLen.equals(toLen)) {
			itemContentLength.setText(1, toLen);

	    	final String toLenFInal = toLen;
				
			String undoLabel = ResourceManager.Update_content_length_2;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	List<SIPMessageAdapter> msgs = getSIPMessages(); 
	            	Iterator iter = msgs.iterator();
	            	while (iter.hasNext()) {
	            		SIPMessageAdapter sipmsg = (SIPMessageAdapter) iter.next();
	            		// A message without the header gets "Content-Length: n" appended; a
	            		// message that has one keeps it at the same index.
	            		SIPHeader header = sipmsg.findFirstHeader("Content-Length");
	            		if (header == null) {
		            		sipmsg.appendHeader("Content-Length: " + toLenFInal);
	            		} else {
	            			int index = header.getIndex();
	            			Header hdr = header.getHeader();
		            		// When the stored header was not parsed as a ContentLengthHeader,
		            		// HeaderFactory builds one and it replaces the old header object
		            		// before the update.
		            		if (hdr instanceof ContentLengthHeader) {
		            			ContentLengthHeader clHdr = (ContentLengthHeader) hdr;
		            			clHdr.setContentLength(Integer.parseInt(toLenFInal));
		            			sipmsg.updateHeader(index, header);
		            		} else {
		            			ContentLengthHeader clHdr = (ContentLengthHeader) HeaderFactory.create("Content-Length");
		            			clHdr.setContentLength(Integer.parseInt(toLenFInal));
		            			header.setHeader(clHdr);
		            			sipmsg.updateHeader(index, header);
		            		}	          			
	            		}
	            	}
	            }
			});
			// Runs after the command, so the new row is replaced by a row built from the model
			// that carries its SIPHeader.
			refresh();
		}
	}
	
	/**
	 * The first selected message's owner must be an Interaction, because the dialog lists headers
	 * from that interaction. Headers form the outer loop and messages the inner one, so each
	 * message receives the chosen headers in the order they were selected.
	 */
	private void copyHeaders() {
		Message umlMessage = getSIPMessage().getUmlClass();
		Interaction interaction = (Interaction) umlMessage.getOwner();
		final CopyMessageHeadersDialog dlg = new CopyMessageHeadersDialog(shell, interaction);
		if (dlg.open() == Window.OK) {
			String undoLabel = ResourceManager.Copying_headers;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	List<SIPMessageAdapter> msgs = getSIPMessages();
	            	List<SIPHeader> headers = dlg.getSelectedHeaders();
	            	Iterator iHdr = headers.iterator();
					while (iHdr.hasNext()) {
						SIPHeader header = (SIPHeader) iHdr.next();
						Iterator iMsg = msgs.iterator();
						while (iMsg.hasNext()) {
							SIPMessageAdapter sipmsg = (SIPMessageAdapter) iMsg.next();
							sipmsg.appendHeader(header.toString());
						}
						final TableItem item = new TableItem(tblHeaders, SWT.NONE);
						item.setText(0, header.getName());
						item.setText(1, header.getValue());
						// The row keeps a clone, so later changes to the dialog's SIPHeader
						// objects do not reach the table.
						item.setData(header.clone());
						if (header.isCustomHeader()) {
							item.setImage(0, customImage);
						} else {
							item.setImage(0, sipImage);
						}
					}
	            }
			});
			// Rebuilds the rows from the model after the appended headers have been stored.
			refresh();
		}
	}
	
	/**
	 * Edits the row at the selection index with the dialog that HeaderDialogFactory picks for the
	 * header's existing Header object. The change is stored in the first selected message only, at
	 * the index carried by the row's SIPHeader. No selection, index -1, does nothing.
	 */
	private void editHeader() {
		int selIndex = tblHeaders.getSelectionIndex();
		if (selIndex >= 0) {
			TableItem item = tblHeaders.getItem(selIndex);
			// Row data must be a SIPHeader; rows built by populate, addHeader and copyHeaders hold
			// one.
			final SIPHeader sipHeader = (SIPHeader) item.getData();
			HeaderDialog dlg = HeaderDialogFactory.createDialog(shell, sipHeader.getHeader());
			if (dlg.open() == Window.OK) {
				Header header = dlg.getHeader();
				final SIPHeader updatedHeader = new SIPHeader(header);
				item.setText(0, updatedHeader.getName());
				item.setText(1, updatedHeader.getValue());
				if (updatedHeader.isCustomHeader()) {
					item.setImage(0, customImage);
				} else {
					item.setImage(0, sipImage);
				}
				String undoLabel = ResourceManager.Edit_headers;
				TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
				editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
		            protected void doExecute() {
		            	SIPMessageAdapter sipMsg = getSIPMessage();
		            	int index = sipHeader.getIndex();
		            	sipMsg.updateHeader(index, updatedHeader);
		            }
				});
				// The rows are rebuilt from the model, so the row holds the updated header.
				refresh();
			}
		}
	}
	
	/**
	 * Works like editHeader but always opens a CustomHeaderDialog and always shows the custom
	 * icon, whatever the header type is.
	 */
	private void editCustomHeader() {
		int selIndex = tblHeaders.getSelectionIndex();
		if (selIndex >= 0) {
			TableItem item = tblHeaders.getItem(selIndex);
			final SIPHeader sipHeader = (SIPHeader) item.getData();
			CustomHeaderDialog dlg = new CustomHeaderDialog(shell, sipHeader.getHeader());
			if (dlg.open() == Window.OK) {
				Header header = dlg.getHeader();
				final SIPHeader updatedHeader = new SIPHeader(header);
				item.setText(0, updatedHeader.getName());
				item.setText(1, updatedHeader.getValue());
				item.setImage(0, customImage);
				String undoLabel = ResourceManager.Edit_headers_2;
				TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
				editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
		            protected void doExecute() {
		            	SIPMessageAdapter sipMsg = getSIPMessage();
		            	int index = sipHeader.getIndex();
		            	sipMsg.updateHeader(index, updatedHeader);
		            }
				});
				// The rows are rebuilt from the model, so the row holds the updated header.
				refresh();
			}
		}
	}
	
	/**
	 * Removes each selected row's SIPHeader from every selected message, then removes those rows,
	 * all inside one command. With nothing selected, no command is run.
	 */
	private void removeHeader() {
		final TableItem[] selection = tblHeaders.getSelection();
		if (selection.length > 0) {
			String undoLabel = ResourceManager.Removing_headers;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	List<SIPMessageAdapter> msgs = getSIPMessages();
					for (int i = 0; i < selection.length; i++) {
						TableItem item = selection[i];
						SIPHeader header = (SIPHeader) item.getData();
						Iterator iMsg = msgs.iterator();
						while (iMsg.hasNext()) {
							SIPMessageAdapter sipmsg = (SIPMessageAdapter) iMsg.next();
							sipmsg.removeHeader(header);
						}
					}
					// The rows are removed after the model loop, because the loop reads each row's
					// data.
					tblHeaders.remove(tblHeaders.getSelectionIndices());
				}
			});
		}
	}
	
	/**
	 * Needs more than one row, exactly one selected row and a selection below the top. For
	 * example, with three rows and row 2 selected, the row moves to index 1 and stays selected
	 * there.
	 */
	private void moveUp() {
		int selCount  = tblHeaders.getSelectionCount();
		int itemCount = tblHeaders.getItemCount();
		int selIndex  = tblHeaders.getSelectionIndex();
		if (itemCount > 1 && selCount == 1 && selIndex > 0) {
			TableItem item = tblHeaders.getItem(selIndex);
			final SIPHeader header = (SIPHeader) item.getData();
			String type  = item.getText(0);
			String value = item.getText(1);
			// The row is rebuilt at its new position with the same text, data and icon, so the
			// table shows the move before the command runs.
			tblHeaders.remove(selIndex);
			item = new TableItem(tblHeaders, SWT.NONE, selIndex-1);
			item.setText(0, type);
			item.setText(1, value);
			item.setData(header);
			if (header.isCustomHeader()) {
				item.setImage(0, customImage);
			} else {
				item.setImage(0, sipImage);
			}
			tblHeaders.setSelection(selIndex-1);
			
			String undoLabel = ResourceManager.Move_header_up;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	// Only the first selected message is moved, which is enough because the order
	            	// buttons are disabled when more than one is selected.
	            	SIPMessageAdapter msg = getSIPMessages().get(0);
	            	msg.moveHeaderUp(header);
	            }
			});
			// The move renumbers the stored headers, so the rows are rebuilt from the model.
			refresh();
			// populate calls removeAll, which clears the selection, so the moved row is selected
			// again here.
			tblHeaders.setSelection(selIndex-1);
		}
	}
	
	/**
	 * Mirror of moveUp: the last row cannot move down. For example, with three rows and row 0
	 * selected, the row moves to index 1.
	 */
	private void moveDown() {
		int selCount  = tblHeaders.getSelectionCount();
		int itemCount = tblHeaders.getItemCount();
		int selIndex  = tblHeaders.getSelectionIndex();
		if (itemCount > 1 && selCount == 1 && selIndex < itemCount-1) {
			TableItem item = tblHeaders.getItem(selIndex);
			final SIPHeader header = (SIPHeader) item.getData();
			String type  = item.getText(0);
			String value = item.getText(1);
			tblHeaders.remove(selIndex);
			item = new TableItem(tblHeaders, SWT.NONE, selIndex+1);
			item.setText(0, type);
			item.setText(1, value);
			item.setData(header);
			if (header.isCustomHeader()) {
				item.setImage(0, customImage);
			} else {
				item.setImage(0, sipImage);
			}
			tblHeaders.setSelection(selIndex+1);
			
			String undoLabel = ResourceManager.Move_header_down;
			TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
			editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	            protected void doExecute() {
	            	SIPMessageAdapter msg = getSIPMessages().get(0);
	            	msg.moveHeaderDown(header);
	            }
			});
			// Rebuilds the rows from the model so they carry the renumbered header indexes, then
			// selects the moved row again.
			refresh();
			tblHeaders.setSelection(selIndex+1);
		}
	}

	/**
	 * Collects the selected SIP messages with the same filter as getSIPMessages, then fills the
	 * widgets either from the headers the messages share or from a single message. With no SIP
	 * message selected, the controls are enabled but the table and fields keep their previous
	 * content.
	 */
	private void populate() {
		sipmsgs = new ArrayList<SIPMessageAdapter>();
        List elements = getEObjectList();
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
        	Element element = (Element) iter.next();
			if (element instanceof Message) {
				if (SipMtkUtils.isSipTarget((Message) element)) {
					sipmsgs.add(new SIPMessageAdapter((Message) element));
				}
			}
			else if (element instanceof Trigger) {
				SIPMessageAdapter sipmsg = SipMtkUtils.extractSipMessage((Trigger) element);
				if (sipmsg != null) {
					sipmsgs.add(sipmsg);
				}
			}
		}

		int msgCount = sipmsgs.size();
		// With two or more SIP messages selected, the per-message fields are blanked and disabled.
		// Up, Down, Update content length and Optional are disabled too, because those edits need
		// one message.
		if (msgCount > 1) {
			cbxSIPVersion.setEnabled(false);
			cbxSIPVersion.setText("");
			txtRequestURI.setEnabled(false);
			txtRequestURI.setText("");
			txtBody.setEnabled(false);
			txtBody.setText("");
			btnUp.setEnabled(false);
			btnDn.setEnabled(false);
			btnUpdateContentLength.setEnabled(false);
			chkOptional.setEnabled(false);

			// When we are called here we are inspecting the SIP headers
			// for two or more elements that are selected in the diagram.
			// In this case we have to only present those headers that
			// are common to all elements.
			Map<SIPHeader, Integer> headerMap = new HashMap<SIPHeader, Integer>();
			List<SIPHeader> commonHeaders = new ArrayList<SIPHeader>();
			iter = sipmsgs.iterator();
			while (iter.hasNext()) {
				SIPMessageAdapter sipmsg = (SIPMessageAdapter) iter.next();
				List<SIPHeader> headers = sipmsg.getHeaders();
				Iterator iterator = headers.iterator();
				while (iterator.hasNext()) {
					SIPHeader header = (SIPHeader) iterator.next();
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
			
			Iterator iterator = headerMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Integer countInt = (Integer) entry.getValue();
				if (countInt.intValue() == msgCount) {
					SIPHeader header = (SIPHeader) entry.getKey();
					commonHeaders.add(header);
				}
			}

			// HashMap iteration order is not defined, so the common headers are sorted with
			// HeaderOrderComparator to give a repeatable row order.
			Collections.sort(commonHeaders, new SIPMessageAdapter.HeaderOrderComparator());
			
			tblHeaders.removeAll();
			// Fixed widths replace the packed ones from createControls each time the rows are
			// rebuilt.
			headerColumn.setWidth(100);
			valueColumn.setWidth(500);
			iter = commonHeaders.iterator();
			while (iter.hasNext()) {
				SIPHeader header = (SIPHeader) iter.next();
				String name  = header.getName();
				String value = header.getValue();
				TableItem item = new TableItem(tblHeaders, SWT.NONE);
				item.setText(0, name);
				item.setText(1, value);
				item.setData(header);
				if (header.isCustomHeader()) {
					item.setImage(0, customImage);
				} else {
					item.setImage(0, sipImage);
				}
			}
		} else {
			// These are enabled again because an earlier multi-message selection may have disabled
			// them.
			cbxSIPVersion.setEnabled(true);
			txtRequestURI.setEnabled(true);
			txtBody.setEnabled(true);
			btnUp.setEnabled(true);
			btnDn.setEnabled(true);
			btnUpdateContentLength.setEnabled(true);
			chkOptional.setEnabled(true);
			
			// Reads the first element through getSIPMessage, not through sipmsgs.
			SIPMessageAdapter sipmsg = getSIPMessage();
			if (sipmsg != null) {
				List<SIPHeader> headers = sipmsg.getHeaders();

				tblHeaders.removeAll();
				headerColumn.setWidth(100);
				valueColumn.setWidth(500);
				Iterator iter1 = headers.iterator();
				while (iter1.hasNext()) {
					SIPHeader header = (SIPHeader) iter1.next();
					String name  = header.getName();
					String value = header.getValue();
					TableItem item = new TableItem(tblHeaders, SWT.NONE);
					item.setText(0, name);
					item.setText(1, value);
					item.setData(header);
					if (header.isCustomHeader()) {
						item.setImage(0, customImage);
					} else {
						item.setImage(0, sipImage);
					}
				}

				// Null values from the model are shown as empty text.
				String version = sipmsg.getSIPVersion();
				if (version != null) {
					cbxSIPVersion.setText(version);
				} else {
					cbxSIPVersion.setText("");
				}

				String reqUri = sipmsg.getRequestURI();
				if (reqUri != null) {
					txtRequestURI.setText(reqUri);
				} else {
					txtRequestURI.setText("");
				}

				String body = sipmsg.getBody();
				if (body != null) {
					txtBody.setText(body);
				} else {
					txtBody.setText("");
				}
				
				boolean optional = sipmsg.getOptional();
				chkOptional.setSelection(optional);
			}
		}
	}

	/**
	 * Each icon is read on its own, so one failure does not stop the other. An IOException prints
	 * a stack trace and leaves that image null, and rows then get no icon. Paths are relative to
	 * the plug-in bundle, and false turns off path variable substitution.
	 */
	private void loadImages() {
		Activator plugin = Activator.getDefault();
		Bundle bundle = plugin.getBundle();
		Display display = shell.getDisplay();
		
		try {
			Path path = new Path("icons/custom_header.png");
			InputStream is = FileLocator.openStream(bundle, path, false);
			ImageData imageData = new ImageData(is);
			// The stream is closed once ImageData has read it; the Image is then built from the
			// decoded data.
			is.close();
			customImage = new Image(display, imageData);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			Path path = new Path("icons/sip_header.png");
			InputStream is = FileLocator.openStream(bundle, path, false);
			ImageData imageData = new ImageData(is);
			is.close();
			sipImage = new Image(display, imageData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#setEObject(org.eclipse.emf.ecore.EObject)
	 */
	@Override
	protected void setEObject(EObject object) {
		// populate runs after super.setEObject, so getEObject and getEObjectList already return
		// the new selection.
		super.setEObject(object);
		populate();
	}

	@Override
	public void refresh() {
		// Repopulates from the model, so that the rows carry the stored header indexes after each
		// change. When disabling, the message content is cleared through an undoable command before
		// the widgets are rebuilt.
		Boolean isSIPTabEnabled = sectionComposite.getEnabled();
		
		if (shouldEnableSIPTab()) {
			if (!isSIPTabEnabled) {
				// Enabling comes before populate, because populate disables the single-message
				// controls again when several messages are selected.
				setCompositeEnabled(true);
			}
			populate();
		} else {
			if (isSIPTabEnabled) {
				// The content is cleared, the emptied message is shown, and only then is the
				// section disabled.
				clearSIPMessageContent();
				populate();
				setCompositeEnabled(false);
			}
		}
		
		// The superclass refresh runs last, after the widgets match the model.
		super.refresh();
	}

	/**
	 * Sets the top composite and, through the recursive helper, every control below it, so each
	 * control's own enabled flag matches.
	 */
	private void setCompositeEnabled(boolean enabled) {
		sectionComposite.setEnabled(enabled);
		setChildrenCompositeEnabled(sectionComposite, enabled);
	}
	
	/**
	 * Walks depth first, setting each child and then descending into any child that is itself a
	 * Composite.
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
	 * Runs in its own command, so the clearing appears as a separate undoable step. getSIPMessage
	 * returns null when the element is neither a Message nor a Trigger carrying one, and then
	 * nothing is cleared.
	 */
	private void clearSIPMessageContent() {
		String clrMsg = ResourceManager.Clear_Message_Content;
		TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
		editDomain.getCommandStack().execute(new RecordingCommand(editDomain, clrMsg) {
            protected void doExecute() {
            	SIPMessageAdapter sipmsg = getSIPMessage();
            	if (sipmsg != null) {
            		sipmsg.clearAllSIPContent();
            	}
            }
		});
	}
	
	@Override
	public void dispose() {
		if (customImage != null && !customImage.isDisposed()) {
			customImage.dispose();
		}
		if (sipImage != null && !sipImage.isDisposed()) {
			sipImage.dispose();
		}
		super.dispose();
	}
	
}
