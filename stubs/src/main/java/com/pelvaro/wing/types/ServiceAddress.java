// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The host and port of a network service; port 0 means the service's default port.
 */
public class ServiceAddress {

	private final String host;
	private final int port;

	public ServiceAddress(String host) {
		this(host, 0);
	}

	public ServiceAddress(int port) {
		this(null, port);
	}

	public ServiceAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ServiceAddress)) {
			return false;
		}
		ServiceAddress other = (ServiceAddress) o;
		return port == other.port && (host == null ? other.host == null : host.equalsIgnoreCase(other.host));
	}

	public int hashCode() {
		return (host == null ? 0 : host.toLowerCase().hashCode()) ^ port;
	}

	/**
	 * @return "host:port", or the host alone when no port is set
	 */
	public String toString() {
		return (port == 0) ? host : host + ":" + port;
	}
}
