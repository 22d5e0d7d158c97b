// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.types.DesktopUnavailableErrorType;
import java.util.Iterator;
import java.util.List;

/**
 * The agent's request to carry out an operation (e.g. restart) on one of the user's desktops.
 */
public class DesktopControlRequest {

	private final PNAgentService service;
	private final RequestContext context;
	private final AccessToken token;
	private final String desktop;
	private final String operation;

	DesktopControlRequest(PNAgentService service, RequestContext context, AccessToken token, String desktop,
		String operation) {
		this.service = service;
		this.context = context;
		this.token = token;
		this.desktop = desktop;
		this.operation = operation;
	}

	public RequestContext getContext() {
		return context;
	}

	/**
	 * Has the first active farm that publishes the desktop to the user carry out the operation.
	 *
	 * @return the response XML with the farm's answer
	 * @throws ResourceUnavailableException caused by a SourceUnavailableException when a farm could
	 *		 not be reached
	 */
	public String getResponse() throws AccessTokenException, InvalidProtocolException, ResourceUseException {
		for (Iterator i = context.getActiveFarms().iterator(); i.hasNext();) {
			List fields = service.fields("desktop", token, context);
			fields.add("desktop");
			fields.add(desktop);
			fields.add("operation");
			fields.add(operation);
			List answer;
			try {
				answer = service.ask((String) i.next(), fields);
			} catch (SourceUnavailableException e) {
				throw new ResourceUnavailableException(desktop, e);
			}
			String status = PNAgentService.value(answer, "status");
			if ("resource".equals(status)) {
				continue;
			}
			if ("desktop".equals(status)) {
				throw new DesktopUnavailableException(
					DesktopUnavailableErrorType.fromString(PNAgentService.value(answer, "reason")));
			}
			PNAgentService.check(answer);
			StringBuffer xml = new StringBuffer(PNAgentService.XML_DECLARATION).append("<DesktopControlResponse>");
			PNAgentService.element(xml, "Desktop", desktop);
			PNAgentService.element(xml, "Operation", operation);
			PNAgentService.element(xml, "Result", String.valueOf(PNAgentService.value(answer, "result")));
			return xml.append("</DesktopControlResponse>").toString();
		}
		throw new NoSuchResourceException(desktop);
	}
}
