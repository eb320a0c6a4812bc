/*
 * Stand-in for the host workbench's UML-to-Java 5 class rule (com.ibm.xtools.transform.uml2.impl.internal.java5.ClassRule),
 * which is not available here. A plain version.
 */
package com.ibm.xtools.transform.uml2.impl.internal.java5;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.model.CompilationUnitProxy;
import com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PackageDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.VisibilityKind;

/**
 * Makes the Java type of a UML class: a public <code>TypeDeclaration</code> (abstract if the class is) in a
 * new <code>CompilationUnit</code> of the class's package, extending its first general class and implementing
 * its realized interfaces. The unit joins the run's units, which are written at the end of the run. A class
 * the previous run made under another name in the same package is recorded as renamed.
 */
@SuppressWarnings("deprecation")
public class ClassRule extends AbstractRule {

	public ClassRule() {
		super(ClassRule.class.getName(), "UML class to Java type"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof org.eclipse.uml2.uml.Class;
	}

	@SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) throws Exception {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		String fqn = UMLToJava5Transform.convertType(cls, context);
		int dot = fqn.lastIndexOf('.');
		String packageName = dot < 0 ? "" : fqn.substring(0, dot); //$NON-NLS-1$

		// the AST level the extension rules parse their snippets at (nodes copy only between ASTs of one level)
		AST ast = AST.newAST(AST.JLS4);
		CompilationUnit unit = ast.newCompilationUnit();
		if (packageName.length() > 0) {
			PackageDeclaration pkg = ast.newPackageDeclaration();
			pkg.setName(ast.newName(packageName));
			unit.setPackage(pkg);
		}
		TypeDeclaration type = ast.newTypeDeclaration();
		type.setName(ast.newSimpleName(cls.getName()));
		type.setJavadoc(UMLToJava5Transform.newJavadoc(ast, cls));
		if (cls.getVisibility() != VisibilityKind.PACKAGE_LITERAL) {
			type.modifiers().add(ast.newModifier(Modifier.ModifierKeyword.PUBLIC_KEYWORD));
		}
		if (cls.isAbstract()) {
			type.modifiers().add(ast.newModifier(Modifier.ModifierKeyword.ABSTRACT_KEYWORD));
		}
		for (Classifier general : cls.getGenerals()) {
			if (general instanceof org.eclipse.uml2.uml.Class) {
				type.setSuperclassType(UMLToJava5Transform.newType(ast, UMLToJava5Transform.convertType(general, context)));
				break;
			}
		}
		for (InterfaceRealization realization : cls.getInterfaceRealizations()) {
			if (realization.getContract() != null) {
				type.superInterfaceTypes().add(
						UMLToJava5Transform.newType(ast, UMLToJava5Transform.convertType(realization.getContract(), context)));
			}
		}
		unit.types().add(type);

		CompilationUnitProxy proxy = new CompilationUnitProxy(packageName, cls.getName() + ".java", unit); //$NON-NLS-1$
		List<CompilationUnitProxy> units = UMLToJava5Transform.getUnits(context);
		if (units != null) {
			units.add(proxy);
			recordRun(context, cls, fqn, packageName, proxy);
		}
		return type;
	}

	/**
	 * Records the class in this run's record and, when the previous run made it under another name, adds it
	 * to the renamed files (same package) or to the deleted files (moved to another package).
	 */
	@SuppressWarnings("unchecked")
	private void recordRun(ITransformContext context, org.eclipse.uml2.uml.Class cls, String fqn, String packageName,
			CompilationUnitProxy proxy) {
		String id = UMLToJava5Transform.getElementId(cls);
		((Properties) context.getPropertyValue(UMLToJava5Transform.MADE)).setProperty(id, fqn);
		String oldName = ((Properties) context.getPropertyValue(UMLToJava5Transform.RECORD)).getProperty(id);
		if (oldName == null || oldName.equals(fqn)) {
			return;
		}
		IFile oldFile = new JavaUnitWriter((IProject) context.getTargetContainer()).getFile(oldName);
		if (!oldFile.exists()) {
			return;
		}
		ICompilationUnit oldUnit = JavaCore.createCompilationUnitFrom(oldFile);
		int dot = oldName.lastIndexOf('.');
		if (packageName.equals(dot < 0 ? "" : oldName.substring(0, dot))) { //$NON-NLS-1$
			((Map<CompilationUnitProxy, ICompilationUnit>) ContextPropertyUtil.getRenamedFiles(context)).put(proxy, oldUnit);
		} else {
			ContextPropertyUtil.getDeletedFiles(context).add(oldUnit);
		}
	}
}
