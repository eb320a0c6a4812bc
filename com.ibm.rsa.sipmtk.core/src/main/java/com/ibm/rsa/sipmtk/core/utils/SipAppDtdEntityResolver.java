package com.ibm.rsa.sipmtk.core.utils;

import java.io.Reader;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This class can be used to say how the references to external DTDs 
 * in the specified sip.xml should be resolved 
 *
 */
public class SipAppDtdEntityResolver implements EntityResolver {
	/**
	 * <p>
	 * this implementation of the EntityResolver returns a Reader which has nothing valid to say. 
	 * (this is allowed based on the XML spec, SAX adheres to the spec, so passing this
	 * back to SAX should prevent an exception as compared to returning null)
	 *
	 * @param publicId
	 * @param systemId
	 */

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// Every external entity resolves to empty input, so no DTD is fetched for sip.xml and
		// parsing goes on without its declarations.
		Reader emptyReader = new StringReader("");
		return new InputSource(emptyReader);
	}
}
