// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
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

	/** Asks for each id as Chunk.0, Chunk.1, ... */
	void write(Properties request) {
		int i = 0;
		for (Iterator ids = chunkIds.iterator(); ids.hasNext(); i++) {
			request.setProperty("Chunk." + i, (String) ids.next());
		}
	}

	/** The answer holds each chunk's text under Chunk:id. */
	void read(Properties answer) {
		configurations = new HashMap();
		for (Iterator ids = chunkIds.iterator(); ids.hasNext();) {
			String id = (String) ids.next();
			if (answer.getProperty("Chunk:" + id) != null) {
				configurations.put(id, answer.getProperty("Chunk:" + id));
			}
		}
	}
}
