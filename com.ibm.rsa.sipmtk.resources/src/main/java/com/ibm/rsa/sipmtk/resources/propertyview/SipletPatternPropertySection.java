/*
 * Edits the request-matching pattern of a UML class as a tree of PatternCondition nodes in a
 * tabbed property page, and also edits a main-servlet flag; the class is accessed through
 * SIPClassAdapter. The tree widget's own data holds the root condition, which is not drawn. The
 * root's children appear as top-level items, and each TreeItem carries its PatternCondition as
 * data, so edits change the items and the condition objects together. Add, remove and edit actions
 * then call updateModel, which writes the root back to the class inside an undoable
 * RecordingCommand. aboutToBeShown, also run from setEObject, reloads the tree from the model, and
 * updateMenu recomputes which add and edit actions apply to the current selection.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.ConditionDialog;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.PatternCondition;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/** Page that contains controls so that a user can specify the requests
 * that should trigger the siplet.
 */
public class SipletPatternPropertySection extends AbstractModelerPropertySection {
	
	/**
	 * Flat form composite holding the label and the editing controls; it is also the target of the
	 * context-help link.
	 */
	private Composite sectionComposite;
    /**
     * Parent shell, used as the owner of the condition dialogs.
     */
    private Shell shell;
    /**
     * Its data is the root PatternCondition or null; each item's data is the condition that item
     * shows.
     */
    private Tree treePattern;
    /**
     * Exists only in the tree popup; updateMenu enables it when the selected condition is not the
     * root PATTERN type.
     */
    private MenuItem mnuRemove;
	private Menu popup;
	/**
	 * Menu opened by the Add button; it holds a second set of add items.
	 */
	private Menu addMenu;
	/**
	 * These seven add-item fields are reassigned by each createAddMenuItems call. The Add button's
	 * menu is filled after the tree popup, so they end up pointing at the addMenu items, and
	 * updateMenu's enabling acts on those.
	 */
	private MenuItem mnuAnd;
	private MenuItem mnuOr;
	private MenuItem mnuNot;
	private MenuItem mnuEqual;
	private MenuItem mnuExists;
	private MenuItem mnuContains;
	private MenuItem mnuSubdomainOf;
	/**
	 * Exists only in the tree popup, like mnuRemove.
	 */
	private MenuItem mnuEdit;
    /**
     * Pattern last read from the model, also stored as the tree's data, so tree edits change this
     * object in place.
     */
    private PatternCondition sipPattern;
    private Button btnAdd;
    private Button btnRemove;
    private Button btnEdit;
    /**
     * When checked, the stored pattern is cleared and the tree and all three buttons are disabled.
     */
    private Button chkMainServlet;
	
	/**
	 * Text of the CLabel shown to the left of the tree.
	 */
	protected String getPropertyNameLabel() {
		return ResourceManager.LabelSipletPattern;
	}
	
	@Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        // super must run first because it records the property sheet page that getWidgetFactory
        // reads.
        super.createControls(parent, aTabbedPropertySheetPage);
        shell = parent.getShell();
        TabbedPropertySheetWidgetFactory widgetFactory = getWidgetFactory();
        FormData data = null;
        sectionComposite = widgetFactory.createFlatFormComposite(parent);

        Composite lstComposite = widgetFactory.createComposite(sectionComposite);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 1;
        lstComposite.setLayout(gridLayout);
        data = new FormData();
        // The left edge is offset by the width of the widest label from
        // getPropertyNameStringsArray, leaving room for the CLabel attached to the left of this
        // composite.
        data.left = new FormAttachment(0, getStandardLabelWidth(sectionComposite, getPropertyNameStringsArray()));
        data.right = new FormAttachment(100, 0);
        data.top = new FormAttachment(0, 0);
        lstComposite.setLayoutData(data);
        
        GridData gd = null;
        
        Color white = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
        // Spans both grid columns, so the tree and the button column sit on the row below it.
        chkMainServlet = new Button(lstComposite, SWT.CHECK | SWT.FLAT);
        chkMainServlet.setBackground(white);

        gd = new GridData();
        gd.horizontalSpan = 2;
        chkMainServlet.setLayoutData(gd);
        chkMainServlet.setText(ResourceManager.LabelMainServlet);
        
        // Both selection kinds go to updateMainServlet, which writes to the model only when the
        // box differs from the stored flag.
        chkMainServlet.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				updateMainServlet();
			}

			public void widgetSelected(SelectionEvent e) {
				updateMainServlet();
			}
       	
        });
        
        CLabel label = widgetFactory.createCLabel(sectionComposite, getPropertyNameLabel());
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        // The label ends HSPACE pixels before the list composite and is vertically centred on it.
        data.right = new FormAttachment(lstComposite, -ITabbedPropertyConstants.HSPACE);
        data.top = new FormAttachment(lstComposite, 0, SWT.CENTER);
        label.setLayoutData(data);

        label.setText(getPropertyNameLabel());
        
        // Fills the first grid column; building it also creates the popup menu and a first set of
        // add items.
        treePattern = setUpPatternTree(lstComposite);

        // Second grid column: a one-column stack of Add, Remove and Edit buttons, pinned to the
        // top.
        Composite patternBtnCtrl = widgetFactory.createComposite(lstComposite);
        gd = new GridData();
        gd.verticalAlignment = SWT.BEGINNING;
        patternBtnCtrl.setLayoutData(gd);
        GridLayout patternCtrlLayout = new GridLayout(1, false);
        patternBtnCtrl.setLayout(patternCtrlLayout);
        
        btnAdd = new Button(patternBtnCtrl, SWT.FLAT);
        gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        btnAdd.setLayoutData(gd);
        btnAdd.setText(ResourceManager.Add_3);
        
        // The menu is only made visible; no location is set, so SWT opens it at its default pop-up
        // position.
        btnAdd.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				addMenu.setVisible(true);
			}

			public void widgetSelected(SelectionEvent arg0) {
				addMenu.setVisible(true);
			}
        	
        });
        
        // Created after the tree popup, so the add-item fields now refer to the items added here.
        addMenu = new Menu(btnAdd);
        createAddMenuItems(addMenu);
        
        btnRemove = new Button(patternBtnCtrl, SWT.FLAT);
        gd = new GridData();
        btnRemove.setLayoutData(gd);
        btnRemove.setText(ResourceManager.Remove_3);
        btnRemove.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				removeSelection();
			}

			public void widgetSelected(SelectionEvent arg0) {
				removeSelection();
			}
        	
        });

        btnEdit = new Button(patternBtnCtrl, SWT.FLAT);
        gd = new GridData();
        btnEdit.setLayoutData(gd);
        btnEdit.setText(ResourceManager.Edit_4);
        
        btnEdit.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent arg0) {
				editSelection();
			}

			public void widgetSelected(SelectionEvent arg0) {
				editSelection();
			}
        	
        });
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
                sectionComposite, HelpUtils.getQualifiedCSHelpID("SipServletViewId")); //$NON-NLS-1$
	}

	/**
	 * Builds the single-selection tree and its popup menu (Remove, the add items, Edit, with
	 * separators between them). Selection is wired to updateMenu and double-click to
	 * editSelection; SINGLE mode is why callers only read selection[0].
	 */
	private Tree setUpPatternTree(Composite parent) {
		Tree treePattern = new Tree(parent, SWT.SINGLE | SWT.FLAT);
		GridData gd = new GridData();
		// Preferred size of 350 by 75 pixels; the default GridData does not grab extra space.
		gd.widthHint = 350;
		gd.heightHint = 75;
		treePattern.setLayoutData(gd);
		treePattern.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				updateMenu();
			}

			public void widgetSelected(SelectionEvent e) {
				updateMenu();
			}
			
		});
		
		treePattern.addMouseListener(new MouseListener(){

			// For and/or/not items nothing visible happens, since editSelection opens no dialog
			// for those types.
			public void mouseDoubleClick(MouseEvent e) {
				editSelection();
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
			}
		});
		
		popup = new Menu(treePattern);
		
		mnuRemove = new MenuItem(popup, SWT.PUSH);
		mnuRemove.setText(ResourceManager.Remove_4);
		mnuRemove.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				removeSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				removeSelection();
			}
			
		});
		
		new MenuItem(popup, SWT.SEPARATOR);
		
		// Fills the add-item fields with these popup items until createControls fills addMenu
		// afterwards.
		createAddMenuItems(popup);
		
		new MenuItem(popup, SWT.SEPARATOR);
		
		mnuEdit = new MenuItem(popup, SWT.PUSH);
		mnuEdit.setText(ResourceManager.Edit_5);
		mnuEdit.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				editSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				editSelection();
			}
			
		});
		
		treePattern.setMenu(popup);
		return treePattern;
	}
	
	/**
	 * Appends seven push items, one per condition type, each calling addChildCondition with its
	 * PatternCondition constant. Each item is stored in its field, overwriting the item from any
	 * earlier call.
	 */
	private void createAddMenuItems(Menu menu){
		mnuAnd = new MenuItem(menu, SWT.PUSH);
		mnuAnd.setText(ResourceManager.Add_and);
		mnuAnd.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.AND);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.AND);
			}
			
		});
		
		mnuOr = new MenuItem(menu, SWT.PUSH);
		mnuOr.setText(ResourceManager.Add_or);
		mnuOr.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.OR);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.OR);
			}
			
		});
		
		mnuNot = new MenuItem(menu, SWT.PUSH);
		mnuNot.setText(ResourceManager.Add_not);
		mnuNot.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.NOT);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.NOT);
			}
			
		});

		mnuEqual = new MenuItem(menu, SWT.PUSH);
		mnuEqual.setText(ResourceManager.Add_equal);
		mnuEqual.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.EQUAL);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.EQUAL);
			}
			
		});
		
		mnuExists = new MenuItem(menu, SWT.PUSH);
		mnuExists.setText(ResourceManager.Add_exists);
		mnuExists.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.EXISTS);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.EXISTS);
			}
			
		});

		mnuContains = new MenuItem(menu, SWT.PUSH);
		mnuContains.setText(ResourceManager.Add_contains);
		mnuContains.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.CONTAINS);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.CONTAINS);
			}
			
		});

		mnuSubdomainOf = new MenuItem(menu, SWT.PUSH);
		mnuSubdomainOf.setText(ResourceManager.Add_subdomain_of);
		mnuSubdomainOf.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.SUBDOMAIN_OF);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				addChildCondition(PatternCondition.SUBDOMAIN_OF);
			}
			
		});
		
	}

	/**
	 * Adds a child of the given type under the selected condition, or under the hidden root when
	 * nothing is selected, creating the root first if the tree has none. createChild may return
	 * null, in which case nothing is added but the model and menus are still refreshed. Example:
	 * with an OR item selected and EQUAL chosen, a new item appears under OR and the equal dialog
	 * opens. On OK the item shows the condition's toString; on Cancel both the item and the
	 * condition are dropped.
	 */
	protected void addChildCondition(int type){
		TreeItem parent = null;
		PatternCondition condition = null;
		TreeItem[] selection = treePattern.getSelection();		
		if (selection.length > 0){
			parent = selection[0];
			condition = (PatternCondition)parent.getData();
		}else{
			// With no selection, the hidden root stored on the tree is the parent, and the new
			// item goes at top level.
			condition = (PatternCondition)treePattern.getData();
		}

		if(condition == null){
			// First condition for a class that has no stored pattern yet.
			condition = PatternCondition.createRootCondition();
			treePattern.setData(condition);
		}
		
		PatternCondition childCondition = condition.createChild(type);		

		if (childCondition != null){
			TreeItem childItem = null;
			// Item placement mirrors condition placement: under the selected item, or at top level
			// for children of the root.
			if (parent != null){
				childItem = new TreeItem(parent, SWT.NONE);
			}else{
				childItem = new TreeItem(treePattern, SWT.NONE);
			}
			
			// and, or, not show only their type name
			if (type == PatternCondition.AND || type == PatternCondition.OR || type == PatternCondition.NOT){
				childItem.setText(childCondition.getConditionTypeString());
			}else{
				childItem.setText(childCondition.toString());
			}
			childItem.setData(childCondition);
			
			TreeItem[] newSelection = {childItem};
			treePattern.setSelection(newSelection);
			// The new item is selected first so that editSelection acts on it. A cancelled dialog
			// returns false, and the tree item and its condition are removed again.
			boolean keepItem = editSelection();
			if (! keepItem){
				childItem.dispose();
				// createChild has already attached the child, so it must also be removed from the
				// parent condition, not only from the tree.
				condition.removeChild(childCondition);
			}
		}
		
		// Runs even when nothing was added or the dialog was cancelled, so the model is rewritten
		// from the tree data either way.
		updateModel();
		updateMenu();
	}
	
	/**
	 * Removes the selected condition and its item. A nested item is detached from its parent
	 * condition, and the parent becomes the selection. A top-level item is a child of the hidden
	 * root, so the root is replaced by a new one from createRootCondition rather than losing one
	 * child. Disposing the item also disposes its child items.
	 */
	protected void removeSelection() {
		TreeItem[] selection = treePattern.getSelection();
		if(selection.length > 0){
			TreeItem item = selection[0];
			Object data = item.getData();
			if(data != null && data instanceof PatternCondition){
				PatternCondition condition = (PatternCondition)data;
				TreeItem parentItem = item.getParentItem();
				if(parentItem != null){
					PatternCondition parentCondition = (PatternCondition)parentItem.getData();
					parentCondition.removeChild(condition);
					// Moving the selection to the parent makes the following updateMenu, and the
					// next add or remove, act on it.
					selection[0] = parentItem;
					treePattern.setSelection(selection);
				}else{
					treePattern.setData(PatternCondition.createRootCondition());
				}
				item.dispose();
				updateModel();
				updateMenu();
			}
		}
		
	}

	/**
	 * Opens the dialog matching the selected condition's type and, on OK, copies the dialog's
	 * fields back, refreshes the item text and updates the model. Returns true when the condition
	 * should stay: at once for and/or/not, which have nothing to edit, and on OK for the dialog
	 * types. Returns false on Cancel, with no selection, or for any other type, such as the root.
	 */
	protected boolean editSelection() {
		boolean keepSelection = false;
		TreeItem[] selection = treePattern.getSelection();
		if(selection.length > 0){
			TreeItem item = selection[0];
			Object data = item.getData();
			if(data != null && data instanceof PatternCondition){
				PatternCondition condition = (PatternCondition)data;
				int type = condition.getConditionType();
				String caption = null;
				switch(type){
					case PatternCondition.AND: // and
					case PatternCondition.OR: // or
					case PatternCondition.NOT: // not
						keepSelection = true;
						break;
				case PatternCondition.EQUAL: // equal
				case PatternCondition.CONTAINS: // contains
				case PatternCondition.SUBDOMAIN_OF: { // subdomain-of
						caption = ResourceManager.getI18NString(ResourceManager.Edit_6, condition.getConditionTypeString());
						// Constructed with both flags true; the exists case below passes false for
						// both and fills only the variable.
						ConditionDialog dlg = new ConditionDialog(shell, true, true, caption);
						String val = condition.getVal();
						dlg.setValue(val);
						String var = condition.getVar();
						dlg.setVariable(var);
						boolean ignoreCase = condition.getIgnoreCase();
						dlg.setIgnoreCase(ignoreCase);

						// The condition is changed only on OK; Cancel leaves it as it was.
						keepSelection = dlg.open() == Dialog.OK;

						if (keepSelection){
							condition.setIgnoreCase(dlg.isIgnoreCase());
							condition.setVar(dlg.getVariable());
							condition.setVal(dlg.getValue());
							// Leaf items show the whole condition, so the text is rebuilt from
							// toString after the edit.
							item.setText(condition.toString());
							updateModel();
						}
				}
				break;
				case PatternCondition.EXISTS: { // exists
					caption = ResourceManager.getI18NString(ResourceManager.Edit_7, condition.getConditionTypeString());
					// For exists, only the variable is set and read back.
					ConditionDialog dlg = new ConditionDialog(shell, false, false, caption);
					String var = condition.getVar();
					dlg.setVariable(var);

					keepSelection = dlg.open() == Dialog.OK;

					if (keepSelection){
						condition.setVar(dlg.getVariable());
						item.setText(condition.toString());
						updateModel();
					}
				}
				break;
				}
			}
		}
		return keepSelection;
	}

	/**
	 * Enables the add items only where another child is allowed, and Edit only for leaf
	 * conditions. The menu lets and/or take any number of children, not and the root take one, and
	 * equal, exists, contains and subdomain-of take none. The three buttons are re-enabled at the
	 * end whatever the selection.
	 */
	protected void updateMenu() {
		TreeItem[] selectionArray = treePattern.getSelection();
		if(selectionArray.length > 0){
			TreeItem selection = selectionArray[0];
			Object data = selection.getData();
			if(data != null && data instanceof PatternCondition){
				PatternCondition condition = (PatternCondition)data;
				int type = condition.getConditionType();
				
				// Example: selecting a NOT item that already has an EQUAL child disables all seven
				// add items and Edit.
				if(type == PatternCondition.AND || type == PatternCondition.OR){
					mnuAnd.setEnabled(true);
					mnuEqual.setEnabled(true);
					mnuNot.setEnabled(true);
					mnuOr.setEnabled(true);
					mnuExists.setEnabled(true);
					mnuSubdomainOf.setEnabled(true);
					mnuExists.setEnabled(true);
					mnuContains.setEnabled(true);
					mnuEdit.setEnabled(false);
				}else if (type == PatternCondition.NOT || type == PatternCondition.PATTERN){
					// not and root accept a single child only
					if (condition.getChildren().size() == 0){
						mnuAnd.setEnabled(true);
						mnuEqual.setEnabled(true);
						mnuNot.setEnabled(true);
						mnuOr.setEnabled(true);
						mnuExists.setEnabled(true);
						mnuSubdomainOf.setEnabled(true);
						mnuExists.setEnabled(true);
						mnuContains.setEnabled(true);
					}else{
						mnuAnd.setEnabled(false);
						mnuEqual.setEnabled(false);
						mnuNot.setEnabled(false);
						mnuOr.setEnabled(false);
						mnuExists.setEnabled(false);
						mnuSubdomainOf.setEnabled(false);
						mnuExists.setEnabled(false);
						mnuContains.setEnabled(false);
					}
					mnuEdit.setEnabled(false);
					
				}else if (type == PatternCondition.EQUAL ||
						  type == PatternCondition.EXISTS ||
						  type == PatternCondition.CONTAINS || 
						  type == PatternCondition.SUBDOMAIN_OF ){
					mnuAnd.setEnabled(false);
					mnuEqual.setEnabled(false);
					mnuNot.setEnabled(false);
					mnuOr.setEnabled(false);
					mnuExists.setEnabled(false);
					mnuSubdomainOf.setEnabled(false);
					mnuExists.setEnabled(false);
					mnuContains.setEnabled(false);
					mnuEdit.setEnabled(true);
				}
				// Enabled for any non-root selection; with the root type selected, Remove keeps
				// its previous state.
				if(type != PatternCondition.PATTERN){
					mnuRemove.setEnabled(true);
				}
			}
		}else{
			// With nothing selected, adding goes under the root, which accepts a single child only
			PatternCondition root = (PatternCondition)treePattern.getData();
			// Example: a root already holding one OR condition gives bAdd false, so adding more
			// requires selecting that OR item.
			boolean bAdd = root == null || root.getChildren().size() == 0;
			mnuAnd.setEnabled(bAdd);
			mnuEqual.setEnabled(bAdd);
			mnuNot.setEnabled(bAdd);
			mnuOr.setEnabled(bAdd);
			mnuRemove.setEnabled(false);
			mnuExists.setEnabled(bAdd);
			mnuSubdomainOf.setEnabled(bAdd);
			mnuExists.setEnabled(bAdd);
			mnuContains.setEnabled(bAdd);
		}
		// Enabled regardless of the selection; only the main-servlet state disables these buttons.
		btnEdit.setEnabled(true);
		btnAdd.setEnabled(true);
		btnRemove.setEnabled(true);
		
	}
	
	/**
	 * Creates an item for the condition under parentItem, or at top level when parentItem is null,
	 * then recursively adds items for the children of and/or/not. Operators show only their type
	 * name and leaves show toString. Unlike the other overload, this one leaves its items
	 * collapsed.
	 */
	private TreeItem addConditionToTree(TreeItem parentItem, PatternCondition condition){
		TreeItem item = null;
		if(parentItem == null){
			item = new TreeItem(treePattern, SWT.NONE);			
		}else{
			item = new TreeItem(parentItem, SWT.NONE);
		}
		String name = condition.getConditionTypeString();
		
		item.setData(condition);
		
		int conditionType = condition.getConditionType();
		if (conditionType == PatternCondition.AND ||
				conditionType == PatternCondition.OR ||
				conditionType == PatternCondition.NOT){			
			// Children are walked only for the three operator types; a null list is treated as
			// having no children.
			List children = condition.getChildren();
			if (children != null){
				Iterator iter = children.iterator();
				while(iter.hasNext()){
					PatternCondition childCondition = (PatternCondition) iter.next();
					addConditionToTree(item, childCondition);
				}
			}
		}else{
			name = condition.toString();
		}
		item.setText(name);

		return item;
	}
	
	/**
	 * Writes the tree's root condition to the selected class through SIPClassAdapter. The write
	 * runs inside a RecordingCommand on the editing domain's command stack, so it can be undone
	 * under the siplet-pattern label. The assertion fails for any selected object that is not a
	 * UML class.
	 */
	private void updateModel() {
		EObject eObj = getEObject();
		
        Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
        
        final SIPClassAdapter sip = new SIPClassAdapter( (org.eclipse.uml2.uml.Class) eObj );
        String undoLabel = ResourceManager.Update_siplet_pattern;
        
        TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
        editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {

			@Override
			protected void doExecute() {
				// Read when the command executes, so it reflects the tree data at that moment; it
				// can be null after the main-servlet box has cleared it.
				PatternCondition pattern = (PatternCondition)treePattern.getData();
				sip.setSipPatternCondition(pattern);
				
			}
        	
        });
	}
	
	/**
	 * Applies the checkbox to the model only when it differs from the stored flag. Checking it
	 * clears the stored pattern and the tree and disables editing. Unchecking it reloads whatever
	 * pattern the model holds and rebuilds the tree. The widget changes run inside the same
	 * recording command as the model change.
	 */
	private void updateMainServlet() {
		final boolean bMainServlet = chkMainServlet.getSelection();
		EObject eObj = getEObject();
		
        Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
        
        final SIPClassAdapter sip = new SIPClassAdapter( (org.eclipse.uml2.uml.Class) eObj );
        
        boolean old = sip.getIsMainServlet();
        
        if(old != bMainServlet){
	        String undoLabel = ResourceManager.Update_siplet_pattern;
	        
	        TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
	        editDomain.getCommandStack().execute(new RecordingCommand(editDomain, undoLabel) {
	
				@Override
				protected void doExecute() {
					sip.setIsMainServlet(bMainServlet);
					if (bMainServlet){
						treePattern.setEnabled(false);
						btnAdd.setEnabled(false);
						btnRemove.setEnabled(false);
						btnEdit.setEnabled(false);
						sip.setSipPatternCondition((PatternCondition)null);
						treePattern.setData((PatternCondition)null);
						treePattern.removeAll();
					}else{
						treePattern.setEnabled(true);
						btnAdd.setEnabled(true);
						btnRemove.setEnabled(true);
						btnEdit.setEnabled(true);
						// After this section has checked the box, the stored pattern was cleared,
						// so in that case the tree comes back empty.
						sipPattern = sip.getSipPatternCondition();
						treePattern.setData(sipPattern);
						treePattern.removeAll();
						 if (sipPattern != null) {
		                    	PatternCondition cond = sipPattern.getFirstChildCondition();
		                    	if (cond != null) {
		                    		// Only the root's first child is shown, at top level; the root
		                    		// itself gets no item.
		                    		addConditionToTree(cond, null);
		                    	}
		                    }	
						updateMenu();
					}
				}
	        	
	        });
        }
	}
	
	/**
	 * Refreshes the checkbox and the tree from the selected class. Without the SIP 1.1 reference
	 * model imported, a stored main-servlet flag is reset to false through an undoable command,
	 * and the checkbox is disabled. A main servlet gets an empty root and a disabled tree;
	 * otherwise the stored pattern is loaded and editing is enabled.
	 */
	public void aboutToBeShown() { 

		final EObject eObj = getEObject();
		// With no selected object, the widgets keep their previous state.
		if (eObj != null) {
	        Assert.isTrue(eObj instanceof org.eclipse.uml2.uml.Class);
	        Boolean bSIPModel_11 = SipMtkUtils.isSip11ReferenceModelImported(eObj);
	        final SIPClassAdapter sip = new SIPClassAdapter((org.eclipse.uml2.uml.Class)eObj);
	        boolean bMainServlet = sip.getIsMainServlet();
	        
	        if(!bSIPModel_11){
	        	if (bMainServlet){
	        		TransactionalEditingDomain editDomain = UMLModeler.getEditingDomain();
	        		editDomain.getCommandStack().execute(new RecordingCommand(editDomain, ResourceManager.Update_siplet_pattern) {
	        			protected void doExecute() {
	        				sip.setIsMainServlet(false);
	        			}
	        		});
	        		// The local copy follows the reset, so the checkbox below is shown unchecked.
	        		bMainServlet =  false;
	        	}
	        }
	        chkMainServlet.setEnabled(bSIPModel_11);
	        
			chkMainServlet.setSelection(bMainServlet);
			if (bMainServlet){
				
				// Unlike updateMainServlet, which stores null, this stores a fresh root; the
				// model's pattern is not written here.
				treePattern.setData(PatternCondition.createRootCondition());
                treePattern.removeAll();
				treePattern.setEnabled(false);
				btnAdd.setEnabled(false);
				btnRemove.setEnabled(false);
				btnEdit.setEnabled(false);
				
			}else{
				sipPattern = sip.getSipPatternCondition();
				treePattern.setData(sipPattern);
                treePattern.removeAll();

                if (sipPattern != null) {
                	PatternCondition cond = sipPattern.getFirstChildCondition();
                	if (cond != null) {
                		// The top item comes from the expanding overload; its descendants come
                		// from the other overload and stay collapsed.
                		addConditionToTree(cond, null);
                	}
                }
				treePattern.setEnabled(true);
				btnAdd.setEnabled(true);
				btnRemove.setEnabled(true);
				btnEdit.setEnabled(true);
				updateMenu();
			}
        }

        super.aboutToBeShown();
	}

	/**
	 * Does the same as the other overload with the arguments reversed, except that data is set
	 * after the text and the item is expanded. Its recursion calls the other overload, so only
	 * this top item is expanded.
	 */
	private void addConditionToTree(PatternCondition condition, TreeItem parent){
		TreeItem item = null;
		if(parent == null){
			item = new TreeItem(treePattern, SWT.NONE);			
		}else{
			item = new TreeItem(parent, SWT.NONE);
		}
		String name = condition.getConditionTypeString();
		
		int conditionType = condition.getConditionType();
		if (conditionType == PatternCondition.AND ||
				conditionType == PatternCondition.OR ||
				conditionType == PatternCondition.NOT){			
			List children = condition.getChildren();
			if (children != null){
				Iterator iter = children.iterator();
				while(iter.hasNext()){
					PatternCondition childCondition = (PatternCondition) iter.next();
					addConditionToTree(item, childCondition);
				}
			}
		}else{
			name = condition.toString();
		}
		item.setText(name);
		item.setData(condition);
		item.setExpanded(true);
	}
	
	/**
	 * Labels whose widest entry sets the left offset of the controls column in createControls.
	 */
	protected String[] getPropertyNameStringsArray() {
        return Messages.getSipletLabels();
    }
	
    /**
     * Reloads the widgets whenever a new object is set, not only when the section is shown.
     */
    protected void setEObject(EObject object) {
        super.setEObject( object );
        aboutToBeShown();
    }
}
