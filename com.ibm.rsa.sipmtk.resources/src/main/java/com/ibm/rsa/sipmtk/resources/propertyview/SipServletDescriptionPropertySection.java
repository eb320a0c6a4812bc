/*
 * Text property section that reads and writes the description of the selected UML class through
 * SIPClassAdapter. It is active only while the SIP 1.1 reference model is imported for that class.
 * Otherwise the section composite is disabled and shows an empty string. Help context is bound to
 * the text widget at creation and bound again after each write.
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
 *
 * Property section to manage the SIP servlet description.
 */
public class SipServletDescriptionPropertySection extends
		AbstractBasicTextPropertySection {
	/**
	 * Help id shared with the other servlet sections, qualified by HelpUtils where it is used.
	 */
	protected String getHelpId()

	{
		return "SipServletViewId";
	}

	protected String[] getPropertyNameStringsArray() {
		return Messages.getSipletLabels();
	}

	/**
	 * Each value read first re-checks the SIP 1.1 import and enables or disables the section
	 * composite to match. The disposed guard skips widget calls after disposal. A null description
	 * is shown as an empty string.
	 */
	protected String getPropertyValueString() {

		// The cast assumes the section is only shown for UML classes.
		Class element =  (Class) getEObject();
		if (SipMtkUtils.isSip11ReferenceModelImported(element))
		{
			if (!disposed) {
				UIUtils.setCompositeEnabled(getSectionComposite(), true);
			}
			SIPClassAdapter sip = new SIPClassAdapter(element);
			String prop = sip.getDescription();
			return prop == null ? "" : prop;
		}

		if (!disposed) {
			UIUtils.setCompositeEnabled(getSectionComposite(), false);
		}
		return "";
	}

	/**
	 * Writes the text through a fresh adapter, then attaches help to the text widget again.
	 */
	protected void setPropertyValue(EObject object, Object value) {
		Class element = (Class) object;
		SIPClassAdapter sip = new SIPClassAdapter(element);
		sip.setDescription((String) value);
		// Help management
		PlatformUI
				.getWorkbench()
				.getHelpSystem()
				.setHelp(getTextWidget(),
					HelpUtils.getQualifiedCSHelpID(
						getHelpId()));
	}

	/**
	 * Label given to the change command, used for undo.
	 */
	protected String getPropertyChangeCommandName() {
		return ResourceManager.Setting_description;
	}

	protected String getPropertyNameLabel() {
		return ResourceManager.LabelDescription;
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
