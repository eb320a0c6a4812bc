/*
 * Edits a UML class's servlet name in a single text field, following the same pattern as the
 * display name section. getPropertyValueString reads the name through a SIPClassAdapter, and
 * setPropertyValue writes the edited string back under the servlet-name command label. Context
 * help is bound to the text widget only once, when the controls are created.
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

public class HttpServletServletNamePropertySection extends
		AbstractBasicTextPropertySection {

	@Override
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_servlet_name;
	}

	@Override
	protected String getPropertyNameLabel() {
		return ResourceManager.LabelServletName;
	}

	protected String[] getPropertyNameStringsArray() {
		return Messages.getHttpLabels();
	}

	@Override
	protected String getPropertyValueString() {
  		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)getEObject();
  		SIPClassAdapter sip = new SIPClassAdapter(element);
  		String prop = sip.getServletName();
  		// A class with no servlet name shows an empty field instead of null.
  		return (prop == null) ? "" : prop; //$NON-NLS-1$
	}

	@Override
	protected void setPropertyValue(EObject object, Object value) {
  		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)object;
  		SIPClassAdapter sip = new SIPClassAdapter(element);
  		// The inherited section supplies the edited text as the value, so the String cast matches
  		// what the text field produces.
  		sip.setServletName((String)value);
	}

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID("HttpServletViewId"));
	}

}
