/*
 * Stand-in for the host workbench's UML-to-Java 5 type converter (com.ibm.xtools.transform.uml2.java5.util.ITypeConverter),
 * which is not available here. Only the members the project calls, and a plain converter.
 */
package com.ibm.xtools.transform.uml2.java5.util;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Type;

import com.ibm.xtools.transform.core.ITransformContext;

/**
 * Converts a UML type to the Java type the UML-to-Java 5 transformation writes for it.
 */
public interface ITypeConverter {

	/**
	 * The Java type a UML type converts to.
	 */
	public static class TypeResult {

		/** The fully qualified Java name, e.g. "com.acme.MySiplet" or "int". */
		public String qualifiedName;

		public TypeResult(String qualifiedName) {
			this.qualifiedName = qualifiedName;
		}
	}

	/**
	 * @param type the UML type (may be null: void)
	 * @param context the rule context
	 * @return the Java type
	 */
	TypeResult convertType(Type type, ITransformContext context);

	/**
	 * The plain converter: UML primitive types give the Java primitives/String, any other type gives its
	 * nesting package names below the root model joined by dots, then its own name.
	 */
	public static final ITypeConverter DEFAULT = new ITypeConverter() {
		public TypeResult convertType(Type type, ITransformContext context) {
			if (type == null) {
				return new TypeResult("void"); //$NON-NLS-1$
			}
			if (type instanceof PrimitiveType) {
				String name = type.getName();
				if ("Integer".equals(name) || "UnlimitedNatural".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
					return new TypeResult("int"); //$NON-NLS-1$
				}
				if ("Boolean".equals(name)) { //$NON-NLS-1$
					return new TypeResult("boolean"); //$NON-NLS-1$
				}
				if ("String".equals(name)) { //$NON-NLS-1$
					return new TypeResult("java.lang.String"); //$NON-NLS-1$
				}
				if ("Real".equals(name)) { //$NON-NLS-1$
					return new TypeResult("double"); //$NON-NLS-1$
				}
			}
			StringBuilder fqn = new StringBuilder(type.getName() == null ? "" : type.getName()); //$NON-NLS-1$
			for (Element owner = type.getOwner(); owner != null && owner.getOwner() != null; owner = owner.getOwner()) {
				if (owner instanceof NamedElement) {
					fqn.insert(0, ((NamedElement) owner).getName() + '.');
				}
			}
			return new TypeResult(fqn.toString());
		}
	};
}
