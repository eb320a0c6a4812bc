/*
 * Stand-in for the host workbench's Java-to-UML transformation (its top transform), which is not available here.
 * A plain version: one UML class (or interface) per Java type of the source projects, in the target package.
 */
package com.ibm.xtools.transform.java.uml.internal;

import com.ibm.xtools.transform.core.AbstractContentExtractor;
import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.RootTransform;
import com.ibm.xtools.transform.core.Transform;
import com.ibm.xtools.transform.java.uml.internal.model.AdaptedElementProxy;
import com.ibm.xtools.transform.java.uml.internal.model.TransformModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IImportDeclaration;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Type;

/**
 * The Java-to-UML transformation. Sources: Java projects; target container: a UML package.
 * <p>
 * Tree (extension rules name these transforms): each source project goes to {@link #PROJECT_TRANSFORM}, whose
 * extractor hands each compilation unit of its source folders to {@link #COMPILATION_UNIT_TRANSFORM}: there
 * {@link CompilationUnitRule} makes the proxy of the unit's primary type (the context's target). When all
 * projects are done, each proxy (source types first, then the types they extend or implement) goes to
 * {@link #PROXY_TRANSFORM} as the source of its context: {@link ProxyRule} makes the UML class or interface
 * in the target package (a nested package per Java package segment) and makes it the target. Last, the
 * generalizations and interface realizations between the made types are added. The model is changed in one
 * write transaction of its editing domain, if it has one.
 */
public class JavaToUMLTransform extends RootTransform {

	public static final String PROJECT_TRANSFORM = "com.ibm.xtools.transform.java.uml.ProjectTransform"; //$NON-NLS-1$
	public static final String COMPILATION_UNIT_TRANSFORM = "com.ibm.xtools.transform.java.uml.CompilationUnitTransform"; //$NON-NLS-1$
	public static final String PROXY_TRANSFORM = "com.ibm.xtools.transform.java.uml.ProxyTransform"; //$NON-NLS-1$

	/** Root context key of the run's intermediate model (TransformModel). */
	public static final String TRANSFORM_MODEL = "com.ibm.xtools.transform.java.uml.transformModel"; //$NON-NLS-1$

	/**
	 * @param descriptor the transformation
	 */
	public JavaToUMLTransform(ITransformationDescriptor descriptor) {
		super(descriptor);
		Transform unitTransform = new Transform(COMPILATION_UNIT_TRANSFORM);
		unitTransform.add(new CompilationUnitRule());
		Transform projectTransform = new Transform(PROJECT_TRANSFORM) {
			public boolean canAccept(ITransformContext context) {
				return context.getSource() instanceof IProject;
			}
		};
		projectTransform.add(new AbstractContentExtractor(PROJECT_TRANSFORM + ".units", unitTransform) { //$NON-NLS-1$
			public Collection<?> extractContents(ITransformContext context) {
				return getCompilationUnits((IProject) context.getSource());
			}
		});
		Transform proxyTransform = new Transform(PROXY_TRANSFORM);
		proxyTransform.add(new ProxyRule());

		initialize(projectTransform, false);
		add(new AbstractContentExtractor(getId() + ".proxies", proxyTransform) { //$NON-NLS-1$
			public Collection<?> extractContents(ITransformContext context) {
				return getTransformModel(context).getProxies();
			}
		});
		add(new RelationshipRule());
	}

	public boolean canAccept(ITransformContext context) {
		return context.getTargetContainer() instanceof Package;
	}

	public Object execute(final ITransformContext context) throws Exception {
		final Package target = (Package) context.getTargetContainer();
		context.setPropertyValue(TRANSFORM_MODEL, new TransformModel(target));
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(target);
		if (domain == null) {
			return super.execute(context);
		}
		final Exception[] failure = new Exception[1];
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				try {
					JavaToUMLTransform.super.execute(context);
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		return target;
	}

	/**
	 * @return the run's intermediate model
	 */
	public static TransformModel getTransformModel(ITransformContext context) {
		return (TransformModel) context.getPropertyValue(TRANSFORM_MODEL);
	}

	/**
	 * @return the compilation units of the project's source folders (none when it is no Java project)
	 */
	static List<ICompilationUnit> getCompilationUnits(IProject project) {
		List<ICompilationUnit> units = new ArrayList<ICompilationUnit>();
		try {
			if (project.hasNature(JavaCore.NATURE_ID)) {
				IJavaProject javaProject = JavaCore.create(project);
				for (IPackageFragment fragment : javaProject.getPackageFragments()) {
					if (fragment.getKind() == IPackageFragmentRoot.K_SOURCE) {
						for (ICompilationUnit unit : fragment.getCompilationUnits()) {
							units.add(unit);
						}
					}
				}
			}
		} catch (Exception e) {
			// not readable: no units
		}
		return units;
	}

	/**
	 * Makes the proxy of a compilation unit's primary type, with the qualified names of its superclass and
	 * interfaces (resolved through JDT, else the unit's imports, else its package), and returns it.
	 */
	public static class CompilationUnitRule extends AbstractRule {

		public CompilationUnitRule() {
			super(CompilationUnitRule.class.getName(), "Java compilation unit to proxy"); //$NON-NLS-1$
		}

		public boolean canAccept(ITransformContext context) {
			return context.getSource() instanceof ICompilationUnit;
		}

		protected Object createTarget(ITransformContext context) throws Exception {
			ICompilationUnit unit = (ICompilationUnit) context.getSource();
			IType type = unit.findPrimaryType();
			if (type == null) {
				return null;
			}
			TransformModel model = getTransformModel(context);
			AdaptedElementProxy proxy = model.getProxy(type.getFullyQualifiedName(), true);
			proxy.setInterface(type.isInterface());
			List<String> generals = new ArrayList<String>();
			if (type.getSuperclassName() != null) {
				generals.add(type.getSuperclassName());
			}
			for (String name : type.getSuperInterfaceNames()) {
				generals.add(name);
			}
			for (String name : generals) {
				String qualifiedName = resolve(type, unit, name);
				proxy.getGenerals().add(qualifiedName);
				model.getProxy(qualifiedName, false);
			}
			return proxy;
		}

		private static String resolve(IType type, ICompilationUnit unit, String name) throws Exception {
			String[][] resolved = type.resolveType(name);
			if (resolved != null && resolved.length > 0) {
				return resolved[0][0].length() == 0 ? resolved[0][1] : resolved[0][0] + '.' + resolved[0][1];
			}
			if (name.indexOf('.') >= 0) {
				return name;
			}
			for (IImportDeclaration declaration : unit.getImports()) {
				if (declaration.getElementName().endsWith('.' + name)) {
					return declaration.getElementName();
				}
			}
			String packageName = type.getPackageFragment().getElementName();
			return packageName.length() == 0 ? name : packageName + '.' + name;
		}
	}

	/**
	 * Makes (or finds) the UML class or interface of a proxy in the target package and returns it.
	 */
	public static class ProxyRule extends AbstractRule {

		public ProxyRule() {
			super(ProxyRule.class.getName(), "Proxy to UML type"); //$NON-NLS-1$
		}

		public boolean canAccept(ITransformContext context) {
			return context.getSource() instanceof AdaptedElementProxy
					&& ((AdaptedElementProxy) context.getSource()).getUmlElement() == null;
		}

		protected Object createTarget(ITransformContext context) throws Exception {
			AdaptedElementProxy proxy = (AdaptedElementProxy) context.getSource();
			Package pkg = (Package) proxy.getTransformModel().getTargetRoot();
			String[] segments = proxy.getProxyFullyQualifiedName().split("\\."); //$NON-NLS-1$
			for (int i = 0; i < segments.length - 1; i++) {
				Package nested = pkg.getNestedPackage(segments[i]);
				pkg = nested != null ? nested : pkg.createNestedPackage(segments[i]);
			}
			String name = segments[segments.length - 1];
			PackageableElement existing = pkg.getPackagedElement(name);
			Type type;
			if (existing instanceof Type) {
				type = (Type) existing;
			} else if (proxy.isInterface()) {
				type = pkg.createOwnedInterface(name);
			} else {
				type = pkg.createOwnedClass(name, false);
			}
			proxy.setUmlElement(type);
			return type;
		}
	}

	/**
	 * Adds the generalizations and interface realizations between the UML types of the source proxies.
	 */
	public static class RelationshipRule extends AbstractRule {

		public RelationshipRule() {
			super(RelationshipRule.class.getName(), "Java supertypes to UML relationships"); //$NON-NLS-1$
		}

		protected Object createTarget(ITransformContext context) throws Exception {
			TransformModel model = getTransformModel(context);
			for (AdaptedElementProxy proxy : model.getProxies()) {
				if (!proxy.isFromSource() || !(proxy.getUmlElement() instanceof Classifier)) {
					continue;
				}
				Classifier classifier = (Classifier) proxy.getUmlElement();
				for (String name : proxy.getGenerals()) {
					Type general = model.getProxy(name, false).getUmlElement();
					if (general instanceof Interface && classifier instanceof org.eclipse.uml2.uml.Class) {
						org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) classifier;
						if (cls.getInterfaceRealization(null, (Interface) general) == null) {
							cls.createInterfaceRealization(null, (Interface) general);
						}
					} else if (general instanceof Classifier && classifier.getGeneralization((Classifier) general) == null) {
						classifier.createGeneralization((Classifier) general);
					}
				}
			}
			return null;
		}
	}
}
