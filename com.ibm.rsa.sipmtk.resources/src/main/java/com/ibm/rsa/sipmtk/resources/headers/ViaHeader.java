package com.ibm.rsa.sipmtk.resources.headers;

import com.ibm.rsa.sipmtk.resources.l10n.ResourceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a SIP Via Header.
 * 
 * 
 */
public class ViaHeader extends Header {
	private String sipVersion;

	private String transport;

	private String host;

	/**
	 * -1 means no port. removePort and parse both reset to it, and getValue writes a port only
	 * when it is above zero.
	 */
	private int port = -1;

	public String getBranch() {
		return getParameter("branch");
	}

	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @return Returns the maddr.
	 */
	public String getMAddr() {
		return getParameter("maddr");
	}

	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @return Returns the sipVersion.
	 */
	public String getSipVersion() {
		return sipVersion;
	}

	/**
	 * @return Returns the received.
	 */
	public String getReceived() {
		return getParameter("received");
	}

	/**
	 * @return Returns the rport.
	 */
	public int getRPort() {
		return getIntParameter("rport");
	}

	/**
	 * @return Returns the transport.
	 */
	public String getTransport() {
		return transport;
	}

	/**
	 * @return Returns the tTL.
	 */
	public int getTTL() {
		return getIntParameter("ttl");
	}

	public void setBranch(String branch) {
		setParameter("branch", branch);
	}

	/**
	 * @param host
	 *          The host to set.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @param mAddr
	 *          The mAddr to set.
	 */
	public void setMAddr(String mAddr) {
		// A null or empty value removes the parameter rather than storing an empty one.
		if ((mAddr == null) || (mAddr.length() == 0))
			removeParameter("maddr");
		else {
			setParameter("maddr", mAddr);
		}
	}

	/**
	 * @param port
	 *          The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public void removePort() {
		this.port = -1;
	}

	/**
	 * @param sipVersion
	 *          The sipVersion to set.
	 */
	public void setSipVersion(String sipVersion) {
		this.sipVersion = sipVersion;
	}

	/**
	 * @param received
	 *          The received to set.
	 */
	public void setReceived(String received) {
		// A null or empty value removes the parameter rather than storing an empty one.
		if ((received == null) || (received.length() == 0))
			removeParameter("received");
		else {
			setParameter("received", received);
		}
	}

	/**
	 * @param rport
	 *          The rport to set.
	 */
	public void setRPort(int rport) {
		// Stored as decimal text and read back through getIntParameter.
		setParameter("rport", Integer.toString(rport));
	}

	public void removeRPort() {
		removeParameter("rport");
	}

	/**
	 * @param transport
	 *          The transport to set.
	 */
	public void setTransport(String transport) {
		this.transport = transport;
	}

	/**
	 * @param ttl
	 *          The tTL to set.
	 */
	public void setTTL(int ttl) {
		// A negative TTL removes the parameter instead of storing it.
		if (ttl >= 0) {
			setParameter("ttl", Integer.toString(ttl));
		} else {
			removeTTL();
		}
	}

	public void removeTTL() {
		removeParameter("ttl");
	}

	public Object clone() {
		// The copy is built through the factory. Parameters are copied with putAll into the new
		// header's own map, so later edits to one header's parameters do not change the other's.
		ViaHeader via = (ViaHeader) HeaderFactory.create("via");
		via.name = this.name;
		via.host = this.host;
		via.port = this.port;
		via.sipVersion = this.sipVersion;
		via.transport = this.transport;
		via.parameters.putAll(this.parameters);
		return via;
	}

	protected void parse(String exp) throws InvalidHeaderExpression {
		int pos = exp.indexOf(':');
		if (pos <= 0) {
			throw new InvalidHeaderExpression(
					ResourceManager.Unable_to_parse_via_header);
		}
		name = exp.substring(0, pos);
		exp = exp.substring(pos + 1).trim();
		// there's at least a protocol, and a host
		String pattern = "^([^/\\s]+/[^/\\s]+)/([^/\\s]+)\\s(([^:;\\s@]+)\\s?(:(\\d{1,9}))?)(;[^?]+)*";
		// Groups: 1 is the protocol, 2 the transport, 4 the host, 6 the optional port digits, 7
		// the text from the first ';'. For "SIP/2.0/UDP host:5060;branch=z" this gives SIP/2.0,
		// UDP, host, 5060 and ";branch=z". matches() needs the whole value to fit, and exactly one
		// whitespace must separate the transport from the host.
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(exp);
		if (!matcher.matches()) {
			throw new InvalidHeaderExpression(
					ResourceManager.Unable_to_parse_via_header_2);
		}
		sipVersion = matcher.group(1);
		transport = matcher.group(2);
		host = matcher.group(4);
		// The pattern allows at most 9 port digits, so parseInt cannot overflow.
		String portStr = matcher.group(6);
		if ((portStr != null) && (portStr.length() > 0))
			port = Integer.parseInt(portStr);
		else {
			port = -1;
		}
		String parameters = matcher.group(7);
		parseParameters(parameters);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ViaHeader))
			return false;

		ViaHeader via = (ViaHeader) obj;
		// Host, version and transport are compared case-insensitively. The header name is not
		// compared.
		if (!host.equalsIgnoreCase(via.host))
			return false;
		if (port != via.port)
			return false;
		if (!sipVersion.equalsIgnoreCase(via.sipVersion))
			return false;
		if (!transport.equalsIgnoreCase(via.transport))
			return false;
		if (!equalMaps(parameters, via.parameters))
			return false;
		return true;
	}

	public String toString() {
		return new StringBuilder(String.valueOf(name)).append(": ").append(getValue())
				.toString();
	}

	public String getValue() {
		// Missing fields fall back to SIP/2.0, TCP and localhost, so an empty header still prints
		// "SIP/2.0/TCP localhost".
		String _protocol = sipVersion;
		if (_protocol == null)
			_protocol = "SIP/2.0"; //$NON-NLS-1$
		String _transport = transport;
		if (_transport == null)
			_transport = "TCP";
		String _host = host;
		if (_host == null)
			_host = "localhost"; //$NON-NLS-1$
		String str = new StringBuilder(_protocol).append("/") //$NON-NLS-1$
				.append(_transport).append(" ").append(_host).toString(); //$NON-NLS-1$
		// Both 0 and -1 leave the port out.
		if (port > 0)
			str = new StringBuilder(str).append(":").append(port).toString(); //$NON-NLS-1$
		str = new StringBuilder(str).append(parameterString()).toString();
		return str;
	}

	public String getFullName() {
		return "Via";
	}
}
