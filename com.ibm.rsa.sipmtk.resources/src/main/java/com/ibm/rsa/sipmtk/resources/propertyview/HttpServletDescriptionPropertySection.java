/*
 * Shows and edits the description of a UML class in one text field of a tabbed property sheet,
 * reading and writing it through a SIPClassAdapter built around the selected class. The inherited
 * text section calls getPropertyValueString to fill the field and setPropertyValue to store an
 * edit under the command name returned here. Each read also enables or disables the whole section,
 * depending on whether SipMtkUtils reports the Sip11 reference model as imported for the class.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.ui.internal.util.UIUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractBasicTextPropertySection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class HttpServletDescriptionPropertySection extends
		AbstractBasicTextPropertySection {

	/* returns help id */
	protected String getHelpId() {
		// The same id is used for the text widget's context help in createControls and again after
		// every write in setPropertyValue.
		return "HttpServletViewId"; //$NON-NLS-1$
	}
	protected String[] getPropertyNameStringsArray() {
		return Messages.getHttpLabels();
	}

	@Override
	protected String getPropertyValueString() {
		// The selection must be a UML Class; the cast throws ClassCastException for any other
		// object.
		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)getEObject();
		if ((SipMtkUtils.isSip11ReferenceModelImported(element))){
			// The disposed check keeps the enable call away from a section whose widgets are gone,
			// while the value is still computed and returned.
			if (!disposed)
				UIUtils.setCompositeEnabled(getSectionComposite(), true);
			SIPClassAdapter sip = new SIPClassAdapter(element);
			String prop = sip.getDescription();
			// A class with no description shows an empty field rather than null.
			return (prop == null) ? "" : prop; //$NON-NLS-1$
		} else {
			if (!disposed)
				UIUtils.setCompositeEnabled(getSectionComposite(), false);
			// Without the reference model the field is shown empty and disabled, and the stored
			// description is not read.
			return ""; //$NON-NLS-1$
		}
	}
	
	@Override
	protected void setPropertyValue(EObject object, Object value) {
  		org.eclipse.uml2.uml.Class element = (org.eclipse.uml2.uml.Class)object;
  		SIPClassAdapter sip = new SIPClassAdapter(element);
  		sip.setDescription((String)value);
  		PlatformUI.getWorkbench().getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID(getHelpId()));
	}
	@Override
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_description;
	}
	@Override
	protected String getPropertyNameLabel() {
		return ResourceManager.LabelDescription;
	}

	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getTextWidget(), HelpUtils.getQualifiedCSHelpID(getHelpId()));
	}

}
