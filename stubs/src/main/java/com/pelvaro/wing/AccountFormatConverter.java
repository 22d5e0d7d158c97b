// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing;

import java.util.Map;
import java.util.Set;

/**
 * Looks up accounts in the directory the farms use.
 */
public interface AccountFormatConverter {

	/**
	 * @param accountInfos the AccountInformation of the accounts to look up
	 * @return each AccountInformation that was found, mapped to its FullAccountInfo
	 */
	Map getFullAccountInfo(Set accountInfos) throws SourceIOException;
}
