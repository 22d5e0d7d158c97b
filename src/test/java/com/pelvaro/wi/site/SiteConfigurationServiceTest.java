/*
 * Checks a site that takes its settings from a configuration service. Chunk files are written into
 * a folder that ConfigurationService serves, and the site is built with
 * config.source.type=ConfigurationService. bootstrap.conf is pointed at a port where nothing
 * listens yet. Jetty is then started, and only after its first fetch fails is the service started.
 * The test then waits in turn for log lines and for config.xml content. Chunk file names come from
 * RemoteConfigurationProvider's private constants, read by reflection, so they always match the
 * ids the provider asks for.
 */
package com.pelvaro.wi.site;

import static org.junit.Assert.assertTrue;

import com.pelvaro.standin.ConfigurationService;
import com.pelvaro.wi.config.RemoteConfigurationProvider;
import com.pelvaro.wing.farm.StandInFarm;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A site made by the tool with the configuration service chosen, against the service stand-in.
 */
public class SiteConfigurationServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Writes a chunk under the id that the site's provider names in the given constant. */
	void chunk(File folder, String constant, String suffix, String text) throws Exception {
		// field.get(null) needs a static constant; the file is named by its value plus suffix, and
		// mkdirs creates any folders that name implies.
		Field field = RemoteConfigurationProvider.class.getDeclaredField(constant);
		field.setAccessible(true);
		File file = new File(folder, field.get(null) + suffix);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Polls once a second; after 150 seconds the assertion fails with "timed out".
		long end = System.currentTimeMillis() + 150000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(1000);
		}
	}

	@Test
	public void siteRetriesRegistersFetchesAndReloadsWhenTheServiceCallsIt() throws Exception {
		// The port is only reserved and released, so the site's first attempts meet no listener
		// until service.start().
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File chunks = temp.newFolder("chunks");
		HttpServer farm = StandInFarm.start(0, new File("farm.example.txt"));
		// Both chunks share these farm and authentication lines and differ only in access method,
		// so config.xml shows which chunk the site last applied.
		String settings = "Farm1=localhost,Name:North,XMLPort:" + farm.getAddress().getPort() + "\nAuthenticationPoint=WebInterface\n";
		chunk(chunks, "WI_CONFIG_CHUNK_ID", "", settings + "ApplicationAccessMethods=Remote\n");
		chunk(chunks, "PNA_CONFIG_CHUNK_ID", "", settings + "ApplicationAccessMethods=Streaming\n");
		// The client config chunk is copied from site/WEB-INF/config.xml, relative to the working
		// directory.
		chunk(chunks, "PNA_CLIENT_CONFIG_PREFIX", "config.xml",
				new String(Files.readAllBytes(new File("site/WEB-INF/config.xml").toPath()), StandardCharsets.UTF_8));

		// Only the source type is switched; the enumeration below expects farm North from the
		// chunk settings, not Farm1 from the answers.
		File root = Site.make(temp.getRoot(), Site.answers(new File(temp.getRoot(), "site.war"), 8081)
				.replace("config.source.type=Local", "config.source.type=ConfigurationService"));
		File bootstrap = new File(root, "WEB-INF/bootstrap.conf");
		String text = new String(Files.readAllBytes(bootstrap.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("ConfigurationSourceType=ConfigurationService"));
		// Without (?s), .* stops at the line end, so only the ConfigurationLocation line is
		// replaced.
		Files.write(bootstrap.toPath(), text.replaceAll("ConfigurationLocation=.*", "ConfigurationLocation=localhost,Port:" + port)
				.getBytes(StandardCharsets.UTF_8));

		// Built but not started, so the site's first fetch fails and has to be retried.
		ConfigurationService service = new ConfigurationService(port, chunks);
		try (Site site = new Site(root)) {
			// The first request starts the fetch; with the service down it fails and is retried.
			site.request("config.xml", null).getResponseCode();
			await(() -> site.log().contains("No configuration service answered"));
			service.start();
			await(() -> site.log().contains("The site was registered"));
			// Streaming comes only from the PNA chunk, so this shows the fetched settings are in
			// use.
			await(() -> Site.body(site.request("config.xml", null)).contains("<AppAccessMethod>Streaming<"));
			String list = Site.body(site.request("enum.jsp", "<EnumerationRequest>" + FarmPagesTest.BOB + "</EnumerationRequest>"));
			assertTrue(list, list.contains("<Name>Notepad</Name>") && list.contains("<Farm>North</Farm>"));

			// Rewriting the chunk while both run; the next wait passes only if the site picks up
			// the new text without a restart.
			chunk(chunks, "PNA_CONFIG_CHUNK_ID", "", settings + "ApplicationAccessMethods=Remote\n");
			await(() -> Site.body(site.request("config.xml", null)).contains("<AppAccessMethods><AppAccessMethod>Remote<"));
		} finally {
			// Runs even when an assertion fails; by then the try-with-resources has already
			// stopped Jetty.
			service.stop();
			farm.stop(0);
		}
	}
}
