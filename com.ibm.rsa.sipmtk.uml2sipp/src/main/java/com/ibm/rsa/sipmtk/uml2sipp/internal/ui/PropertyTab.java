/*
 * Shows three check boxes on a transformation configuration tab and keeps their state as
 * "true"/"false" strings in a Properties map that sits between the widgets and the transform
 * context. populateTab first calls load to refill that map from the context, with defaults for
 * absent entries, and then sets each box from it. Clicking a box writes its new state back into
 * the map and calls setDirty, and populateContext copies every map entry into the context.
 * createContents must run before populateTab, because populateTab uses the button fields that
 * createContents assigns.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal.ui;

import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;

import java.util.Iterator;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PropertyTab extends AbstractTransformConfigTab {
	
	/**
	 * Identifier handed to the superclass constructor together with the descriptor and label.
	 */
	private static final String ID = "com.ibm.rsa.sipmtk.uml2sipp.internal.ui.PropertyTab"; //$NON-NLS-1$
	private Button generateFolderButton;
	private Button promptOverwriteButton;
	private Button generateUMLDocButton;
	/**
	 * Shared map from property key to a "true" or "false" string; load and the click listeners
	 * write it, and populateTab and populateContext read it.
	 */
	private Properties properties = new Properties();

	public PropertyTab(ITransformationDescriptor transDesc, String label) {
		super(transDesc, ID, label);
		
		setMessage(UML2SippTransformationMessages.PropertyTab_message);
	}

	@Override
	public Control createContents(Composite parent) {
		// The default GridLayout has one column, so the three check boxes stack in the order they
		// are created.
		Composite content = new Composite(parent, SWT.NONE);
		content.setLayout(new GridLayout());
		
		generateFolderButton = new Button(content, SWT.CHECK);
		generateFolderButton
				.setText(UML2SippTransformationMessages.GenerateFolder_text);
		generateFolderButton
				.setToolTipText(UML2SippTransformationMessages.GenerateFolder_tooltiptext);
		generateFolderButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Stores the box state as a string, e.g. a checked box puts "true" under this key;
				// the context sees it only once populateContext runs.
				properties
						.put(
								"com.ibm.xtools.transform.uml2.sipp.internal.generatefolder", //$NON-NLS-1$
								String.valueOf(generateFolderButton
										.getSelection()));
				setDirty();
			}
		});
		
		promptOverwriteButton = new Button(content, SWT.CHECK);
		promptOverwriteButton
				.setText(UML2SippTransformationMessages.OverwriteButton_text);
		promptOverwriteButton
				.setToolTipText(UML2SippTransformationMessages.OverwriteButton_tooltiptext);
		promptOverwriteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				properties
						.put(
								"com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite", //$NON-NLS-1$
								String.valueOf(promptOverwriteButton
										.getSelection()));
				setDirty();
			}
		});	
		
		generateUMLDocButton = new Button(content, SWT.CHECK);
		generateUMLDocButton
				.setText(UML2SippTransformationMessages.GenerateUMLDocButton_text);
		generateUMLDocButton
				.setToolTipText(UML2SippTransformationMessages.GenerateUMLDocButton_tooltiptext);
		generateUMLDocButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				properties
						.put(
								"com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc", //$NON-NLS-1$
								String.valueOf(generateUMLDocButton
										.getSelection()));
				setDirty();
			}
		});
		
		return content;
	}

	/**
	 * Copies all tab properties into the transformation context.
	 */
	public void populateContext(ITransformContext context) {
		// Only keys already in the map are copied; if neither populateTab nor a click has filled
		// it yet, the context is left unchanged.
		Iterator<?> i = properties.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			String value = properties.getProperty(key);
			context.setPropertyValue(key, value);
		}
	}

	/**
	 * Loads the properties from the context and updates the check boxes.
	 */
	public void populateTab(ITransformContext context) {
		// Rebuilds the map from the context before any box is set, so the checks below read the
		// defaulted values.
		load(context);
		
		String generateFolder = properties
				.getProperty("com.ibm.xtools.transform.uml2.sipp.internal.generatefolder"); //$NON-NLS-1$
		// The match is exact and case-sensitive: only the string "true" checks the box, so "TRUE"
		// or "yes" leaves it unchecked.
		if (String.valueOf(true).equals(generateFolder)) {
			generateFolderButton.setSelection(true);
		} else {
			generateFolderButton.setSelection(false);
		}
		
		String promptOverwrite = properties
				.getProperty("com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite"); //$NON-NLS-1$
		if (String.valueOf(true).equals(promptOverwrite)) {
			promptOverwriteButton.setSelection(true);
		} else {
			promptOverwriteButton.setSelection(false);
		}
		
		String generateUMLDoc = properties
				.getProperty("com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc"); //$NON-NLS-1$
		if (String.valueOf(true).equals(generateUMLDoc)) {
			generateUMLDocButton.setSelection(true);
		} else {
			generateUMLDocButton.setSelection(false);
		}		
	}

	/**
	 * Reads the properties from the context; missing values default to true.
	 */
	private void load(ITransformContext context) {
		// Clearing first drops entries from an earlier context, so afterwards the map holds
		// exactly these three keys.
		properties.clear();
		
		// The cast requires a stored value to be a String; a context with no value gives null,
		// which the next step replaces.
		String generateFolder = (String) context
				.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.generatefolder"); //$NON-NLS-1$
		
		if (generateFolder == null) {
			generateFolder = String.valueOf(true);
		}
		properties
				.put(
						"com.ibm.xtools.transform.uml2.sipp.internal.generatefolder", //$NON-NLS-1$
						generateFolder);		
		
		String promptOverwrite = (String) context
				.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite"); //$NON-NLS-1$
		
		if (promptOverwrite == null) {
			promptOverwrite = String.valueOf(true);
		}
		properties
				.put(
						"com.ibm.xtools.transform.uml2.sipp.internal.promptoverwrite", //$NON-NLS-1$
						promptOverwrite);			
		
		String generateUMLDoc = (String) context
				.getPropertyValue("com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc"); //$NON-NLS-1$
		
		if (generateUMLDoc == null) {
			generateUMLDoc = String.valueOf(true);
		}
		properties
				.put(
						"com.ibm.xtools.transform.uml2.sipp.internal.generateumldoc", //$NON-NLS-1$
						generateUMLDoc);			
	}
	
	/**
	 * Returns a fixed identifier of a host tab rather than this tab's own ID.
	 */
	public String getHostTabId() {
		return "com.ibm.xtools.transform.ui.internal.MainTab"; //$NON-NLS-1$
	}
}
