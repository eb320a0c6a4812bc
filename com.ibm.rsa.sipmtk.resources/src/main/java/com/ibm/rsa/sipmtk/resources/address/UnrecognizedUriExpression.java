package com.ibm.rsa.sipmtk.resources.address;

/**
 * Checked exception that URI parsing throws when the expression is no URI of a supported
 * scheme. The message is the rejected expression.
 */
public class UnrecognizedUriExpression extends Exception {

  private static final long serialVersionUID = -3521580714290263417L;

  /**
   * @param uriExpression
   *          the expression that was not recognized
   */
  public UnrecognizedUriExpression(String uriExpression) {
    super(uriExpression);
  }
}
