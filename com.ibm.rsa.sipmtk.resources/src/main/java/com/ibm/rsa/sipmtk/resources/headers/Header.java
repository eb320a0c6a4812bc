package com.ibm.rsa.sipmtk.resources.headers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <h1>Header</h1>
 * Base class of all SIP headers of this toolkit. A header has a name, a value and optional
 * header parameters written as <code>;name=value</code> after the value.
 * <p>
 * Headers are created by {@link HeaderFactory}, which parses a header line "Name: value" with
 * {@link #parse(String)}. {@link #toString()} gives the line back in the same form.
 * </p>
 * @see HeaderFactory
 */
public abstract class Header {
	/**
	 * The header name as written, long or compact form (e.g. "From" or "f"). A new header
	 * carries its full name.
	 */
	protected String name;

	/**
	 * Header parameters in the order they were read or set. A parameter without a value is held
	 * with the empty string.
	 */
	protected Map<String, String> parameters = new LinkedHashMap<String, String>();


	public Header() {
		// getFullName returns a constant in every subclass, so it can be called this early.
		name = getFullName();
	}


	/**
	 * @return the header name as parsed, or the full name of a new header
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the header value, i.e. the text after "Name: "
	 */
	public abstract String getValue();


	/**
	 * @return the standard long name of the header, e.g. "Call-ID"
	 */
	public abstract String getFullName();


	/**
	 * Reads the header line "Name: value" into this header.
	 * @param exp the header line
	 * @throws InvalidHeaderExpression if the line does not fit the header's syntax
	 */
	protected abstract void parse(String exp) throws InvalidHeaderExpression;


	public abstract Object clone();


	/**
	 * @return the header line "Name: value"
	 */
	public String toString() {
		return getName() + ": " + getValue(); //$NON-NLS-1$
	}


	/**
	 * Headers of the same class are equal when their values are equal. Subclasses with a
	 * structured value compare the structure instead.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		String value = getValue();
		String otherValue = ((Header)obj).getValue();

		return value == null ? otherValue == null : value.equals(otherValue);
	}


	/**
	 * Equal headers always have the same full name.
	 */
	public int hashCode() {
		return getFullName().hashCode();
	}


	/**
	 * @return the value of the parameter, "" for a parameter without value, or null when absent
	 */
	public String getParameter(String name) {
		return parameters.get(name);
	}


	/**
	 * @return the parameter as a number, or -1 when it is absent or not a number
	 */
	public int getIntParameter(String name) {
		String value = parameters.get(name);
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}


	/**
	 * @param value the value; null or "" gives a parameter without value
	 */
	public void setParameter(String name, String value) {
		parameters.put(name, value == null ? "" : value); //$NON-NLS-1$
	}


	public void removeParameter(String name) {
		parameters.remove(name);
	}


	public Set<String> getParameterNames() {
		return parameters.keySet();
	}


	/**
	 * Replaces all parameters with a copy of the given ones.
	 */
	public void setParameters(Map<String, String> parameters) {
		this.parameters.clear();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			setParameter(entry.getKey(), entry.getValue());
		}
	}


	/**
	 * Adds the parameters of an expression such as ";branch=z9hG4bK;rport" to this header. The
	 * leading ';' is optional, empty entries are skipped and an entry without '=' is a parameter
	 * without value. A null expression adds nothing.
	 */
	protected void parseParameters(String exp) {
		parseParameters(exp, parameters);
	}


	/**
	 * Adds the parameters of the expression to the given map, as {@link #parseParameters(String)}
	 * does.
	 */
	protected static void parseParameters(String exp, Map<String, String> parameters) {
		if (exp == null) {
			return;
		}
		StringTokenizer st = new StringTokenizer(exp, ";"); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			int pos = token.indexOf('=');
			if (pos < 0) {
				if (token.length() > 0) {
					parameters.put(token, ""); //$NON-NLS-1$
				}
			} else if (pos > 0) {
				parameters.put(token.substring(0, pos).trim(), token.substring(pos + 1).trim());
			}
		}
	}


	/**
	 * @return the header parameters as ";name=value;flag", or "" when there are none
	 */
	protected String parameterString() {
		return parameterString(parameters);
	}


	/**
	 * @return the given parameters as ";name=value;flag", or "" when there are none
	 */
	protected static String parameterString(Map<String, String> parameters) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			sb.append(';').append(entry.getKey());
			String value = entry.getValue();
			if (value != null && value.length() > 0) {
				sb.append('=').append(value);
			}
		}
		return sb.toString();
	}


	/**
	 * Same keys, and values equal ignoring case.
	 */
	protected boolean equalMaps(Map<String, String> map1, Map<String, String> map2) {
		if (!map1.keySet().equals(map2.keySet())) {
			return false;
		}
		for (Map.Entry<String, String> entry : map1.entrySet()) {
			String val1 = entry.getValue();
			String val2 = map2.get(entry.getKey());
			if (val1 == null ? val2 != null : !val1.equalsIgnoreCase(val2)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Same size and same members, in any order.
	 */
	protected boolean equalUnorderedLists(List<String> list1, List<String> list2) {
		return list1.size() == list2.size() && list1.containsAll(list2) && list2.containsAll(list1);
	}


	/**
	 * Removes one pair of surrounding double quotes, e.g. "\"abc\"" gives "abc".
	 */
	protected String stripQuotes(String value) {
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
