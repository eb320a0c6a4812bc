package com.ibm.rsa.sipmtk.resources.address;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * SIP Address (NameAddr) object model Can be a sip uri , tel uri .
 * <p>
 * This library is only a holder for referenced uris .
 * <p>
 * Support address form
 * <ul>
 * <li> tel:number it means only URI
 * <li> sip:user@host
 * <li> sip:user@host;param=value
 * <li> tel:number;param=value
 * <li> sip:user@host;param=value?header=value
 * <li> DisplayName &lt;sip:user@host&gt;
 * <li> DisplayName &lt;sip:user@host&gt;;param=value
 * <li> "Display Name"&lt;sip:user@host&gt;;param=value
 * </ul>
 * 
 */

public class Address {
  /**
   * Stays null unless the expression has a quoted display name or the form "name <uri>".
   */
  private String displayName = null;

  private URI uri;

  /**
   * Constructs an Address by parsing the provided value.
   * 
   * @param addressExpression
   *          the address expression to parse.
   * @exception UnrecognizedUriExpression
   *              if the URI part cannot be parsed.
   * @exception InvalidAddressExpression
   *              if the value is not a valid address.
   */
  public Address(String addressExpression) throws UnrecognizedUriExpression,
      InvalidAddressExpression {
    super();

    this.parse(addressExpression);
  }

  /**
   * Return the substring length of this address when it is located at the begin of this expression.
   * <p>
   * It is useful when you try to iterate among an list of address defined in a single sentence
   * 
   * @param addressExpression
   *          an address expression
   * @return end index of the leading address, or -1 if no address detected
   */
  public static int parseLength(String addressExpression) {
    // The expression must not be empty. Example: for "sip:a@h;tag=1" the result is 7, the index of
    // ';', and for "<sip:a@h>;tag=1" it is 9, just past '>'. For a first character that is not a
    // quote, '<', letter or digit, the result is -1.
    int count = -1;
    char firstChar = addressExpression.charAt(0);

    if (firstChar == '"') { // this an address with display name
      int pos = addressExpression.indexOf('"', 1);
      if (pos <= 0) {
        return -1;
      }

      int p1 = addressExpression.indexOf('<', pos);
      if (p1 < 0) {
        return -1;
      }

      int p2 = addressExpression.indexOf('>', p1);
      count = p2 + 1;
    } else if (firstChar == '<') { // start with <
      int p2 = addressExpression.indexOf('>', 1);
      count = p2 + 1;
    } else if (Character.isLetterOrDigit(firstChar)) { // seems to be a tel URI or a sipUri
      int pos = addressExpression.indexOf(':');
      int p1 = addressExpression.indexOf('<');
      if (pos > 0 && (p1 < 0 || pos < p1)) { // a URI
        count = addressExpression.indexOf(';');

        if (count < 0) {
          count = addressExpression.length();
        }
      } else { // display name followed by <uri>
        count = addressExpression.indexOf('>', p1) + 1;
      }
    }

    return count;
  }

  private void parse(String addressExpression) throws UnrecognizedUriExpression,
      InvalidAddressExpression, NoSuchElementException {
    // The expression is trimmed first, so it must contain at least one character that is not white
    // space.
    addressExpression = addressExpression.trim();

    char firstChar = addressExpression.charAt(0);

    if (firstChar == '"') { // this an address with display name
      int pos = addressExpression.indexOf('"', 1);
      if (pos <= 0) {
        throw new InvalidAddressExpression();
      }
      // The display name is stored without its quotes.
      this.displayName = addressExpression.substring(1, pos);

      int p1 = addressExpression.indexOf('<', pos);
      if (p1 < 0) {
        throw new InvalidAddressExpression();
      }

      int p2 = addressExpression.indexOf('>', p1);
      if (p2 < 0) {
        throw new InvalidAddressExpression();
      }

      // Only the part from '<' through '>' is parsed. Anything after '>' is not kept.
      String addrPart = addressExpression.substring(p1, p2 + 1);
      this.parseSipURI(addrPart);
    } else if (firstChar == '<') { // start with <
      this.parseSipURI(addressExpression);
    } else if (Character.isLetterOrDigit(firstChar)) { // seems to be a tel URI or a sipUri
      int bPos = addressExpression.indexOf(' ');

      if (bPos > 0) { // a space detected , might be a address with displayName
        // After trimming, a space found here is never the last character, so bPos + 1 is in range.
        char ch = addressExpression.charAt(bPos + 1);

        if (ch == '<') { // unquoted display name followed by <uri>
          this.displayName = addressExpression.substring(0, bPos).trim();
        } else {
          this.displayName = null;
        }
        addressExpression = addressExpression.substring(bPos).trim();
      }

      int colonPos = addressExpression.indexOf(':');

      if (colonPos > 0) { // a URI
        int posGt = addressExpression.indexOf('>');
        if (posGt > 0) { // > detected
          this.parseSipURI(addressExpression);
        } else {
          // Without a '>', everything from the first ';' on is dropped. Example: "sip:a@h;tag=1"
          // is parsed as "sip:a@h".
          int pos = addressExpression.indexOf(';');
          if (pos > 0) {
            String uriNoParams = addressExpression.substring(0, pos);

            this.parseSipURI(uriNoParams);
          } else {
            this.parseSipURI(addressExpression);
          }
        }
      } else {
        throw new InvalidAddressExpression();
      }

    }
    // else it's not valid
    else {
      throw new InvalidAddressExpression();
    }
  }

  private void parseSipURI(String sipURIExp) throws UnrecognizedUriExpression {
    char firstChar = sipURIExp.charAt(0);

    if (firstChar == '<') {
      // The angle brackets are stripped, so URI.create sees only the text between them.
      int lastPos = sipURIExp.indexOf('>', 1);
      if (lastPos < 0) {
        throw new UnrecognizedUriExpression(sipURIExp);
      }
      sipURIExp = sipURIExp.substring(1, lastPos);
    }

    this.uri = URI.create(sipURIExp);
  }

  /**
   * Display names are compared only when both are set. Otherwise the URIs alone decide, so
   * hashCode uses only the URI.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Address) {
      Address other = (Address) obj;

      // compare display name if apply
      if (this.displayName != null && other.displayName != null) {
        if (!this.displayName.equals(other.displayName)) {
          return false;
        }
      }

      if (!this.uri.equals(other.uri)) {
        return false;
      }
      return true;
    }

    return false;
  }

  private boolean sameMap(Map<String, String> map1, Map<String, String> map2) {
    for (String key : map1.keySet()) {

      String val1 = map1.get(key);
      String val2 = map2.get(key);
      if (!val1.equalsIgnoreCase(val2)) {
        return false;
      }
    }

    for (String key : map2.keySet()) {
      String val2 = map2.get(key);
      String val1 = map1.get(key);
      if (!val2.equalsIgnoreCase(val1)) {
        return false;
      }
    }

    return true;
  }

  /**
   * return display name
   * 
   * @return display name
   */
  public String getDisplayName() {
    return this.displayName;
  }

  /**
   * Return SIP URI
   * 
   * @return SIP URI
   */
  public URI getURI() {
    return this.uri;
  }

  @Override
  public int hashCode() {
    return this.uri.toString().hashCode();
  }

  /**
   * test is the address contains '*'
   * 
   * @return true if the user part of the address is '*', otherwise false
   */
  public boolean isWildcard() {
    // Only a SIP URI can be a wildcard. A tel URI always gives false.
    if (this.uri.isSipURI()) {
      SipURI sipUri = (SipURI) this.uri;
      String user = sipUri.getUser();
      return "*".equals(user);
    }

    return false;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setURI(URI uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    String str = "";

    if (this.displayName != null) {

      // Quotes are added only when the name has a space past its first character. Example: "Bob
      // Smith" gives "Bob Smith" <sip:b@h> in quotes, while Bob gives Bob <sip:b@h>.
      if (this.displayName.indexOf(' ') > 0) {
        str += "\"" + this.displayName + "\" ";
      } else {
        str += this.displayName + " ";
      }

      str += "<" + this.uri.toString() + ">";
    } else {
      str = this.uri.toString();
      // A URI with parameters or headers keeps its brackets, or they would be read back as
      // header parameters.
      if (str.indexOf(';') >= 0 || str.indexOf('?') >= 0 || str.indexOf(',') >= 0) {
        str = "<" + str + ">";
      }
    }

    return str;
  }

  public String toStringNoProtocol() {
    // Everything up to and including the first colon is dropped. Example: "sip:a@h" becomes "a@h".
    String uriNoProtocol = this.uri.toString();
    int pos = uriNoProtocol.indexOf(':');

    if (pos > 0) {
      uriNoProtocol = uriNoProtocol.substring(pos + 1);
    }

    return uriNoProtocol;
  }

  /**
   * 
   * @return 'tel' , 'sip'
   */
  public String getScheme() {
    return this.uri.scheme;
  }

  /**
   * return This URI expression , without the protocol part
   * 
   * @return the URI expression without its scheme
   */
  public String getAddressNoScheme() {
    String uriNoScheme = this.uri.toString();

    int pos = uriNoScheme.indexOf(':');
    if (pos > 0) {
      uriNoScheme = uriNoScheme.substring(pos + 1);
    }
    return uriNoScheme;
  }

  /**
   * Lets clone() build an instance without parsing an expression.
   */
  @SuppressWarnings("unused")
  private Address() {
  }

  @Override
  public Object clone()
  {
    Address address = new Address();
    address.displayName = displayName;
    // The URI goes through its own clone(). The display name String is immutable and is shared.
    address.uri = (URI)this.uri.clone();

    return address;
  }
}
