/*
 * Stand-in for the host modelling workbench's model explorer view: a tree of the UML models opened in the
 * shared editing domain (UMLModeler), whose selection is ModelServerElement wrappers of the UML elements.
 * It is the selection provider and the tabbed-properties contributor of the Properties view, offers the
 * popup menus that plugin.xml files contribute and, on a package, the palette's tools and the profiles
 * (ExplorerMenus), saves the models (File > Save) and undoes/redoes on the
 * shared command stack.
 */
package com.ibm.xtools.uml.navigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Stereotype;

import com.ibm.xtools.modeler.ui.UMLModeler;

/**
 * The model explorer: one root per opened model (a resource outside the pathmaps), the children of an
 * element are its owned elements.
 */
public class ModelExplorerView extends ViewPart implements ITabbedPropertySheetPageContributor, ISaveablePart {

	/** View id, also the contributor id that plugin.xml property tabs and sections name. */
	public static final String ID = "com.ibm.xtools.uml.navigator.ModelExplorerView"; //$NON-NLS-1$

	private TreeViewer viewer;

	private ResourceSetListener modelListener;

	private CommandStackListener stackListener;

	private Action undo;

	private Action redo;

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new Content());
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object o) {
				return label(((ModelServerElement) o).getElement());
			}
		});
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		viewer.setInput(domain.getResourceSet());
		viewer.expandToLevel(2);
		getSite().setSelectionProvider(viewer);

		MenuManager menu = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager m) {
				// the palette's tools and the profile entries, then what plugin.xml files contribute
				ExplorerMenus.fill(m, ModelExplorerView.this);
				m.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
			}
		});
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menu, viewer);

		final CommandStack stack = domain.getCommandStack();
		undo = new Action("Undo") { //$NON-NLS-1$
			public void run() {
				stack.undo();
			}
		};
		redo = new Action("Redo") { //$NON-NLS-1$
			public void run() {
				stack.redo();
			}
		};
		IActionBars bars = getViewSite().getActionBars();
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
		stackListener = new CommandStackListener() {
			public void commandStackChanged(java.util.EventObject event) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						updateActions();
						firePropertyChange(PROP_DIRTY);
					}
				});
			}
		};
		stack.addCommandStackListener(stackListener);
		updateActions();

		modelListener = new ResourceSetListenerImpl() {
			public void resourceSetChanged(ResourceSetChangeEvent event) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (!viewer.getControl().isDisposed()) {
							viewer.refresh();
						}
					}
				});
			}
		};
		domain.addResourceSetListener(modelListener);
	}

	private void updateActions() {
		CommandStack stack = UMLModeler.getEditingDomain().getCommandStack();
		undo.setEnabled(stack.canUndo());
		redo.setEnabled(stack.canRedo());
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		domain.removeResourceSetListener(modelListener);
		domain.getCommandStack().removeCommandStackListener(stackListener);
		super.dispose();
	}

	/**
	 * @return the tree viewer (the selection provider)
	 */
	public TreeViewer getViewer() {
		return viewer;
	}

	/**
	 * Selects and reveals the element with the given qualified name in the opened models.
	 * @param qualifiedName e.g. "Model::Package::Class"
	 * @return whether the element was found
	 */
	public boolean select(String qualifiedName) {
		for (Iterator roots = models().iterator(); roots.hasNext();) {
			Package model = (Package) roots.next();
			Object found = qualifiedName.equals(model.getQualifiedName()) ? model : null;
			for (Iterator it = model.eAllContents(); found == null && it.hasNext();) {
				Object o = it.next();
				if (o instanceof NamedElement && qualifiedName.equals(((NamedElement) o).getQualifiedName())) {
					found = o;
				}
			}
			if (found != null) {
				viewer.setSelection(new StructuredSelection(new ModelServerElement(found)), true);
				return true;
			}
		}
		return false;
	}

	/** The root packages of the opened models: resources of the shared resource set outside the pathmaps. */
	static List models() {
		List result = new ArrayList();
		List resources = new ArrayList(UMLModeler.getEditingDomain().getResourceSet().getResources());
		for (Iterator it = resources.iterator(); it.hasNext();) {
			Resource r = (Resource) it.next();
			if (!"pathmap".equals(r.getURI().scheme())) { //$NON-NLS-1$
				for (Iterator c = r.getContents().iterator(); c.hasNext();) {
					Object o = c.next();
					if (o instanceof Package) {
						result.add(o);
					}
				}
			}
		}
		return result;
	}

	/** «stereotypes» name : metaclass */
	static String label(Object o) {
		StringBuffer text = new StringBuffer();
		if (o instanceof Element) {
			List applied = ((Element) o).getAppliedStereotypes();
			if (!applied.isEmpty()) {
				text.append('\u00ab');
				for (int i = 0; i < applied.size(); i++) {
					text.append(i > 0 ? ", " : "").append(((Stereotype) applied.get(i)).getName()); //$NON-NLS-1$ //$NON-NLS-2$
				}
				text.append("\u00bb "); //$NON-NLS-1$
			}
		}
		if (o instanceof NamedElement && ((NamedElement) o).getName() != null) {
			text.append(((NamedElement) o).getName()).append(' ');
		}
		return text.append(": ").append(((EObject) o).eClass().getName()).toString(); //$NON-NLS-1$
	}

	/** Models at the top, owned elements below. */
	static class Content implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			return wrap(models());
		}

		public Object[] getChildren(Object parent) {
			Object e = ((ModelServerElement) parent).getElement();
			return e instanceof Element ? wrap(((Element) e).getOwnedElements()) : new Object[0];
		}

		public Object getParent(Object child) {
			Object e = ((ModelServerElement) child).getElement();
			Object owner = e instanceof Element ? ((Element) e).getOwner() : null;
			return owner == null ? null : new ModelServerElement(owner);
		}

		public boolean hasChildren(Object parent) {
			return getChildren(parent).length > 0;
		}

		private static Object[] wrap(List elements) {
			Object[] result = new Object[elements.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = new ModelServerElement(elements.get(i));
			}
			return result;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
	}

	/** Title of the Properties view: the label of the first selected element. */
	public static class TitleLabels extends LabelProvider {
		public String getText(Object o) {
			if (o instanceof IStructuredSelection) {
				o = ((IStructuredSelection) o).getFirstElement();
			}
			return o instanceof ModelServerElement ? label(((ModelServerElement) o).getElement()) : ""; //$NON-NLS-1$
		}
	}

	public String getContributorId() {
		return ID;
	}

	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySheetPage.class) {
			return new TabbedPropertySheetPage(this);
		}
		return super.getAdapter(adapter);
	}

	public void doSave(IProgressMonitor monitor) {
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		try {
			domain.runExclusive(new Runnable() {
				public void run() {
					for (Iterator it = models().iterator(); it.hasNext();) {
						Resource r = ((EObject) it.next()).eResource();
						try {
							r.save(null);
						} catch (IOException e) {
							throw new RuntimeException(e);
						}
					}
				}
			});
			((BasicCommandStack) domain.getCommandStack()).saveIsDone();
			firePropertyChange(PROP_DIRTY);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return ((BasicCommandStack) UMLModeler.getEditingDomain().getCommandStack()).isSaveNeeded();
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public boolean isSaveOnCloseNeeded() {
		return isDirty();
	}
}
