/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java parameter rule, which is not available here. A plain
 * version.
 */
package com.ibm.xtools.transform.uml2.java.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.UMLToJavaTransform;

import org.eclipse.jdt.core.jdom.IDOMMethod;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;

/**
 * Puts a UML parameter into its operation's JDOM method (the context's target): the return parameter sets the
 * return type, every other parameter becomes a Java parameter of its converted type. The method stays the
 * target.
 */
@SuppressWarnings("deprecation")
public class ParameterRule extends AbstractRule {

	public ParameterRule() {
		super(ParameterRule.class.getName(), "UML parameter to JDOM parameter"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Parameter && context.getTarget() instanceof IDOMMethod;
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		Parameter parameter = (Parameter) context.getSource();
		IDOMMethod method = (IDOMMethod) context.getTarget();
		String type = UMLToJavaTransform.convertType(parameter.getType(), context);
		if (parameter.getDirection() == ParameterDirectionKind.RETURN_LITERAL) {
			method.setReturnType(type);
		} else {
			method.addParameter(type, parameter.getName() == null ? "arg" + method.getParameterNames().length : parameter.getName()); //$NON-NLS-1$
		}
		return null;
	}
}
