/*
 * Supplies the transformation's configuration tabs: every tab from the superclass, in its order,
 * followed by one PropertyTab.
 */
package com.ibm.rsa.sipmtk.uml2sipp.internal.ui;

import com.ibm.rsa.sipmtk.uml2sipp.l10n.UML2SippTransformationMessages;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;
import com.ibm.xtools.transform.ui.AbstractTransformGUI;

public class UML2SippGUI extends AbstractTransformGUI {
    
	public AbstractTransformConfigTab[] getConfigurationTabs(ITransformationDescriptor descriptor) {
		AbstractTransformConfigTab[] superTabs = super.getConfigurationTabs(descriptor);
		// One extra slot, e.g. three inherited tabs give an array of four with the PropertyTab at
		// index 3.
		AbstractTransformConfigTab[] tabs = new AbstractTransformConfigTab[superTabs.length + 1];
		for (int i = 0; i < superTabs.length; i++)
			tabs[i] = superTabs[i];
		tabs[superTabs.length] = new PropertyTab(descriptor, UML2SippTransformationMessages.PropertyTab_label);
		return tabs;
	}
}
