package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import com.ibm.xtools.transform.core.AbstractRule;
import com.ibm.xtools.transform.core.ITransformContext;

import org.eclipse.uml2.uml.Parameter;

/**
 * Claims exception parameters and produces nothing for them. Rules added later in the same stage
 * therefore never receive an exception parameter.
 */
public class ExceptionEaterRule extends AbstractRule {

	public static final String ID = "com.ibm.rsa.sipmtk.core.uml2javaext.rules.ExceptionEaterRule"; //$NON-NLS-1$

	public ExceptionEaterRule() {
		super(ID, "ExceptionEaterRule"); //$NON-NLS-1$

	}

	public ExceptionEaterRule(String id, String name) {
		super(id, name);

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
		Parameter source = (Parameter) context.getSource();
		// Only exception parameters are accepted. All other parameters pass on to the remaining
		// rules.
		return source.isException();
	}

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
		// exception parameters produce no target of their own
		return null;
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
		// Consuming the source is the whole effect of this rule. A null target plus true here
		// means the parameter produces no output from this or any later rule in the stage.
		return true;
	}

}
