/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java operation rule, which is not available here. A plain
 * version.
 */
package com.ibm.xtools.transform.uml2.java.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.UMLToJavaTransform;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.DOMFactory;
import org.eclipse.jdt.core.jdom.IDOMMethod;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.Operation;

/**
 * Makes the method of a UML operation in its class's JDOM type (the context's target when the rule starts): an
 * <code>IDOMMethod</code> with the operation's name and visibility, returning void until ParameterRule meets
 * the return parameter, and without parameters until ParameterRule adds them.
 */
@SuppressWarnings("deprecation")
public class OperationRule extends AbstractRule {

	public OperationRule() {
		super(OperationRule.class.getName(), "UML operation to JDOM method"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Operation && ((Operation) context.getSource()).getName() != null
				&& context.getTarget() instanceof IDOMType;
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		Operation operation = (Operation) context.getSource();
		IDOMType type = (IDOMType) context.getTarget();
		IDOMMethod method = new DOMFactory().createMethod();
		method.setName(operation.getName());
		method.setReturnType("void"); //$NON-NLS-1$
		int flags = UMLToJavaTransform.getFlags(operation.getVisibility()) | (operation.isStatic() ? Flags.AccStatic : 0);
		method.setFlags(operation.isAbstract() ? flags | Flags.AccAbstract : flags);
		method.setComment(UMLToJavaTransform.getComment(operation));
		type.addChild(method);
		return method;
	}
}
