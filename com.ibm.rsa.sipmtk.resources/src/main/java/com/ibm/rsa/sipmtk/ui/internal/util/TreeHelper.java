package com.ibm.rsa.sipmtk.ui.internal.util;

import org.eclipse.swt.widgets.TreeItem;

public class TreeHelper {

	/**
	 * Sets the parent's tri-state from its children, then repeats up to the root. With no checked
	 * children the parent is unchecked; with all checked it is checked; with some checked it is
	 * checked and grayed.
	 */
	public static void recomputeParent(TreeItem item)
	{
		TreeItem parent = item.getParentItem();
		
		// Top-level items have no parent item, which ends the recursion.
		if (parent == null) 
			return;
		
		// Find number of children and number of checked children
		int numChildren = parent.getItemCount();
		TreeItem[] childItems = parent.getItems();
		int numChecked = 0;
		for (int i = 0; i < childItems.length; i++) {
			if (childItems[i].getChecked()) numChecked++;
		}
		
		// Update parent grayed and check state based on number of 
		// checked children
		if (numChecked == 0) {
			parent.setChecked(false);
			parent.setGrayed(false);
		} else if (numChecked == numChildren) {
			parent.setChecked(true);
			parent.setGrayed(false);
		} else {
			parent.setChecked(true);
			parent.setGrayed(true);
		}

		// Recursive to parent to set states of grandparent and so on
		recomputeParent(parent);
	}
}
