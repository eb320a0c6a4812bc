/*
 * Stand-in for the host workbench's UML-to-Java 5 context property helper
 * (com.ibm.xtools.transform.uml2.java5.internal.util.ContextPropertyUtil), which is not available here.
 * Only the members the project calls.
 */
package com.ibm.xtools.transform.uml2.java5.internal.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.ICompilationUnit;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.uml2.java5.util.ITypeConverter;

/**
 * Reads the UML-to-Java 5 transformation's run properties from a rule context (nested contexts fall back to their parents).
 */
public class ContextPropertyUtil {

	/** Context key of the {@link ITypeConverter}. */
	public static final String TYPE_CONVERTER = "com.ibm.xtools.transform.uml2.java5.typeConverter"; //$NON-NLS-1$

	/** Context key of the "overwrite instead of merge" choice (Boolean or "true"). */
	public static final String FORCE_OVERWRITE = "com.ibm.xtools.transform.uml2.java5.forceOverwrite"; //$NON-NLS-1$

	/** Context key of the list of compilation units whose UML class was deleted. */
	public static final String DELETED_FILES = "com.ibm.xtools.transform.uml2.java5.deletedFiles"; //$NON-NLS-1$

	/** Context key of the map from the new unit (proxy) to the old unit of a renamed UML class. */
	public static final String RENAMED_FILES = "com.ibm.xtools.transform.uml2.java5.renamedFiles"; //$NON-NLS-1$

	private ContextPropertyUtil() {
	}

	/**
	 * @return the converter of the run, or the plain one
	 */
	public static ITypeConverter getITypeConverter(ITransformContext context) {
		Object converter = context == null ? null : context.getPropertyValue(TYPE_CONVERTER);
		return converter instanceof ITypeConverter ? (ITypeConverter) converter : ITypeConverter.DEFAULT;
	}

	/**
	 * @return true if existing Java files are overwritten rather than merged
	 */
	public static boolean forceOverwrite(ITransformContext context) {
		Object value = context.getPropertyValue(FORCE_OVERWRITE);
		return Boolean.TRUE.equals(value) || "true".equals(value); //$NON-NLS-1$
	}

	/**
	 * @return the compilation units of classes removed from the model since the last run (never null)
	 */
	@SuppressWarnings("unchecked")
	public static List<ICompilationUnit> getDeletedFiles(ITransformContext context) {
		Object value = context.getPropertyValue(DELETED_FILES);
		return value instanceof List ? (List<ICompilationUnit>) value : new ArrayList<ICompilationUnit>();
	}

	/**
	 * @return the renamed classes, new unit (a CompilationUnitProxy) to old unit (an ICompilationUnit); never null
	 */
	@SuppressWarnings("rawtypes")
	public static Map getRenamedFiles(ITransformContext context) {
		Object value = context.getPropertyValue(RENAMED_FILES);
		return value instanceof Map ? (Map) value : new HashMap();
	}
}
