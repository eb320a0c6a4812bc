/*
 * Stand-in for the host workbench's UML-to-Java 5 property rule
 * (com.ibm.xtools.transform.uml2.java5.internal.rules.PropertyRule), which is not available here. A plain version.
 */
package com.ibm.xtools.transform.uml2.java5.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.impl.internal.java5.UMLToJava5Transform;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.uml2.uml.Property;

/**
 * Makes the field of a UML property in its class's Java type (the context's target when the rule starts):
 * a <code>FieldDeclaration</code> with one fragment named after the property, of the converted type, with
 * the property's visibility, static when the property is, final when it is read-only. No initializer.
 */
public class PropertyRule extends AbstractRule {

	public PropertyRule() {
		super(PropertyRule.class.getName(), "UML property to Java field"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Property && ((Property) context.getSource()).getName() != null
				&& context.getTarget() instanceof TypeDeclaration;
	}

	@SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) throws Exception {
		Property property = (Property) context.getSource();
		TypeDeclaration type = (TypeDeclaration) context.getTarget();
		AST ast = type.getAST();
		VariableDeclarationFragment fragment = ast.newVariableDeclarationFragment();
		fragment.setName(ast.newSimpleName(property.getName()));
		FieldDeclaration field = ast.newFieldDeclaration(fragment);
		field.setType(UMLToJava5Transform.newType(ast, UMLToJava5Transform.convertType(property.getType(), context)));
		field.setJavadoc(UMLToJava5Transform.newJavadoc(ast, property));
		field.modifiers().addAll(UMLToJava5Transform.newModifiers(ast, property.getVisibility(), property.isStatic(),
				property.isReadOnly()));
		type.bodyDeclarations().add(field);
		return field;
	}
}
