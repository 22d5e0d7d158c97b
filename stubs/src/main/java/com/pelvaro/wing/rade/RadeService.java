// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.rade;

import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.PNAgentService;
import java.util.Arrays;
import java.util.List;
import org.w3c.dom.Element;

/**
 * Answers the streaming client, which sends the site the ticket of a streaming launch file to
 * learn what it may stream and for whom.
 */
public class RadeService {

	private final List farms;

	/**
	 * @param farms the MPSFarmConfig of every configured farm
	 */
	public RadeService(List farms) {
		this.farms = farms;
	}

	/**
	 * Has the farm that gave the ticket redeem it; a ticket is good once.
	 *
	 * @param xml the client's request: RadeRequest with the Farm and the Ticket of the launch file
	 * @return RadeResponse with the User, the Domain and the Application the ticket was given for
	 * @throws InvalidProtocolException for a request that is not one, or a ticket the farm does not
	 *		 know
	 */
	public String parseRadeRequests(String xml) throws InvalidProtocolException, SourceIOException, AccessTokenException {
		Element request = PNAgentService.parse(xml, "RadeRequest");
		String farm = PNAgentService.text(request, "Farm");
		String ticket = PNAgentService.text(request, "Ticket");
		if (farm == null || ticket == null) {
			throw new InvalidProtocolException("A RadeRequest gives a Farm and a Ticket");
		}
		List answer = PNAgentService.ask(farms, farm, Arrays.asList("request", "redeem", "ticket", ticket));
		PNAgentService.check(answer);
		StringBuffer xmlAnswer = new StringBuffer(PNAgentService.XML_DECLARATION).append("<RadeResponse>");
		PNAgentService.element(xmlAnswer, "User", PNAgentService.value(answer, "user"));
		PNAgentService.element(xmlAnswer, "Domain", PNAgentService.value(answer, "domain"));
		PNAgentService.element(xmlAnswer, "Application", PNAgentService.value(answer, "resource"));
		return xmlAnswer.append("</RadeResponse>").toString();
	}
}
