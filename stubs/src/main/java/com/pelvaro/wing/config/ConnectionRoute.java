// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.config;

/**
 * How a client's session connection reaches the server.
 */
public abstract class ConnectionRoute {
}
