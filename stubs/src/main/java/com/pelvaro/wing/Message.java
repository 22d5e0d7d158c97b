// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.util.LocalizableString;

/**
 * A diagnostic message and its severity.
 */
public interface Message {

	MessageType getType();

	LocalizableString getText();
}
