/*
 * Turns element names into names with ASCII spaces and punctuation removed; characters outside the
 * listed ranges, such as letters, digits, '@', '_' and non-ASCII code points, are kept.
 * getInstance hands out one shared instance. The NamedElement overload supplies a fallback name
 * and then delegates to the String overload, which walks the input by code point so surrogate
 * pairs stay whole.
 */
package com.ibm.rsa.sipmtk.uml2sipp.transformation.rename;

import com.ibm.icu.text.UTF16;

import org.eclipse.gmf.runtime.emf.core.util.PackageUtil;
import org.eclipse.uml2.uml.NamedElement;

/**
 * transform element names to valid names:
 * remove invalid characters;
 */
public class NameGenerator {
	
	private static NameGenerator nameGenerator = null;
	
	protected static final char SUBSTITUTION = '_';
	
	/**
	 * Created on the first call and reused by every later call.
	 */
	public static NameGenerator getInstance(){
		if (nameGenerator == null)
			nameGenerator = new NameGenerator();
		return nameGenerator;
	}
	
	/**
	 * "clean" the name to generate valid names:
	 * remove invalid characters
	 */
	public String getValidName(String name) {
		// Null or empty input yields "_"; input made only of removed characters, such as "-/",
		// yields an empty string instead.
		if (name==null || name.length()==0){
			return Character.toString(SUBSTITUTION);
		}		
		
		int len = UTF16.countCodePoint(name);
		if (len == 0){
			return Character.toString(SUBSTITUTION);
		}
		
		StringBuffer cName = new StringBuffer();
		//first character
		int c = UTF16.charAt(name, 0);
		if (!invalidChar(c))
			UTF16.append(cName, c);
		//remove other invalid characters
		int index = UTF16.moveCodePointOffset(name, 0, 1);
		// len counts code points, not chars, and index moves one code point per step, so "a b-c"
		// becomes "abc".
		for (int i = 1; i< len; i++){
			c = UTF16.charAt(name, index);
			if (!invalidChar(c))
				UTF16.append(cName, c);
			index = UTF16.moveCodePointOffset(name, index, 1);
		}
		return cName.toString();
	}
		
	
	public String getValidName(NamedElement element) {
		String valid_name="";
		if (element == null)
			valid_name= Character.toString(SUBSTITUTION);
		else {
			String name = element.getName();
			if (name == null || name.length()==0){
				// An unnamed element falls back to the localized name of its metaclass, which is
				// then cleaned like any other name.
				name = getDefaultName(element);
			}
			valid_name = getValidName(name);
		}
		return valid_name;
	}
	
	private String getDefaultName(NamedElement element) {
		return PackageUtil.getLocalizedName(element.eClass());
	}

	/**
	 * Ranges cover 0x20-0x2F (space to '/'), 0x3A-0x3F (':' to '?'), 0x5B-0x5E ('[' to '^'), '`'
	 * and 0x7B-0x7E ('{' to '~').
	 */
	protected boolean invalidChar(int c) {
		if ((c >= 0x20 && c <= 0x2F) ||
			(c >= 0x3A && c < 0x40) ||
			(c >= 0x5B && c <= 0x5E) ||
			c == 0x60 ||
			(c >= 0x7B && c <= 0x7E))
			return true;
		return false;
	}
}
