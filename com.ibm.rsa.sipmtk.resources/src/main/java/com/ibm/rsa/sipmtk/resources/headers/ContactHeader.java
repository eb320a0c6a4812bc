package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.address.Address;
import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>Contact Header</h1>
 * <p>ContactHeader represents the Contact header. The header has the following syntax:<br>
 * <pre>
 * Contact        =  ("Contact" / "m" ) HCOLON
 *                   ( STAR / (contact-param *(COMMA contact-param)))
 * contact-param  =  (name-addr / addr-spec) *(SEMI contact-params)
 * </pre>
 * See RFC 3261 for syntax details.</p>
 * <p>A header without contacts is the wildcard "*", which removes all bindings. The header
 * parameters are those of the first contact.</p>
 */
public class ContactHeader extends Header {
	/**
	 * One contact: an address and its parameters.
	 */
	public static class Contact {
		public Address address;

		/**
		 * The parameters of this contact; for the first contact these are the header parameters.
		 */
		private Map<String, String> parameters;
	}

	/**
	 * The contacts in their order; empty for the wildcard.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();


	public boolean isWildCard() {
		return contacts.isEmpty();
	}


	/**
	 * Makes this header the wildcard "*" by removing all contacts and their parameters.
	 */
	public void setWildCard() {
		contacts.clear();
		parameters.clear();
	}


	public Contact getContact(int index) {
		return contacts.get(index);
	}


	/**
	 * Replaces all contacts with the given address. The header parameters stay and apply to it.
	 */
	public void setAddress(Address address) {
		contacts.clear();
		addContact(address);
	}


	private Contact addContact(Address address) {
		Contact contact = new Contact();
		contact.address = address;
		contact.parameters = contacts.isEmpty() ? parameters : new LinkedHashMap<String, String>();
		contacts.add(contact);
		return contact;
	}


	public Object clone() {
		ContactHeader hdr = new ContactHeader();
		hdr.name = name;
		hdr.parameters.putAll(parameters);
		for (Contact contact : contacts) {
			hdr.addContact((Address)contact.address.clone()).parameters.putAll(contact.parameters);
		}
		return hdr;
	}


	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_header_name_2);
		}
		name = exp.substring(0, pos);
		String value = exp.substring(pos + 1).trim();

		// The wildcard is checked first, because Address does not accept "*".
		if (value.equals("*") || value.startsWith("*;")) { //$NON-NLS-1$ //$NON-NLS-2$
			parseParameters(value.substring(1));
			return;
		}

		try {
			// Contacts are separated by commas outside quotes and angle brackets. The end of the
			// value ends the last contact, even an unclosed one.
			int start = 0;
			boolean inQuotes = false;
			boolean inBrackets = false;
			for (int i = 0; i <= value.length(); i++) {
				char ch = i < value.length() ? value.charAt(i) : 0;
				if (ch == '"') {
					inQuotes = !inQuotes;
				} else if (ch == '<' && !inQuotes) {
					inBrackets = true;
				} else if (ch == '>' && !inQuotes) {
					inBrackets = false;
				} else if (i == value.length() || (ch == ',' && !inQuotes && !inBrackets)) {
					String contactExp = value.substring(start, i).trim();
					start = i + 1;

					Contact contact = addContact(new Address(contactExp));
					// The text after the address holds the parameters of this contact.
					int len = Address.parseLength(contactExp);
					parseParameters(contactExp.substring(len), contact.parameters);
				}
			}
		} catch (Exception e) {
			throw new InvalidHeaderExpression(ResourceManager.Unable_to_parse_header_name_6);
		}
	}


	/**
	 * Equal when both are the wildcard, or have equal contacts in the same order.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ContactHeader)) {
			return false;
		}
		ContactHeader other = (ContactHeader)obj;

		if (contacts.size() != other.contacts.size() || !equalMaps(parameters, other.parameters)) {
			return false;
		}
		for (int i = 0; i < contacts.size(); i++) {
			Contact contact = contacts.get(i);
			Contact otherContact = other.contacts.get(i);
			if (!contact.address.equals(otherContact.address)
					|| !equalMaps(contact.parameters, otherContact.parameters)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * "*" for the wildcard, otherwise the contacts with their parameters, separated by ", ".
	 */
	public String getValue() {
		if (contacts.isEmpty()) {
			return "*" + parameterString(); //$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder();
		for (Contact contact : contacts) {
			if (sb.length() > 0) {
				sb.append(", "); //$NON-NLS-1$
			}
			sb.append(contact.address.toString()).append(parameterString(contact.parameters));
		}
		return sb.toString();
	}


	public String getFullName() {
		return "Contact"; //$NON-NLS-1$
	}
}
