package com.ibm.rsa.sipmtk.resources.address;

/**
 * This class is a place holder for address, not implemented. <br>
 * It also implements factory for Address object <br>
 */
public class AddressFactory {
  /**
   * Creates an Address object from a string. 
   * @param address - the address string.
   */
  public Address createAddress(String address) {
    // Every method of this factory returns null, so callers must check the result before using it.
    // This one gives no Address for any input string.
    return null;
  }
  /**
   * Create an Address object from the given URI.
   * @param uri - the URI with which to create the address.
   */
  public Address createAddress(java.net.URI uri)
  {
    return null;
  }

  /**
  * Create an address object from a display name and a URI. 
  * @param displayName - the display name.
  * @param uri - The URI to set.
  */
  public Address createAddress(String displayName, java.net.URI uri) {
    return null;
  }
  
  /**
  * Create a URI. 
  * @param uri - the URI to set.
  */
  public java.net.URI createURI(String uri) {
    return null;
  }

  /**
  * Creates a TelURL object from a string. 
  * @param phoneNumber - the phone number to create the TelURL object with.
  */
  public TelURL createTelURL(String phoneNumber)
  {
    return null;
  }

  /**  
  * Create a SipURI  from a host and a user name. 
  * @param user - name of the user 
  * @param host - domain name 
  */
  public SipURI createSipURI(String user, String host) {
    return null;
  }
}
