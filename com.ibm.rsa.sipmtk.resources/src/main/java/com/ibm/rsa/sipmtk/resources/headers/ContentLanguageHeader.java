/*
 * Keeps the languages of a Content-Language header as an ordered list of Locale objects, where
 * index 0 is the primary language returned by getContentLanguage. parse splits the text after the
 * colon into tokens and appends each new one, setContentLanguage moves or inserts a locale at the
 * front, and getValue joins the list back into a comma-separated value. getContentLanguages hands
 * out the header's own list, so changes made through it show up in getValue and equals.
 */
package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * <h1>Content-Language Header</h1>
 * <p> ContentLanguageHeader represents the Content-Language header. The header has the following syntax:<br>
 * <pre>
 *   languages = field-name: * (WSP / COMMA) language-tag * ((COMMA / WSP) language-tag)
 * </pre>
 * See RFC 3261 for syntax details.</p>
 */
public class ContentLanguageHeader extends Header {
	/**
	 * List containing <code>Locale</code>s describing the content language.
	 */
	List<Locale> locales = new ArrayList<Locale>();
	

	public Locale getContentLanguage() {
		// Throws IndexOutOfBoundsException when no language has been set or parsed.
		return locales.get(0);
	}


	public void setContentLanguage(Locale locale) {
		// An existing locale is moved rather than duplicated: with [de, fr], setting fr gives [fr,
		// de], while setting it instead gives [it, de, fr].
		if (locales.contains(locale)){
			int index = locales.indexOf(locale);
			
			if (index != 0) {
				locales.remove(locale);
				locales.add(0, locale);
			}
		} else {
			locales.add(0, locale);			
		}
	}


	public List<Locale> getContentLanguages() {
		return locales;
	}


	public boolean includesContentLanguage(Locale locale) {
		return locales.contains(locale);
	}


	public Locale getContentLanguage(int index) {
		return locales.get(index);
	}


	public void removeContentLanguage(int index) {
		locales.remove(index);
	}


	public void removeContentLanguage(Locale locale) {
		locales.remove(locale);
	}


	public void appendContentLanguage(Locale locale) {
		locales.add(locale);
	}


	public Object clone() {
		ContentLanguageHeader hdr = new ContentLanguageHeader();
		hdr.name = name;
		hdr.locales.addAll(locales);		
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_content_length_header);
		}
		
		name = exp.substring(0, pos);
		String languages = exp.substring(pos + 1).trim();
				
		// Both comma and space act as delimiters, so "en, fr de" yields three locales; parsed
		// entries are appended after any already held, and repeats are skipped.
		StringTokenizer st = new StringTokenizer(languages,", ");
		
		while (st.hasMoreTokens()) {
			String token = st.nextToken();

			Locale locale = new Locale(token);
			if (!locales.contains(locale)){
				locales.add(locale);
			}
		}
	}


	public boolean equals(Object obj) {
		if (!(obj instanceof ContentLanguageHeader)) {
			return false;
		}
		
		ContentLanguageHeader other = (ContentLanguageHeader)obj;

		int size1 = locales.size();
		int size2 = other.locales.size();
		
		if (size1 != size2) {
			return false;
		}

		// Order is ignored: the sizes must match and each locale here must appear in the other
		// list.
		for (int i=0; i < size1; i++) {
			Locale locale = locales.get(i);

			if (!other.includesContentLanguage(locale)) {
				return false;
			}			
		}
		
		return true;
	}


	public String getValue() {
		String languages = "";

		for (Iterator iter = this.locales.iterator(); iter.hasNext();) {
			Locale locale = (Locale) iter.next();
			
			if (languages.length() > 0){
				languages += ", " + locale.toString();
			} else {
				languages = locale.toString();	
			}
		}
		
		return languages;
	}


	public String getFullName() {
		return "Content-Language";
	}
}
