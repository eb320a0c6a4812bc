/*
 * Holds a method signature as plain strings: name, help text, return type expression, ordered
 * arguments and exception type names. Arguments and exceptions are added one at a time, and the
 * getters return them as arrays, EMF lists or UML Types, the Types through
 * UMLUtils.resolveOrCreateReferenceType against a package or element.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Type;

public class MethodStub {

	public String name;
	public String toolHelp;
	public String ret;
	public List<Argument> args = new ArrayList<Argument>();
	public List<String> exceps = new ArrayList<String>();

	public static class Argument {
		public String name;
		public String type;

		public Argument(String name, String type) {
			this.name = name;
			this.type = type;
		}
	}

	public MethodStub(String name, String toolHelp, String ret) {
		this.name = name;
		this.toolHelp = toolHelp;
		this.ret = ret;
	}

	/**
	 * The given list is kept by reference, so later appendArgument calls also add to the caller's
	 * list.
	 */
	public MethodStub(String name, String toolHelp, String ret, List<Argument> args) {
		this.name = name;
		this.toolHelp = toolHelp;
		this.ret = ret;
		this.args = args;
	}

	public void appendArgument(String name, String type) {
		args.add(new Argument(name, type));
	}
	
	public void appendException(String exceptionType) {
		exceps.add(exceptionType);
	}
	
	public EList getArgumentNames() {
		BasicEList list = new BasicEList();
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
			Argument arg = (Argument) iter.next();
			list.add(arg.name);
		}
		return list;
	}

	/**
	 * The result follows the order of args, so entry i lines up with entry i of getArgumentNames
	 * and getArgumentTypes().
	 */
	public EList getArgumentTypes(org.eclipse.uml2.uml.Package model) {
		BasicEList list = new BasicEList();
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
			Argument arg = (Argument) iter.next();
			String typeExp = arg.type;
			Type	 type = UMLUtils.resolveOrCreateReferenceType( model, typeExp );
			list.add(type);
		}
		return list;
	}
	
	public String[] getArgumentTypes() {
		String[] types = new String[args.size()];
		int i=0;
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
			Argument arg = (Argument) iter.next();
			types[i] = arg.type;
			i++;
		}
		return types;
	}	
	
	/*
	 * Returns the declared exception types as String[]
	 */
	public String[] getExceptions() {
		// The zero-length array lets toArray allocate one of the exact size; with no exceptions
		// the result is empty, never null.
		String[] types = new String[0];
		types = exceps.toArray(types);
		return types;
	}	
	

	/**
	 * Resolves ret in the context of elm on every call; the String overload returns it unresolved.
	 */
	public Type getReturnType( Element elm  ){
		return UMLUtils.resolveOrCreateReferenceType( elm, ret );
	}

	public String getReturnType( ){
		return ret;
	}

}
