// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.HighColorIcons;
import com.pelvaro.wing.types.MultiFarmAuthMode;
import com.pelvaro.wing.types.SSLConnectionMode;

/**
 * The settings that apply to every farm.
 */
public class GlobalConfiguration {

	private MPSAddressingType addressResolutionType;
	private SSLConnectionMode requestClientSSLMode;
	private boolean trustClientSuppliedAddresses;
	private boolean socketPooling;
	private int networkRetries;
	private int networkTimeoutMillis;
	private MultiFarmAuthMode multiFarmAuthenticationMode;
	private boolean overlayAutologonCredsWithTicket;
	private boolean requireLaunchReference;
	private boolean overrideIcaClientname;
	private boolean noLoadBias;
	private HighColorIcons requestedHighColorIconSizes;
	private ClientType[] clientTypes;

	public void setMPSAddressResolutionType(MPSAddressingType type) {
		addressResolutionType = type;
	}

	public void setRequestClientSSLMode(SSLConnectionMode mode) {
		requestClientSSLMode = mode;
	}

	public void setTrustClientSuppliedAddresses(boolean trust) {
		trustClientSuppliedAddresses = trust;
	}

	public void setSocketPooling(boolean pooling) {
		socketPooling = pooling;
	}

	public void setNetworkRetries(int retries) {
		networkRetries = retries;
	}

	public void setNetworkTimeoutMillis(int millis) {
		networkTimeoutMillis = millis;
	}

	public void setMultiFarmAuthenticationMode(MultiFarmAuthMode mode) {
		multiFarmAuthenticationMode = mode;
	}

	public void setOverlayAutologonCredsWithTicket(boolean overlay) {
		overlayAutologonCredsWithTicket = overlay;
	}

	public void setRequireLaunchReference(boolean require) {
		requireLaunchReference = require;
	}

	public void setOverrideIcaClientname(boolean override) {
		overrideIcaClientname = override;
	}

	public void setNoLoadBias(boolean noBias) {
		noLoadBias = noBias;
	}

	public void setRequestedHighColorIconSizes(HighColorIcons sizes) {
		requestedHighColorIconSizes = sizes;
	}

	public void setClientTypes(ClientType[] types) {
		clientTypes = types;
	}
}
