// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.core.xmlclient.transactions.config;

import com.pelvaro.wing.core.xmlclient.IOConfig;
import com.pelvaro.wing.core.xmlclient.types.TransactionStatusException;
import com.pelvaro.wing.core.xmlclient.types.WireException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * A request to the configuration service, sent over HTTP (HTTPS for that transport; the SSL relay
 * is the service's own address here) as a POST of Java properties to /config: the transaction's
 * name, the site's id and version and the request's own values. The answer is properties too:
 * Status=OK, or another status that TransactImpl throws as a TransactionStatusException.
 */
abstract class ConfigurationServiceTransaction {

	private final IOConfig ioConfig;
	private final String transportType;
	private final String host;
	private final int port;
	private String componentInstanceId;
	private String componentVersion;

	ConfigurationServiceTransaction(IOConfig ioConfig, String transportType, String host, int port,
		String sslRelayHost, int sslRelayPort) {
		this.ioConfig = ioConfig;
		this.transportType = transportType;
		this.host = host;
		this.port = port;
	}

	public void setComponentInstanceId(String id) {
		componentInstanceId = id;
	}

	public void setComponentVersion(String version) {
		componentVersion = version;
	}

	/** Puts this transaction's values into the request. */
	abstract void write(Properties request);

	/** Takes this transaction's results from an answer whose status is OK. */
	abstract void read(Properties answer);

	public void TransactImpl() throws TransactionStatusException, WireException {
		Properties request = new Properties();
		request.setProperty("Transaction", getClass().getSimpleName());
		request.setProperty("ComponentInstanceId", String.valueOf(componentInstanceId));
		request.setProperty("ComponentVersion", String.valueOf(componentVersion));
		write(request);
		Properties answer = new Properties();
		String scheme = "HTTPS".equalsIgnoreCase(transportType) ? "https" : "http";
		try {
			HttpURLConnection connection =
				(HttpURLConnection) new URL(scheme, host, port, "/config").openConnection();
			connection.setConnectTimeout(ioConfig.getTimeoutMillis());
			connection.setReadTimeout(ioConfig.getTimeoutMillis());
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				request.store(out, null);
			}
			try (InputStream in = connection.getInputStream()) {
				answer.load(in);
			}
		} catch (IOException e) {
			throw new WireException("The configuration service at " + host + ":" + port + " failed: " + e);
		}
		String status = answer.getProperty("Status");
		if (!"OK".equals(status)) {
			throw new TransactionStatusException(status);
		}
		read(answer);
	}
}
