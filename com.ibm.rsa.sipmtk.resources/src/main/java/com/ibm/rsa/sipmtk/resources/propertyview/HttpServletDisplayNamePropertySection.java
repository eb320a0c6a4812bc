/*
 * Edits a UML class's display name in a single text field, following the same pattern as the
 * description section. getPropertyValueString reads the name through a SIPClassAdapter, and
 * setPropertyValue writes the edited string back under the display-name command label. Unlike the
 * description section, it never checks for the reference model, so the field is never disabled
 * here.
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

public class HttpServletDisplayNamePropertySection extends
		AbstractBasicTextPropertySection {

	@Override
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_display_name;
	}

	@Override
	protected String getPropertyNameLabel() {
		return ResourceManager.LabelDisplayName;
	}

	protected String[] getPropertyNameStringsArray() {
		return Messages.getHttpLabels();
	}

	@Override
	protected String getPropertyValueString() {
  		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)getEObject();
  		SIPClassAdapter sip = new SIPClassAdapter(element);
  		String prop = sip.getDisplayName();
  		// A missing display name becomes an empty string, so the text field never receives null.
  		return (prop == null) ? "" : prop; //$NON-NLS-1$
	}

	@Override
	protected void setPropertyValue(EObject object, Object value) {
  		// The value arrives from the text field as a String, and the object must be a UML Class
  		// for this cast to succeed.
  		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)object;
  		SIPClassAdapter sip = new SIPClassAdapter(element);
  		sip.setDisplayName((String)value);
  		// After each write, the widget's context help is set again to the same HttpServletViewId
  		// id that createControls uses.
  		PlatformUI.getWorkbench().getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID("HttpServletViewId"));
	}
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID("HttpServletViewId"));
	}

}
