// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.webpn.ResourceInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The agent's request for the list of the applications and desktops a user may see.
 */
public class EnumerationRequest {

	private final PNAgentService service;
	private final RequestContext context;
	private final AccessToken token;

	EnumerationRequest(PNAgentService service, RequestContext context, AccessToken token) {
		this.service = service;
		this.context = context;
		this.token = token;
	}

	public RequestContext getContext() {
		return context;
	}

	public AccessToken getAccessToken() {
		return token;
	}

	/**
	 * @return the resources each active farm publishes to the user, farm by farm
	 */
	public ResourceInfo[] getAllResources() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		List resources = new ArrayList();
		for (Iterator i = context.getActiveFarms().iterator(); i.hasNext();) {
			String farmName = (String) i.next();
			List answer = service.ask(farmName, service.fields("enumerate", token, context));
			PNAgentService.check(answer);
			String[] records = PNAgentService.values(answer, "resource");
			for (int r = 0; r < records.length; r++) {
				String[] fields = PNAgentService.record(records[r], 3);
				resources.add(new ResourceInfo(farmName, fields[0], fields[1], fields[2]));
			}
		}
		return (ResourceInfo[]) resources.toArray(new ResourceInfo[resources.size()]);
	}
}
