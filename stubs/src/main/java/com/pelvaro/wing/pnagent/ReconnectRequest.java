// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.webpn.SessionInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The agent's request for the sessions a user may reconnect to: the disconnected ones, and the
 * active ones too where the request asks for them.
 */
public class ReconnectRequest {

	private final PNAgentService service;
	private final RequestContext context;
	private final AccessToken token;
	private final boolean includeActive;

	ReconnectRequest(PNAgentService service, RequestContext context, AccessToken token, boolean includeActive) {
		this.service = service;
		this.context = context;
		this.token = token;
		this.includeActive = includeActive;
	}

	public RequestContext getContext() {
		return context;
	}

	public AccessToken getAccessToken() {
		return token;
	}

	/**
	 * @return the user's sessions on each active farm, farm by farm
	 */
	public SessionInfo[] getReconnectableSessions() throws AccessTokenException, InvalidProtocolException, SourceIOException {
		List sessions = new ArrayList();
		for (Iterator i = context.getActiveFarms().iterator(); i.hasNext();) {
			String farmName = (String) i.next();
			List fields = service.fields("sessions", token, context);
			fields.add("active");
			fields.add(String.valueOf(includeActive));
			List answer = service.ask(farmName, fields);
			PNAgentService.check(answer);
			String[] records = PNAgentService.values(answer, "session");
			for (int r = 0; r < records.length; r++) {
				String[] record = PNAgentService.record(records[r], 3);
				sessions.add(new SessionInfo(farmName, record[0], record[1], record[2]));
			}
		}
		return (SessionInfo[]) sessions.toArray(new SessionInfo[sessions.size()]);
	}
}
