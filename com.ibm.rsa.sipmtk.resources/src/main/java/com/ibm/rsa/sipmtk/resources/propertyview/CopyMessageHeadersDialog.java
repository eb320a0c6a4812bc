/*
 * Shows a checkable tree of the SIP headers carried by each message of a UML interaction and, on
 * OK, hands back the checked ones as SIPHeader objects. createDialogArea loads two icons from the
 * plug-in bundle first, because populateMessages marks every header row with one of them, custom
 * or standard. Checking a row cascades to its children. okPressed reads the tree before the dialog
 * closes, rebuilding each checked header from its name and value text into selectedHeaders, which
 * callers read through getSelectedHeaders; close disposes both icons.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.SIPHeader;
import com.ibm.rsa.sipmtk.resources.utils.SIPMessageAdapter;
import com.ibm.rsa.sipmtk.ui.internal.util.TreeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.osgi.framework.Bundle;

public class CopyMessageHeadersDialog extends Dialog {

	/**
	 * Roots are messages and their children are that message's headers; only the children are
	 * turned into results.
	 */
	private Tree trMessages;

	private Interaction interaction;

	/**
	 * Null until OK is pressed and never set on cancel, so callers must expect null after the
	 * dialog is dismissed.
	 */
	private List<SIPHeader> selectedHeaders;


	/**
	 * Constructor
	 * @param parentShell
	 * @param interaction
	 */
	protected CopyMessageHeadersDialog(Shell parentShell, Interaction interaction) {
		super(parentShell);
		// Only the interaction is stored; its messages are read when the dialog area is built.
		this.interaction = interaction;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(ResourceManager.Message_header_summary_3);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		//Create a one column grid
		GridLayout layout = new GridLayout(1,false);
		composite.setLayout(layout);

		//Create the label above the headers tree
		Label label = new Label(composite, SWT.NONE);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		label.setLayoutData(gd);
		label.setText(ResourceManager.Messages_headers_4);

		// The CHECK style adds the check boxes that the listener below toggles and okPressed
		// tests.
		trMessages = new Tree(composite, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);
		trMessages.setHeaderVisible(true);
		gd = new GridData();
		gd.widthHint = 600;
		gd.heightHint = 150;
		trMessages.setLayoutData(gd);
		trMessages.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event){
				// Row clicks also raise Selection; only a check box toggle has detail CHECK, so
				// other clicks leave the tree alone.
				if (event.detail == SWT.CHECK) {
					TreeItem item = (TreeItem)event.item;
					// The event comes after SWT has flipped the box, so getChecked is the new
					// state; clearing gray makes it a definite checked or unchecked state, and the
					// loop copies it to every header below.
					boolean isChecked = item.getChecked();
					item.setChecked(isChecked);
					item.setGrayed(false);
					//Propagate the check state to all children
					TreeItem[] items = item.getItems();
					for (int i = 0; i < items.length; i++) {
						items[i].setChecked(isChecked);
						items[i].setGrayed(false);
					}
					// Runs after the children are set, so TreeHelper works from the item's final
					// state and that of its children.
					TreeHelper.recomputeParent(item);
				}
			}
		});

		TreeColumn column1 = new TreeColumn(trMessages, SWT.LEFT);
		column1.setText(ResourceManager.Header_4);
		column1.setWidth(300);
		TreeColumn column2 = new TreeColumn(trMessages, SWT.LEFT);
		column2.setText(ResourceManager.Value_2);
		column2.setWidth(400);
		
		// Must come before populateMessages, which assigns these images to header rows; it also
		// needs the shell's display, already created when the dialog area is built.
		loadImages();
		
		populateMessages();

		return composite;	
	}

	private void populateMessages() {

		EList messages = interaction.getMessages();
		Iterator iter = messages.iterator();
		while (iter.hasNext()) {
			Message msg = (Message)iter.next();
			MessageEnd source = msg.getSendEvent();
			MessageEnd target = msg.getReceiveEvent();
			// Only messages with an occurrence specification at both ends get a row; others are
			// skipped.
			if (source instanceof MessageOccurrenceSpecification && target instanceof MessageOccurrenceSpecification) {
				TreeItem itemMsg = new TreeItem(trMessages, SWT.NONE);
				MessageOccurrenceSpecification send = (MessageOccurrenceSpecification)source;
				MessageOccurrenceSpecification recv = (MessageOccurrenceSpecification)target;
				// Uses the first covered lifeline, so each end must cover at least one; the name
				// shown prefers the represented element's name and falls back to the lifeline's
				// label.
				Lifeline sendLife = send.getCovereds().get(0);
				ConnectableElement sendRepresents = sendLife.getRepresents();
				String sendName;
				if (sendRepresents != null) {
					sendName = sendRepresents.getName();
				} else {
					sendName = sendLife.getLabel();
				}
				Lifeline recvLife = recv.getCovereds().get(0);
				ConnectableElement recvRepresents = recvLife.getRepresents();
				String recvName;
				if (recvRepresents != null) {
					recvName = recvRepresents.getName();
				} else {
					recvName = recvLife.getLabel();
				}
				
				String label = msg.getLabel();
				// A message labelled INVITE sent from Client to Server appears as INVITE (Client
				// -> Server).
				String msgText = label + " (" + sendName + " -> " + recvName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				itemMsg.setText(msgText);
				SIPMessageAdapter sipMsg = new SIPMessageAdapter(msg);
				List<SIPHeader> headers = sipMsg.getHeaders();
				Iterator iterator = headers.iterator();
				while (iterator.hasNext()) {
					SIPHeader header = (SIPHeader)iterator.next();
					TreeItem itemHdr = new TreeItem(itemMsg, SWT.CHECK);
					String name = header.getName();
					String value = header.getValue();
					String[] txt = new String[2];
					txt[0] = name;
					txt[1] = value;
					itemHdr.setText(txt);
					// Custom headers get the custom icon and all others the SIP icon; either image
					// is null if its file failed to load.
					if (header.isCustomHeader()) {
						itemHdr.setImage(0, customImage);
					} else {
						itemHdr.setImage(0, sipImage);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	   * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	   */
    protected void okPressed() {
    	// The tree has to be read here, before super.okPressed closes the dialog and disposes it;
    	// starting a new list keeps results from an earlier OK out.
    	selectedHeaders = new ArrayList<SIPHeader>();
    	TreeItem[] msgItems = trMessages.getItems();
    	for (int i = 0; i < msgItems.length; i++) {
    		TreeItem msgItem = msgItems[i];
    		TreeItem[] headerItems = msgItem.getItems();
    		for (int j = 0; j < headerItems.length; j++) {
    			TreeItem item = headerItems[j];
    			if (item.getChecked() == true) {
    				String name = item.getText(0);
    				String value = item.getText(1);
    				// The header is rebuilt from one joined line of text: a row with Max-Forwards
    				// and 70 gives the string Max-Forwards: 70 to the SIPHeader constructor.
    				SIPHeader header = new SIPHeader(name + ": " + value);
    				selectedHeaders.add(header);
    			}
    		}
    	}    	
        super.okPressed();
    }
    
    public List<SIPHeader> getSelectedHeaders() {
    	return selectedHeaders;
    }

    /**
     * Native icons owned by the dialog; each is null if its load failed and is released in close.
     */
    private Image customImage;
    private Image sipImage;
    
	private void loadImages() {
		Activator plugin = Activator.getDefault();
		Bundle bundle = plugin.getBundle();
		Display display = getShell().getDisplay();
		// Each icon has its own try block, so one failing to load does not stop the other; an
		// IOException prints its stack trace and leaves that field null.
		try {
			Path path = new Path("icons/custom_header.png"); //$NON-NLS-1$
			// Passing false opens the path as written inside the bundle, with no substitution of
			// variables such as $nl$.
			InputStream is = FileLocator.openStream(bundle, path, false);
			ImageData imageData = new ImageData(is);
			is.close();
			customImage = new Image(display, imageData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			Path path = new Path("icons/sip_header.png"); //$NON-NLS-1$
			InputStream is = FileLocator.openStream(bundle, path, false);
			ImageData imageData = new ImageData(is);
			is.close();
			sipImage = new Image(display, imageData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#close()
	 */
	public boolean close() {
		// Images must be disposed explicitly because they hold native resources; null guards a
		// failed load and isDisposed guards a repeated close.
		if (customImage != null) {
			if (customImage.isDisposed() == false) {
				customImage.dispose();
			}
		}
		if (sipImage != null) {
			if (sipImage.isDisposed() == false) {
				sipImage.dispose();
			}
		}
		// The icons are released before this call regardless of what the superclass close returns.
		return super.close();
	}
}
