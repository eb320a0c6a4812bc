/*
 * Stand-in for the host workbench's JDOM-based UML-to-Java property rule
 * (com.ibm.xtools.transform.uml2.java.internal.rules.PropertyRule), which is not available here. A plain version.
 */
package com.ibm.xtools.transform.uml2.java.internal.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.UMLToJavaTransform;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.DOMFactory;
import org.eclipse.jdt.core.jdom.IDOMField;
import org.eclipse.jdt.core.jdom.IDOMType;
import org.eclipse.uml2.uml.Property;

/**
 * Makes the field of a UML property in its class's JDOM type (the context's target when the rule starts): an
 * <code>IDOMField</code> named after the property, of the converted type, with the property's visibility,
 * static when the property is, final when it is read-only. No initializer.
 */
@SuppressWarnings("deprecation")
public class PropertyRule extends AbstractRule {

	public PropertyRule() {
		super(PropertyRule.class.getName(), "UML property to JDOM field"); //$NON-NLS-1$
	}

	public boolean canAccept(ITransformContext context) {
		return context.getSource() instanceof Property && ((Property) context.getSource()).getName() != null
				&& context.getTarget() instanceof IDOMType;
	}

	protected Object createTarget(ITransformContext context) throws Exception {
		Property property = (Property) context.getSource();
		IDOMType type = (IDOMType) context.getTarget();
		IDOMField field = new DOMFactory().createField();
		field.setName(property.getName());
		field.setType(UMLToJavaTransform.convertType(property.getType(), context));
		int flags = UMLToJavaTransform.getFlags(property.getVisibility()) | (property.isStatic() ? Flags.AccStatic : 0);
		field.setFlags(property.isReadOnly() ? flags | Flags.AccFinal : flags);
		field.setComment(UMLToJavaTransform.getComment(property));
		type.addChild(field);
		return field;
	}
}
