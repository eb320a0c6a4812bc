/*
 * Copies the UML default value of a property named serialVersionUID into the initializer of the
 * generated Java field, and only for properties owned by a UML class that SIPClassAdapter reports
 * as a SIP class. canAccept applies that ownership filter. createTarget then parses the default
 * text as a Java expression and attaches a copy of it to the field. Every other property passes
 * through with its field unchanged.
 */
package com.ibm.rsa.sipmtk.core.uml2java5ext.rules;

import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.internal.rules.PropertyRule;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;

public class SerialVersionUIDPropertyRule extends PropertyRule {

	@SuppressWarnings("unchecked")
	protected Object createTarget(ITransformContext context) {

		FieldDeclaration field = (FieldDeclaration)context.getTarget();
		Property prop = (Property)context.getSource();
		String propName = prop.getName();
		
		if (propName.equals("serialVersionUID")) {
			String umlInit = prop.getDefault();
			// Only the first declarator of the field is touched. A missing default leaves the
			// initializer as it was.
			Object frag = field.fragments().get(0);
			if (umlInit != null && frag instanceof VariableDeclarationFragment) {
				VariableDeclarationFragment vdf = (VariableDeclarationFragment)frag;
				AST ast = field.getAST();
				// The default is parsed in its own AST, which is why it is copied into the field's
				// AST below before use.
				ASTParser parser = ASTParser.newParser(AST.JLS4);
				parser.setKind(ASTParser.K_EXPRESSION);
				parser.setSource(umlInit.toCharArray());
				ASTNode astNode = parser.createAST(null);
				// Only an Expression result is used; any other parse result leaves the initializer
				// unchanged.
				if (astNode != null && (astNode instanceof Expression)) {
					Expression exp = (Expression)astNode;
					// A node from the parser's AST cannot be attached to the field's AST, so
					// copySubtree rebuilds it under the field's AST first.
					Expression expCopy = (Expression)ASTNode.copySubtree(ast, exp);
					vdf.setInitializer(expCopy);
				}
			}
		}
		return field;
	}

	/**
	 * Properties whose owner is not a UML Class, such as those owned by interfaces or packages,
	 * are rejected.
	 */
	public boolean canAccept(ITransformContext context) {
		Property prop = (Property)context.getSource();
		Element elm = prop.getOwner();
		if  (elm instanceof Class) {
			Class cls = (Class)elm;
			SIPClassAdapter sip = new SIPClassAdapter(cls);
			return (sip.isSIPClass());
		} else {
			return false;
		}
	}

	public boolean isSourceConsumed(ITransformContext context) {
        return false;
	}

}
