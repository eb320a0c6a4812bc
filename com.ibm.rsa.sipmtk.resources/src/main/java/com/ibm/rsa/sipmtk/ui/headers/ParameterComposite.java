/*
 * Edits a set of name/value parameters as a two-column table with Add, Edit and Remove buttons
 * beside it. The map in parameters and the table rows are kept in step by hand: the add, edit and
 * remove paths each change both, and the map is what a caller reads back through getParameters.
 * Add and Edit open a ParameterDialog on the parent's shell and apply its trimmed result. Rows are
 * matched to a name without regard to case.
 */
package com.ibm.rsa.sipmtk.ui.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ParameterComposite extends Composite {

	/**
	 * Shell taken from the parent, used as the owner of each ParameterDialog this composite opens.
	 */
	private Shell shell;
	private Label lblParameters = null;
	private Table tblParameters = null;
	private Button btnAdd = null;
	private Button btnRemove = null;
	private Button btnEdit = null;
	/**
	 * Keyed by the exact name text. Rows hold the same pairs, so a row's first column is the key
	 * to remove when that row goes.
	 */
	private Map<String, String> parameters = new HashMap<String, String>();

	public ParameterComposite(Composite parent, int style) {
		super(parent, style);
		this.shell = parent.getShell();
		initialize();
	}

	private void initialize() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.BEGINNING;
		gridData3.verticalAlignment = GridData.BEGINNING;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.BEGINNING;
		gridData21.verticalAlignment = GridData.BEGINNING;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.verticalAlignment = GridData.BEGINNING;
		// The table takes the first column and spans the three button rows, growing in both
		// directions.
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.verticalSpan = 3;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 3;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		lblParameters = new Label(this, SWT.NONE);
		lblParameters.setText(ResourceManager.Params_1);
		lblParameters.setLayoutData(gridData);
		tblParameters = new Table(this, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		btnAdd = new Button(this, SWT.NONE);
		btnAdd.setText(ResourceManager.Add_6);
		btnAdd.setLayoutData(gridData3);
		// Fills the third column so that, with three columns, Edit starts the next row under Add.
		// The empty label after Edit does the same for Remove.
		new Label(this, SWT.NONE);
		btnAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addParameter();
			}
		});
		btnEdit = new Button(this, SWT.NONE);
		btnEdit.setText(ResourceManager.Edit_8);
		btnEdit.setLayoutData(gridData2);
		btnEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				editParameter();
			}
		});
		new Label(this, SWT.NONE);
		btnRemove = new Button(this, SWT.NONE);
		btnRemove.setText(ResourceManager.Remove_7);
		btnRemove.setLayoutData(gridData21);
		btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeParameter();
			}
		});
		tblParameters.setHeaderVisible(true);
		tblParameters.setLayoutData(gridData1);
		tblParameters.setLinesVisible(true);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		this.setLayout(gridLayout);
		this.setSize(new Point(300, 137));
		TableColumn column = new TableColumn(tblParameters, SWT.NONE);
		column.setText(ResourceManager.Name);
		column.setWidth(100);
		column = new TableColumn(tblParameters, SWT.NONE);
		column.setText(ResourceManager.Value_4);
		column.setWidth(150);

		// At this point the map is still the empty one from the field initializer, so no rows
		// appear yet. Callers fill the table later through addParameter(String, String).
		populate();
	}

	private void populate() {
		Iterator<Map.Entry<String, String>> iter = parameters.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String name = entry.getKey();
			String value = entry.getValue();
			TableItem item = new TableItem(tblParameters, SWT.NONE);
			item.setText(0, name);
			item.setText(1, value);
		}
	}

	/**
	 * Stores the pair and appends a row exactly as given, without trimming and without looking for
	 * an existing row of that name.
	 */
	public void addParameter(String name, String value) {
		parameters.put(name, value);
		TableItem item = new TableItem(tblParameters, SWT.NONE);
		item.setText(0, name);
		item.setText(1, value);
	}

	/**
	 * Opens an empty dialog, and on OK drops a name that is blank after trimming. An existing row
	 * whose name matches regardless of case is rewritten in place instead of a second row being
	 * added. For example, adding " Lr " when a row lr exists turns that row into Lr.
	 */
	private void addParameter() {
		ParameterDialog dlg = new ParameterDialog(shell, null, null);
		if (dlg.open() == Window.OK) {
			String name = dlg.getName().trim();
			String value = dlg.getValue().trim();
			if (name.length() > 0) {
				parameters.put(name, value);
				TableItem item = findTableItem(name);
				if (item == null) {
					item = new TableItem(tblParameters, SWT.NONE);
				}
				item.setText(0, name);
				item.setText(1, value);
			}
		}
	}

	/**
	 * Scans every row and returns the last one whose first column equals name ignoring case, or
	 * null when none does.
	 */
	private TableItem findTableItem(String name) {
		TableItem foundItem = null;
		TableItem[] items = tblParameters.getItems();
		for (int i = 0; i < items.length; i++) {
			TableItem item = items[i];
			String itemName = item.getText(0);
			if (itemName.equalsIgnoreCase(name)) {
				foundItem = item;
			}
		}
		return foundItem;
	}

	private void removeParameter() {
		// Names are read while the indices still point at the selected rows. The rows are then
		// removed in one call, since removing them one at a time would shift the later indices.
		int[] selected = tblParameters.getSelectionIndices();
		for (int i = 0; i < selected.length; i++) {
			TableItem item = tblParameters.getItem(selected[i]);
			parameters.remove(item.getText(0));
		}
		tblParameters.remove(selected);
	}

	private void editParameter() {
		// Only the first selected row is edited, and the dialog opens preloaded with that row's
		// text.
		TableItem[] selection = tblParameters.getSelection();
		if (selection.length > 0) {
			TableItem item = selection[0];
			String name = item.getText(0);
			String value = item.getText(1);
			ParameterDialog dlg = new ParameterDialog(shell, name, value);
			if (dlg.open() == Window.OK) {
				name = dlg.getName().trim();
				value = dlg.getValue().trim();
				if (name.length() > 0) {
					// A renamed parameter replaces its old entry, and its row takes the place of
					// another row of the new name.
					parameters.remove(item.getText(0));
					// For rows a=1 and b=2, renaming a to B with value 3 drops the keys a and b,
					// disposes row b, and leaves a single row B=3 mapped as B to 3.
					TableItem found = findTableItem(name);
					if (found != null && found != item) {
						parameters.remove(found.getText(0));
						found.dispose();
					}
					parameters.put(name, value);
					item.setText(0, name);
					item.setText(1, value);
				}
			}
		}
	}

	/**
	 * Returns the live map rather than a copy, so later edits in the table keep changing what the
	 * caller holds.
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Replaces the map used by later edits. Rows already in the table are left as they are.
	 */
	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
