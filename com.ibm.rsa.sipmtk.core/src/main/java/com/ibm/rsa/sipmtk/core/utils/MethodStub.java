/*
 * Holds the description of a method to be generated: its name, tool help text, return type
 * expression, an ordered list of name/type arguments and a list of exception type names. Arguments
 * and exceptions are collected by the append methods in call order. The getters return them in
 * that same order, either as plain strings or, through UMLUtils, as UML Type objects resolved
 * against a given model or element.
 */
package com.ibm.rsa.sipmtk.core.utils;

import com.ibm.rsa.sipmtk.resources.utils.UMLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Type;

public class MethodStub 
{
	/**
	 * args and exceps start as empty lists from their field initializers, so appendArgument and
	 * appendException work right after this constructor.
	 */
	public MethodStub(String aName,String aToolHelp,String aRet)
	{
		name = aName;
		toolHelp = aToolHelp;
		ret = aRet;
	}
	
	public MethodStub( String aName, String aToolHelp, String aRet, List<Argument> aArgs )
	{
		name = aName;
		toolHelp = aToolHelp;
		ret = aRet;
		// aArgs itself is stored rather than copied, so later appendArgument calls add to the
		// caller's list; a null aArgs makes appendArgument and the argument getters throw.
		args = aArgs;
	}

	public void appendArgument(String aName,String aType)
	{
		args.add(new Argument(aName,aType));
	}
	
	public void appendException(String aExceptionType)
	{
		exceps.add(aExceptionType);
	}
	
	public EList getArgumentNames()
	{
		BasicEList list = new BasicEList();
		for (Iterator iter = args.iterator(); iter.hasNext();) 
		{
			Argument arg = (Argument) iter.next();
			list.add(arg.name);
		}
		return list;
	}
	
	public EList getArgumentTypes( org.eclipse.uml2.uml.Package aModel )
	{
		BasicEList list = new BasicEList();
		for (Iterator iter = args.iterator(); iter.hasNext();) 
		{
			Argument arg = (Argument) iter.next();
			String typeExp = arg.type;
			// Each type expression is resolved against aModel in list order, so the returned list
			// matches args position by position.
			Type type = UMLUtils.resolveOrCreateReferenceType(aModel, typeExp);
			
			list.add(type);
		}
		return list;
	}
	
	public String[] getArgumentTypes()
	{
		// The array is sized from args, so for arguments (a,int),(b,String) it is
		// {"int","String"}.
		String [] types = new String[args.size()];
		int i=0;
		for (Iterator iter = args.iterator(); iter.hasNext();) 
		{
			Argument arg = (Argument) iter.next();
			types[i++] = arg.type;
		}
		return types;
	}
	
	public String[] getExceptions()
	{
		// The zero-length array lets toArray allocate one of the right size; with no exceptions
		// appended the result is an empty array, not null.
		String [] types = new String[0];
		types = exceps.toArray(types);
		return types;
	}

	public Type getReturnType(Element elm)
	{
		return UMLUtils.resolveOrCreateReferenceType(elm, ret);
	}
	
	static public class Argument
	{
		public Argument(String aName,String aType)
		{
			name = aName;
			type = aType;
		}
		public String name;
		public String type;
	}
	
	public String name;
	public String toolHelp;
	public String ret;
	public List<Argument> args = new ArrayList<Argument>();
	
	public List<String> exceps = new ArrayList<String>();
}
