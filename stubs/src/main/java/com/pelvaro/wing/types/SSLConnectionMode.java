// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.types;

/**
 * The secure channel the client is asked to use; a null protocol or cipher suite leaves it to
 * the client.
 */
public class SSLConnectionMode {

	private final SSLProtocol protocol;
	private final CipherSuite cipherSuite;

	public SSLConnectionMode(SSLProtocol protocol, CipherSuite cipherSuite) {
		this.protocol = protocol;
		this.cipherSuite = cipherSuite;
	}
}
