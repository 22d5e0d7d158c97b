// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

/**
 * The device a request comes from.
 */
public class ClientDevice {

	private String detectedAddress;

	/**
	 * @param address the address the request came from, as the web server saw it
	 */
	public void setDetectedAddress(String address) {
		detectedAddress = address;
	}

	String getDetectedAddress() {
		return detectedAddress;
	}
}
