/*
 * Asks the user which resources from a given list to delete, showing them by file name in a
 * checked table sorted by URI path. The constructor copies the incoming list. createDialogArea
 * builds the table, fills it through the content provider and checks every row, and its two
 * buttons recheck or uncheck all rows. On OK, okPressed gathers the checked rows into the list
 * that getDeleteFiles returns, which stays empty if the dialog is cancelled.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal.ui;

import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.rsa.sipmtk.uml2sipp.util.SippUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TransformFilesDeleteDialog extends Dialog {
	public TransformFilesDeleteDialog(List sippResources,Shell parent) {
		super(parent);
		// Adds resizing and maximising to the default shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
		// Copies the caller's list, so later changes to that list do not change what the table
		// shows.
		askFiles = new ArrayList<Resource>();
		askFiles.addAll(sippResources);
	}

	public ArrayList<Resource> getDeleteFiles() {
		// Returns the live list, not a copy; it is empty until OK is pressed and is refilled on
		// each OK.
		return deleteResources;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		shell.setText(UML2SippTransformationMessages.CallFlow2SippTransformation);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		// Two columns: the table takes the first and the button group the second, while the title
		// label spans both.
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH |GridData.HORIZONTAL_ALIGN_FILL));
		applyDialogFont(composite);

		Label titleLabel = new Label(composite, SWT.NONE);
		titleLabel.setText(UML2SippTransformationMessages.FilesDeleteDialog_selectText);
		GridData titleLabelData = new GridData();
		titleLabelData.horizontalSpan = 2;
		titleLabel.setLayoutData(titleLabelData);

		table = new Table(composite, SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(false);
		table.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH |GridData.HORIZONTAL_ALIGN_FILL));

		filesTableViewer = new TableViewer(table);
		filesTableViewer.setContentProvider(new FilesContentProvider());
		filesTableViewer.setLabelProvider(new FilesLabelProvider());
		filesTableViewer.setSorter(new FilesViewSorter());
		// Setting the input creates the table rows, so it must come before selectAllItems, which
		// only checks rows already present.
		filesTableViewer.setInput(askFiles);

		// all files are offered for deletion by default
		selectAllItems(true);

		Composite buttonGroup = new Composite(composite, SWT.NONE);
		buttonGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttonGroup.setLayout(layout);

		Button selectButton = new Button(buttonGroup, SWT.PUSH);
		selectButton.setText(UML2SippTransformationMessages.FilesDeleteDialog_selectAll);
		selectButton.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		selectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				selectAllItems(true);
			}
		});

		Button deselectButton = new Button(buttonGroup, SWT.PUSH);
		deselectButton.setText(UML2SippTransformationMessages.FilesDeleteDialog_unselectAll);
		deselectButton
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		deselectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				selectAllItems(false);
			}
		});

		return composite;
	}
	
	private final class FilesLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// Any element that is not a Resource is shown with an empty label.
			if (!(element instanceof Resource)) {
				return ""; //$NON-NLS-1$
			}
			Resource sippResource = (Resource) element;

			return SippUtil.getSippFileName(sippResource);
		}
	}

	private final class FilesContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// Ignores the viewer input and always returns the copied list, so the rows follow
			// askFiles.
			return askFiles.toArray();
		}

		public void dispose() {
			// do nothing
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// do nothing
		}
	}

	private final class FilesViewSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			// A pair where either element is not a Resource compares as equal (0).
			int res = 0;
			if (e1 instanceof Resource && e2 instanceof Resource) {

				Resource res1 = (Resource) e1;
				Resource res2 = (Resource) e2;

				String path1 = res1.getURI().path();
				String path2 = res2.getURI().path();

				// Orders by URI path through the sorter's collator, e.g. a path "/a/f" sorts
				// before "/b/f" even when both rows show the same file name.
				res = collator.compare(path1, path2);
			}
			return res;
		}
	}

	private void selectAllItems(boolean bCheck) {
		// Walks every row of the table widget directly; the rows checked here are what okPressed
		// later reads.
		for (int i = 0; i < table.getItemCount(); i++) {
			TableItem item = table.getItem(i);
			item.setChecked(bCheck);
		}

	}

	protected void okPressed() {
		// Clearing first keeps entries from an earlier OK out of the result.
		deleteResources.clear();

		for (int i = 0; i < table.getItemCount(); i++) {
			TableItem item = table.getItem(i);
			if (item.getChecked()) {
				// Each row's data is the element the viewer placed there, so the cast yields the
				// matching Resource from askFiles.
				deleteResources.add((Resource) item.getData());
			}
		}
		super.okPressed();
	}

	private ArrayList<Resource> deleteResources = new ArrayList<Resource>();

	private ArrayList<Resource> askFiles;

	private Table table;

	TableViewer filesTableViewer;

	protected Point getInitialSize() {
		// Fixed starting size of 400 by 400 pixels; the shell can still be resized.
		return new Point(400, 400);
	}
}
