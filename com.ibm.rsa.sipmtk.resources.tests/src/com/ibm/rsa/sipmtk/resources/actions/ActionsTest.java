/*
 * Drives the workbench UI end to end. The first test opens the model explorer, selects a package,
 * runs the new call flow action, presses its dialog's OK from a queued runnable, and then checks
 * the collaboration, the lifelines and the sequence diagram it created. The second test wraps
 * packages and a diagram view in explorer items and asks their action filter about the SIP
 * attribute. Both tests build their models through PaletteTest.newModel, so the models live in the
 * modeler's editing domain.
 */
package com.ibm.rsa.sipmtk.resources.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Collaboration;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.junit.Test;

import com.ibm.rsa.sipmtk.resources.palette.PaletteTest;
import com.ibm.rsa.sipmtk.resources.utils.SipMtkUtils;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.ModelExplorerView;
import com.ibm.xtools.uml.navigator.ModelServerElement;

/**
 * The call flow action on a package selected in the model explorer, and the SIP action filter as the
 * explorer's items reach it.
 */
public class ActionsTest {

	/**
	 * Attribute name that the action filter is asked to test, always with the value "true".
	 */
	private static final String SIP_MODEL = "com.ibm.rsa.sipmtk.sipModel"; //$NON-NLS-1$

	@Test
	public void newCallFlowOnSelectedPackage() throws Exception {
		Model model = PaletteTest.newModel("Flows"); //$NON-NLS-1$
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ModelExplorerView explorer = (ModelExplorerView) page.showView(ModelExplorerView.ID);
		// The refresh makes the newly created model visible in the tree before select searches it
		// by qualified name.
		explorer.getViewer().refresh();
		page.activate(explorer);
		assertTrue(explorer.select("Flows::app")); //$NON-NLS-1$
		final Display display = Display.getCurrent();
		// Snapshot of the shells open before the action runs, used afterwards to find and dispose
		// only the shells the action opened.
		List<Shell> before = Arrays.asList(display.getShells());
		// asyncExec only queues the runnable. It runs when the dialog's modal event loop, entered
		// inside run below, processes the UI queue, so it finds the dialog open and presses OK.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof NewCallFlowDialog) {
						Button ok = okButton(shell);
						// notifyListeners fires the selection listeners directly, without a real
						// mouse event, which closes the dialog as a click would.
						ok.notifyListeners(SWT.Selection, new Event());
					}
				}
			}
		});
		// The call blocks in the dialog's event loop until the queued runnable has pressed OK.
		new NewCallFlowDiagramAction().run(null);
		// the dialog's parent shell, which the action leaves open; the workbench window takes the focus back
		for (Shell shell : display.getShells()) {
			if (!before.contains(shell)) {
				shell.dispose();
			}
		}
		page.getWorkbenchWindow().getShell().forceActive();

		Package pkg = model.getNestedPackage("app"); //$NON-NLS-1$
		Collaboration flow = (Collaboration) pkg.getOwnedType("CallFlow"); //$NON-NLS-1$
		assertNotNull(SipMtkUtils.getCallFlowStereotype(flow));
		Interaction interaction = (Interaction) flow.getOwnedBehavior("CallFlow"); //$NON-NLS-1$
		// The action creates exactly three lifelines, checked in order as Alice, Service and Bob.
		// Each lifeline represents a property typed by the model's SIP interface.
		assertEquals(3, interaction.getLifelines().size());
		String[] names = { "Alice", "Service", "Bob" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (int i = 0; i < names.length; i++) {
			Lifeline lifeline = interaction.getLifelines().get(i);
			assertEquals(names[i], lifeline.getName());
			assertSame(SipMtkUtils.getSIPInterface(model), lifeline.getRepresents().getType());
		}
		// The diagram is read as the first entry under the interaction's diagrams annotation.
		Diagram diagram = (Diagram) interaction.getEAnnotation(UMLModeler.DIAGRAMS).getContents().get(0);
		assertEquals("CallFlow", diagram.getName()); //$NON-NLS-1$
		assertEquals("Sequence", diagram.getType()); //$NON-NLS-1$
		assertSame(interaction, diagram.getElement());
		assertTrue(SipMtkUtils.isSip11ReferenceModelImported(model));
	}

	/**
	 * Depth-first search through the composite tree for the button whose data equals OK_ID boxed
	 * as an Integer. It returns the first match, or null when no descendant matches.
	 */
	private static Button okButton(Composite parent) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && Integer.valueOf(IDialogConstants.OK_ID).equals(c.getData())) {
				return (Button) c;
			}
			Button b = c instanceof Composite ? okButton((Composite) c) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** The filter, reached through the explorer items' action filter, answers true for SIP models only. */
	@Test
	public void filterShowsActionsOnSipModelsOnly() {
		final Model sip = PaletteTest.newModel("FilterSip"); //$NON-NLS-1$
		PaletteTest.write(new Runnable() {
			public void run() {
				SipMtkUtils.importSipProfile(sip);
			}
		});
		Package sipPkg = sip.getNestedPackage("app"); //$NON-NLS-1$
		Package plainPkg = PaletteTest.newModel("FilterPlain").getNestedPackage("app"); //$NON-NLS-1$ //$NON-NLS-2$
		ModelServerElement item = new ModelServerElement(sipPkg);
		// The explorer item supplies the IActionFilter through its adapter, which is the path the
		// workbench uses for the SIP attribute test.
		IActionFilter filter = (IActionFilter) item.getAdapter(IActionFilter.class);
		assertTrue(filter.testAttribute(item, SIP_MODEL, "true")); //$NON-NLS-1$
		assertFalse(filter.testAttribute(new ModelServerElement(plainPkg), SIP_MODEL, "true")); //$NON-NLS-1$
		// the view of a diagram shape answers for its element; other attributes reach no provider
		View view = (View) NotationPackage.eINSTANCE.getEFactoryInstance().create(NotationPackage.VIEW);
		view.setElement(sipPkg);
		// A diagram edit part over a view of the SIP package answers like the package item itself.
		assertTrue(filter.testAttribute(new GraphicalEditPart(view), SIP_MODEL, "true")); //$NON-NLS-1$
		assertFalse(filter.testAttribute(item, "other", "true")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
