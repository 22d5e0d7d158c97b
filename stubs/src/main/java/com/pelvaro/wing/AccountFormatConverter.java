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
	 * @return each AccountInformation asked, mapped to its FullAccountInfo, or to null when the
	 *		 directory does not know the account
	 */
	Map getFullAccountInfo(Set accountInfos) throws SourceIOException;
}
