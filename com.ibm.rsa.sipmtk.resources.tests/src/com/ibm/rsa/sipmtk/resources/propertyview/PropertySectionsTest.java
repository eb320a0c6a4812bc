/*
 * Checks the servlet, HTTP servlet, listener and pattern sections of the Properties view, and the
 * tool's preference page, by driving their widgets. Each test shows a tab for fixture elements,
 * changes a widget and fires the SWT event that a user action would send. It then checks the model
 * and, where the test undoes, the result of undoing through DOMAIN's command stack. The fixture's
 * boolean chooses whether the SIP 1.1 library is in use, which several sections check to enable or
 * disable their fields.
 */
package com.ibm.rsa.sipmtk.resources.propertyview;

import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.DOMAIN;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.call;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.click;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.field;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.flush;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.section;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.show;
import static com.ibm.rsa.sipmtk.resources.propertyview.PropertyViewFixture.whenOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Operation;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.Activator;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;
import com.ibm.rsa.sipmtk.resources.preferences.PreferenceConstants;
import com.ibm.rsa.sipmtk.resources.preferences.SIPMTKPreferencePage;
import com.ibm.rsa.sipmtk.resources.utils.ConditionDialog;
import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

/**
 * The servlet and listener sections of the Properties view, used from the model explorer as a user would:
 * each edit lands in the model in an undoable transaction.
 */
public class PropertySectionsTest {

	@Test
	public void servletNameIsWrittenToEachSelectedSipletAndUndone() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		TabbedPropertySheetPage page = show("sipServlet", f.siplet, f.siplet2); //$NON-NLS-1$
		// The section's text widget is fetched through call, using the getTextWidget method named
		// here.
		Text text = (Text) call(section(page, SipServletServletNamePropertySection.class), "getTextWidget"); //$NON-NLS-1$
		text.setText("Calls"); //$NON-NLS-1$
		// DefaultSelection, as sent by pressing Enter, commits the text to every selected siplet.
		text.notifyListeners(SWT.DefaultSelection, null);

		assertEquals("Calls", SipMtkUtils.getServletName(f.siplet)); //$NON-NLS-1$
		assertEquals("Calls", SipMtkUtils.getServletName(f.siplet2)); //$NON-NLS-1$
		// Two undos are needed: the name is written as one command per selected siplet, and both
		// must be undone to clear both names.
		DOMAIN.getCommandStack().undo();
		DOMAIN.getCommandStack().undo();
		assertNull(SipMtkUtils.getServletName(f.siplet));
		assertNull(SipMtkUtils.getServletName(f.siplet2));
		flush();
		// With no servlet name stored, the field shows the element's own name once the view is
		// refreshed.
		assertEquals(f.siplet.getName(), text.getText()); // the shown field follows the undone value
	}

	@Test
	public void httpServletStubCheckedAddsTheOperationAndUndoRemovesIt() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		TabbedPropertySheetPage page = show("httpServlet", f.servlet); //$NON-NLS-1$
		HttpServletStubsPropertySection stubs = section(page, HttpServletStubsPropertySection.class);
		// Finds the doGet checkbox among the section's stub buttons; setSelection alone sends no
		// event, so Selection is fired by hand.
		for (Object b : (List<?>) field(stubs, "servletButtons")) { //$NON-NLS-1$
			Button box = (Button) b;
			if ("doGet".equals(box.getText())) { //$NON-NLS-1$
				box.setSelection(true);
				box.notifyListeners(SWT.Selection, null);
			}
		}
		// Ticking doGet adds a doGet operation to the servlet class, and a single undo removes it.
		assertNotNull(f.servlet.getOwnedOperation("doGet", null, null)); //$NON-NLS-1$
		DOMAIN.getCommandStack().undo();
		assertNull(f.servlet.getOwnedOperation("doGet", null, null)); //$NON-NLS-1$
	}

	@Test
	public void listenerInterfaceCheckedIsRealizedAndUndone() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		TabbedPropertySheetPage page = show("sipListener", f.listener); //$NON-NLS-1$
		// The first listener checkbox; its data holds the fully qualified interface name, used to
		// look up the realization.
		Button box = (Button) ((List<?>) field(section(page, SipListenerInterfacesPropertySection.class), "listenerButtons")).get(0); //$NON-NLS-1$
		String fqn = (String) box.getData();
		box.setSelection(true);
		box.notifyListeners(SWT.Selection, null);

		assertNotNull(UMLUtils.findInterfaceRealization(f.listener, fqn));
		// the interface's callbacks are copied into the class, with their event parameter
		Operation created = f.listener.getOwnedOperation("sessionCreated", null, null); //$NON-NLS-1$
		// The copied sessionCreated callback keeps its first parameter, typed
		// SipApplicationSessionEvent.
		assertEquals("SipApplicationSessionEvent", created.getOwnedParameters().get(0).getType().getName()); //$NON-NLS-1$
		DOMAIN.getCommandStack().undo();
		assertNull(UMLUtils.findInterfaceRealization(f.listener, fqn));
		assertNull(f.listener.getOwnedOperation("sessionCreated", null, null)); //$NON-NLS-1$
	}

	@Test
	public void sip11FieldsAreEnabledOnlyWithTheSip11Library() throws Exception {
		// A fixture built with false lacks the SIP 1.1 library, and the description section is
		// disabled; with true it is enabled.
		TabbedPropertySheetPage page = show("sipListener", new PropertyViewFixture(false).listener); //$NON-NLS-1$
		assertFalse(section(page, SipListenerDescriptionPropertySection.class).getSectionComposite().getEnabled());
		page = show("sipListener", new PropertyViewFixture(true).listener); //$NON-NLS-1$
		assertTrue(section(page, SipListenerDescriptionPropertySection.class).getSectionComposite().getEnabled());
	}

	@Test
	public void patternConditionFromTheDialogIsStoredAndACancelledOneIsNot() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		TabbedPropertySheetPage page = show("sipServlet", f.siplet); //$NON-NLS-1$
		SipletPatternPropertySection pattern = section(page, SipletPatternPropertySection.class);
		MenuItem equal = (MenuItem) field(pattern, "mnuEqual"); //$NON-NLS-1$

		// Picks the first variable and the value INVITE, then presses OK, so the Equal item stores
		// one condition.
		whenOpen(ConditionDialog.class, d -> {
			((Combo) field(d, "cmbVar")).select(0); //$NON-NLS-1$
			((Text) field(d, "txtVal")).setText("INVITE"); //$NON-NLS-1$
		}, IDialogConstants.OK_LABEL);
		equal.notifyListeners(SWT.Selection, null);
		String stored = SipMtkUtils.getSipPattern(f.siplet);
		// The stored pattern is checked only for an equal element and the value, not for its full
		// text.
		assertTrue(stored, stored.contains("<equal") && stored.contains("INVITE")); //$NON-NLS-1$ //$NON-NLS-2$

		// A fresh fixture gives a siplet with no condition yet, so cancelling can be told apart
		// from a stored condition.
		PropertyViewFixture g = new PropertyViewFixture(true);
		pattern = section(show("sipServlet", g.siplet), SipletPatternPropertySection.class); //$NON-NLS-1$
		whenOpen(ConditionDialog.class, d -> { }, IDialogConstants.CANCEL_LABEL);
		((MenuItem) field(pattern, "mnuEqual")).notifyListeners(SWT.Selection, null); //$NON-NLS-1$
		stored = SipMtkUtils.getSipPattern(g.siplet);
		// The stored pattern may be null when nothing was ever stored; either way it must not hold
		// an equal condition.
		assertFalse(stored, stored != null && stored.contains("equal")); //$NON-NLS-1$
	}

	@Test
	public void addMenuKeepsTheStoredConditionWhenNothingIsSelected() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(true);
		SipletPatternPropertySection pattern = section(show("sipServlet", f.siplet), SipletPatternPropertySection.class); //$NON-NLS-1$
		whenOpen(ConditionDialog.class, d -> {
			((Combo) field(d, "cmbVar")).select(0); //$NON-NLS-1$
			((Text) field(d, "txtVal")).setText("INVITE"); //$NON-NLS-1$
		}, IDialogConstants.OK_LABEL);
		((MenuItem) field(pattern, "mnuEqual")).notifyListeners(SWT.Selection, null); //$NON-NLS-1$

		// Showing another element and then the siplet again leaves nothing selected in the pattern
		// tree.
		show("sipListener", f.listener); //$NON-NLS-1$
		pattern = section(show("sipServlet", f.siplet), SipletPatternPropertySection.class); // selected again, nothing in the tree //$NON-NLS-1$
		assertEquals(0, ((Tree) field(pattern, "treePattern")).getSelectionCount()); //$NON-NLS-1$
		// With a condition already stored and nothing selected, Or is disabled so the stored
		// condition is not replaced.
		assertFalse(((MenuItem) field(pattern, "mnuOr")).getEnabled()); //$NON-NLS-1$
		// The same section is reused for siplet2, which has no condition, and there Or is enabled.
		show("sipServlet", f.siplet2); // no condition yet //$NON-NLS-1$
		assertTrue(((MenuItem) field(pattern, "mnuOr")).getEnabled()); //$NON-NLS-1$

		pattern = section(show("sipServlet", f.siplet), SipletPatternPropertySection.class); // ticking and unticking Main servlet clears the condition //$NON-NLS-1$
		Button main = (Button) field(pattern, "chkMainServlet"); //$NON-NLS-1$
		// Ticking and then unticking Main servlet clears the stored condition, so Or is enabled
		// again.
		for (boolean on : new boolean[] { true, false }) {
			main.setSelection(on);
			main.notifyListeners(SWT.Selection, null);
		}
		assertTrue(((MenuItem) field(pattern, "mnuOr")).getEnabled()); //$NON-NLS-1$
	}

	@Test
	public void mainServletFlagIsClearedInAnUndoableCommandWithoutTheSip11Library() throws Exception {
		PropertyViewFixture f = new PropertyViewFixture(false);
		// Sets the main servlet flag directly, as a model change made outside the section.
		PropertyViewFixture.write(() -> new SIPClassAdapter(f.siplet).setIsMainServlet(true));
		show("sipServlet", f.siplet); //$NON-NLS-1$
		// Without the SIP 1.1 library, showing the section clears the flag, and a single undo
		// restores it, so the clear ran as a command.
		assertFalse(new SIPClassAdapter(f.siplet).getIsMainServlet());
		DOMAIN.getCommandStack().undo();
		assertTrue(new SIPClassAdapter(f.siplet).getIsMainServlet());
		SipletPatternPropertySection pattern = section(show("sipServlet", new PropertyViewFixture(true).siplet), SipletPatternPropertySection.class); //$NON-NLS-1$
		assertTrue(((Button) field(pattern, "chkMainServlet")).getEnabled()); // enabled again with the SIP 1.1 library //$NON-NLS-1$
	}

	@Test
	public void preferencePageShowsTheDefaultsAndStoresAChange() throws Exception {
		String id = "com.ibm.rsa.sipmtk.resources.preferences.SIPMTKPreferencePage"; //$NON-NLS-1$
		// Opens the preferences dialog filtered to this single page, so the page under test is the
		// one selected.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), id, new String[] { id }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		flush();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// The finally block resets the preference to its default and closes the dialog, so later
		// tests start from the default.
		try {
			assertTrue(dialog.getSelectedPage() instanceof SIPMTKPreferencePage);
			Button sip11 = PropertyViewFixture.find(dialog.getShell(), Button.class, ResourceManager.sipmtk_preferences_use_sip11_library);
			// The SIP 1.1 library option starts checked; clicking it unchecks it, and okPressed
			// stores the new value.
			assertTrue(sip11.getSelection());
			click(dialog.getShell(), ResourceManager.sipmtk_preferences_use_sip11_library);
			call(dialog, "okPressed"); // Apply and Close //$NON-NLS-1$
			assertFalse(store.getBoolean(PreferenceConstants.P_USE_SIP11_LIBRARY));
		} finally {
			store.setToDefault(PreferenceConstants.P_USE_SIP11_LIBRARY);
			dialog.close();
		}
	}
}
