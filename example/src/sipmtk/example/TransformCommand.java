package sipmtk.example;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.uml2.uml.NamedElement;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.TransformContext;
import com.ibm.xtools.transform.core.TransformationService;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;
import com.ibm.xtools.transform.ui.AbstractTransformGUI;

/**
 * The host's part for the <code>transform</code> sub-command, as the transformation configuration editor
 * and its "Run" do: links the source and target into a workspace project (a UML model file stands for its
 * model), builds the context, lets the registered GUI's tabs fill it in, runs the transformation in a
 * workbench window (so that its dialogs can ask), saves the target model and the workspace and prints what
 * the run made.
 * <pre>transform &lt;transformation id&gt; &lt;source&gt; &lt;target&gt; [key=value ...]</pre>
 */
public class TransformCommand {

	/** Name of the workspace project the files are linked into. */
	public static final String PROJECT = "transform"; //$NON-NLS-1$

	/**
	 * @param args the sub-command's arguments
	 * @return the workbench's return code, or 2 for bad arguments
	 * @throws Exception when a file can't be linked or read
	 */
	public static Object run(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: transform <transformation id> <source> <target> [key=value ...]"); //$NON-NLS-1$
			return Integer.valueOf(2);
		}
		final String id = args[0];
		final Map<String, String> overrides = new LinkedHashMap<String, String>();
		for (int i = 3; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			overrides.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		final Object source = open(link(project, new File(args[1])));
		final Object target = open(link(project, new File(args[2])));
		Display display = PlatformUI.createDisplay();
		try {
			return Integer.valueOf(PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return WorkbenchCommand.PERSPECTIVE_ID;
				}

				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					return new WorkbenchWindowAdvisor(configurer) {
					};
				}

				public void postStartup() {
					try {
						transform(id, source, target, overrides);
					} catch (Exception e) {
						e.printStackTrace();
					}
					PlatformUI.getWorkbench().close();
				}
			}));
		} finally {
			display.dispose();
		}
	}

	/**
	 * Builds the context as the configuration editor does, runs the transformation and prints the result.
	 */
	static void transform(String id, Object source, Object target, Map<String, String> overrides) throws Exception {
		ITransformationDescriptor descriptor = TransformationService.getTransformationDescriptor(id);
		if (descriptor == null) {
			System.err.println("no transformation " + id); //$NON-NLS-1$
			return;
		}
		TransformContext context = new TransformContext();
		context.setSource(Collections.singletonList(source));
		context.setTargetContainer(target);
		// the editor's tabs: shown from the configuration, then the user's edits (the overrides, typed as
		// the tab's own values), shown again and put into the context
		AbstractTransformConfigTab[] tabs = AbstractTransformGUI.getTransformGUI(descriptor).getConfigurationTabs(descriptor);
		Shell shell = new Shell(Display.getCurrent());
		for (AbstractTransformConfigTab tab : tabs) {
			tab.createContents(shell);
			tab.populateTab(context);
			tab.populateContext(context);
		}
		for (Map.Entry<String, String> entry : overrides.entrySet()) {
			Object current = context.getPropertyValue(entry.getKey());
			Object value = entry.getValue();
			if (current instanceof Boolean) {
				value = Boolean.valueOf(entry.getValue());
			} else if (current instanceof List) {
				value = new ArrayList<String>(Arrays.asList(entry.getValue().split(","))); //$NON-NLS-1$
			}
			context.setPropertyValue(entry.getKey(), value);
		}
		for (AbstractTransformConfigTab tab : tabs) {
			tab.populateTab(context);
			tab.populateContext(context);
		}
		shell.dispose();
		Map<String, Object> before = contents(target);
		IStatus status = TransformationService.execute(id, context, null);
		printTree(status);
		if (target instanceof EObject) {
			((EObject) target).eResource().save(null);
			((BasicCommandStack) UMLModeler.getEditingDomain().getCommandStack()).saveIsDone();
		}
		ResourcesPlugin.getWorkspace().save(true, null);
		Map<String, Object> after = contents(target);
		for (Map.Entry<String, Object> entry : after.entrySet()) {
			Object old = before.get(entry.getKey());
			if (old == null || !old.equals(entry.getValue())) {
				System.out.println((old == null ? "MADE " : "CHANGED ") + entry.getKey()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Prints a status and below it, each under its parent, all its children.
	 * @param status the status
	 */
	private static void printTree(IStatus status) {
		ExampleApplication.printStatus(status);
		for (IStatus child : status.getChildren()) {
			printTree(child);
		}
	}

	/**
	 * Links a file or folder into the project under its own name (replacing an earlier link); a folder holding
	 * a .project file is opened as a workspace project of its own instead.
	 */
	private static IResource link(IProject project, File file) throws CoreException {
		Path location = new Path(file.getAbsolutePath());
		IResource resource;
		if (file.isFile()) {
			IFile linked = project.getFile(file.getName());
			linked.createLink(location, IResource.REPLACE, null);
			resource = linked;
		} else if (new File(file, ".project").isFile()) { //$NON-NLS-1$
			// an Eclipse project (e.g. a web project) is imported in place, as the workspace's own project
			IProjectDescription description = project.getWorkspace().loadProjectDescription(location.append(".project")); //$NON-NLS-1$
			IProject imported = project.getWorkspace().getRoot().getProject(description.getName());
			if (!imported.exists()) {
				description.setLocation(location);
				imported.create(description, null);
			}
			imported.open(null);
			resource = imported;
		} else {
			file.mkdirs();
			project.getFolder(file.getName()).createLink(location, IResource.REPLACE, null);
			resource = project.getFolder(file.getName());
		}
		resource.refreshLocal(IResource.DEPTH_INFINITE, null);
		return resource;
	}

	/**
	 * @return the model of a UML model file, else the resource
	 */
	private static Object open(IResource resource) throws Exception {
		String extension = resource.getFileExtension();
		if (resource instanceof IFile && ("emx".equals(extension) || "uml".equals(extension))) { //$NON-NLS-1$ //$NON-NLS-2$
			return UMLModeler.openModelResource(URI.createPlatformResourceURI(resource.getFullPath().toString(), true));
		}
		return resource;
	}

	/**
	 * @return the files (with their modification stamps) in a target container, or the elements of a target model
	 */
	private static Map<String, Object> contents(Object target) throws CoreException {
		Map<String, Object> contents = new TreeMap<String, Object>();
		if (target instanceof IContainer) {
			((IContainer) target).refreshLocal(IResource.DEPTH_INFINITE, null);
			List<IResource> todo = new ArrayList<IResource>(List.of(((IContainer) target).members()));
			while (!todo.isEmpty()) {
				IResource resource = todo.remove(0);
				if (resource instanceof IContainer) {
					todo.addAll(List.of(((IContainer) resource).members()));
				} else {
					contents.put(resource.getLocation().toOSString(), Long.valueOf(resource.getLocation().toFile().lastModified()));
				}
			}
		} else if (target instanceof EObject) {
			for (TreeIterator<EObject> i = ((EObject) target).eAllContents(); i.hasNext();) {
				EObject element = i.next();
				if (element instanceof NamedElement && ((NamedElement) element).getQualifiedName() != null) {
					contents.put(element.eClass().getName() + " " + ((NamedElement) element).getQualifiedName(), Boolean.TRUE); //$NON-NLS-1$
				}
			}
		}
		return contents;
	}
}
