package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import com.ibm.rsa.sipmtk.resources.utils.SIPClassAdapter;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.rules.PropertyRule;

import org.eclipse.jdt.core.jdom.IDOMField;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;

/**
 * Uses the model's default value as the initializer of the serialVersionUID field in SIP classes.
 */
public class SerialVersionUIDPropertyRule extends PropertyRule {

	/**
	 * Creates the target for this rule. Normally implemented in a sub-class to
	 * create the appropriate target. It is called by
	 * <code>AbstractRule.transform()</code>.
	 * 
	 * @param context -
	 *            The context to create the target for.
	 * @return The newly created target for this context.
	 */
	@Override
	protected Object createTarget(ITransformContext context) {
		IDOMField field = (IDOMField) context.getTarget();
		Property prop = (Property) context.getSource();
		String umlName = prop.getName();

		// Only the property named exactly serialVersionUID is touched. Other properties of a SIP
		// class come back unchanged.
		if (umlName.equals("serialVersionUID")) {
			String umlInit = prop.getDefault();
			// A missing or empty default leaves the initializer as it was. A non-empty default is
			// used verbatim as Java source, e.g. "1L".
			if (umlInit != null && umlInit.length() > 0) {

				field.setInitializer(umlInit);
			}
		}
		return field;
	}

	/**
	 * Must return true if this object can accept the specified source object
	 * for transformation.
	 * 
	 * @param context
	 *            The context in which the source and target objects exist. The
	 *            source object can be obtained by calling
	 *            <code>context.getSource()</code>.
	 * @return True if the object can be accepted for transformation in the
	 *         specified context.
	 */
	public boolean canAccept(ITransformContext context) {
		// Accepts only properties owned directly by a class that the SIP adapter reports as a SIP
		// class. Properties of interfaces or other owners are refused.
		Property prop = (Property) context.getSource();
		Element elm = prop.getOwner();
		if (elm instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) elm;
			SIPClassAdapter sip = new SIPClassAdapter(cls);
			return sip.isSIPClass();
		}
		return false;

	}

	/**
	 * Indicates whether the the source object should be consumed by this
	 * transformation, and thus not passed on to any other, pending transforms.
	 * 
	 * <p>
	 * Consuming the object is handy if you wish all the transformation rules
	 * registered for a specific stage to get a single crack at consuming the
	 * source. Because transformers are called in the order they get added to a
	 * stage, the first transformer added when consuming a source object prevent
	 * other, pending transformers, from getting a shot at the same object.
	 * </p>
	 * 
	 * @param context
	 *            The context in which to query whether the source object should
	 *            be consumed by this transformation, and thus not passed on to
	 *            any other, pending transforms.
	 */
	public boolean isSourceConsumed(ITransformContext context) {
		// Not consumed, so the regular property rules still produce the field.
		return false;
	}

}
