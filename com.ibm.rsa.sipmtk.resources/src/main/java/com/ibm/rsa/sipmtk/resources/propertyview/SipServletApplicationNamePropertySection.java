/*
 * Text property section that reads and writes the application name of the selected UML class
 * through SIPClassAdapter. The value is shown and the section is enabled only when the SIP 1.1
 * reference model is imported for the class. Otherwise the whole section composite is disabled and
 * the text is empty. The help context is attached when the controls are created and attached again
 * after every write.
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
import org.eclipse.uml2.uml.Class;

/**
 * The UI property section corresponding to the application name SIP
 * servlet property.
 *
 */
public class SipServletApplicationNamePropertySection extends
		AbstractBasicTextPropertySection {
	/**
	 * Short help id. HelpUtils qualifies it before it is attached to the text widget.
	 */
	protected String getHelpId()
	{
		return "SipServletViewId";
	}

	/**
	 * Uses the same label set as the other siplet text sections.
	 */
	protected String[] getPropertyNameStringsArray() {
		return Messages.getSipletLabels();
	}

	/**
	 * Reading the value also switches the enablement of the whole section, so every refresh
	 * re-evaluates the SIP 1.1 check. The disposed flag keeps widgets from being touched after
	 * disposal. A null name shows as an empty string.
	 */
	protected String getPropertyValueString() {

		Class element = (Class) getEObject();
		if (SipMtkUtils.isSip11ReferenceModelImported(element))
		{
			if (!disposed) {
				UIUtils.setCompositeEnabled(getSectionComposite(), true);
			}
			SIPClassAdapter sip = new SIPClassAdapter(element);
			String prop = sip.getApplicationName();
			return prop == null ? "" : prop;
		}

		if (!disposed) {
			UIUtils.setCompositeEnabled(getSectionComposite(), false);
		}
		return "";
	}

	/**
	 * The value is cast to String and written through a new adapter. Afterwards the help context
	 * is set on the text widget again.
	 */
	protected void setPropertyValue(EObject object, Object value) {
		Class element = (Class) object;
		SIPClassAdapter sip = new SIPClassAdapter(element);
		sip.setApplicationName((String) value);
		// Help management
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(getTextWidget(),
					HelpUtils.getQualifiedCSHelpID(
						getHelpId()));
	}

	/**
	 * Name of the command that records the change.
	 */
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_application_name;
	}

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelApplicationName;
	}

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(getTextWidget(),
					HelpUtils.getQualifiedCSHelpID(
						getHelpId()));
	}

}
