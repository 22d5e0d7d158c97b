// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.authenticators;

import com.pelvaro.radius.RadiusConfiguration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the settings of RADIUS sign-in.
 */
public final class RADIUSAuthenticatorFactory {

	private RADIUSAuthenticatorFactory() {
	}

	/**
	 * @param servers the servers as "host" or "host:port"
	 * @throws AuthenticatorInitializationException when there is no server, or one is malformed
	 */
	public static RadiusConfiguration createRadiusConfiguration(List servers, String realm,
		boolean loadBalancing, int requestTimeout, int failedServerDuration)
		throws AuthenticatorInitializationException {
		if (servers == null || servers.isEmpty()) {
			throw new AuthenticatorInitializationException("No RADIUS servers");
		}
		for (Iterator i = servers.iterator(); i.hasNext();) {
			String server = (String) i.next();
			int colon = server.lastIndexOf(':');
			String host = (colon < 0) ? server : server.substring(0, colon);
			boolean badPort;
			try {
				badPort = colon >= 0 && (Integer.parseInt(server.substring(colon + 1)) <= 0
					|| Integer.parseInt(server.substring(colon + 1)) > 65535);
			} catch (NumberFormatException e) {
				badPort = true;
			}
			if (host.trim().length() == 0 || badPort) {
				throw new AuthenticatorInitializationException("Invalid RADIUS server: " + server);
			}
		}
		return new RadiusConfiguration(new ArrayList(servers), realm, loadBalancing, requestTimeout,
			failedServerDuration);
	}
}
