package com.ibm.rsa.sipmtk.resources.address;

/**
 * tel URL: tel:number[;params], e.g. tel:+1-201-555-0123;phone-context=example.com.
 */
public class TelURL extends URI {

  @Override
  boolean parseSchemeSpecificPart(String exp) {
    return exp.length() > 0;
  }
}
