// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Registers the site with the configuration service.
 */
public class RegistrationTransaction extends ConfigurationServiceTransaction {

	private Map componentRegInfo;

	public void setComponentRegInfo(Map info) {
		componentRegInfo = info;
	}

	public RegistrationTransaction(IOConfig ioConfig, String transportType, String host, int port, String sslRelayHost,
		int sslRelayPort) {
		super(ioConfig, transportType, host, port, sslRelayHost, sslRelayPort);
	}

	/** Sends each registration value as Reg.key. */
	void write(Properties request) {
		for (Iterator entries = componentRegInfo.entrySet().iterator(); entries.hasNext();) {
			Map.Entry entry = (Map.Entry) entries.next();
			request.setProperty("Reg." + entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	void read(Properties answer) {
	}
}
