/*
 * Stand-in for the host workbench's UML-to-Java 5 operation rule, which is not available here. A plain version.
 */
package com.ibm.xtools.transform.uml2.impl.internal.java5;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.ReturnStatement;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;

/**
 * Makes the method of a UML operation in its class's Java type (the context's target when the rule starts):
 * a <code>MethodDeclaration</code> with the operation's visibility, the return parameter's type (else void),
 * one Java parameter per other non-exception parameter, the raised exceptions as <code>throws</code>, and a
 * body that returns the type's default value (none when the operation is abstract).
 */
public class OperationRule extends AbstractRule {

	public OperationRule() {
		super(OperationRule.class.getName(), "UML operation to Java method"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Operation && ((Operation) context.getSource()).getName() != null
				&& context.getTarget() instanceof TypeDeclaration;
	}

	@SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) throws Exception {
		Operation operation = (Operation) context.getSource();
		TypeDeclaration type = (TypeDeclaration) context.getTarget();
		AST ast = type.getAST();
		MethodDeclaration method = ast.newMethodDeclaration();
		method.setName(ast.newSimpleName(operation.getName()));
		method.setJavadoc(UMLToJava5Transform.newJavadoc(ast, operation));
		method.modifiers().addAll(UMLToJava5Transform.newModifiers(ast, operation.getVisibility(), operation.isStatic(), false));
		if (operation.isAbstract()) {
			method.modifiers().add(ast.newModifier(Modifier.ModifierKeyword.ABSTRACT_KEYWORD));
		}
		Type returnType = ast.newPrimitiveType(PrimitiveType.VOID);
		for (Parameter parameter : operation.getOwnedParameters()) {
			String typeName = UMLToJava5Transform.convertType(parameter.getType(), context);
			if (parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL) {
				returnType = UMLToJava5Transform.newType(ast, typeName);
			} else if (!parameter.isException() && parameter.getName() != null) {
				SingleVariableDeclaration declaration = ast.newSingleVariableDeclaration();
				declaration.setName(ast.newSimpleName(parameter.getName()));
				declaration.setType(UMLToJava5Transform.newType(ast, typeName));
				method.parameters().add(declaration);
			}
		}
		method.setReturnType2(returnType);
		for (org.eclipse.uml2.uml.Type exception : operation.getRaisedExceptions()) {
			method.thrownExceptions().add(ast.newName(UMLToJava5Transform.convertType(exception, context)));
		}
		if (!operation.isAbstract()) {
			Block body = ast.newBlock();
			Expression value = defaultValue(ast, returnType);
			if (value != null) {
				ReturnStatement statement = ast.newReturnStatement();
				statement.setExpression(value);
				body.statements().add(statement);
			}
			method.setBody(body);
		}
		type.bodyDeclarations().add(method);
		return method;
	}

	private static Expression defaultValue(AST ast, Type type) {
		if (!type.isPrimitiveType()) {
			return ast.newNullLiteral();
		}
		PrimitiveType.Code code = ((PrimitiveType) type).getPrimitiveTypeCode();
		if (code == PrimitiveType.VOID) {
			return null;
		}
		if (code == PrimitiveType.BOOLEAN) {
			return ast.newBooleanLiteral(false);
		}
		return ast.newNumberLiteral("0"); //$NON-NLS-1$
	}
}
