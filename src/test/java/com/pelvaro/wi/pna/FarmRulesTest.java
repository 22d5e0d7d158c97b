/*
 * Runs the agent's pages in-process, each built from a PNAContext whose servlet objects are
 * proxies from fake() that log every call. perform() returns that call log followed by the page's
 * output, and tests search it for addHeader entries or response XML. Before each test two farms
 * are set up: index 0, named Dead, points at a port nothing listens on, and index 1, named Live,
 * is served by StandInFarm from farm.example.txt. perform() takes farm names in the order the page
 * should try them, and assigning config through parse() before a call changes the site settings
 * the page reads.
 */
package com.pelvaro.wi.pna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvaro.authentication.tokens.UserDomainPasswordCredentials;
import com.pelvaro.wi.config.ConfigurationParser;
import com.pelvaro.wi.config.PNAConfiguration;
import com.pelvaro.wi.metrics.PerformanceMetrics;
import com.pelvaro.wi.mvc.jsp.ServletWebAbstraction;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wi.util.PNAAccessTokenValidator;
import com.pelvaro.wi.util.RoamingUserManager;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.RetryRequiredException;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.config.MPSConnectionConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.farm.StandInFarm;
import com.pelvaro.wing.pnagent.LaunchRequest;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.types.ClearTypeRemoting;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.DesktopUnavailableErrorType;
import com.pelvaro.wing.types.ErrorResolution;
import com.pelvaro.wing.webpn.FarmBinding;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the agent's pages rest on, with the pages run in-process against a farm named Dead
 * that nothing answers for and a stand-in farm named Live with farm.example.txt: the fail-over
 * loop, the error ids, the roaming binding, the launch file, the retry headers and the password
 * change's results.
 */
public class FarmRulesTest {

	/**
	 * Credentials element reused by most requests; tests swap the user name or password with
	 * replace.
	 */
	static final String BOB = "<Credentials><UserName>bob</UserName><Password>builder</Password><Domain>EXAMPLE</Domain></Credentials>";

	/**
	 * Server for the Live farm, stopped after each test.
	 */
	HttpServer live;
	/**
	 * Index 0 is Dead and index 1 is Live; perform() and service() rely on that order.
	 */
	List<MPSFarmConfig> farms = new ArrayList<>();
	PNAConfiguration config;
	/**
	 * Shared by perform(), which hands it to pages as the application attribute, and by the
	 * roaming test, which fills it directly.
	 */
	RoamingUserManager roaming = new RoamingUserManager();

	/**
	 * A farm with one connection to localhost at the given port.
	 */
	static MPSFarmConfig farm(String name, int port) {
		MPSFarmConfig farm = new MPSFarmConfig(name);
		MPSConnectionConfig connection = new MPSConnectionConfig(name);
		connection.setAddress("localhost");
		connection.setPort(port);
		farm.addConnection(connection);
		return farm;
	}

	static PNAConfiguration parse(String settings) throws Exception {
		// Farm1 naming Live is always present and the extra settings follow it, so a test writes
		// only the keys it changes.
		return ConfigurationParser.buildPNAConfiguration(new CtxConfig(new ByteArrayInputStream(("Farm1=localhost,Name:Live\n"
				+ settings).getBytes())).getSettingsMap());
	}

	/** The farm service of the farm at that index, checking tokens as the site's start has it do. */
	PNAgentService service(int farm) {
		// Gives the service its own farm, the whole farm list and a token validator built from
		// config at call time, so a config replaced by parse() applies to services made
		// afterwards.
		return new PNAgentService(farms.get(farm), farms, new PNAAccessTokenValidator(config.getAuthenticationConfiguration()));
	}

	@Before
	public void startLive() throws Exception {
		config = parse("");
		// Port 0 lets the server take a free port; the actual port is read back below.
		live = StandInFarm.start(0, new File("farm.example.txt"));
		// Binding port 0 and then closing the socket leaves a port nothing listens on, so
		// connections to Dead are refused.
		try (ServerSocket unused = new ServerSocket(0)) {
			farms.add(farm("Dead", unused.getLocalPort()));
		}
		farms.add(farm("Live", live.getAddress().getPort()));
	}

	@After
	public void stopLive() {
		live.stop(0);
	}

	/** A servlet object that answers each call by its method's name from the map and logs it. */
	static <T> T fake(Class<T> type, Map<String, Object> answers, List<String> calls) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Logs the method name with its arguments, then answers by name alone; any method not
			// in the map returns null.
			calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
			return answers.get(method.getName());
		}));
	}

	/** Runs the page on the request with services for the farms in the order given; its calls and output. */
	String perform(Function<PNAContext, StandardPage> page, String xml, String... farmOrder) throws Exception {
		List<PNAgentService> services = new ArrayList<>();
		for (String name : farmOrder) {
			// Any name other than Dead means Live, index 1.
			services.add(service(name.equals("Dead") ? 0 : 1));
		}
		List<String> calls = new ArrayList<>();
		StringWriter out = new StringWriter();
		Map<String, Object> context = new HashMap<>();
		// Every servlet-context attribute lookup returns the service list, so the page gets the
		// farms in the given order.
		context.put("getAttribute", services);
		// The request answers the same XML for any parameter name.
		ServletWebAbstraction wa = ServletWebAbstraction.getInstance(
				fake(HttpServletRequest.class, Map.of("getParameter", xml), calls),
				fake(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(out, true)), calls),
				fake(ServletContext.class, context, calls));
		// Any application attribute the page asks for is the shared roaming manager.
		StaticEnvironmentAdaptor adaptor = fake(StaticEnvironmentAdaptor.class, Map.of("getApplicationAttribute", roaming), calls);
		page.apply(new PNAContext(config, wa, adaptor, Locale.ENGLISH)).perform();
		// Calls come first as a list string, then the written output, so endsWith checks the end
		// of the response body.
		return calls + out.toString();
	}

	@Test
	public void failOverLoopMovesOnOnlyFromAFarmThatDoesNotAnswer() throws Exception {
		// Dead does not answer, so the page moves on to Live, whose answer holds the application
		// list.
		String list = perform(Enumeration::new, "<EnumerationRequest>" + BOB + "</EnumerationRequest>", "Dead", "Live");
		assertTrue(list, list.contains("<Name>Notepad</Name><Folder>Tools</Folder><Farm>Live</Farm>"));
		String control = perform(DesktopControl::new, "<DesktopControlRequest>" + BOB
				+ "<Desktop>Office Desktop</Desktop><Operation>restart</Operation></DesktopControlRequest>", "Dead", "Live");
		assertTrue(control, control.contains("<Result>Restarted; sessions ended: 1</Result>"));
		String sessions = perform(Reconnect::new, "<ReconnectRequest>" + BOB + "</ReconnectRequest>", "Dead", "Live");
		assertTrue(sessions, sessions.contains("<Id>101</Id>"));
		// Live refuses the wrong password, and the page reports bad credentials without moving on
		// to Dead.
		String wrong = perform(Enumeration::new, "<EnumerationRequest>" + BOB.replace("builder", "x") + "</EnumerationRequest>", "Live", "Dead");
		assertTrue(wrong, wrong.contains("addHeader[DPErrorId, CharlotteErrorBadCredentials]"));
		// With no farm answering, the result is ResourceUnavailable.
		assertTrue(perform(Enumeration::new, "<EnumerationRequest>" + BOB + "</EnumerationRequest>", "Dead", "Dead")
				.contains("addHeader[DPErrorId, ResourceUnavailable]"));
	}

	@Test
	public void errorIdsFollowTheFarmsAnswer() throws Exception {
		String xml = "<DesktopControlRequest>" + BOB + "<Desktop>%s</Desktop><Operation>restart</Operation></DesktopControlRequest>";
		assertTrue(perform(DesktopControl::new, String.format(xml, "Lab Desktop"), "Live")
				.contains("addHeader[DPErrorId, WorkstationInMaintenance]"));
		// Live is listed twice; a desktop Live does not know is reported as AppRemoved, not
		// retried as a failure to answer.
		assertTrue(perform(DesktopControl::new, String.format(xml, "Nowhere"), "Live", "Live")
				.contains("addHeader[DPErrorId, AppRemoved]"));
		// A Dead-only order gives ResourceUnavailable for the same request Live answers.
		assertTrue(perform(DesktopControl::new, String.format(xml, "Office Desktop"), "Dead")
				.contains("addHeader[DPErrorId, ResourceUnavailable]"));
		String carol = "<EnumerationRequest><Credentials><UserName>carol</UserName><Password>locked</Password>"
				+ "<Domain>EXAMPLE</Domain></Credentials></EnumerationRequest>";
		// The locked account is reported as locked out until
		// setHideAccountLockedDisabledErrors(true) turns that into bad credentials.
		assertTrue(perform(Enumeration::new, carol, "Live").contains("addHeader[DPErrorId, CharlotteErrorAccountLockedOut]"));
		config.getAuthenticationConfiguration().setHideAccountLockedDisabledErrors(true);
		assertTrue(perform(Enumeration::new, carol, "Live").contains("addHeader[DPErrorId, CharlotteErrorBadCredentials]"));
		// The mapping from DesktopUnavailableErrorType to error id is checked directly, without a
		// farm.
		assertEquals("NoAvailableWorkstation", PNAInclude.getDesktopUnavailableErrorId(
				new DesktopUnavailableException(DesktopUnavailableErrorType.NO_AVAILABLE_WORKSTATION)));
		assertEquals("OperationInProgress", PNAInclude.getDesktopUnavailableErrorId(
				new DesktopUnavailableException(DesktopUnavailableErrorType.OPERATION_IN_PROGRESS)));
	}

	@Test
	public void signInSettingsRefuseCredentialsBeforeAnyFarmIsAsked() throws Exception {
		String list = "<EnumerationRequest>" + BOB + "</EnumerationRequest>";
		// Only Dead is offered, so any farm call would give ResourceUnavailable; bad credentials
		// show the request was refused first, here because a domain-and-user credential does not
		// fit UPN format.
		config = parse("CredentialFormat=UPN\n");
		assertTrue(perform(Enumeration::new, list, "Dead").contains("addHeader[DPErrorId, CharlotteErrorBadCredentials]"));
		// With domains restricted to CORP, the EXAMPLE domain is refused, again before Dead is
		// asked.
		config = parse("CredentialFormat=DomainUsername\nRestrictDomains=On\nLoginDomains=CORP\n");
		assertTrue(perform(Reconnect::new, list.replace("Enumeration", "Reconnect"), "Dead")
				.contains("addHeader[DPErrorId, CharlotteErrorBadCredentials]"));
		// The list CORP,example accepts EXAMPLE, so the domain match ignores case and the request
		// reaches Live.
		config = parse("RestrictDomains=On\nLoginDomains=CORP,example\n");
		assertTrue(perform(Enumeration::new, list, "Live").contains("<Name>Notepad</Name>"));
	}

	@Test
	public void roamingBindsUsersToTheFarmsOfTheirGroups() throws Exception {
		Map<String, Set<String>> groups = new HashMap<>();
		// Farm name to the group names whose members belong to that farm; Live's groups mix cases
		// of the same domain name.
		groups.put("Dead", new HashSet<>(Arrays.asList("EXAMPLE\\Sales")));
		groups.put("Live", new HashSet<>(Arrays.asList("example\\staff", "EXAMPLE\\Support")));
		// service(1) is the Live service, through which the groups are looked up.
		roaming.update(service(1), groups);
		UserDomainPasswordCredentials bob = new UserDomainPasswordCredentials("bob", "EXAMPLE", "builder");
		// Both SIDs resolve to groups of Live, which still gives a single binding for that farm.
		bob.setGroupSids(new String[] { "S-1-5-21-10-1002", "S-1-5-21-10-1003" });
		Set<FarmBinding> bindings = roaming.getHomeFarmBindings(bob);
		assertEquals(1, bindings.size());
		assertEquals("Live", bindings.iterator().next().getFarmName());
		// A SID of the Sales group binds to Dead instead.
		bob.setGroupSids(new String[] { "S-1-5-21-10-1001" });
		assertEquals("Dead", ((FarmBinding) roaming.getHomeFarmBindings(bob).iterator().next()).getFarmName());
		// With roaming on, the first service lists the home farm's resources: none for alice
		config.addFarmGroups("Dead", groups.get("Dead"));
		String alice = BOB.replace("bob", "alice").replace("builder", "wonder");
		assertTrue(perform(Enumeration::new, "<EnumerationRequest>" + alice + "</EnumerationRequest>", "Live")
				.contains("addHeader[DPErrorId, ResourceUnavailable]"));
		assertTrue(perform(Enumeration::new, "<EnumerationRequest>" + BOB + "</EnumerationRequest>", "Live")
				.contains("<Name>Notepad</Name>"));
		// A farm taken out of the settings binds no one any more
		groups.remove("Dead");
		roaming.update(service(1), groups);
		// With Dead gone from the map, the Sales SID matches no farm and the user has no binding.
		assertTrue(roaming.getHomeFarmBindings(bob).isEmpty());
	}

	@Test
	public void launchFileIsTheTemplateFilledInForTheApplication() throws Exception {
		LaunchRequest request = service(1).parseLaunchRequest("<LaunchRequest>" + BOB
				+ "<Resource>Office Desktop</Resource><ClientType>RADE</ClientType><ClientType>ICA30</ClientType></LaunchRequest>", null);
		// The client types keep request order, RADE before ICA30.
		assertEquals(Arrays.asList(ClientType.RADE, ClientType.ICA_30), new ArrayList<>(request.getClientTypes()));
		request.getContext().getAccessPrefs().setAllowClearTypeRemoting(ClearTypeRemoting.FONT_SMOOTHING_NONE);
		AppLaunchInfo info = new AppLaunchInfo("Live", "Office Desktop", true, "host1", "T1", 5, 7);
		info.setSeamless(false);
		// The site's default.ica is the template, and its placeholder section is written under the
		// application's name.
		ICAFile ica = request.convertToICAFile(info, null, ICAFile.fromReader(new FileReader("site/WEB-INF/default.ica"), true));
		// The ticket from AppLaunchInfo can be read by the template's placeholder section name,
		// though the written section is named after the application.
		assertEquals("T1", ica.getValue("_$_APPNAME_$_", "LogonTicket"));
		// Adds an NRWD line with a numeric value, matched by \d+ below.
		new PerformanceMetrics("NRWD").write(ica);
		assertTrue(ica.toString(), ica.toString().matches("\\[WFClient\\]\r\nVersion=2\r\n\\[ApplicationServers\\]\r\nOffice Desktop=\r\n"
				+ "\\[Office Desktop\\]\r\nTransportDriver=TCP/IP\r\nAddress=host1\r\nLogonTicket=T1\r\nInitialProgram=Office Desktop\r\n"
				+ "Seamless=Off\r\nFontSmoothing=None\r\nSessionsharingKey=Live\\|EXAMPLE\\\\bob\r\nNRWD=\\d+\r\n"));
		// The RAD file is its [RADE] section followed by the launch file text passed to toString.
		assertEquals("[RADE]\r\nApplication=Notepad\r\nFarm=Live\r\nTicket=S1\r\nOffline=no\r\n" + ica,
				request.convertToRADFile(new StreamedAppLaunchInfo("Live", "Notepad", "S1", false)).toString(ica));
	}

	/** The page that answers the error as a launch does. */
	static Function<PNAContext, StandardPage> launchError(ResourceUnavailableException e) {
		// A page whose perform only passes the exception to the launch page's handler, so the
		// headers it sets are the whole result.
		return context -> new StandardPage(context) {
			public boolean perform() {
				new Launch(context).handleResourceUnavailableException(e);
				return false;
			}
		};
	}

	@Test
	public void retryAndRemedyHeadersFollowTheCauseAndResolution() throws Exception {
		String retry = perform(launchError(new ResourceUnavailableException("x", new RetryRequiredException(30, "Lab", "Busy"))), "", "Live");
		// A RetryRequiredException cause adds Retry-After with its seconds, then RetryKey and
		// RetryReason, after the error id and an empty DPError.
		assertTrue(retry, retry.contains("addHeader[DPErrorId, ResourceUnavailable], addHeader[DPError, ], addHeader[Retry-After, 30], "
				+ "addHeader[RetryKey, Lab], addHeader[RetryReason, Busy]"));
		// With a null key and reason, no RetryKey header is added.
		assertFalse(perform(launchError(new ResourceUnavailableException("x", new RetryRequiredException(5, null, null))), "", "Live")
				.contains("RetryKey"));
		DesktopUnavailableException refused = new DesktopUnavailableException(DesktopUnavailableErrorType.CONNECTION_REFUSED);
		// The suggested resolution appears as the RemedyHint header after the error id.
		refused.suggestResolution(ErrorResolution.RESTART_DESKTOP);
		assertTrue(perform(launchError(refused), "", "Live").contains("addHeader[DPErrorId, WorkstationConnectionRefused], "
				+ "addHeader[DPError, ], addHeader[RemedyHint, restart-desktop]"));
	}

	@Test
	public void passwordChangeResultsGiveTheirErrorIds() throws Exception {
		String xml = "<ChangePasswordRequest>" + BOB.replace("bob", "dave") + "<NewPassword>%s</NewPassword></ChangePasswordRequest>";
		// Under the default settings, this request with the old password replaced gives
		// OperationFailed.
		assertTrue(perform(ChangePassword::new, String.format(xml, "fresh").replace("builder", "expired"), "Live")
				.contains("addHeader[DPErrorId, ChangePasswordErrorOperationFailed]"));
		// From here the settings allow change only for expired passwords, by the direct method
		// with fallback.
		config = parse("AllowUserPasswordChange=Expired-only\nPNAChangePasswordMethod=Direct-With-Fallback\n");
		// With the original password this request gives OldPasswordInvalid, while the same request
		// for the user of BOB gives OperationFailed.
		assertTrue(perform(ChangePassword::new, String.format(xml, "fresh"), "Live").contains("addHeader[DPErrorId, ChangePasswordErrorOldPasswordInvalid]"));
		assertTrue(perform(ChangePassword::new, String.format(xml, "fresh").replace("dave", "bob"), "Live")
				.contains("addHeader[DPErrorId, ChangePasswordErrorOperationFailed]"));
		xml = xml.replace("builder", "expired");
		// With the replaced password as old password, giving that same value as the new one yields
		// NewPasswordInvalid.
		assertTrue(perform(ChangePassword::new, String.format(xml, "expired"), "Live").contains("addHeader[DPErrorId, ChangePasswordErrorNewPasswordInvalid]"));
		// A Dead-only order gives CharlotteErrorOther for a password change, not
		// ResourceUnavailable.
		assertTrue(perform(ChangePassword::new, String.format(xml, "fresh"), "Dead").contains("addHeader[DPErrorId, CharlotteErrorOther]"));
		// With Dead first, the change falls back to Live and succeeds, ending the body with a
		// Success result.
		assertTrue(perform(ChangePassword::new, String.format(xml, "fresh"), "Dead", "Live").endsWith("<Result>Success</Result></ChangePasswordResponse>"));
	}
}
