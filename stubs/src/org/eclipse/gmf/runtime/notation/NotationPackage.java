/*
 * Stand-in for GMF's notation model package (org.eclipse.gmf.runtime.notation), which is not served here.
 * A small EMF package built at class load: View (element) and Diagram (name, type), registered under
 * its own namespace URI so that diagrams kept in a model resource are saved and loaded with it.
 */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The notation package: its classes and the factory that makes {@link View}s and {@link Diagram}s.
 */
public final class NotationPackage {

	/** The namespace URI under which the package is registered. */
	public static final String eNS_URI = "http://sipmtk/stubs/notation"; //$NON-NLS-1$

	/** The package (registered in the global package registry when this class loads). */
	public static final EPackage eINSTANCE = createPackage();

	/** The View class. */
	public static final EClass VIEW = (EClass) eINSTANCE.getEClassifier("View"); //$NON-NLS-1$

	/** The Diagram class. */
	public static final EClass DIAGRAM = (EClass) eINSTANCE.getEClassifier("Diagram"); //$NON-NLS-1$

	private NotationPackage() {
	}

	/**
	 * @return a new diagram, not yet contained anywhere
	 */
	public static Diagram createDiagram() {
		return (Diagram) eINSTANCE.getEFactoryInstance().create(DIAGRAM);
	}

	private static EPackage createPackage() {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		EPackage p = f.createEPackage();
		p.setName("notation"); //$NON-NLS-1$
		p.setNsPrefix("notation"); //$NON-NLS-1$
		p.setNsURI(eNS_URI);

		EClass view = f.createEClass();
		view.setName("View"); //$NON-NLS-1$
		EReference element = f.createEReference();
		element.setName("element"); //$NON-NLS-1$
		element.setEType(EcorePackage.Literals.EOBJECT);
		view.getEStructuralFeatures().add(element);

		EClass diagram = f.createEClass();
		diagram.setName("Diagram"); //$NON-NLS-1$
		diagram.getESuperTypes().add(view);
		diagram.getEStructuralFeatures().add(attribute("name")); //$NON-NLS-1$
		diagram.getEStructuralFeatures().add(attribute("type")); //$NON-NLS-1$

		p.getEClassifiers().add(view);
		p.getEClassifiers().add(diagram);
		p.setEFactoryInstance(new EFactoryImpl() {
			public EObject create(EClass eClass) {
				if ("Diagram".equals(eClass.getName())) { //$NON-NLS-1$
					return new DiagramImpl(eClass);
				}
				if ("View".equals(eClass.getName())) { //$NON-NLS-1$
					return new ViewImpl(eClass);
				}
				return super.create(eClass);
			}
		});
		EPackage.Registry.INSTANCE.put(eNS_URI, p);
		return p;
	}

	private static EAttribute attribute(String name) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(EcorePackage.Literals.ESTRING);
		return a;
	}

	/** A view whose features are kept dynamically. */
	static class ViewImpl extends DynamicEObjectImpl implements View {

		ViewImpl(EClass eClass) {
			super(eClass);
		}

		public EObject getElement() {
			return (EObject) eGet(eClass().getEStructuralFeature("element")); //$NON-NLS-1$
		}

		public void setElement(EObject element) {
			eSet(eClass().getEStructuralFeature("element"), element); //$NON-NLS-1$
		}
	}

	/** A diagram whose features are kept dynamically. */
	static class DiagramImpl extends ViewImpl implements Diagram {

		DiagramImpl(EClass eClass) {
			super(eClass);
		}

		public String getName() {
			return (String) eGet(eClass().getEStructuralFeature("name")); //$NON-NLS-1$
		}

		public void setName(String name) {
			eSet(eClass().getEStructuralFeature("name"), name); //$NON-NLS-1$
		}

		public String getType() {
			return (String) eGet(eClass().getEStructuralFeature("type")); //$NON-NLS-1$
		}

		public void setType(String type) {
			eSet(eClass().getEStructuralFeature("type"), type); //$NON-NLS-1$
		}
	}
}
