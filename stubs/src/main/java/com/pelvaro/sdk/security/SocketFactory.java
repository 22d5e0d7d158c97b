// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.sdk.security;

import com.pelvaro.sdk.security.exceptions.SslException;
import com.pelvaro.sdk.security.ssl.ConnectionModel;
import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes SSL connections with the Java runtime's SSL support.
 */
public final class SocketFactory {

	private SocketFactory() {
	}

	/**
	 * @return a socket connected to the host whose SSL handshake has completed
	 * @throws SslException "SslHandshakeFailed", with the failure's text as insert, when the
	 *		 handshake fails
	 */
	public static Socket createSslSocket(String host, int port, ConnectionModel model)
			throws IOException, SslException {
		SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
		try {
			socket.startHandshake();
		} catch (SSLException e) {
			socket.close();
			throw new SslException("SslHandshakeFailed", new Object[] { e.getMessage() }, e);
		}
		return socket;
	}
}
