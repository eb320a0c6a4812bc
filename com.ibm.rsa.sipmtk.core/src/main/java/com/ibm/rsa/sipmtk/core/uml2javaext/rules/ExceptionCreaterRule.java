package com.ibm.rsa.sipmtk.core.uml2javaext.rules;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java.internal.rules.OperationBodyRule;

import java.io.IOException;
import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.jdom.IDOMMethod;
import org.eclipse.uml2.uml.CallConcurrencyKind;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Type;

/**
 * Adds a throws entry to the generated method for each exception parameter of the UML operation.
 * When the operation's concurrency is guarded, it also marks the method synchronized.
 */
public class ExceptionCreaterRule extends OperationBodyRule {

	public static final String ID = "com.ibm.rsa.sipmtk.core.uml2javaext.rules.ExceptionCreaterRule"; //$NON-NLS-1$

	public ExceptionCreaterRule() {
		super(ID, "ExceptionCreaterRule"); //$NON-NLS-1$

	}

	public ExceptionCreaterRule(String id, String name) {
		super(id, name);
	}

	/**
	 * Visits exception parameters in owned-parameter order. A type already listed under its simple
	 * or qualified name is not added again, so a second run leaves the throws clause unchanged.
	 */
	private void setExceptions(Operation op, IDOMMethod method) throws IOException {
		EList params = op.getOwnedParameters();
		for (Iterator iter = params.iterator(); iter.hasNext();) {
			Parameter param = (Parameter) iter.next();
			if (param.isException()) {
				Type type = param.getType();
				String fqn = asFullyQualifiedJavaTypeName(type);
				boolean found = false;
				String[] exceptions = method.getExceptions();
				if (exceptions != null) {
					for (int i = 0; i < exceptions.length; i++) {
						String ex = exceptions[i];
						// Either form counts as a match, since an existing entry may hold the bare
						// name or the dotted one.
						if (ex.equals(type.getName()) || ex.equals(fqn)) {
							found = true;
							break;
						}
					}
				}
				if (!found) {

					// An empty name adds nothing to the throws clause.
					if (fqn.length() > 0) {
						method.addException(fqn);
					}
				}
			}
		}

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
	protected Object createTarget(ITransformContext context) throws Exception {
		// check exceptions

		Operation sourceUMLOperation = (Operation) context.getSource();
		IDOMMethod method = (IDOMMethod) context.getTarget();

		setExceptions(sourceUMLOperation, method);
		// Only the guarded kind maps to synchronized; every other kind leaves the flags as they
		// were.
		if (sourceUMLOperation.getConcurrency().equals(CallConcurrencyKind.GUARDED_LITERAL)) {
			int flags = method.getFlags();
			// OR keeps the access and other modifier bits already set on the method.
			method.setFlags(flags | Flags.AccSynchronized);
		}
		return method;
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
		Operation operation = (Operation) context.getSource();
		// The rule runs only for operations with at least one exception parameter.
		return hasExceptions(operation);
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
		// Not consumed, so the other operation rules still see this operation.
		return false;
	}

	/**
	 * Prefixes owner names outward from the type and stops below the model or root package.
	 * Example: type E in class C in package p gives "p.C.E". A primitive type in a top-level
	 * package named PrimitiveTypes keeps its bare name. Owners that are not a package, class or
	 * interface add nothing, but the walk continues past them.
	 */
	private static String asFullyQualifiedJavaTypeName(Type type) {
		String fqn = type.getName();

		Element owner = type.getOwner();
		while (owner != null && !UMLUtils.isModelOrRootPackage(owner)) {
			if (owner instanceof org.eclipse.uml2.uml.Package) {
				org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package) owner;

				if (type instanceof PrimitiveType && pkg.getName().equals("PrimitiveTypes") //$NON-NLS-1$
						&& UMLUtils.isModelOrRootPackage(pkg.getOwner())) {
					return fqn;
				} else {
					fqn = pkg.getName() + '.' + fqn;
				}
			} else if (owner instanceof org.eclipse.uml2.uml.Class) {
				org.eclipse.uml2.uml.Class cls = (org.eclipse.uml2.uml.Class) owner;
				fqn = cls.getName() + '.' + fqn;
			} else if (owner instanceof Interface) {
				Interface iface = (Interface) owner;
				fqn = iface.getName() + '.' + fqn;
			}
			owner = owner.getOwner();

		}

		return fqn;

	}

	private static boolean hasExceptions(Operation operation) {
		EList params = operation.getOwnedParameters();
		for (Iterator iter = params.iterator(); iter.hasNext();) {
			Parameter param = (Parameter) iter.next();
			if (param.isException()) {
				return true;
			}
		}
		return false;
	}

}
