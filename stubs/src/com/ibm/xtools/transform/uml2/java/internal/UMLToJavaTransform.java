/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java transformation (its top transform), which is not
 * available here. A plain version: one Java type per UML class, built as JDOM nodes and written into the target
 * project at the end of the run.
 */
package com.ibm.xtools.transform.uml2.java.internal;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.ListContentExtractor;
import com.ibm.xtools.transform.core.RootTransform;
import com.ibm.xtools.transform.core.Transform;
import com.ibm.xtools.transform.uml2.impl.internal.java5.JavaUnitWriter;
import com.ibm.xtools.transform.uml2.java.internal.rules.ClassRule;
import com.ibm.xtools.transform.uml2.java.internal.rules.OperationBodyRule;
import com.ibm.xtools.transform.uml2.java.internal.rules.OperationRule;
import com.ibm.xtools.transform.uml2.java.internal.rules.ParameterRule;
import com.ibm.xtools.transform.uml2.java.internal.rules.PropertyRule;
import com.ibm.xtools.transform.uml2.java5.util.ITypeConverter;
import com.ibm.xtools.uml.transform.core.UMLElementKindExtractor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.DOMFactory;
import org.eclipse.jdt.core.jdom.IDOMCompilationUnit;
import org.eclipse.jdt.core.jdom.IDOMMethod;
import org.eclipse.jdt.core.jdom.IDOMNode;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;

/**
 * The JDOM-based UML-to-Java transformation. Sources: UML packages (and classes); target container: a project.
 * <p>
 * Tree (extension rules name these transforms): the sources go to {@link #PACKAGE_TRANSFORM} (each package,
 * its nested packages recursively) or straight to {@link #CLASS_TRANSFORM}; the class transform runs
 * {@link ClassRule} (an <code>IDOMType</code> in an <code>IDOMCompilationUnit</code>), then
 * {@link #PROPERTY_TRANSFORM} ({@link PropertyRule}: an <code>IDOMField</code>) and
 * {@link #OPERATION_TRANSFORM} for its members. The operation transform runs {@link OperationRule} (an
 * <code>IDOMMethod</code>), then {@link #PARAMETER_TRANSFORM} ({@link ParameterRule}) for each parameter, then
 * {@link OperationBodyRule}. Rules that extensions add run after a transform's own.
 * <p>
 * After the run each unit is written into the project's first source folder. An existing file is merged:
 * its members stay, except those with the same name (methods: and parameter count) as a generated one, which
 * are replaced unless their comment says "@generated NOT"; the generated type's header replaces its own.
 */
@SuppressWarnings("deprecation")
public class UMLToJavaTransform extends RootTransform {

	public static final String PACKAGE_TRANSFORM = "com.ibm.xtools.transform.uml2.java.PackageTransform"; //$NON-NLS-1$
	public static final String CLASS_TRANSFORM = "com.ibm.xtools.transform.uml2.java.ClassTransform"; //$NON-NLS-1$
	public static final String PROPERTY_TRANSFORM = "com.ibm.xtools.transform.uml2.java.PropertyTransform"; //$NON-NLS-1$
	public static final String OPERATION_TRANSFORM = "com.ibm.xtools.transform.uml2.java.OperationTransform"; //$NON-NLS-1$
	public static final String PARAMETER_TRANSFORM = "com.ibm.xtools.transform.uml2.java.ParameterTransform"; //$NON-NLS-1$

	/** Root context key of the units made so far (List of Object[] {package name, type name, IDOMCompilationUnit}). */
	static final String UNITS = "com.ibm.xtools.transform.uml2.java.units"; //$NON-NLS-1$

	/**
	 * @param descriptor the transformation
	 */
	public UMLToJavaTransform(ITransformationDescriptor descriptor) {
		super(descriptor);
		Transform propertyTransform = new Transform(PROPERTY_TRANSFORM);
		propertyTransform.add(new PropertyRule());
		Transform parameterTransform = new Transform(PARAMETER_TRANSFORM);
		parameterTransform.add(new ParameterRule());
		Transform operationTransform = new Transform(OPERATION_TRANSFORM);
		operationTransform.add(new OperationRule());
		operationTransform.add(new UMLElementKindExtractor(OPERATION_TRANSFORM + ".parameters", parameterTransform, //$NON-NLS-1$
				UMLPackage.Literals.PARAMETER));
		operationTransform.add(new OperationBodyRule());

		Transform classTransform = new Transform(CLASS_TRANSFORM) {
			public boolean canAccept(ITransformContext context) {
				return context.getSource() instanceof EObject
						&& ((EObject) context.getSource()).eClass() == UMLPackage.Literals.CLASS;
			}
		};
		classTransform.add(new ClassRule());
		classTransform.add(new UMLElementKindExtractor(CLASS_TRANSFORM + ".properties", propertyTransform, //$NON-NLS-1$
				UMLPackage.Literals.PROPERTY));
		classTransform.add(new UMLElementKindExtractor(CLASS_TRANSFORM + ".operations", operationTransform, //$NON-NLS-1$
				UMLPackage.Literals.OPERATION));

		Transform packageTransform = new Transform(PACKAGE_TRANSFORM) {
			public boolean canAccept(ITransformContext context) {
				return context.getSource() instanceof org.eclipse.uml2.uml.Package;
			}
		};
		packageTransform.add(new UMLElementKindExtractor(PACKAGE_TRANSFORM + ".classes", classTransform, //$NON-NLS-1$
				UMLPackage.Literals.CLASS));
		packageTransform.add(new UMLElementKindExtractor(PACKAGE_TRANSFORM + ".packages", packageTransform, //$NON-NLS-1$
				UMLPackage.Literals.PACKAGE));

		initialize(packageTransform, false);
		add(new ListContentExtractor(getId() + ".classes", classTransform)); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getTargetContainer() instanceof IProject;
	}

	@SuppressWarnings("unchecked")
	public Object execute(ITransformContext context) throws Exception {
		List<Object[]> units = new ArrayList<Object[]>();
		context.setPropertyValue(UNITS, units);
		Object result = super.execute(context);
		JavaUnitWriter writer = new JavaUnitWriter((IProject) context.getTargetContainer());
		for (Object[] entry : units) {
			String packageName = (String) entry[0];
			String name = (String) entry[1];
			IDOMCompilationUnit unit = (IDOMCompilationUnit) entry[2];
			IFile file = writer.getFile(packageName.length() == 0 ? name : packageName + '.' + name);
			if (file.exists()) {
				unit = merge(unit, name, JavaUnitWriter.read(file));
			}
			JavaUnitWriter.writeFile(file, JavaUnitWriter.format(unit.getContents()));
		}
		return result;
	}

	private static IDOMCompilationUnit merge(IDOMCompilationUnit generated, String name, String existingSource) {
		IDOMCompilationUnit existing = new DOMFactory().createCompilationUnit(existingSource, name);
		IDOMType generatedType = findType(generated, name);
		IDOMType existingType = existing == null ? null : findType(existing, name);
		if (generatedType == null || existingType == null) {
			return generated;
		}
		existingType.setFlags(generatedType.getFlags());
		existingType.setSuperclass(generatedType.getSuperclass());
		existingType.setSuperInterfaces(generatedType.getSuperInterfaces() == null ? new String[0] : generatedType.getSuperInterfaces());
		List<IDOMNode> members = new ArrayList<IDOMNode>();
		for (Enumeration<?> e = generatedType.getChildren(); e.hasMoreElements();) {
			members.add((IDOMNode) e.nextElement());
		}
		for (IDOMNode member : members) {
			IDOMNode old = findMember(existingType, member);
			member.remove();
			if (old == null) {
				existingType.addChild(member);
			} else if (!(old instanceof org.eclipse.jdt.core.jdom.IDOMMember
					&& String.valueOf(((org.eclipse.jdt.core.jdom.IDOMMember) old).getComment()).contains("@generated NOT"))) { //$NON-NLS-1$
				old.insertSibling(member);
				old.remove();
			}
		}
		return existing;
	}

	private static IDOMType findType(IDOMCompilationUnit unit, String name) {
		for (Enumeration<?> e = unit.getChildren(); e.hasMoreElements();) {
			Object child = e.nextElement();
			if (child instanceof IDOMType && name.equals(((IDOMType) child).getName())) {
				return (IDOMType) child;
			}
		}
		return null;
	}

	private static IDOMNode findMember(IDOMType type, IDOMNode member) {
		for (Enumeration<?> e = type.getChildren(); e.hasMoreElements();) {
			IDOMNode child = (IDOMNode) e.nextElement();
			if (child.getNodeType() == member.getNodeType() && child.getName() != null && child.getName().equals(member.getName())
					&& (!(child instanceof IDOMMethod) || length(((IDOMMethod) child).getParameterNames()) == length(
							((IDOMMethod) member).getParameterNames()))) {
				return child;
			}
		}
		return null;
	}

	private static int length(String[] names) {
		return names == null ? 0 : names.length;
	}

	/**
	 * Adds a unit to the run's units.
	 * @param packageName the Java package ("" for the default package)
	 * @param name the name of the unit's type
	 */
	@SuppressWarnings("unchecked")
	public static void addUnit(ITransformContext context, String packageName, String name, IDOMCompilationUnit unit) {
		Object units = context.getPropertyValue(UNITS);
		if (units instanceof List) {
			((List<Object[]>) units).add(new Object[] { packageName, name, unit });
		}
	}

	/**
	 * @param type a UML type, or <code>null</code>
	 * @return the Java type it converts to, as a qualified name (java.lang.Object when untyped)
	 */
	public static String convertType(org.eclipse.uml2.uml.Type type, ITransformContext context) {
		return type == null ? "java.lang.Object" : ITypeConverter.DEFAULT.convertType(type, context).qualifiedName; //$NON-NLS-1$
	}

	/**
	 * @return the JDOM flags of a visibility
	 */
	public static int getFlags(VisibilityKind visibility) {
		if (visibility == VisibilityKind.PUBLIC_LITERAL) {
			return Flags.AccPublic;
		}
		if (visibility == VisibilityKind.PROTECTED_LITERAL) {
			return Flags.AccProtected;
		}
		return visibility == VisibilityKind.PRIVATE_LITERAL ? Flags.AccPrivate : 0;
	}

	/**
	 * @return a Javadoc comment with the element's comments and the <code>@generated</code> tag
	 */
	public static String getComment(Element element) {
		StringBuilder comment = new StringBuilder("/**\n"); //$NON-NLS-1$
		for (Comment owned : element.getOwnedComments()) {
			if (owned.getBody() != null && owned.getBody().trim().length() > 0) {
				comment.append(" * ").append(owned.getBody().trim().replace("*/", "* /").replace("\n", "\n * ")).append('\n'); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			}
		}
		return comment.append(" * @generated\n */\n").toString(); //$NON-NLS-1$
	}
}
