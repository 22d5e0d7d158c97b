// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

/**
 * The severity of a diagnostic message.
 */
public final class MessageType {

	public static final MessageType ERROR = new MessageType("Error");
	public static final MessageType WARNING = new MessageType("Warning");
	public static final MessageType INFORMATION = new MessageType("Information");

	private final String name;

	private MessageType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
