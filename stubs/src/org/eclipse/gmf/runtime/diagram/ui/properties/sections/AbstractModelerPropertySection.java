/*
 * Stand-in for GMF's property section base (org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection),
 * which is not served here. Only the members the project calls: the selection is adapted to EObjects,
 * the first of them is the section's object, and while the section is shown a change of one of them
 * (or of their contents, or of their stereotype applications, which hold their stereotype values)
 * refreshes it.
 */
package org.eclipse.gmf.runtime.diagram.ui.properties.sections;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.uml2.uml.Element;

/**
 * A property section for the model elements of the selection.
 */
public abstract class AbstractModelerPropertySection extends AbstractPropertySection {

	/** The smallest width of the label column. */
	private static final int STANDARD_LABEL_WIDTH = 85;

	/** Set when the section has been disposed. */
	protected boolean disposed = false;

	private EObject eObject;

	private final List<EObject> eObjectList = new ArrayList<EObject>();

	/** The objects the model listener is on: the selected ones and their stereotype applications. */
	private final List<EObject> listened = new ArrayList<EObject>();

	private boolean refreshPending;

	/** Whether the section is shown (between aboutToBeShown and aboutToBeHidden). */
	private boolean shown;

	/**
	 * Refreshes the section, once per burst of changes, after the change that caused it: a change of a
	 * selected object, of anything it contains (e.g. its annotations) or of its stereotype applications
	 * (e.g. a stereotype value set or undone).
	 */
	private final Adapter modelListener = new EContentAdapter() {
		public void notifyChanged(Notification msg) {
			super.notifyChanged(msg);
			if (msg.isTouch() || refreshPending) {
				return;
			}
			refreshPending = true;
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					refreshPending = false;
					if (!disposed) {
						refresh();
					}
				}
			});
		}
	};

	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		removeListener();
		eObjectList.clear();
		if (selection instanceof IStructuredSelection) {
			for (Object o : ((IStructuredSelection) selection).toList()) {
				EObject e = adapt(o);
				if (e != null) {
					eObjectList.add(e);
				}
			}
		}
		if (shown) {
			addListener();
		}
		if (!eObjectList.isEmpty()) {
			setEObject(eObjectList.get(0));
		}
	}

	private static EObject adapt(Object o) {
		if (o instanceof EObject) {
			return (EObject) o;
		}
		if (o instanceof IAdaptable) {
			return ((IAdaptable) o).getAdapter(EObject.class);
		}
		return Platform.getAdapterManager().getAdapter(o, EObject.class);
	}

	/**
	 * @param object the section's object: the first EObject of the selection
	 */
	protected void setEObject(EObject object) {
		this.eObject = object;
	}

	/**
	 * @return the section's object, or null
	 */
	protected EObject getEObject() {
		return eObject;
	}

	/**
	 * @return every EObject of the selection
	 */
	protected List getEObjectList() {
		return eObjectList;
	}

	public void aboutToBeShown() {
		super.aboutToBeShown();
		shown = true;
		addListener();
	}

	public void aboutToBeHidden() {
		super.aboutToBeHidden();
		shown = false;
		removeListener();
	}

	private void addListener() {
		removeListener();
		for (EObject e : eObjectList) {
			listened.add(e);
			if (e instanceof Element) {
				listened.addAll(((Element) e).getStereotypeApplications());
			}
		}
		for (EObject e : listened) {
			if (!e.eAdapters().contains(modelListener)) {
				e.eAdapters().add(modelListener);
			}
		}
	}

	public void dispose() {
		super.dispose();
		removeListener();
		disposed = true;
	}

	private void removeListener() {
		for (EObject e : listened) {
			e.eAdapters().remove(modelListener);
		}
		listened.clear();
	}

	/**
	 * @param parent a composite of the section
	 * @param labels the labels of the section's group
	 * @return the width of a label column that holds each of the labels
	 */
	protected int getStandardLabelWidth(Composite parent, String[] labels) {
		int width = STANDARD_LABEL_WIDTH;
		GC gc = new GC(parent);
		try {
			int indent = gc.textExtent("XXX").x; //$NON-NLS-1$
			for (String label : labels) {
				if (label != null) {
					width = Math.max(width, gc.textExtent(label).x + indent);
				}
			}
		} finally {
			gc.dispose();
		}
		return width;
	}
}
