/*
 * Text property section that shows and edits the display name of the selected UML class through
 * SIPClassAdapter. Unlike the application name and description sections, it has no SIP 1.1 check
 * and never changes the section's enablement. Help is attached at creation and again after each
 * write.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractBasicTextPropertySection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Class;

public class SipServletDisplayNamePropertySection extends
		AbstractBasicTextPropertySection {
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_display_name;
	}

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelDisplayName;
	}

	protected String[] getPropertyNameStringsArray() {
		// Same siplet label set as the sibling text sections.
		return Messages.getSipletLabels();
	}

	/**
	 * A new adapter is wrapped around the selected class on every read. A null display name
	 * becomes an empty string.
	 */
	protected String getPropertyValueString() {
		Class element = (Class) getEObject();
		SIPClassAdapter sip = new SIPClassAdapter(element);
		String prop = sip.getDisplayName();
		return prop == null ? "" : prop;
	}

	/**
	 * The value is cast to String, written through the adapter, and then the help context is
	 * attached again.
	 */
	protected void setPropertyValue(EObject object, Object value) {
		Class element = (Class) object;
		SIPClassAdapter sip = new SIPClassAdapter(element);
		sip.setDisplayName((String) value);
		// Help management
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(getTextWidget(),
					HelpUtils.getQualifiedCSHelpID(
						"SipServletViewId")); //$NON-NLS-1$
	}

	/**
	 * Attaches the servlet view help context to the text widget after the base class has built it.
	 */
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(getTextWidget(),
					HelpUtils.getQualifiedCSHelpID(
						"SipServletViewId")); //$NON-NLS-1$
	}
}
