/*
 * Stand-in for the host workbench's UML-to-Java 5 transformation (its top transform), which is not available
 * here. A plain version: one Java type per UML class, written into the target project at the end of the run.
 */
package com.ibm.xtools.transform.uml2.impl.internal.java5;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.core.ListContentExtractor;
import com.ibm.xtools.transform.core.RootTransform;
import com.ibm.xtools.transform.core.Transform;
import com.ibm.xtools.transform.uml2.java5.internal.model.CompilationUnitProxy;
import com.ibm.xtools.transform.uml2.java5.internal.rules.PropertyRule;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;
import com.ibm.xtools.transform.uml2.java5.util.ITypeConverter;
import com.ibm.xtools.uml.transform.core.UMLElementKindExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.TextElement;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;

/**
 * The UML-to-Java 5 transformation. Sources: UML packages (and classes); target container: a project.
 * <p>
 * Tree (extension rules name these transforms): the sources go to {@link #PACKAGE_TRANSFORM} (each package,
 * its nested packages recursively) or straight to {@link #CLASS_TRANSFORM}; the class transform runs
 * {@link ClassRule} (a JDT <code>TypeDeclaration</code> inside a <code>CompilationUnit</code>), then
 * {@link #PROPERTY_TRANSFORM} ({@link PropertyRule}: a <code>FieldDeclaration</code>) and
 * {@link #OPERATION_TRANSFORM} ({@link OperationRule}: a <code>MethodDeclaration</code>) for its members,
 * then the rules extensions add to it. Rules extensions add to this top transform run after all sources.
 * <p>
 * Before the run the root context gets the classes deleted from the model since the last run
 * ({@link ContextPropertyUtil#getDeletedFiles(ITransformContext)}) and an empty rename map that ClassRule
 * fills; after the run the units are written (see {@link JavaUnitWriter}), the files of deleted and renamed
 * classes are removed, and the run is recorded in the project.
 */
public class UMLToJava5Transform extends RootTransform {

	public static final String PACKAGE_TRANSFORM = "com.ibm.xtools.transform.uml2.java5.PackageTransform"; //$NON-NLS-1$
	public static final String CLASS_TRANSFORM = "com.ibm.xtools.transform.uml2.java5.ClassTransform"; //$NON-NLS-1$
	public static final String PROPERTY_TRANSFORM = "com.ibm.xtools.transform.uml2.java5.PropertyTransform"; //$NON-NLS-1$
	public static final String OPERATION_TRANSFORM = "com.ibm.xtools.transform.uml2.java5.OperationTransform"; //$NON-NLS-1$

	/** Root context key of the units made so far (List of CompilationUnitProxy). */
	static final String UNITS = "com.ibm.xtools.transform.uml2.java5.units"; //$NON-NLS-1$
	/** Root context key of the previous run's record (Properties: element id to qualified name). */
	static final String RECORD = "com.ibm.xtools.transform.uml2.java5.record"; //$NON-NLS-1$
	/** Root context key of this run's record, filled by ClassRule (Properties: element id to qualified name). */
	static final String MADE = "com.ibm.xtools.transform.uml2.java5.made"; //$NON-NLS-1$

	/**
	 * @param descriptor the transformation
	 */
	public UMLToJava5Transform(ITransformationDescriptor descriptor) {
		super(descriptor);
		Transform propertyTransform = new Transform(PROPERTY_TRANSFORM);
		propertyTransform.add(new PropertyRule());
		Transform operationTransform = new Transform(OPERATION_TRANSFORM);
		operationTransform.add(new OperationRule());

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

	public Object execute(ITransformContext context) throws Exception {
		IProject project = (IProject) context.getTargetContainer();
		JavaUnitWriter writer = new JavaUnitWriter(project);
		Properties record = writer.readRecord();
		List<CompilationUnitProxy> units = new ArrayList<CompilationUnitProxy>();
		context.setPropertyValue(UNITS, units);
		context.setPropertyValue(RECORD, record);
		Properties made = new Properties();
		context.setPropertyValue(MADE, made);
		context.setPropertyValue(ContextPropertyUtil.RENAMED_FILES, new HashMap<CompilationUnitProxy, ICompilationUnit>());
		context.setPropertyValue(ContextPropertyUtil.DELETED_FILES, findDeletedUnits(context, record, writer));

		Object result = super.execute(context);

		Object rules = context.getPropertyValue("JMERGE_FILE_URI"); //$NON-NLS-1$
		for (CompilationUnitProxy unit : units) {
			writer.write(unit, rules instanceof String ? (String) rules : null);
		}
		for (ICompilationUnit deleted : ContextPropertyUtil.getDeletedFiles(context)) {
			writer.delete(deleted);
		}
		Map<?, ?> renamed = ContextPropertyUtil.getRenamedFiles(context);
		for (Object old : renamed.values()) {
			writer.delete((ICompilationUnit) old);
		}
		writer.writeRecord(made);
		return result;
	}

	/**
	 * The classes of the previous run that the sources no longer hold, as units of their existing files.
	 */
	private List<ICompilationUnit> findDeletedUnits(ITransformContext context, Properties record, JavaUnitWriter writer) {
		Set<String> ids = new HashSet<String>();
		Object source = context.getSource();
		for (Object element : source instanceof List ? (List<?>) source : java.util.Collections.singletonList(source)) {
			if (element instanceof EObject) {
				ids.add(getElementId((EObject) element));
				for (Iterator<EObject> i = ((EObject) element).eAllContents(); i.hasNext();) {
					ids.add(getElementId(i.next()));
				}
			}
		}
		List<ICompilationUnit> deleted = new ArrayList<ICompilationUnit>();
		for (String id : record.stringPropertyNames()) {
			if (!ids.contains(id)) {
				IFile file = writer.getFile(record.getProperty(id));
				if (file.exists()) {
					deleted.add(JavaCore.createCompilationUnitFrom(file));
				}
			}
		}
		return deleted;
	}

	/**
	 * @return the id the run record keeps for a model element (its id in its resource)
	 */
	static String getElementId(EObject element) {
		if (element.eResource() != null) {
			return element.eResource().getURIFragment(element);
		}
		return element instanceof Element ? String.valueOf(element.hashCode()) : element.toString();
	}

	/**
	 * @param type a UML type (the class itself for ClassRule), or <code>null</code>
	 * @param context a rule context
	 * @return the Java type the UML type converts to, as a qualified name (java.lang.Object when untyped)
	 */
	public static String convertType(org.eclipse.uml2.uml.Type type, ITransformContext context) {
		if (type == null) {
			return "java.lang.Object"; //$NON-NLS-1$
		}
		ITypeConverter.TypeResult result = ContextPropertyUtil.getITypeConverter(context).convertType(type, context);
		return result.qualifiedName;
	}

	/**
	 * @param ast the AST
	 * @param qualifiedName a Java type name ("int", "void", "java.lang.String", ...)
	 * @return the type node
	 */
	public static Type newType(AST ast, String qualifiedName) {
		PrimitiveType.Code code = PrimitiveType.toCode(qualifiedName);
		if (code != null) {
			return ast.newPrimitiveType(code);
		}
		return ast.newSimpleType(ast.newName(qualifiedName));
	}

	/**
	 * @param ast the AST
	 * @param element a UML element
	 * @return a Javadoc holding the element's comments and the <code>@generated</code> tag
	 */
	@SuppressWarnings("unchecked")
	public static Javadoc newJavadoc(AST ast, Element element) {
		Javadoc javadoc = ast.newJavadoc();
		for (Comment comment : element.getOwnedComments()) {
			if (comment.getBody() != null && comment.getBody().trim().length() > 0) {
				TagElement text = ast.newTagElement();
				TextElement body = ast.newTextElement();
				body.setText(comment.getBody().trim().replace("*/", "* /")); //$NON-NLS-1$ //$NON-NLS-2$
				text.fragments().add(body);
				javadoc.tags().add(text);
			}
		}
		TagElement generated = ast.newTagElement();
		generated.setTagName("@generated"); //$NON-NLS-1$
		javadoc.tags().add(generated);
		return javadoc;
	}

	/**
	 * @return the modifiers of a member with that visibility (package visibility has none)
	 */
	public static List<Modifier> newModifiers(AST ast, VisibilityKind visibility, boolean isStatic, boolean isFinal) {
		List<Modifier> modifiers = new ArrayList<Modifier>();
		if (visibility == VisibilityKind.PUBLIC_LITERAL) {
			modifiers.add(ast.newModifier(Modifier.ModifierKeyword.PUBLIC_KEYWORD));
		} else if (visibility == VisibilityKind.PROTECTED_LITERAL) {
			modifiers.add(ast.newModifier(Modifier.ModifierKeyword.PROTECTED_KEYWORD));
		} else if (visibility == VisibilityKind.PRIVATE_LITERAL) {
			modifiers.add(ast.newModifier(Modifier.ModifierKeyword.PRIVATE_KEYWORD));
		}
		if (isStatic) {
			modifiers.add(ast.newModifier(Modifier.ModifierKeyword.STATIC_KEYWORD));
		}
		if (isFinal) {
			modifiers.add(ast.newModifier(Modifier.ModifierKeyword.FINAL_KEYWORD));
		}
		return modifiers;
	}

	/**
	 * @param context a context of the run
	 * @return the run's units (List of CompilationUnitProxy)
	 */
	@SuppressWarnings("unchecked")
	public static List<CompilationUnitProxy> getUnits(ITransformContext context) {
		return (List<CompilationUnitProxy>) context.getPropertyValue(UNITS);
	}
}
