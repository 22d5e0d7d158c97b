/*
 * Runs the agent pages of a tool-built site end to end against two StandInFarm HTTP servers. Each
 * test calls site(), which starts both farms on OS-chosen ports and builds and unpacks the WAR
 * with Farm1 pointed at the first farm. It then appends a Farm2 line and the test's own settings
 * to WebInterface.conf and starts Jetty. Requests are form-encoded xmlDocument POSTs sent through
 * Site.request. Failures are read from the DPErrorId header of a 500 response rather than from the
 * body. The farms array is shared by site(), the tests and stopFarms, so a test can stop a farm
 * mid-run to force the site onto the next one.
 */
package com.pelvaro.wi.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvaro.wing.farm.StandInFarm;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent's list, reconnection, desktop control, launch, streaming and password change pages of
 * a site made by the tool, run in Jetty with two stand-in farms: Farm1 with farm.example.txt, Farm2
 * with a copy that publishes Calculator where Farm1 has Notepad.
 */
public class FarmPagesTest {

	/**
	 * Valid credentials for bob in the farm data, as the first test shows by getting a list with
	 * them and a bad-credentials error with password x.
	 */
	static final String BOB = user("bob", "builder");
	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Slot 0 is Farm1 and slot 1 is Farm2; a slot keeps its server after a test stops it.
	 */
	HttpServer[] farms = new HttpServer[2];

	/** Farm data with Notepad renamed as given. */
	static File data(File dir, String notepad) throws Exception {
		// The file is named after the replacement, so the two calls in site() write Notepad.txt
		// and Calculator.txt side by side in the temp root. Every occurrence of Notepad is
		// replaced, so in Farm2's copy session 101 and its resources also name Calculator.
		File file = new File(dir, notepad + ".txt");
		// Read relative to the working directory, so the tests must run from the folder that holds
		// farm.example.txt.
		String example = new String(Files.readAllBytes(Paths.get("farm.example.txt")), StandardCharsets.UTF_8);
		Files.write(file.toPath(), example.replace("Notepad", notepad).getBytes(StandardCharsets.UTF_8));
		return file;
	}

	Site site(String settings) throws Exception {
		// Tests that call site() twice would otherwise leave the first pair of farms running once
		// their slots are overwritten.
		stopFarms();
		// Port 0 lets the OS choose a free port, which is read back through getAddress().getPort()
		// when the site settings are written.
		farms[0] = StandInFarm.start(0, data(temp.getRoot(), "Notepad"));
		farms[1] = StandInFarm.start(0, data(temp.getRoot(), "Calculator"));
		File root = Site.make(temp.getRoot(), Site.answers(new File(temp.getRoot(), "site.war"), farms[0].getAddress().getPort()));
		// The leading newline keeps the Farm2 line separate from whatever line the tool wrote
		// last; settings follows it and must end in its own newline, and an empty string adds
		// nothing.
		Files.write(new File(root, "WEB-INF/WebInterface.conf").toPath(), ("\nFarm2=localhost,Name:Farm2,XMLPort:"
				+ farms[1].getAddress().getPort() + "\n" + settings).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		// Jetty starts only after the appended settings are on disk, so its first load already
		// sees Farm2 and the test's options.
		return new Site(root);
	}

	@After
	public void stopFarms() {
		for (HttpServer farm : farms) {
			if (farm != null) {
				farm.stop(0);
			}
		}
	}

	/**
	 * The values are inserted verbatim and the domain is always EXAMPLE, which the
	 * restrict-domains test depends on; the password test passes "%s" as the password to get a
	 * format template.
	 */
	static String user(String name, String password) {
		return "<Credentials><UserName>" + name + "</UserName><Password>" + password + "</Password><Domain>EXAMPLE</Domain></Credentials>";
	}

	@Test
	public void enumerationListsTheUsersResourcesFromTheFirstFarmThatAnswers() throws Exception {
		try (Site site = site("")) {
			String list = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + BOB + "</EnumerationRequest>"));
			// Notepad, not Calculator, shows that Farm1 answered first and its answer was used as
			// is.
			assertTrue(list, list.contains("<Resource><Type>application</Type><Name>Notepad</Name><Folder>Tools</Folder><Farm>Farm1</Farm></Resource>"));
			// Checks one resource bob gets and one he must not, so the list is filtered per user
			// and not copied whole from the farm.
			assertTrue(list, list.contains("<Name>Office Desktop</Name>") && !list.contains("Order Entry"));
			// A wrong password still gives an HTTP 500, and the kind of failure is only in the
			// DPErrorId header.
			HttpURLConnection wrong = site.request("enum.jsp", "<EnumerationRequest>" + user("bob", "x") + "</EnumerationRequest>");
			assertEquals(500, wrong.getResponseCode());
			assertEquals("CharlotteErrorBadCredentials", wrong.getHeaderField("DPErrorId"));
			// With Farm1 down the next enumeration falls through to Farm2, whose renamed data
			// publishes Calculator.
			farms[0].stop(0);
			list = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + BOB + "</EnumerationRequest>"));
			assertTrue(list, list.contains("<Name>Calculator</Name>") && list.contains("<Farm>Farm2</Farm>"));
			// With no farm answering, the site reports ResourceUnavailable rather than bad
			// credentials.
			farms[1].stop(0);
			HttpURLConnection none = site.request("enum.jsp", "<EnumerationRequest>" + BOB + "</EnumerationRequest>");
			assertEquals(500, none.getResponseCode());
			assertEquals("ResourceUnavailable", none.getHeaderField("DPErrorId"));
		}
	}

	@Test
	public void aDomainOutsideTheLoginDomainsIsRefusedUntilTheReloadedSettingsAllowIt() throws Exception {
		// LoginDomains lists only LAWDOM, so bob's EXAMPLE domain is refused at both enum.jsp and
		// launch.jsp before any farm is asked.
		try (Site site = site("RestrictDomains=On\nLoginDomains=LAWDOM\n")) {
			String request = "<EnumerationRequest>" + BOB + "</EnumerationRequest>";
			assertEquals("CharlotteErrorBadCredentials", site.request("enum.jsp", request).getHeaderField("DPErrorId"));
			assertEquals("CharlotteErrorBadCredentials", site.request("launch.jsp", "<LaunchRequest>" + BOB
					+ "<Resource>Notepad</Resource></LaunchRequest>").getHeaderField("DPErrorId"));
			File conf = new File(site.root, "WEB-INF/WebInterface.conf");
			String settings = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
			// The file is edited while Jetty runs; nothing restarts the site, so the later success
			// shows it reloaded the settings itself.
			Files.write(conf.toPath(), settings.replace("LAWDOM", "LAWDOM,EXAMPLE").getBytes(StandardCharsets.UTF_8));
			// The reload is not immediate, so the loop polls every 500 ms for up to 20 seconds and
			// stops early once Notepad appears; on timeout the assertion prints the last body.
			long end = System.currentTimeMillis() + 20000;
			String list;
			do {
				Thread.sleep(500);
				list = Site.body(site.request("enum.jsp", request));
			} while (!list.contains("Notepad") && System.currentTimeMillis() < end);
			assertTrue(list, list.contains("<Name>Notepad</Name>"));
		}
	}

	@Test
	public void roamingUsersGetTheListOfTheirHomeFarm() throws Exception {
		// The doubled backslash is Java escaping for EXAMPLE\Sales. The assertions need the farm
		// data to put bob in Support, homed on Farm2, and alice in Sales, homed on Farm1.
		try (Site site = site("Farm1Groups=EXAMPLE\\Sales\nFarm2Groups=EXAMPLE\\Support\n")) {
			String bob = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + BOB + "</EnumerationRequest>"));
			// No Farm1 text at all shows that only bob's home farm contributed to his list.
			assertTrue(bob, bob.contains("<Name>Calculator</Name>") && !bob.contains("Farm1"));
			String alice = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + user("alice", "wonder") + "</EnumerationRequest>"));
			assertTrue(alice, alice.contains("<Name>Notepad</Name>") && !alice.contains("Farm2"));
		}
	}

	@Test
	public void reconnectListsDisconnectedSessionsAndActiveOnesWhenAsked() throws Exception {
		try (Site site = site("")) {
			HttpURLConnection reconnect = site.request("reconnect.jsp", "<ReconnectRequest>" + BOB + "</ReconnectRequest>");
			String sessions = Site.body(reconnect);
			assertTrue(sessions, sessions.contains("<Session><Id>101</Id><Resource>Notepad</Resource><State>Disconnected</State><Farm>Farm1</Farm></Session>"));
			// Without IncludeActive, active sessions such as 102 are left out.
			assertFalse(sessions, sessions.contains("Active"));
			// The REWD header must be present and all digits; a missing header would fail with a
			// NullPointerException.
			assertTrue(reconnect.getHeaderField("REWD").matches("\\d+"));
			sessions = Site.body(site.request("reconnect.jsp", "<ReconnectRequest>" + BOB + "<IncludeActive>true</IncludeActive></ReconnectRequest>"));
			// IncludeActive adds the active session 102 alongside disconnected 101.
			assertTrue(sessions, sessions.contains("<Id>101</Id>") && sessions.contains("<Id>102</Id><Resource>Office Desktop</Resource><State>Active</State>"));
		}
	}

	@Test
	public void desktopControlIsCarriedOutByTheFarm() throws Exception {
		try (Site site = site("")) {
			String restart = Site.body(site.request("desktop_control.jsp", "<DesktopControlRequest>" + BOB
					+ "<Desktop>Office Desktop</Desktop><Operation>restart</Operation></DesktopControlRequest>"));
			// The farm writes the Result text, and the one ended session is the active 102 on
			// Office Desktop. The count is stable because site() starts fresh farms for each test.
			assertTrue(restart, restart.contains("<Desktop>Office Desktop</Desktop><Operation>restart</Operation><Result>Restarted; sessions ended: 1</Result>"));
			String sessions = Site.body(site.request("reconnect.jsp", "<ReconnectRequest>" + BOB + "<IncludeActive>true</IncludeActive></ReconnectRequest>"));
			// The restart ended session 102 on the farm, so the next listing no longer shows it.
			assertFalse(sessions, sessions.contains("<Id>102</Id>"));
			HttpURLConnection unknown = site.request("desktop_control.jsp", "<DesktopControlRequest>" + BOB
					+ "<Desktop>Nowhere</Desktop><Operation>restart</Operation></DesktopControlRequest>");
			assertEquals(500, unknown.getResponseCode());
			// An unknown desktop is reported as AppRemoved, the same id launch.jsp uses for an
			// unknown resource.
			assertEquals("AppRemoved", unknown.getHeaderField("DPErrorId"));
		}
	}

	@Test
	public void launchGivesTheTemplateWithTheFarmsAddressAndTicketUpToTheSessionLimit() throws Exception {
		try (Site site = site("")) {
			HttpURLConnection launch = site.request("launch.jsp", "<LaunchRequest>" + BOB + "<Resource>Notepad</Resource></LaunchRequest>");
			String ica = Site.body(launch);
			assertEquals("application/x-ica", launch.getContentType());
			// (?s) lets .* run across CRLF lines. The pattern needs the [WFClient] and [Notepad]
			// sections, the farm's host as Address and an upper-case hex LogonTicket. It also
			// needs a 64-character lower-case hex SessionsharingKey and a numeric NRWD.
			assertTrue(ica, ica.matches("(?s)\\[WFClient\\]\r\nVersion=2\r\n.*\\[Notepad\\]\r\nTransportDriver=TCP/IP\r\n"
					+ "Address=host1.example.net\r\nLogonTicket=[0-9A-F]+\r\n.*SessionsharingKey=[0-9a-f]{64}\r\n.*NRWD=\\d+.*"));
			String sessions = Site.body(site.request("reconnect.jsp", "<ReconnectRequest>" + BOB + "<IncludeActive>true</IncludeActive></ReconnectRequest>"));
			// The launch created a new active Notepad session on the farm, which reconnect.jsp now
			// lists.
			assertTrue(sessions, sessions.contains("<Id>104</Id><Resource>Notepad</Resource><State>Active</State>"));
			assertEquals("AppRemoved", site.request("launch.jsp", "<LaunchRequest>" + BOB + "<Resource>Nowhere</Resource></LaunchRequest>")
					.getHeaderField("DPErrorId"));
			// The same launch repeated is refused, because the first launch already brought bob to
			// his limit of active sessions.
			assertEquals("ActiveSessionLimitReached", site.request("launch.jsp", "<LaunchRequest>" + BOB
					+ "<Resource>Notepad</Resource></LaunchRequest>").getHeaderField("DPErrorId"));
		}
	}

	@Test
	public void streamingLaunchGivesATicketThatTheStreamingPageRedeemsWhenStreamingIsOn() throws Exception {
		// %s takes the ticket, which is read from the launch file or given as the dummy X.
		String rade = "<RadeRequest><Farm>Farm1</Farm><Ticket>%s</Ticket></RadeRequest>";
		try (Site site = site("ApplicationAccessMethods=Remote,Streaming\n")) {
			HttpURLConnection launch = site.request("launch.jsp", "<LaunchRequest>" + BOB
					+ "<Resource>Notepad</Resource><ClientType>RADE</ClientType></LaunchRequest>");
			String file = Site.body(launch);
			// Spaces are removed and the case folded, so "...rade; charset=UTF-8" and
			// "...rade;charset=utf-8" both pass.
			assertTrue(launch.getContentType(), launch.getContentType().replace(" ", "").toLowerCase().endsWith("rade;charset=utf-8"));
			// The SessionURL points back at the site's own rade.jsp on the port Jetty was started
			// on.
			assertTrue(file, file.contains("SessionURL=http://localhost:" + site.port + "/rade.jsp\r\nRemoveRadFile=yes"));
			// The greedy .* picks the last Ticket= in the file; if none matches, replaceAll
			// returns the whole file and the redemption below fails.
			String ticket = file.replaceAll("(?s).*Ticket=(\\w+).*", "$1");
			assertEquals(XML + "<RadeResponse><User>bob</User><Domain>EXAMPLE</Domain><Application>Notepad</Application></RadeResponse>",
					Site.body(site.request("rade.jsp", String.format(rade, ticket))));
			// Redeeming the same ticket a second time fails, so a ticket is good for one use only.
			assertEquals("CharlotteErrorOther", site.request("rade.jsp", String.format(rade, ticket)).getHeaderField("DPErrorId"));
		}
		// With streaming not enabled, rade.jsp answers 200 with an empty body rather than an error
		// header.
		try (Site site = site("")) {
			HttpURLConnection off = site.request("rade.jsp", String.format(rade, "X"));
			assertEquals(200, off.getResponseCode());
			assertEquals("", Site.body(off));
		}
	}

	@Test
	public void expiredUsersChangeTheirPasswordWhenTheSiteAllowsIt() throws Exception {
		// user() fills the Credentials and leaves %s for the old password, which each request
		// supplies through String.format.
		String dave = "<ChangePasswordRequest>" + user("dave", "%s") + "<NewPassword>fresh</NewPassword></ChangePasswordRequest>";
		try (Site site = site("PNAChangePasswordMethod=Proxy\n")) {
			// A wrong old password is refused with its own id before any change is made.
			assertEquals("ChangePasswordErrorOldPasswordInvalid", site.request("change_password.jsp", String.format(dave, "x"))
					.getHeaderField("DPErrorId"));
			// "expired" is the old password that the farm data accepts for a change; the farm then
			// stores the new one.
			assertEquals(XML + "<ChangePasswordResponse><Result>Success</Result></ChangePasswordResponse>",
					Site.body(site.request("change_password.jsp", String.format(dave, "expired"))));
			// Enumerating with the new password proves the farm kept the change.
			String list = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + user("dave", "fresh") + "</EnumerationRequest>"));
			assertTrue(list, list.contains("<Name>Notepad</Name>"));
		}
		// Without PNAChangePasswordMethod the site refuses even a valid change, although the
		// answers allow password changes when expired.
		try (Site site = site("")) {
			assertEquals("ChangePasswordErrorOperationFailed", site.request("change_password.jsp", String.format(dave, "expired"))
					.getHeaderField("DPErrorId"));
		}
	}
}
