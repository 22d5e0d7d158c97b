// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.sdk.security.ssl;

/**
 * The settings an SSL connection is made with; a new model holds the Java runtime's own trust
 * store and protocols.
 */
public class ConnectionModel {
}
