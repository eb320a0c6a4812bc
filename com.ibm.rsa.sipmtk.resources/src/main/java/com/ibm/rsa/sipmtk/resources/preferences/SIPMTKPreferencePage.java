/*
 * Builds the SIPMTK preference page out of JFace field editors, each bound by key to the plug-in's
 * preference store, so the page loads, shows and saves values through those editors while the
 * defaults come from PreferenceInitializer. Three text fields hold servlet superclass names, one
 * holds the WEB-INF location and four check boxes switch boolean options; context-sensitive help
 * is attached after the editors are added.
 */
package com.ibm.rsa.sipmtk.resources.preferences;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.utils.HelpUtils;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class SIPMTKPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * The store is set here, before the page builds its controls, so every field editor added
	 * later loads from and saves to the plug-in's own store.
	 */
	public SIPMTKPreferencePage() {
        // GRID lays each editor's label and control out in columns so the labels line up.
        super(GRID);
        setPreferenceStore(Activator.getDefault().getPreferenceStore());
        setDescription(ResourceManager.Sip_mtk_preferences);
    }
	
	/**
	 * Called while the page builds its contents; each addField binds one store key to a widget in
	 * the shared field editor parent, and the fields appear in the order they are added.
	 */
	public void createFieldEditors() {
		addField(new StringFieldEditor(PreferenceConstants.P_SIPSERVLET_SUPERCLASS, 
				ResourceManager.sipmtk_preferences_sip_servlet_superclass, 
				getFieldEditorParent()));

		addField(new StringFieldEditor(PreferenceConstants.P_CONVERGEDSERVLET_SUPERCLASS, 
				ResourceManager.sipmtk_preferences_converged_servlet_superclass, 
				getFieldEditorParent()));

		addField(new StringFieldEditor(PreferenceConstants.P_HTTPSERVLET_SUPERCLASS, 
				ResourceManager.sipmtk_preferences_http_servletsuperclass, 
				getFieldEditorParent()));

		addField(new BooleanFieldEditor(PreferenceConstants.P_RANDOM_SERIALIZATION_ID, 
				ResourceManager.sipmtk_preferences_generate_random_serialization_id, 
				getFieldEditorParent()));

		addField(new BooleanFieldEditor(PreferenceConstants.P_USE_EXCEPTIONS, 
				ResourceManager.sipmtk_preferences_use_exceptions_in_models, 
				getFieldEditorParent()));
		
		addField(new StringFieldEditor(PreferenceConstants.P_WEBINF_LOCATION, 
				ResourceManager.sipmtk_preferences_web_inf_location, 
				getFieldEditorParent()));
		
		addField(new BooleanFieldEditor(PreferenceConstants.P_USE_SIP11_LIBRARY, 
				ResourceManager.sipmtk_preferences_use_sip11_library, 
				getFieldEditorParent()));
		
		addField(new BooleanFieldEditor(PreferenceConstants.P_USE_ANNOTATIONS, 
				ResourceManager.sipmtk_preferences_use_annotations, 
				getFieldEditorParent()));

		/*
		 * Register context-sensitive help for the SIPMTK preferences
		 */
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), HelpUtils.getQualifiedCSHelpID("NGNToolkitPreferencesId"));

	}

	/**
	 * Nothing to set up, because the store and description are already fixed in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

}
