package sipmtk.example;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.uml2.uml.Package;

import com.ibm.xtools.common.ui.reduction.util.EditingCapabilitiesUtil;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.ModelExplorerView;

/**
 * The host's part for the <code>workbench</code> sub-command: opens the model in the shared editing domain,
 * then a workbench window with the model explorer and the Properties view, enables the activities the
 * model asks for and selects the named element, so that the property sections, dialogs, actions and the
 * preference page are used as a user would. Edits are saved with File &gt; Save.
 * <pre>workbench &lt;model file&gt; [--select &lt;qualified name&gt;]</pre>
 */
public class WorkbenchCommand {

	/** Id of the perspective in plugin.xml. */
	public static final String PERSPECTIVE_ID = "sipmtk.example.perspective"; //$NON-NLS-1$

	/**
	 * @param args the sub-command's arguments
	 * @return the workbench's return code, or 2 for bad arguments
	 * @throws Exception when the model can't be read
	 */
	public static Object run(String[] args) throws Exception {
		String file = null;
		String select = null;
		for (int i = 0; i < args.length; i++) {
			if ("--select".equals(args[i]) && i + 1 < args.length) { //$NON-NLS-1$
				select = args[++i];
			} else {
				file = args[i];
			}
		}
		if (file == null) {
			System.err.println("usage: workbench <model file> [--select <qualified name>]"); //$NON-NLS-1$
			return Integer.valueOf(2);
		}
		URI uri = URI.createFileURI(new File(file).getAbsolutePath());
		Package model = (Package) UMLModeler.openModelResource(uri);
		System.out.println("MODEL " + model.getQualifiedName() + " " + uri.toFileString()); //$NON-NLS-1$ //$NON-NLS-2$
		Display display = PlatformUI.createDisplay();
		try {
			return Integer.valueOf(PlatformUI.createAndRunWorkbench(display, new Advisor(select)));
		} finally {
			display.dispose();
		}
	}

	/** Opens one window with the example perspective, then the model's activities and selection. */
	static class Advisor extends WorkbenchAdvisor {
		private final String select;

		Advisor(String select) {
			this.select = select;
		}

		public String getInitialWindowPerspectiveId() {
			return PERSPECTIVE_ID;
		}

		public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
			return new WorkbenchWindowAdvisor(configurer) {
				public void preWindowOpen() {
					getWindowConfigurer().setInitialSize(new Point(1280, 900));
					getWindowConfigurer().setTitle("SIP modelling workbench (example host)"); //$NON-NLS-1$
					getWindowConfigurer().setShowMenuBar(true);
				}

				public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer abc) {
					return new Actions(abc);
				}
			};
		}

		public void postStartup() {
			// as the host does for an opened model: its editing capabilities turn the activities on
			EditingCapabilitiesUtil.reenableActivities();
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = window.getActivePage();
			try {
				page.showView(IPageLayout.ID_PROP_SHEET);
				ModelExplorerView explorer = (ModelExplorerView) page.showView(ModelExplorerView.ID);
				page.activate(explorer);
				if (select != null) {
					System.out.println((explorer.select(select) ? "SELECTED " : "NOT FOUND ") + select); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	/** File (Save, Exit), Edit (Undo, Redo) and Window (Preferences) menus. */
	static class Actions extends ActionBarAdvisor {
		Actions(IActionBarConfigurer configurer) {
			super(configurer);
		}

		protected void fillMenuBar(IMenuManager menuBar) {
			MenuManager file = new MenuManager("&File"); //$NON-NLS-1$
			add(file, ActionFactory.SAVE);
			add(file, ActionFactory.QUIT);
			MenuManager edit = new MenuManager("&Edit"); //$NON-NLS-1$
			add(edit, ActionFactory.UNDO);
			add(edit, ActionFactory.REDO);
			MenuManager win = new MenuManager("&Window"); //$NON-NLS-1$
			add(win, ActionFactory.PREFERENCES);
			menuBar.add(file);
			menuBar.add(edit);
			menuBar.add(win);
		}

		private void add(MenuManager menu, ActionFactory factory) {
			IWorkbenchAction action = factory.create(getActionBarConfigurer().getWindowConfigurer().getWindow());
			register(action);
			menu.add(action);
		}
	}

	/** The model explorer on the left, the Properties view below the editor area. */
	public static class Perspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(false);
			String editors = layout.getEditorArea();
			layout.addView(ModelExplorerView.ID, IPageLayout.LEFT, 0.3f, editors);
			layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.RIGHT, 0.3f, editors);
		}
	}
}
