/*
 * Stand-in part of the host modelling workbench's model explorer (com.ibm.xtools.uml.navigator.ModelExplorerView):
 * the context menu entries that play the host's diagram palette and its profile dialog, on one selected package.
 * "New" offers the tools of the palette drawers that show for a class diagram of the package (GMF's palette
 * service asks the drawers' policies; the diagram is made for that question only and rolled back); a tool
 * creates the element through its element type, so the advice bound to the type runs as on the palette.
 * "Apply Profile" (the profiles in the pathmap folders) and "Remove Profile" create or destroy the profile
 * application through the host's ProfileApplication element type, so its advice runs too. Each is one
 * undoable command on the shared command stack; a failure is rolled back and shown.
 */
package com.ibm.xtools.uml.navigator;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gmf.runtime.diagram.ui.services.palette.PaletteService;
import org.eclipse.gmf.runtime.diagram.ui.tools.CreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProfileApplication;
import org.osgi.framework.Bundle;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.IPaletteContent;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

/**
 * Fills the explorer's context menu with the palette tools and the profile entries.
 */
final class ExplorerMenus {

	private ExplorerMenus() {
	}

	/**
	 * Adds "New", "Apply Profile" and "Remove Profile" when one package is selected.
	 * @param menu the context menu
	 * @param explorer the explorer
	 */
	static void fill(IMenuManager menu, final ModelExplorerView explorer) {
		IStructuredSelection selection = (IStructuredSelection) explorer.getViewer().getSelection();
		Object element = selection.size() == 1 ? ((ModelServerElement) selection.getFirstElement()).getElement() : null;
		if (!(element instanceof Package)) {
			return;
		}
		final Package pkg = (Package) element;
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		MenuManager create = new MenuManager("New"); //$NON-NLS-1$
		for (final Map.Entry<String, Tool> tool : tools(pkg).entrySet()) {
			if (tool.getValue() instanceof CreationTool) {
				final IElementType type = ((CreationTool) tool.getValue()).getElementType();
				create.add(new Action(tool.getKey()) {
					public void run() {
						CreateElementRequest request = new CreateElementRequest(domain, pkg, type);
						if (execute(explorer, type, request)) {
							explorer.getViewer().refresh();
							explorer.getViewer().setSelection(new StructuredSelection(new ModelServerElement(request.getNewElement())), true);
						}
					}
				});
			}
		}
		MenuManager apply = new MenuManager("Apply Profile"); //$NON-NLS-1$
		for (final Map.Entry<String, URI> profile : profiles().entrySet()) {
			apply.add(new Action(profile.getKey()) {
				public void run() {
					try {
						Profile p = UMLModeler.openProfile(profile.getValue());
						execute(explorer, UMLElementTypes.PROFILE_APPLICATION,
								new CreateRelationshipRequest(domain, pkg, p, UMLElementTypes.PROFILE_APPLICATION));
					} catch (java.io.IOException e) {
						show(explorer, new Status(IStatus.ERROR, "stubs", e.getMessage(), e)); //$NON-NLS-1$
					}
				}
			});
		}
		MenuManager remove = new MenuManager("Remove Profile"); //$NON-NLS-1$
		for (Object o : pkg.getProfileApplications()) {
			final ProfileApplication application = (ProfileApplication) o;
			remove.add(new Action(application.getAppliedProfile().getName()) {
				public void run() {
					execute(explorer, UMLElementTypes.PROFILE_APPLICATION, new DestroyElementRequest(domain, application));
				}
			});
		}
		for (MenuManager m : new MenuManager[] { create, apply, remove }) {
			if (!m.isEmpty()) {
				menu.add(m);
			}
		}
	}

	/** The tools of the palette drawers that show for a class diagram of the package. */
	static Map<String, Tool> tools(final Package pkg) {
		InternalTransactionalEditingDomain domain = (InternalTransactionalEditingDomain) UMLModeler.getEditingDomain();
		Transaction tx;
		try {
			tx = domain.startTransaction(false, null);
		} catch (InterruptedException e) {
			return Collections.emptyMap();
		}
		try {
			final Diagram diagram = UMLModeler.getUMLDiagramHelper().createDiagram(pkg, UMLDiagramKind.CLASS_LITERAL, pkg);
			return PaletteService.getInstance().getTools(new IPaletteContent() {
				public Diagram getDiagram() {
					return diagram;
				}
			});
		} finally {
			tx.rollback();
		}
	}

	/** The profiles (*.epx) in the folders that pathmaps name, by name. */
	static Map<String, URI> profiles() {
		Map<String, URI> result = new TreeMap<String, URI>();
		for (Map.Entry<URI, URI> map : URIConverter.URI_MAP.entrySet()) {
			URI target = map.getValue();
			Bundle bundle = "pathmap".equals(map.getKey().scheme()) && target.isPlatformPlugin() //$NON-NLS-1$
					? Platform.getBundle(target.segment(1)) : null;
			StringBuilder folder = new StringBuilder();
			for (int i = 2; i < target.segmentCount(); i++) {
				folder.append('/').append(target.segment(i));
			}
			Enumeration<?> files = bundle == null ? null : bundle.findEntries(folder.toString(), "*.epx", false); //$NON-NLS-1$
			while (files != null && files.hasMoreElements()) {
				String file = URI.createURI(files.nextElement().toString()).lastSegment();
				result.put(file.substring(0, file.length() - ".epx".length()), map.getKey().appendSegment(file)); //$NON-NLS-1$
			}
		}
		return result;
	}

	/** Runs the type's edit command in one command of the shared stack; a failure is rolled back and shown. */
	static boolean execute(ModelExplorerView explorer, final IElementType type, final IEditCommandRequest request) {
		TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		final IStatus[] status = { Status.CANCEL_STATUS };
		domain.getCommandStack().execute(new RecordingCommand(domain, type.getDisplayName()) {
			protected void doExecute() {
				try {
					status[0] = type.getEditCommand(request).execute(new NullProgressMonitor(), null);
				} catch (ExecutionException e) {
					status[0] = new Status(IStatus.ERROR, "stubs", e.getMessage(), e); //$NON-NLS-1$
				} catch (RuntimeException e) {
					status[0] = new Status(IStatus.ERROR, "stubs", String.valueOf(e), e); //$NON-NLS-1$
				}
				if (status[0].getSeverity() > IStatus.WARNING) {
					// the command stack rolls the transaction back
					throw new IllegalStateException(status[0].getMessage());
				}
			}
		});
		if (status[0].getSeverity() > IStatus.WARNING) {
			show(explorer, status[0]);
			return false;
		}
		return true;
	}

	private static void show(ModelExplorerView explorer, IStatus status) {
		Platform.getLog(Platform.getBundle("stubs")).log(status); //$NON-NLS-1$
		ErrorDialog.openError(explorer.getSite().getShell(), "Model Explorer", null, status); //$NON-NLS-1$
	}
}
