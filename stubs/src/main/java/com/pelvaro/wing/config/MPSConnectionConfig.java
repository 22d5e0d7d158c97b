// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import com.pelvaro.wing.types.ServiceAddress;

/**
 * One way to reach a farm's XML service: a server, its port and transport.
 */
public class MPSConnectionConfig {

	private String name;
	private String address;
	private int port;
	private int sslRelayPort;
	private XMLServiceTransport transport;
	private boolean integratedAuthentication;

	public MPSConnectionConfig(String name) {
		this.name = name;
	}

	public MPSConnectionConfig(MPSConnectionConfig other) {
		this.name = other.name;
		this.address = other.address;
		this.port = other.port;
		this.sslRelayPort = other.sslRelayPort;
		this.transport = other.transport;
		this.integratedAuthentication = other.integratedAuthentication;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the server and the port of its XML service
	 */
	public ServiceAddress getAddress() {
		return new ServiceAddress(address, port);
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setSSLRelayPort(int port) {
		sslRelayPort = port;
	}

	public void setTransport(XMLServiceTransport transport) {
		this.transport = transport;
	}

	public void setIntegratedAuthentication(boolean integrated) {
		integratedAuthentication = integrated;
	}
}
