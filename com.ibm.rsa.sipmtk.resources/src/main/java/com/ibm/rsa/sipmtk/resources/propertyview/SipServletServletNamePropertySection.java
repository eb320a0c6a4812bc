/*
 * Text property section that shows and edits the servlet name of the selected UML class through
 * SIPClassAdapter. There is no SIP 1.1 check, so the field is not enabled or disabled here. Help
 * is attached only once, when the controls are created.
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

public class SipServletServletNamePropertySection extends
		AbstractBasicTextPropertySection {

	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_servlet_name;
	}

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelServletName;
	}

	protected String[] getPropertyNameStringsArray() {
		return Messages.getSipletLabels();
	}

	/**
	 * Wraps the selected class in a new adapter. A null servlet name is shown as an empty string.
	 */
	protected String getPropertyValueString() {
		Class element = (Class) getEObject();
		SIPClassAdapter sip = new SIPClassAdapter(element);
		String prop = sip.getServletName();
		return prop == null ? "" : prop;
	}

	/**
	 * Writes the value cast to String. Unlike the sibling sections, help is not attached again
	 * here.
	 */
	protected void setPropertyValue(EObject object, Object value) {
		Class element = (Class) object;
		SIPClassAdapter sip = new SIPClassAdapter(element);
		sip.setServletName((String) value);
	}

	/**
	 * Help context is bound to the text widget once the base class has created it.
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
