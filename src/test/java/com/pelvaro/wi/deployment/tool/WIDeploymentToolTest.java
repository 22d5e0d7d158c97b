/*
 * Each test starts the deployment tool as a separate process through tool(), which stores the
 * combined output in out and the exit code in exit. Every call overwrites the previous run's
 * results, so assertions must follow the run they check. Files are made and read under the
 * TemporaryFolder root, which is also the tool's working directory, so relative outputs such as
 * the Tomcat context file land there. answers() builds a complete answer file for -a, and
 * assertCustomised() opens the built WAR through entry() to check that tokens were filled and
 * templates renamed.
 */
package com.pelvaro.wi.deployment.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tool's jobs, each run as a user runs it: the tool's main class in a JVM of its own, with
 * the answers typed on its standard input.
 */
public class WIDeploymentToolTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Exit code of the last tool() run: 0 for success, 1 for a cancelled or rejected run.
	 */
	int exit;
	/**
	 * Standard output and standard error of the last run together; it is passed as the assertion
	 * message so a failure shows what the tool printed.
	 */
	String out;

	/** Runs the tool in the temporary folder, typing the lines given. */
	void tool(String typed, String... args) throws Exception {
		// Starts the same Java installation with the test's own class path, so the tool runs
		// against the classes under test.
		List<String> command = new ArrayList<>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), WIDeploymentTool.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging standard error into standard output lets one read collect every message, error
		// reports included.
		Process process = new ProcessBuilder(command).directory(temp.getRoot()).redirectErrorStream(true).start();
		// Closing stdin after the write gives the tool end of input, so a run that asks more
		// questions than lines were typed sees the stream end instead of waiting.
		try (OutputStream in = process.getOutputStream()) {
			in.write(typed.getBytes(StandardCharsets.UTF_8));
		} catch (java.io.IOException closedEarly) {
			// the tool stopped before reading all that was typed
		}
		// Output is read to the end before waitFor so the child never blocks on a full output
		// pipe.
		out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exit = process.waitFor();
	}

	File file(String name) {
		return new File(temp.getRoot(), name);
	}

	String write(String name, String text) throws Exception {
		// Creates parent folders so names with paths, such as packs/de/languages/de.lang, can be
		// written.
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Returns the full path so the result can be handed straight to the tool as an option
		// argument.
		return file(name).getPath();
	}

	/**
	 * Reads one WAR entry as UTF-8 text, or returns null when the entry is absent, so tests can
	 * assert that a .default template is gone.
	 */
	static String entry(File war, String name) throws Exception {
		try (JarFile jar = new JarFile(war)) {
			ZipEntry entry = jar.getEntry(name);
			if (entry == null) {
				return null;
			}
			try (InputStream in = jar.getInputStream(entry)) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
	}

	/**
	 * One key=value per line; tests below remove or alter single lines to provoke errors, and
	 * assertCustomised expects the farm name given here.
	 */
	String answers(String war) {
		return "site.type=1\nwar.file.path=" + war + "\ninstall.ica.clients=No\nfarm.name=Alpha\n"
				+ "xml.service.host=localhost\nxml.service.port=8081\nxml.service.protocol=HTTP\n"
				+ "app.access.methods=Remote,Streaming\ndefault.auth.method=Explicit\n"
				+ "allow.password.change=Expired-only\nconfig.source.type=Local\n";
	}

	/** The customised site: tokens replaced, .default suffixes dropped. */
	void assertCustomised(File war, String farm) throws Exception {
		String conf = entry(war, "WEB-INF/WebInterface.conf");
		assertNotNull(conf);
		assertTrue(conf, conf.contains(farm));
		assertFalse(conf, conf.contains("[FARM_NAME]"));
		assertTrue(entry(war, "WEB-INF/bootstrap.conf").contains("ConfigurationSourceType=Local"));
		assertNull(entry(war, "WEB-INF/WebInterface.conf.default"));
	}

	@Test
	public void interactiveRunAsksAgainAfterAnInvalidAnswerAndWritesTheSite() throws Exception {
		String war = file("site.war").getPath();
		// Enter to read the licence, accept it, the default site, a WAR in a missing folder, then
		// a good one, a farm name, defaults to the end, and confirm the summary.
		tool("\ny\n\n" + file("missing/site.war") + "\n" + war + "\n\nBeta\n\n\n\n\n\n\n\n\n\n");
		assertEquals(out, 0, exit);
		// The word folder comes from the complaint about the WAR path whose folder does not exist;
		// the run still exits 0 because the next path was accepted.
		assertTrue(out, out.contains("folder"));
		assertCustomised(file("site.war"), "Beta");
		try (JarFile jar = new JarFile(file("site.war"))) {
			assertEquals("0", jar.getManifest().getMainAttributes().getValue("Implementation-Version"));
		}
		// The Tomcat context file is written to the working directory, which tool() set to the
		// temporary root.
		assertTrue(file("context-tomcat-site.xml").isFile());
	}

	@Test
	public void declinedLicenceCancels() throws Exception {
		// Enter passes the licence text and n declines it, so the run ends with exit 1 before any
		// WAR is written.
		tool("\nn\n");
		assertEquals(1, exit);
		assertFalse(file("site.war").exists());
	}

	@Test
	public void answerFileBuildsWithoutQuestionsAndNamesAMissingKey() throws Exception {
		// With -a and nothing typed, the run must finish without prompting, since any prompt would
		// meet end of input.
		tool("", "-a", write("answers.txt", answers(file("site.war").getPath())));
		assertEquals(out, 0, exit);
		assertCustomised(file("site.war"), "Alpha");
		assertTrue(entry(file("site.war"), "WEB-INF/WebInterface.conf").contains("8081"));

		// The same answers without farm.name; the error output must name the missing key.
		tool("", "-a", write("partial.txt", answers(file("other.war").getPath()).replace("farm.name=Alpha\n", "")));
		assertEquals(1, exit);
		assertTrue(out, out.contains("farm.name"));
		// An unknown protocol value is rejected, and the message names the key it came from.
		tool("", "-a", write("bad.txt", answers(file("other.war").getPath()).replace("=HTTP", "=GOPHER")));
		assertEquals(1, exit);
		assertTrue(out, out.contains("xml.service.protocol"));
	}

	@Test
	public void recordedAnswersReplay() throws Exception {
		String war = file("first.war").getPath();
		// -b records the answers given interactively into recorded.txt as key=value lines.
		tool("\ny\n\n" + war + "\n\nGamma\n\n\n\n\n\n\n\n\n\n", "-b", file("recorded.txt").getPath());
		assertEquals(out, 0, exit);
		String recorded = new String(Files.readAllBytes(file("recorded.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(recorded, recorded.contains("farm.name=Gamma"));

		// Only the WAR path changes, so the replay builds a second WAR with the recorded farm
		// name.
		write("recorded.txt", recorded.replace(war, file("second.war").getPath()));
		tool("", "-a", file("recorded.txt").getPath(), "-q");
		assertEquals(out, 0, exit);
		assertCustomised(file("second.war"), "Gamma");
	}

	@Test
	public void extractedSitesBuildAgainWithTheirChanges() throws Exception {
		// -x writes the build kit and the unpacked sites into src without building a WAR.
		tool("", "-x", file("src").getPath());
		assertEquals(out, 0, exit);
		for (String kit : new String[] { "build.sh", "build.bat", "sitebuild.jar", "tools/lib/servlet-2_3.jar" }) {
			assertTrue(kit, file("src/" + kit).isFile());
		}
		// Every folder but tools is a site, and exactly two are expected.
		File[] sites = file("src").listFiles(f -> f.isDirectory() && !f.getName().equals("tools"));
		assertEquals(2, sites.length);
		for (File site : sites) {
			// Extracted sites keep their .default templates; the file added next shows that an
			// edited site is built as it stands.
			assertTrue(new File(site, "WEB-INF/WebInterface.conf.default").isFile());
			Files.write(new File(site, "WEB-INF/added.txt").toPath(), "mine".getBytes(StandardCharsets.UTF_8));
		}

		// -o builds from the extracted folder instead of the tool's own sites, still applying the
		// answers.
		tool("", "-o", file("src").getPath(), "-a", write("answers.txt", answers(file("site.war").getPath())));
		assertEquals(out, 0, exit);
		assertEquals("mine", entry(file("site.war"), "WEB-INF/added.txt"));
		assertCustomised(file("site.war"), "Alpha");
	}

	@Test
	public void helpAndOptionErrors() throws Exception {
		tool("", "-h");
		assertEquals(0, exit);
		assertTrue(out, out.contains("-x"));
		// -x and -a together are refused, and both options are named.
		tool("", "-x", "dir", "-a", "answers.txt");
		assertEquals(1, exit);
		assertTrue(out, out.contains("-x") && out.contains("-a"));
		// An unknown option is reported by name with exit 1.
		tool("", "-w");
		assertEquals(1, exit);
		assertTrue(out, out.contains("-w"));
	}

	@Test
	public void logOptionsWriteTheLogFile() throws Exception {
		String answers = write("answers.txt", answers(file("site.war").getPath()));
		tool("", "-v", file("verbose.log").getPath(), "-a", answers);
		assertEquals(out, 0, exit);
		String verbose = new String(Files.readAllBytes(file("verbose.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(verbose, verbose.contains("Creating WAR file"));

		// -G names the same log file; the answer file does not exist, so the run fails, yet the
		// log must keep the earlier text and add to it.
		tool("", "-G", file("verbose.log").getPath(), "-a", file("none.txt").getPath());
		assertEquals(1, exit);
		String appended = new String(Files.readAllBytes(file("verbose.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(appended.startsWith(verbose));
		assertTrue(appended.length() > verbose.length());
	}

	@Test
	public void languagePacksFromAFolderAndAZip() throws Exception {
		// Packs carry the current release version; a different version makes the manager ignore a
		// pack, as LanguagePackManagerTest shows.
		String version = com.pelvaro.wi.Version.VERSION;
		// A folder pack: the .lang marker under languages and a deployer bundle under
		// properties/<locale>.
		write("packs/de/languages/de.lang", "FriendlyName=Deutsch\nVersion=" + version + "\n");
		write("packs/de/properties/de/deployer.properties", "Done=Fertig.\n");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("fr.zip")))) {
			zip.putNextEntry(new ZipEntry("languages/fr.lang"));
			zip.write(("FriendlyName=Francais\nVersion=" + version + "\n").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("properties/fr/deployer.properties"));
			zip.write("Done=Fini.\n".getBytes(StandardCharsets.UTF_8));
		}
		String answers = write("answers.txt", answers(file("site.war").getPath()));
		// -k takes several pack locations joined by semicolons, here a folder holding packs and a
		// zip.
		String packs = file("packs").getPath() + ";" + file("fr.zip").getPath();

		tool("", "-l", "de", "-k", packs, "-a", answers);
		assertEquals(out, 0, exit);
		// Fertig. is the Done message from the German bundle, so the tool's own output was
		// translated.
		assertTrue(out, out.contains("Fertig."));
		assertTrue(entry(file("site.war"), "WEB-INF/bootstrap.conf").contains("de"));
		assertNotNull(entry(file("site.war"), "languages/de.lang"));
		// Both packs are copied into the site, not only the one chosen with -l.
		assertNotNull(entry(file("site.war"), "languages/fr.lang"));

		// The French pack exists only in the zip, so its bundle must be read from inside the
		// archive.
		tool("", "-l", "fr", "-k", packs, "-a", answers);
		assertEquals(out, 0, exit);
		assertTrue(out, out.contains("Fini."));
	}
}
