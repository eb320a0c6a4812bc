/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java operation body rule
 * (com.ibm.xtools.transform.uml2.java.internal.rules.OperationBodyRule), which is not available here. A plain
 * version.
 */
package com.ibm.xtools.transform.uml2.java.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.IDOMMethod;
import org.eclipse.uml2.uml.Operation;

/**
 * Writes the body of an operation's JDOM method (the context's target), once its parameters are in: a body
 * returning the return type's default value, or none for an abstract method. Returns the method.
 */
@SuppressWarnings("deprecation")
public class OperationBodyRule extends AbstractRule {

	public OperationBodyRule() {
		this(OperationBodyRule.class.getName(), "UML operation body"); //$NON-NLS-1$
	}

	/**
	 * @param id the rule id
	 * @param name the display name
	 */
	public OperationBodyRule(String id, String name) {
		super(id, name);
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Operation && context.getTarget() instanceof IDOMMethod;
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		IDOMMethod method = (IDOMMethod) context.getTarget();
		if ((method.getFlags() & Flags.AccAbstract) != 0) {
			method.setBody(";\n"); //$NON-NLS-1$
			return method;
		}
		String type = method.getReturnType();
		String value = "void".equals(type) ? null : "boolean".equals(type) ? "false" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				: type.indexOf('.') < 0 && Character.isLowerCase(type.charAt(0)) ? "0" : "null"; //$NON-NLS-1$ //$NON-NLS-2$
		method.setBody(value == null ? " {\n}\n" : " {\n\treturn " + value + ";\n}\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return method;
	}
}
