/*
 * Stand-in for the modelling workbench's modeler API (com.ibm.xtools.modeler.ui.UMLModeler), which is not
 * available here. Only the members the project calls: one shared transactional editing domain with its
 * resource set (created on first use), opening profiles and models into that resource set, the UI
 * helper (the workbench selection) and the diagram helper (diagrams kept with the model).
 */
package com.ibm.xtools.modeler.ui;

import com.ibm.xtools.uml.ui.IUMLUIHelper;
import com.ibm.xtools.uml.ui.diagram.IUMLDiagramHelper;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.core.internal.resources.PathmapManager;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Entry point of the modeler: the shared editing domain and its helpers.
 */
public final class UMLModeler {

	/** Source of the annotation that holds the diagrams owned by an element. */
	public static final String DIAGRAMS = "diagrams"; //$NON-NLS-1$

	private static TransactionalEditingDomain editingDomain;

	static {
		// the pathmaps that plug-ins contribute (e.g. the SIP profile and libraries) resolve in every resource set
		PathmapManager.registerPathmaps();
	}

	private UMLModeler() {
	}

	/**
	 * @return the editing domain shared by every model the modeler opens (made on first use)
	 */
	public static synchronized TransactionalEditingDomain getEditingDomain() {
		if (editingDomain == null) {
			ResourceSet resourceSet = new ResourceSetImpl();
			// models (.emx) and profiles (.epx) are UML resources
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("emx", UMLResource.Factory.INSTANCE); //$NON-NLS-1$
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("epx", UMLResource.Factory.INSTANCE); //$NON-NLS-1$
			// diagrams kept in the models need the notation package
			resourceSet.getPackageRegistry().put(NotationPackage.eNS_URI, NotationPackage.eINSTANCE);
			editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
		}
		return editingDomain;
	}

	/**
	 * Loads a profile into the shared resource set (once; later calls give the same object).
	 * @param uri the profile's URI, e.g. a pathmap URI
	 * @return the profile at the root of the resource
	 * @throws IOException if the resource cannot be loaded or holds no profile
	 */
	public static Profile openProfile(URI uri) throws IOException {
		Package pkg = open(uri);
		if (!(pkg instanceof Profile)) {
			throw new IOException("Not a profile: " + uri); //$NON-NLS-1$
		}
		return (Profile) pkg;
	}

	/**
	 * Loads a model into the shared resource set (once; later calls give the same object).
	 * @param uri the model's URI, e.g. a pathmap URI
	 * @return the package at the root of the resource
	 * @throws IOException if the resource cannot be loaded or holds no package
	 */
	public static Package openModelResource(URI uri) throws IOException {
		return open(uri);
	}

	private static Package open(URI uri) throws IOException {
		ResourceSet resourceSet = getEditingDomain().getResourceSet();
		Resource resource;
		try {
			resource = resourceSet.getResource(uri, true);
		} catch (RuntimeException e) {
			// drop the failed resource so that a later call tries again
			Resource failed = resourceSet.getResource(uri, false);
			if (failed != null) {
				resourceSet.getResources().remove(failed);
			}
			IOException io = new IOException("Cannot load " + uri); //$NON-NLS-1$
			io.initCause(e);
			throw io;
		}
		for (EObject root : resource.getContents()) {
			if (root instanceof Package) {
				return (Package) root;
			}
		}
		throw new IOException("No package in " + uri); //$NON-NLS-1$
	}

	/**
	 * @return the helper that gives the workbench's selected model elements
	 */
	public static IUMLUIHelper getUMLUIHelper() {
		return new IUMLUIHelper() {
			public List getSelectedElements() {
				List<Object> elements = new ArrayList<Object>();
				IWorkbenchWindow window = PlatformUI.isWorkbenchRunning()
						? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
				ISelection selection = window == null ? null : window.getSelectionService().getSelection();
				if (selection instanceof IStructuredSelection) {
					for (Object o : ((IStructuredSelection) selection).toList()) {
						Object element = o instanceof EObject ? o
								: o instanceof IAdaptable ? ((IAdaptable) o).getAdapter(EObject.class)
								: Platform.getAdapterManager().getAdapter(o, EObject.class);
						if (element != null) {
							elements.add(element);
						}
					}
				}
				return elements;
			}
		};
	}

	/**
	 * @return the helper that makes diagrams; a diagram is kept in the annotation {@link #DIAGRAMS} of
	 *         its owner, so it is saved with the model
	 */
	public static IUMLDiagramHelper getUMLDiagramHelper() {
		return new IUMLDiagramHelper() {
			public Diagram createDiagram(Element owner, UMLDiagramKind kind, EObject context) {
				Diagram diagram = NotationPackage.createDiagram();
				diagram.setType(kind.getLiteral());
				diagram.setElement(context);
				EAnnotation diagrams = owner.getEAnnotation(DIAGRAMS);
				if (diagrams == null) {
					diagrams = owner.createEAnnotation(DIAGRAMS);
				}
				diagrams.getContents().add(diagram);
				return diagram;
			}

			public void openDiagramEditor(Diagram diagram) {
				// No diagram editor is served in this runtime: the diagram stays with its owner and
				// nothing is opened.
			}
		};
	}
}
