/*
 * Provides a transform configuration tab with check boxes for the two-participant, receive-header
 * and Call-ID/tag/branch filter options, plus a two-column table of variable substitutions. Each
 * check box listener copies its state into a Boolean field and marks the tab dirty.
 * populateContext writes those fields, and the table rows as two parallel lists, into the
 * transform context under fixed property names; populateTab reads the same names back into the
 * widgets. createContents must run before populateContext, which reads the table directly.
 * buildVariableMap turns the stored lists back into a map and falls back to fixed defaults when
 * neither list is present.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import com.ibm.rsa.sipmtk.sipp2uml.l10n.ResourceManager;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This is a GUI tab that provides:
 * 	- participant filtering information 
 *  - variable substitution information
 * 
 */
public class Sipp2UmlOptionsTab extends AbstractTransformConfigTab
{
   /**
    * Parent shell captured in createContents. Both addVariable and editVariable open their
    * VariableDialog on it.
    */
   private Shell shell;
   private Button cbxUseOnlyTwoParticipants;
   private Table tblVariables;
   
   /**
    * The option fields, not the widgets, are what populateContext stores. They start true, and
    * populateTab resets them to true when the context has no value.
    */
   private Boolean useTwoParticipants = new Boolean(true);
   /**
    * Replaced by populateTab with the map built from the context. The table rows, not this map,
    * are what populateContext saves.
    */
   private Map<String,String> variableMap = new HashMap<String,String>();
   
   /**
    * The three filter flags and the receive-header flag follow the same rule as
    * useTwoParticipants: they default to true and are updated by their check box listeners.
    */
   private Boolean filterCallIds = new Boolean(true);
   private Boolean filterTags = new Boolean(true);
   private Boolean filterBranches = new Boolean(true);
   private Boolean addRecvHeaders = new Boolean(true);
   private Button chkAddRecHeaders;
   private Button chkCallId;
   private Button chkTags;
   private Button chkBranches;
   
   /**
    * @return Returns the variableMap.
    */
   public Map<String, String> getVariableMap()
   {
      // Falls back to the defaults only when the field is null. Otherwise it returns the empty
      // starting map or whatever populateTab last stored.
      if (variableMap == null)
         variableMap = buildDefaultVariableMap();
      return variableMap;
   }

   /**
    * @param descriptor
    * @param tabId
    * @param label
    */
   public Sipp2UmlOptionsTab(ITransformationDescriptor descriptor, String tabId, String label)
   {
      super(descriptor, tabId, label);

   }

   /** Copy the tab's information into the transform context. */
   public void populateContext(ITransformContext context)
   {
      //These are all Booleans
      context.setPropertyValue("Sipp2UMLTwoParticipantsOnly", 
               useTwoParticipants);
      
      context.setPropertyValue("Sipp2UMLAddRecvHeaders", 
               addRecvHeaders);
      
      context.setPropertyValue("Sipp2UMLFilterBranches", 
               filterBranches);
      context.setPropertyValue("Sipp2UMLFilterCallIds", 
               filterCallIds);
      context.setPropertyValue("Sipp2UMLFilterTags", 
               filterTags);
            
      // Rows are read in table order, and each key and value go into two lists at the same index,
      // so row i becomes keys[i] and values[i]. buildVariableMap relies on that pairing. Repeated
      // variable names are kept in both lists.
      TableItem[] items = tblVariables.getItems();
      List<String> keys = new ArrayList<String>();
      List<String> values = new ArrayList<String>();
      for (int i = 0; i < items.length; i++)
      {
         TableItem item = items[i];
         String key = item.getText(0);
         keys.add(key);
         String value = item.getText(1);
         values.add(value);
      }
      // For example, rows (transport, UDP) and (local_port, 5555) are saved as keys [transport,
      // local_port] and values [UDP, 5555].
      context.setPropertyValue("Sipp2UMLVariableKeys", keys);
      context.setPropertyValue("Sipp2UMLVariableValues", values);
   }

   /** Configure the tab from the context. */
   public void populateTab(ITransformContext context)
   {
      // Copy the context into the fields in the tab
      if ((cbxUseOnlyTwoParticipants != null) && !cbxUseOnlyTwoParticipants.isDisposed())
      {
         // Reached only when the check box exists and is not disposed, so before createContents
         // the field keeps its current value. A missing property falls back to true, matching the
         // field's starting value.
         useTwoParticipants = (Boolean) context.getPropertyValue("Sipp2UMLTwoParticipantsOnly");
         if (useTwoParticipants == null)
            useTwoParticipants = new Boolean(true);
         cbxUseOnlyTwoParticipants.setSelection(useTwoParticipants);
      }
      
      // The other check boxes follow the same pattern: skip when there is no live widget, default
      // to true on a missing property, then set the box from the field.
      if ((chkAddRecHeaders != null) && !chkAddRecHeaders.isDisposed())
      {
         addRecvHeaders = (Boolean) context.getPropertyValue("Sipp2UMLAddRecvHeaders");
         if (addRecvHeaders == null)
            addRecvHeaders = new Boolean(true);
         chkAddRecHeaders.setSelection(addRecvHeaders);
      }
      
      if ((chkBranches != null) && !chkBranches.isDisposed())
      {
         filterBranches = (Boolean) context.getPropertyValue("Sipp2UMLFilterBranches");
         if (filterBranches == null)
            filterBranches = new Boolean(true);
         chkBranches.setSelection(filterBranches);
      }
      
      if ((chkCallId != null) && !chkCallId.isDisposed())
      {
         filterCallIds = (Boolean) context.getPropertyValue("Sipp2UMLFilterCallIds");
         if (filterCallIds == null)
            filterCallIds = new Boolean(true);
         chkCallId.setSelection(filterCallIds);
      }
      
      if ((chkTags != null) && !chkTags.isDisposed())
      {
         filterTags = (Boolean) context.getPropertyValue("Sipp2UMLFilterTags");
         if (filterTags == null)
            filterTags = new Boolean(true);
         chkTags.setSelection(filterTags);
      }

      if ((tblVariables!= null) && !tblVariables.isDisposed())
      {
         // Clearing first makes the table hold exactly the rebuilt map's entries rather than those
         // plus earlier rows.
         tblVariables.removeAll();
         
         variableMap = buildVariableMap(context);
         // Rows come from a HashMap, so their order can differ from the order in which the keys
         // were saved. Names saved more than once appear as a single row.
         Iterator i = variableMap.entrySet().iterator();
         while (i.hasNext())
         {
            Map.Entry entry = (Map.Entry)i.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            TableItem item = new TableItem(tblVariables, SWT.NONE);
            item.setText(0, key);
            item.setText(1, value);
         }
         
      }
   }
   
   
   
   /* (non-Javadoc)
    * @see com.ibm.xtools.transform.ui.AbstractTransformConfigTab#createContents(org.eclipse.swt.widgets.Composite)
    */
   public Control createContents(Composite parent)
   {
      shell = parent.getShell();
      Composite tab = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      // Two columns: the check boxes, the filter group and the label span both, while the table
      // and the button column sit side by side below them.
      layout.numColumns = 2;
      layout.makeColumnsEqualWidth = false;
      tab.setLayout(layout);
      GridData gd = new GridData();
      tab.setLayoutData(gd);
      
      //use-two participants
      cbxUseOnlyTwoParticipants = new Button(tab, SWT.CHECK);
      cbxUseOnlyTwoParticipants.setText(ResourceManager.Create_only_2_participants);
      gd = new GridData();
      gd.horizontalSpan = 2;
      cbxUseOnlyTwoParticipants.setLayoutData(gd);
      // In every check box listener here, default selection and plain selection do the same thing:
      // they copy the box state into its field and call setDirty, so populateContext picks up the
      // new value.
      cbxUseOnlyTwoParticipants.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent e)
         {
            useTwoParticipants = new Boolean(cbxUseOnlyTwoParticipants.getSelection());     
            setDirty();
         }

         public void widgetSelected(SelectionEvent e)
         {
            useTwoParticipants = new Boolean(cbxUseOnlyTwoParticipants.getSelection());
            setDirty();
         }  
      });
      
      chkAddRecHeaders = new Button(tab, SWT.CHECK);
      chkAddRecHeaders.setText(ResourceManager.Add_headers_to_recv_messages);
      gd = new GridData();
      gd.horizontalSpan = 2;
      chkAddRecHeaders.setLayoutData(gd);
      chkAddRecHeaders.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            addRecvHeaders = new Boolean(chkAddRecHeaders.getSelection());
            setDirty();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            addRecvHeaders = new Boolean(chkAddRecHeaders.getSelection());
            setDirty();
         }
         
      });      
      
      // The Call-ID, tag and branch check boxes share this group, laid out in a single row.
      Group grpFilter = new Group(tab, SWT.NONE);
      grpFilter.setText(ResourceManager.Filter_out);
      gd = new GridData();
      gd.horizontalSpan = 2;
      grpFilter.setLayoutData(gd);
      RowLayout rl = new RowLayout();           
      grpFilter.setLayout(rl);
      
      chkCallId = new Button(grpFilter, SWT.CHECK);
      chkCallId.setText("Call-ID"); //$NON-NLS-N$
      chkCallId.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            filterCallIds = new Boolean(chkCallId.getSelection());
            setDirty();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            filterCallIds = new Boolean(chkCallId.getSelection());
            setDirty();
         }         
      });
      
      chkTags = new Button(grpFilter, SWT.CHECK);
      chkTags.setText("tag " + ResourceManager.Tag_parameters); //$NON-NLS-N$
      chkTags.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            filterTags = new Boolean(chkTags.getSelection());
            setDirty();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            filterTags = new Boolean(chkTags.getSelection());
            setDirty();
         }         
      });
      
      chkBranches = new Button(grpFilter, SWT.CHECK);
      chkBranches.setText("branch " + ResourceManager.Branch_parameters); //$NON-NLS-N$
      chkBranches.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            filterBranches = new Boolean(chkBranches.getSelection());
            setDirty();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            filterBranches = new Boolean(chkBranches.getSelection());
            setDirty();
         }         
      });
      
      Label label = new Label(tab, SWT.NONE);
      label.setText(ResourceManager.Variables_substitutions);
      gd = new GridData();
      gd.horizontalSpan = 2;
      label.setLayoutData(gd);
      
      tblVariables = new Table(tab, SWT.BORDER | SWT.FULL_SELECTION);
      tblVariables.setLinesVisible (true);
      tblVariables.setHeaderVisible (true);
      
      // The table is the only control in the tab that grabs extra space, so it takes whatever room
      // is left after the check boxes and label.
      gd = new GridData(GridData.FILL_BOTH);
      gd.grabExcessHorizontalSpace = true;
      gd.grabExcessVerticalSpace = true;
      tblVariables.setLayoutData(gd);
      // Double-clicking a row opens the same edit dialog as the Edit button. Press and release
      // events are ignored.
      tblVariables.addMouseListener(new MouseListener() {

         public void mouseDoubleClick(MouseEvent arg0)
         {
            editVariable();
         }

         public void mouseDown(MouseEvent arg0){}

         public void mouseUp(MouseEvent arg0){}
      });
      
      // Column 0 holds the variable name and column 1 its value. Every getText and setText call
      // with index 0 or 1 in this class depends on this order.
      TableColumn col = new TableColumn(tblVariables, SWT.NONE);
      col.setText (ResourceManager.Sipp2Uml_Variable);
      col.setWidth(100);
      
      col = new TableColumn(tblVariables, SWT.NONE);
      col.setText (ResourceManager.Sipp2Uml_Value);
      col.setWidth(300);
   
      //controls
      Composite cmpControl = new Composite(tab, SWT.NONE);
      // Sits in the grid's second column beside the table, with the Add, Edit and Remove buttons
      // stacked vertically.
      gd=new GridData();
      cmpControl.setLayoutData(gd);
      RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
      cmpControl.setLayout(rowLayout);
      
      // Add the button
       Button btnAdd = new Button(cmpControl, SWT.PUSH);
       btnAdd.setText(ResourceManager.Add);
       btnAdd.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            addVariable();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            addVariable();
         }
         
      });
      
      // Edit button
       Button btnEdit = new Button(cmpControl, SWT.PUSH);
       btnEdit.setText(ResourceManager.Edit);
       btnEdit.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            editVariable();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            editVariable();
         }
         
      });
      
      // Remove button
      Button btnRemove = new Button(cmpControl, SWT.PUSH);
       btnRemove.setText(ResourceManager.Remove);
       btnRemove.addSelectionListener(new SelectionListener() {

         public void widgetDefaultSelected(SelectionEvent arg0)
         {
            removeVariables();
         }

         public void widgetSelected(SelectionEvent arg0)
         {
            removeVariables();            
         }
         
      });
       
      return tab;
   }
   
   private void addVariable()
   {
      // The dialog opens with placeholder text, and a row is added only when it returns OK. A name
      // already in the table can be added again as a second row.
      VariableDialog dlg = new VariableDialog(shell, "variable", "value");
      if (dlg.open() == Dialog.OK)
      {
         String variable = dlg.getVariable();
         String value = dlg.getValue();
         TableItem item = new TableItem(tblVariables, SWT.NONE);
         
         item.setText(0, variable);
         item.setText(1, value);
         setDirty();
      }
   }
   
   private void removeVariables()
   {
      // Remove the selected indices
      int[] selection = tblVariables.getSelectionIndices();
      tblVariables.remove(selection);
      setDirty();
   }
   
   private void editVariable()
   {
      // getSelectionIndex returns -1 when no row is selected, in which case nothing happens.
      int index = tblVariables.getSelectionIndex();
      if (index >= 0)
      {
         TableItem item = tblVariables.getItem(index);

         // The dialog starts from the row's current text. The row is changed in place only on OK,
         // so cancelling leaves it as it was.
         VariableDialog dlg = new VariableDialog(shell, item.getText(0), item.getText(1));
         if (dlg.open() == Dialog.OK)
         {
            String variable = dlg.getVariable();
            String value = dlg.getValue();
            item.setText(0, variable);
            item.setText(1, value);
            setDirty();
         }
      }
   }
   
   /** 
    * Builds the values of the variables map. If the context
    *  doesn't have it then the default values are used.
    */
   public static Map<String,String>  buildVariableMap(ITransformContext context)
   {
      Map<String,String>  map = null;
      
      // Reads the two lists written by populateContext. The defaults are used only when both
      // properties are absent.
      Collection keys = (Collection)context.getPropertyValue("Sipp2UMLVariableKeys");
      Collection values = (Collection)context.getPropertyValue("Sipp2UMLVariableValues");
      
      if ((keys == null) && (values == null))
      {
         map = buildDefaultVariableMap();
      }
      else
      {
         map = new HashMap<String,String>();
         
         Iterator keyIterator = keys.iterator();
         Iterator valuesIterator = values.iterator();         
         // Pairs keys and values by position and stops at the shorter list. For example, keys [a,
         // b, c] with values [1, 2] give {a=1, b=2}. A repeated key keeps the value paired with
         // its last occurrence.
         while (keyIterator.hasNext() && valuesIterator.hasNext())
         {
            String key = (String)keyIterator.next();
            String value = (String)valuesIterator.next();
            map.put(key, value);
         }
      }
      return map;
   }
   
   private static Map<String,String>  buildDefaultVariableMap()
   {
      // Eight fixed entries, used when the context holds no saved variables. Each call returns a
      // new map, so a caller's changes do not affect later defaults.
      HashMap<String,String> map = new HashMap<String,String>();
      map.put("service", "service");
      map.put("transport", "UDP");
      map.put("remote_ip", "remote");
      map.put("remote_port", "5060");
      map.put("remote_ip_type", "4");
      map.put("local_ip", "localhost");
      map.put("local_port", "5555");
      map.put("local_ip_type", "4");
      
      return map;
   }
}
