/*
 * Checked exception that Address parsing throws when an expression has no recognized address form.
 */
package com.ibm.rsa.sipmtk.resources.address;

public class InvalidAddressExpression extends Exception {

  private static final long serialVersionUID = 8856464150156588220L;

}
