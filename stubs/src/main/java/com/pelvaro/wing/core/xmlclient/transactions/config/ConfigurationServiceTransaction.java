// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;
import com.pelvaro.wing.core.xmlclient.types.TransactionStatusException;
import com.pelvaro.wing.core.xmlclient.types.WireException;

/**
 * A request to the configuration service. No configuration service is part of this build, so a
 * transaction ends with a WireException naming the service it was addressed to.
 */
abstract class ConfigurationServiceTransaction {

	private final IOConfig ioConfig;
	private final String transportType;
	private final String host;
	private final int port;
	private final String sslRelayHost;
	private final int sslRelayPort;
	private String componentInstanceId;
	private String componentVersion;

	ConfigurationServiceTransaction(IOConfig ioConfig, String transportType, String host, int port,
		String sslRelayHost, int sslRelayPort) {
		this.ioConfig = ioConfig;
		this.transportType = transportType;
		this.host = host;
		this.port = port;
		this.sslRelayHost = sslRelayHost;
		this.sslRelayPort = sslRelayPort;
	}

	public void setComponentInstanceId(String id) {
		componentInstanceId = id;
	}

	public void setComponentVersion(String version) {
		componentVersion = version;
	}

	public void TransactImpl() throws TransactionStatusException, WireException {
		throw new WireException("No configuration service at " + host + ":" + port + " (" + transportType + ")");
	}
}
