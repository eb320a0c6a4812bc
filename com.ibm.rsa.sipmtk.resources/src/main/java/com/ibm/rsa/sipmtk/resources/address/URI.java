package com.ibm.rsa.sipmtk.resources.address;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URI of an address (not java.net.URI): scheme ':' scheme-specific part, then URI parameters
 * (";name=value") and headers ("?name=value&..."). Supported schemes:
 * <ul>
 * <li> sip, sips: {@link SipURI}
 * <li> tel: {@link TelURL}
 * </ul>
 * toString gives back the parsed text, so SIPp keywords such as [remote_ip] are kept as written.
 */
public abstract class URI implements Cloneable {
  /**
   * The scheme as written, without the colon, e.g. "sip" or "tel".
   */
  protected String scheme;

  /**
   * The text between the colon and the parameters, e.g. "bob@example.com:5060".
   */
  protected String schemeSpecificPart;

  /**
   * URI parameters in their order. A parameter without value is held with "".
   */
  protected Map<String, String> parameters = new LinkedHashMap<String, String>();

  /**
   * The headers after '?', or null when there are none.
   */
  protected String headers;

  /**
   * Creates the URI of the scheme of the expression.
   * 
   * @param uriExpression
   *          a URI without angle brackets, e.g. "sip:bob@example.com;transport=udp"
   * @return a SipURI or a TelURL
   * @exception UnrecognizedUriExpression
   *              if the scheme is not supported or the rest does not fit it
   */
  public static URI create(String uriExpression) throws UnrecognizedUriExpression {
    String exp = uriExpression.trim();
    int pos = exp.indexOf(':');
    // A URI holds no white space. This also rejects "Bob Smith <sip:b@h>".
    if (pos <= 0 || exp.matches("(?s).*\\s.*")) { //$NON-NLS-1$
      throw new UnrecognizedUriExpression(uriExpression);
    }

    URI uri;
    String scheme = exp.substring(0, pos).toLowerCase();
    if ("sip".equals(scheme) || "sips".equals(scheme)) { //$NON-NLS-1$ //$NON-NLS-2$
      uri = new SipURI();
    } else if ("tel".equals(scheme)) { //$NON-NLS-1$
      uri = new TelURL();
    } else {
      throw new UnrecognizedUriExpression(uriExpression);
    }
    uri.scheme = exp.substring(0, pos);

    String rest = exp.substring(pos + 1);
    int q = rest.indexOf('?');
    if (q >= 0) {
      uri.headers = rest.substring(q + 1);
      rest = rest.substring(0, q);
    }

    int semi = rest.indexOf(';', uri.parametersFrom(rest));
    if (semi >= 0) {
      for (String param : rest.substring(semi + 1).split(";")) { //$NON-NLS-1$
        int eq = param.indexOf('=');
        if (eq < 0) {
          uri.parameters.put(param, ""); //$NON-NLS-1$
        } else {
          uri.parameters.put(param.substring(0, eq), param.substring(eq + 1));
        }
      }
      rest = rest.substring(0, semi);
    }

    uri.schemeSpecificPart = rest;
    if (!uri.parseSchemeSpecificPart(rest)) {
      throw new UnrecognizedUriExpression(uriExpression);
    }
    return uri;
  }

  /**
   * @return the index in the text before the headers from which on ';' starts the parameters
   */
  int parametersFrom(String exp) {
    return 0;
  }

  /**
   * Reads the scheme-specific part.
   * 
   * @return false if it does not fit the scheme
   */
  abstract boolean parseSchemeSpecificPart(String exp);

  public boolean isSipURI() {
    return false;
  }

  /**
   * @return the URI parameters; changes to the map change this URI
   */
  public Map<String, String> getParameters() {
    return parameters;
  }

  /**
   * URIs are equal when they have the same class and the same text.
   */
  @Override
  public boolean equals(Object obj) {
    return obj != null && obj.getClass() == getClass() && toString().equals(obj.toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public Object clone() {
    try {
      URI uri = (URI) super.clone();
      uri.parameters = new LinkedHashMap<String, String>(parameters);
      return uri;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(scheme).append(':').append(schemeSpecificPart);
    for (Map.Entry<String, String> entry : parameters.entrySet()) {
      sb.append(';').append(entry.getKey());
      if (entry.getValue().length() > 0) {
        sb.append('=').append(entry.getValue());
      }
    }
    if (headers != null) {
      sb.append('?').append(headers);
    }
    return sb.toString();
  }
}
