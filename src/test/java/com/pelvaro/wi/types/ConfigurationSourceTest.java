/*
 * Checks ConfigurationSource.parseBootstrapConfigurationLocationStr. Hosts are split on commas and
 * trimmed, and Name:value options such as Port apply to every host. Transport comes back
 * upper-cased, and defaults of 80, HTTP and 443 fill in absent options. An empty string, an
 * unknown transport, an unknown option or a part with more than one colon each give
 * IllegalArgumentException.
 */
package com.pelvaro.wi.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * The configuration service location that bootstrap.conf gives.
 */
public class ConfigurationSourceTest {

	static String services(ConfigurationSource source) {
		return Arrays.toString(source.getServices());
	}

	@Test
	public void locationGivesEveryServiceWithThePortAndTransport() {
		ConfigurationSource source = ConfigurationSource
				.parseBootstrapConfigurationLocationStr("one, two ,Port:8090,Transport:https,SSLRelayPort:8443");
		assertEquals(2, source.getServices().length);
		assertEquals("one", source.getServices()[0].getHost());
		assertEquals("two", source.getServices()[1].getHost());
		// The single Port option applies to each host; it is checked on the second one.
		assertEquals(8090, source.getServices()[1].getPort());
		assertEquals("HTTPS", source.getTransportType());
		assertEquals(8443, source.getSSLrelayPort());

		ConfigurationSource defaults = ConfigurationSource.parseBootstrapConfigurationLocationStr("one");
		assertEquals(80, defaults.getServices()[0].getPort());
		assertEquals("HTTP", defaults.getTransportType());
		assertEquals(443, defaults.getSSLrelayPort());
	}

	@Test
	public void malformedLocationsAreRefused() {
		for (String location : new String[] { "", "one,Transport:FTP", "one,Colour:blue", "one,a:b:c" }) {
			try {
				ConfigurationSource.parseBootstrapConfigurationLocationStr(location);
				// Placed inside the try, but fail throws AssertionError, which the catch does not
				// take, so a location that parses is reported by name.
				fail(location);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
