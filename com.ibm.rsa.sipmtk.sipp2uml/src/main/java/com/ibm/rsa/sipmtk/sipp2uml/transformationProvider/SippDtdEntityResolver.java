/*
 * Answers every external entity the XML parser asks for with an empty input source, so parsing a
 * scenario never reads a referenced DTD or other external file.
 */
package com.ibm.rsa.sipmtk.sipp2uml.transformationProvider;

import java.io.Reader;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SippDtdEntityResolver implements EntityResolver
{

   public SippDtdEntityResolver()
   {
      super();
   }

   // Resolves every external entity to empty content
   @Override
public InputSource resolveEntity(String publicId, String systemId)
   {
      final Reader emptyReader = new StringReader("");
      return new InputSource(emptyReader);
   }
}
