// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.util.LocalizableString;

/**
 * Writes diagnostic messages; each call returns the event id under which the message was logged.
 */
public interface Logger {

	String log(MessageType type, LocalizableString message);

	String log(MessageType type, LocalizableString message, Throwable reason);
}
