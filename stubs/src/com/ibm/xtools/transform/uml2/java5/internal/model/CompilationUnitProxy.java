/*
 * Stand-in for the host workbench's UML-to-Java 5 compilation unit proxy
 * (com.ibm.xtools.transform.uml2.java5.internal.model.CompilationUnitProxy), which is not available here.
 */
package com.ibm.xtools.transform.uml2.java5.internal.model;

import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * A Java file the UML-to-Java 5 transformation is making: its package, its file name and its JDT AST.
 * The transformation writes it into the target project at the end of the run.
 */
public class CompilationUnitProxy {

	private final String packageName;
	private final String unitName;
	private final CompilationUnit unit;

	/**
	 * @param packageName the Java package ("" for the default package)
	 * @param unitName the file name, e.g. "MySiplet.java"
	 * @param unit the AST of the file
	 */
	public CompilationUnitProxy(String packageName, String unitName, CompilationUnit unit) {
		this.packageName = packageName;
		this.unitName = unitName;
		this.unit = unit;
	}

	/**
	 * @return the file name, e.g. "MySiplet.java"
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * @return the Java package ("" for the default package)
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the AST of the file
	 */
	public CompilationUnit getCompilationUnit() {
		return unit;
	}

	public String toString() {
		return packageName.length() == 0 ? unitName : packageName + '.' + unitName;
	}
}
