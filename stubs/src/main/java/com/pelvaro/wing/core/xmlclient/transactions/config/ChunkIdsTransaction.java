// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;

/**
 * Asks the configuration service for the ids of the site's configuration chunks.
 */
public class ChunkIdsTransaction extends ConfigurationServiceTransaction {

	private String[] chunkIds;

	public String[] getChunkIds() {
		return chunkIds;
	}

	public ChunkIdsTransaction(IOConfig ioConfig, String transportType, String host, int port, String sslRelayHost,
		int sslRelayPort) {
		super(ioConfig, transportType, host, port, sslRelayHost, sslRelayPort);
	}
}
