/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java class rule
 * (com.ibm.xtools.transform.uml2.java.internal.rules.ClassRule), which is not available here. A plain version.
 */
package com.ibm.xtools.transform.uml2.java.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.UMLToJavaTransform;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.DOMFactory;
import org.eclipse.jdt.core.jdom.IDOMCompilationUnit;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.VisibilityKind;

/**
 * Makes the JDOM type of a UML class: an <code>IDOMType</code> inside a new <code>IDOMCompilationUnit</code>
 * (the type's parent) of the class's package, public unless the class has package visibility, abstract if the
 * class is, extending its first general class and implementing its realized interfaces. The unit joins the
 * run's units, which are written at the end of the run.
 */
@SuppressWarnings("deprecation")
public class ClassRule extends AbstractRule {

	public ClassRule() {
		super(ClassRule.class.getName(), "UML class to JDOM type"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof org.eclipse.uml2.uml.Class;
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) context.getSource();
		String fqn = UMLToJavaTransform.convertType(cls, context);
		int dot = fqn.lastIndexOf('.');
		String packageName = dot < 0 ? "" : fqn.substring(0, dot); //$NON-NLS-1$
		DOMFactory factory = new DOMFactory();
		IDOMCompilationUnit unit = factory.createCompilationUnit("", cls.getName()); //$NON-NLS-1$
		if (packageName.length() > 0) {
			unit.addChild(factory.createPackage("package " + packageName + ";\n")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		IDOMType type = factory.createClass();
		type.setName(cls.getName());
		int flags = cls.getVisibility() == VisibilityKind.PACKAGE_LITERAL ? 0 : Flags.AccPublic;
		type.setFlags(cls.isAbstract() ? flags | Flags.AccAbstract : flags);
		type.setComment(UMLToJavaTransform.getComment(cls));
		for (Classifier general : cls.getGenerals()) {
			if (general instanceof org.eclipse.uml2.uml.Class) {
				type.setSuperclass(UMLToJavaTransform.convertType(general, context));
				break;
			}
		}
		for (InterfaceRealization realization : cls.getInterfaceRealizations()) {
			if (realization.getContract() != null) {
				type.addSuperInterface(UMLToJavaTransform.convertType(realization.getContract(), context));
			}
		}
		unit.addChild(type);
		UMLToJavaTransform.addUnit(context, packageName, cls.getName(), unit);
		return type;
	}
}
