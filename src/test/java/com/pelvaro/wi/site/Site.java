/*
 * Builds and runs a tool-generated site for the tests. answers() writes the answer text. make()
 * runs WIDeploymentTool in a child JVM with the test classpath and unpacks its WAR into dir/site.
 * The constructor starts jetty-runner on that folder and blocks until Jetty's log shows it has
 * started. request and body then talk to the running site over HTTP, and close ends the Jetty
 * process, so tests use Site in try-with-resources to keep Jetty from outliving a test.
 */
package com.pelvaro.wi.site;

import com.pelvaro.util.JarUtilities;
import com.pelvaro.wi.deployment.tool.WIDeploymentTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarInputStream;

/**
 * A site made by the deployment tool from an answer file, unpacked and run in Jetty (the
 * jetty-runner the build puts in target/) on a free localhost port, as the README runs it.
 */
public class Site implements AutoCloseable {

	/**
	 * Tests edit files under this folder while Jetty runs, to exercise live reloads.
	 */
	public final File root;
	public final int port;
	/**
	 * Kept beside root in dir, and redirectOutput truncates it, so each Site started in the same
	 * folder starts a fresh log.
	 */
	private final File log;
	private final Process jetty;

	/** The tool's answers for a site whose farm is the given host and port. */
	public static String answers(File war, int farmPort) {
		// Every entry ends in a newline, which make relies on when it reads war.file.path back out
		// of this text.
		return "site.type=2\nwar.file.path=" + war + "\nfarm.name=Farm1\nxml.service.host=localhost\n"
				+ "xml.service.port=" + farmPort + "\nxml.service.protocol=HTTP\napp.access.methods=Remote\n"
				+ "default.auth.method=Explicit\nallow.password.change=Expired-only\nconfig.source.type=Local\n";
	}

	/** Makes the WAR with the tool, unpacks it in dir and lets edit change its files before the start. */
	public static File make(File dir, String answers) throws Exception {
		File answerFile = new File(dir, "answers.txt");
		Files.write(answerFile.toPath(), answers.getBytes(StandardCharsets.UTF_8));
		// Uses the running JVM's java and classpath so the tool's classes resolve, and runs it in
		// dir; stderr is merged into the output read below.
		Process tool = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"),
				WIDeploymentTool.class.getName(), "-a", answerFile.getPath(), "-q")
				.directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor so the child cannot stall on a full pipe; the text
		// becomes the exception message if the tool fails.
		String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (tool.waitFor() != 0) {
			throw new IOException("the tool failed: " + out);
		}
		// Takes the war path back from the answer text; without a newline after it the regex does
		// not match, the whole text comes back and opening the jar fails.
		String war = answers.replaceAll("(?s).*war.file.path=([^\n]*)\n.*", "$1");
		File root = new File(dir, "site");
		try (JarInputStream in = new JarInputStream(new FileInputStream(war))) {
			JarUtilities.extract(in, root);
		}
		return root;
	}

	public Site(File root) throws Exception {
		this(root, "/");
	}

	/** The site at the given context path. */
	public Site(File root, String contextPath) throws Exception {
		this.root = root;
		// Binding port 0 lets the OS pick a free port; the socket is closed at once so Jetty can
		// bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		log = new File(root.getParentFile(), "jetty.log");
		// The StdErrLog property sends Jetty's logging to stderr, which the redirect merges into
		// the log file that the startup wait and log() read.
		List<String> command = new ArrayList<>(Arrays.asList(java(),
				"-Dorg.eclipse.jetty.util.log.class=org.eclipse.jetty.util.log.StdErrLog",
				"-jar", new File("target/jetty-runner.jar").getAbsolutePath(),
				"--host", "localhost", "--port", String.valueOf(port), "--path", contextPath, root.getPath()));
		jetty = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		// Polls the log every 200 ms for up to 60 seconds. It fails early if Jetty exits and puts
		// the log in the message.
		long end = System.currentTimeMillis() + 60000;
		while (!log().contains("Started @")) {
			if (!jetty.isAlive() || System.currentTimeMillis() > end) {
				throw new IOException("Jetty did not start: " + log());
			}
			Thread.sleep(200);
		}
	}

	/** Jetty's output, the servlet log among it. */
	public String log() throws IOException {
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	/** A request to a page of the site; a POST when xmlDocument is not null. */
	public HttpURLConnection request(String page, String xmlDocument) throws IOException {
		// Each call opens a new connection; without a document it stays a GET and nothing is sent
		// until the caller reads the response.
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/" + page).openConnection();
		if (xmlDocument != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The only form field is xmlDocument, URL-encoded as UTF-8 to match the form content
			// type.
			c.getOutputStream().write(("xmlDocument=" + URLEncoder.encode(xmlDocument, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		return c;
	}

	/** The body of a response, whatever its status. */
	public static String body(HttpURLConnection c) throws IOException {
		// getResponseCode sends the request if needed. From 400 up, getInputStream throws, so the
		// error stream is read instead, and it is null when the response has no body, giving "".
		boolean ok = c.getResponseCode() < 400;
		if (!ok && c.getErrorStream() == null) {
			return "";
		}
		return new String((ok ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
	}

	static String java() {
		// Uses the java binary of the JVM running the tests, so child processes match its version.
		return new File(System.getProperty("java.home"), "bin/java").getPath();
	}

	@Override
	public void close() throws InterruptedException {
		// Waiting after destroy lets the port and log file be released before the next test starts
		// its own site.
		jetty.destroy();
		jetty.waitFor();
	}
}
