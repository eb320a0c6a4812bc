package com.ibm.rsa.sipmtk.resources.address;

/**
 * SIP or SIPS URI: sip:user[:password]@host[:port][;params][?headers]. The host may be an IPv6
 * reference in brackets. Host and port are not checked beyond being present, so SIPp keywords
 * such as sip:[service]@[remote_ip]:[remote_port] are accepted.
 */
public class SipURI extends URI {
  /**
   * The user without password, or null when there is no user part.
   */
  private String user;

  /**
   * The user part may hold ';', so the parameters start after the '@'.
   */
  @Override
  int parametersFrom(String exp) {
    return exp.indexOf('@') + 1;
  }

  @Override
  boolean parseSchemeSpecificPart(String exp) {
    String hostPort = exp;
    int at = exp.indexOf('@');
    if (at >= 0) {
      user = exp.substring(0, at);
      int colon = user.indexOf(':');
      if (colon >= 0) {
        user = user.substring(0, colon);
      }
      hostPort = exp.substring(at + 1);
      if (user.length() == 0) {
        return false;
      }
    }

    // A host in brackets (IPv6 or a SIPp keyword) ends at ']'. A port may follow after ':'.
    int hostEnd;
    if (hostPort.startsWith("[")) { //$NON-NLS-1$
      hostEnd = hostPort.indexOf(']') + 1;
    } else {
      hostEnd = hostPort.indexOf(':');
      if (hostEnd < 0) {
        hostEnd = hostPort.length();
      }
    }
    String port = hostPort.substring(hostEnd);
    return hostEnd > 0 && (port.length() == 0 || port.matches(":[^:]+")); //$NON-NLS-1$
  }

  @Override
  public boolean isSipURI() {
    return true;
  }

  /**
   * @return the user part without password, "*" for a wildcard, or null when there is none
   */
  public String getUser() {
    return user;
  }
}
