// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;
import java.util.Map;
import java.util.Set;

/**
 * Asks the configuration service for the text of configuration chunks.
 */
public class ConfigurationTransaction extends ConfigurationServiceTransaction {

	private Set chunkIds;
	private Map configurations;

	public void setConfigurationChunkIds(Set ids) {
		chunkIds = ids;
	}

	/**
	 * @return chunk id to chunk text
	 */
	public Map getConfigurations() {
		return configurations;
	}

	public ConfigurationTransaction(IOConfig ioConfig, String transportType, String host, int port, String sslRelayHost,
		int sslRelayPort) {
		super(ioConfig, transportType, host, port, sslRelayHost, sslRelayPort);
	}
}
