// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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

	void write(Properties request) {
	}

	/** The answer lists the ids as Chunk.0, Chunk.1, ... */
	void read(Properties answer) {
		List ids = new ArrayList();
		for (int i = 0; answer.getProperty("Chunk." + i) != null; i++) {
			ids.add(answer.getProperty("Chunk." + i));
		}
		chunkIds = (String[]) ids.toArray(new String[0]);
	}
}
