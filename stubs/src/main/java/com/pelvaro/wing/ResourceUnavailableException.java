// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import com.pelvaro.wing.types.ErrorResolution;
import java.util.HashSet;
import java.util.Set;

/**
 * A published resource exists but is not available now.
 */
public class ResourceUnavailableException extends ResourceUseException {

	/** The ErrorResolutions the farm suggests. */
	private final Set resolutions = new HashSet();

	public ResourceUnavailableException(String message) {
		super(message);
	}

	/**
	 * @param cause why, e.g. a SourceUnavailableException when the farm could not be reached
	 */
	public ResourceUnavailableException(String message, Throwable cause) {
		super(message);
		initCause(cause);
	}

	public void suggestResolution(ErrorResolution resolution) {
		resolutions.add(resolution);
	}

	public boolean hasSuggestedResolution(ErrorResolution resolution) {
		return resolutions.contains(resolution);
	}
}
