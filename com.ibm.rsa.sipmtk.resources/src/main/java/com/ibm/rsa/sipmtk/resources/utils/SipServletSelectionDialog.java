/*
 * Defines a dialog for picking a SIP servlet class from a UML model. Its area holds a label and a
 * tree in a two-column grid. A separate routine walks the whole model and gathers the classes that
 * SIPClassAdapter reports as SIP servlets. The model is fixed at construction, the gathered list
 * is local to that routine, and the tree is created empty.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Package;

public class SipServletSelectionDialog extends TrayDialog {

	private Package model = null;
	private Tree trServlets;

    protected SipServletSelectionDialog(Shell shell, Package model) {
		super(shell);
		this.model = model;
	}
    
    protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// Two columns place the label and the tree side by side.
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		Label label;
		GridData gd;
		
        // SIP Servlet Class
		label = new Label(composite, SWT.NONE);
		gd = new GridData();
		label.setLayoutData(gd);
		label.setText(ResourceManager.Variable_2);
    	
		trServlets = new Tree(composite, SWT.NONE);
		gd = new GridData();
		trServlets.setLayoutData(gd);
		
		return composite;
    }
    
    private void populate(){
    	List<Class> sipservlets = new ArrayList<Class>();
    	// eAllContents walks, depth first, every element below the model, but not the model
    	// itself.
    	TreeIterator iterator = model.eAllContents();
    	while(iterator.hasNext()){
    		Object obj = iterator.next();
    		// Classes are not pruned, so any classes nested inside them are also visited.
    		if(obj instanceof Class){
    			Class umlCls =  (Class) obj;
    			if(SIPClassAdapter.isSIPServlet(umlCls)){
    				sipservlets.add(umlCls);
    			}
    		}
    		else if(obj instanceof Package){
    			// descend into nested packages
    		}
    		else {
    			// Pruning skips the children of this element, so the walk only descends into
    			// packages and classes.
    			iterator.prune();
    		}
    	}
    	
    	
    }
}
