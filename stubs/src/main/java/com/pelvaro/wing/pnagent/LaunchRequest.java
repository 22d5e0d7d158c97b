// Stand-in for the maker's outside library: only the members this project calls, written from their callers.
package com.pelvaro.wing.pnagent;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.UserDomainPasswordCredentials;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.RADFile;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.RetryRequiredException;
import com.pelvaro.wing.SessionLimitExceededException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.DesktopUnavailableErrorType;
import com.pelvaro.wing.types.ErrorResolution;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The agent's request to launch a resource for the user: a session on a farm's server, or an
 * application streamed to the client.
 */
public class LaunchRequest {

	private final PNAgentService service;
	private final RequestContext context;
	private final AccessToken token;
	private final String resource;
	private final Set clientTypes;
	private final String templateFileName;

	LaunchRequest(PNAgentService service, RequestContext context, AccessToken token, String resource,
		Set clientTypes, String templateFileName) {
		this.service = service;
		this.context = context;
		this.token = token;
		this.resource = resource;
		this.clientTypes = clientTypes;
		this.templateFileName = templateFileName;
	}

	public RequestContext getContext() {
		return context;
	}

	/**
	 * @return the ClientTypes the client may launch the resource with
	 */
	public Set getClientTypes() {
		return clientTypes;
	}

	/**
	 * @return the launch file template the request names, or null
	 */
	public String getICATemplateFileName() {
		return templateFileName;
	}

	/**
	 * Launches the resource on the first active farm that publishes it to the user: for ICA_30 the
	 * farm finds a server for the session (name resolution), then gives a logon ticket for it; for
	 * RADE it gives a ticket for streaming.
	 *
	 * @return an AppLaunchInfo for ICA_30, a StreamedAppLaunchInfo for RADE
	 * @throws ResourceUnavailableException caused by a SourceUnavailableException when a farm could
	 *		 not be reached, by a RetryRequiredException when the farm asks to try later
	 */
	public Object launchApp(AppLaunchParams params) throws AccessTokenException, ResourceUseException {
		boolean streamed = params.getClientType() == ClientType.RADE;
		for (Iterator i = context.getActiveFarms().iterator(); i.hasNext();) {
			String farmName = (String) i.next();
			long start = System.currentTimeMillis();
			List answer = ask(farmName, streamed ? "stream" : "launch", null);
			if ("resource".equals(PNAgentService.value(answer, "status"))) {
				continue;
			}
			check(answer);
			if (streamed) {
				return new StreamedAppLaunchInfo(farmName, resource, PNAgentService.value(answer, "ticket"),
					params.getSupportOfflineStreamingLaunch());
			}
			long resolved = System.currentTimeMillis();
			List ticket = ask(farmName, "ticket", PNAgentService.value(answer, "session"));
			check(ticket);
			return new AppLaunchInfo(farmName, resource, "desktop".equals(PNAgentService.value(answer, "type")),
				PNAgentService.value(answer, "address"), PNAgentService.value(ticket, "ticket"), resolved - start,
				System.currentTimeMillis() - resolved);
		}
		throw new NoSuchResourceException(resource);
	}

	/**
	 * Fills the launch file template in for the launch: the server's address, the logon ticket, the
	 * application, whether it is seamless, font smoothing from the access preferences and the key
	 * under which the client may share sessions (the farm and the user), in the template's
	 * application section.
	 *
	 * @param launchReference the reference of the launch, when there is one, or null
	 */
	public ICAFile convertToICAFile(AppLaunchInfo info, String launchReference, ICAFile template) {
		String section = ICAFile.APPLICATION_NAME;
		UserDomainPasswordCredentials user = (UserDomainPasswordCredentials) token;
		template.setApplicationName(info.getResourceName());
		template.setValue(section, "Address", info.getAddress());
		template.setValue(section, "LogonTicket", info.getTicket());
		template.setValue(section, "InitialProgram", info.getResourceName());
		template.setValue(section, "Seamless", info.isSeamless() ? "On" : "Off");
		ClearTypeRemoting fontSmoothing = context.getAccessPrefs().getAllowClearTypeRemoting();
		if (fontSmoothing != null) {
			template.setValue(section, "FontSmoothing", fontSmoothing.toString());
		}
		if (launchReference != null) {
			template.setValue(section, "LaunchReference", launchReference);
		}
		template.setValue(section, "SessionsharingKey",
			info.getFarmName() + "|" + user.getDomain() + "\\" + user.getUserName());
		return template;
	}

	/**
	 * @return the streaming file for the launch: the Application, the Farm and the Ticket that the
	 *		 streaming client sends to the site's streaming page, and whether it may run Offline
	 */
	public RADFile convertToRADFile(StreamedAppLaunchInfo info) {
		RADFile file = new RADFile();
		file.setValue("Application", info.getApplicationName());
		file.setValue("Farm", info.getFarmName());
		file.setValue("Ticket", info.getTicket());
		file.setValue("Offline", info.isOffline() ? "yes" : "no");
		return file;
	}

	private List ask(String farmName, String kind, String session) throws AccessTokenException, ResourceUseException {
		List fields = service.fields(kind, token, context);
		fields.add("resource");
		fields.add(resource);
		fields.add("session");
		fields.add(session);
		try {
			return service.ask(farmName, fields);
		} catch (SourceUnavailableException e) {
			throw new ResourceUnavailableException(resource, e);
		}
	}

	/**
	 * Throws the error a farm answered with, and with it the resolutions the farm suggests.
	 */
	private void check(List answer) throws AccessTokenException, ResourceUseException {
		String status = PNAgentService.value(answer, "status");
		String reason = PNAgentService.value(answer, "reason");
		ResourceUnavailableException unavailable;
		if ("ok".equals(status)) {
			return;
		} else if ("credentials".equals(status)) {
			throw new AccessTokenException(reason);
		} else if ("limit".equals(status)) {
			throw new SessionLimitExceededException(reason);
		} else if ("desktop".equals(status)) {
			unavailable = new DesktopUnavailableException(DesktopUnavailableErrorType.fromString(reason));
		} else if ("retry".equals(status)) {
			unavailable = new ResourceUnavailableException(resource, new RetryRequiredException(
				Long.parseLong(PNAgentService.value(answer, "delay")), PNAgentService.value(answer, "key"), reason));
		} else if ("unavailable".equals(status)) {
			unavailable = new ResourceUnavailableException(reason);
		} else {
			throw new ResourceUseException("The farm answered " + status + ": " + reason);
		}
		String[] resolutions = PNAgentService.values(answer, "resolution");
		for (int i = 0; i < resolutions.length; i++) {
			unavailable.suggestResolution(ErrorResolution.fromString(resolutions[i]));
		}
		throw unavailable;
	}
}
