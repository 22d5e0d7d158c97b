/*
 * Starts sites built from fixed answers with a chosen ApplicationAccessMethods and checks what
 * they do. The checks cover the startup log, the config.xml and DTD pages, the content-type
 * filter, live reload of WebInterface.conf and duplicate suppression in the log. site() builds the
 * WAR, records conf and applies the first settings. edit() rewrites conf, both before Jetty starts
 * and while it runs. The farm port 8081 in the answers is never contacted by these tests.
 */
package com.pelvaro.wi.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The site made by the tool, run in Jetty: its start, the agent's config.xml, the filters, the
 * configuration monitor and the diagnostic log.
 */
public class SiteStartTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Set by site(); edit() needs it, so site() must run first.
	 */
	File conf;

	File site(String extraSettings) throws Exception {
		File root = Site.make(temp.getRoot(), Site.answers(new File(temp.getRoot(), "site.war"), 8081));
		conf = new File(root, "WEB-INF/WebInterface.conf");
		edit(extraSettings);
		return root;
	}

	void edit(String extraSettings) throws Exception {
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
		// (?m) makes ^ and $ match each line, so the existing method line is blanked and the new
		// one appended. Other appended lines, such as DuplicateLogLimit, survive later edits.
		Files.write(conf.toPath(), (text.replaceAll("(?m)^ApplicationAccessMethods=.*$", "") + extraSettings)
				.getBytes(StandardCharsets.UTF_8));
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty strings so a match at the end still counts, and quote
		// makes part literal: count("a.b.", ".") splits into a, b and "" and gives 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startLoadsTheConfigurationAndLogsABadValueWhileAnswering() throws Exception {
		// The constructor returns only after "Started @" is logged, so the load message must
		// already be there.
		try (Site site = new Site(site("ApplicationAccessMethods=Remote\n"))) {
			assertTrue(site.log(), site.log().contains("The configuration was loaded."));
		}
		// An unknown method value is logged but does not stop the site, which still serves its
		// pages.
		try (Site site = new Site(site("ApplicationAccessMethods=Teleport\n"))) {
			assertTrue(site.log(), site.log().contains("Teleport"));
			assertEquals(200, site.request("PNAgent.dtd", null).getResponseCode());
		}
	}

	@Test
	public void configXmlIsFilledFromTheRequestAndTheAccessMethods() throws Exception {
		try (Site site = new Site(site("ApplicationAccessMethods=Remote,Streaming\n"))) {
			HttpURLConnection config = site.request("config.xml", null);
			String xml = Site.body(config);
			assertEquals(200, config.getResponseCode());
			// The page URLs are built from the host and port of the request, here the test's own
			// Jetty port.
			assertTrue(xml, xml.contains("<Enumeration>http://localhost:" + site.port + "/enum.jsp</Enumeration>"));
			assertTrue(xml, xml.contains("<AppAccessMethods><AppAccessMethod>Remote</AppAccessMethod>"
					+ "<AppAccessMethod>Streaming</AppAccessMethod></AppAccessMethods>"));
			HttpURLConnection dtd = site.request("pnagent.dtd", null);
			// Both PNAgent.dtd and pnagent.dtd are served by these tests.
			assertTrue(Site.body(dtd).contains("<!ELEMENT Config"));
			assertEquals("application/xml-dtd;charset=utf-8", dtd.getContentType().replace(" ", "").toLowerCase());
			// Only the known pages are served; other .xml names give 404.
			assertEquals(404, site.request("other.xml", null).getResponseCode());
		}
	}

	@Test
	public void placeholdersTakeTheSitePathAndOnlyTheEnabledMethods() throws Exception {
		try (Site site = new Site(site("ApplicationAccessMethods=Streaming\n"), "/agent")) {
			String xml = Site.body(site.request("agent/config.xml", null));
			assertTrue(xml, xml.contains("<ConfigurationURL>http://localhost:" + site.port + "/agent/config.xml<"));
			assertTrue(xml, xml.contains("<AppAccessMethods><AppAccessMethod>Streaming</AppAccessMethod></AppAccessMethods>"));
			// No bracketed placeholder may be left in the page.
			assertFalse(xml, xml.contains("["));
		}
	}

	@Test
	public void responsesPassThroughTheContentTypeFilter() throws Exception {
		try (Site site = new Site(site("ApplicationAccessMethods=Remote\n"))) {
			// The page asks for UTF-8; the filter holds the charset back and sets it again when
			// it writes the buffered text.
			assertEquals("text/xml;charset=utf-8",
					site.request("config.xml", null).getContentType().replace(" ", "").toLowerCase());
		}
	}

	@Test
	public void editedConfigurationReachesConfigXmlWithoutARestart() throws Exception {
		try (Site site = new Site(site("ApplicationAccessMethods=Remote\n"))) {
			assertFalse(Site.body(site.request("config.xml", null)).contains("Streaming"));
			edit("ApplicationAccessMethods=Streaming\n");
			// Polls every 500 ms for up to 20 seconds, since the monitor notices the edit only
			// after some delay.
			long end = System.currentTimeMillis() + 20000;
			String xml;
			do {
				Thread.sleep(500);
				xml = Site.body(site.request("config.xml", null));
			} while (!xml.contains("Streaming") && System.currentTimeMillis() < end);
			assertTrue(xml, xml.contains("<AppAccessMethods><AppAccessMethod>Streaming</AppAccessMethod></AppAccessMethods>"));
		}
	}

	@Test
	public void diagnosticLogSuppressesDuplicatesPastTheLimit() throws Exception {
		// With a limit of 2 copies, the interval of 600 is long enough that no copy should fall
		// outside it during the test.
		try (Site site = new Site(site("ApplicationAccessMethods=Remote\nDuplicateLogLimit=2\nDuplicateLogInterval=600\n"))) {
			edit("ApplicationAccessMethods=Teleport\n");
			long end = System.currentTimeMillis() + 20000;
			// Waits until the reload has logged the bad value at least once before making more
			// requests.
			while (!site.log().contains("Teleport") && System.currentTimeMillis() < end) {
				Thread.sleep(500);
			}
			// Each request is another chance to log the same bad value; the limit keeps the log to
			// two copies and one suppression notice.
			for (int i = 0; i < 4; i++) {
				site.request("config.xml", null).getResponseCode();
			}
			String log = site.log();
			assertEquals(log, 2, count(log, "could not be parsed"));
			assertEquals(log, 1, count(log, "further copies are suppressed"));
		}
	}
}
