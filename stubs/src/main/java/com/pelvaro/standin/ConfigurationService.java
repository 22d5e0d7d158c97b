/*
 * Stand-in for the configuration service, a server of the maker's that is not rebuilt here: a
 * small HTTP server on localhost that keeps the sites registered with it and serves their
 * configuration chunks from files. Written for this project from what the site's configuration
 * client sends (see com.pelvaro.wing.core.xmlclient.transactions.config).
 */
package com.pelvaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Usage: ConfigurationService port folder. Each file under the folder is a chunk whose id is its
 * path there, with a leading "/" (for example folder/a/b/WebInterface.conf is chunk
 * /a/b/WebInterface.conf); files are read anew at every request. A site that is not registered
 * is answered NotRegistered until it registers. When a file changes, every registered site's
 * UpdateURL is called, so that the site reloads.
 */
public class ConfigurationService {

	private final File folder;
	private final Map<String, Properties> sites = new HashMap<>();
	private final HttpServer server;

	public ConfigurationService(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/config", this::answer);
	}

	public static void main(String[] args) throws Exception {
		new ConfigurationService(Integer.parseInt(args[0]), new File(args[1])).start();
	}

	public void start() {
		server.start();
		Thread watcher = new Thread(this::watch);
		watcher.setDaemon(true);
		watcher.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Properties request = new Properties();
		try (InputStream in = exchange.getRequestBody()) {
			request.load(in);
		}
		Properties answer = new Properties();
		String site = request.getProperty("ComponentInstanceId");
		String transaction = request.getProperty("Transaction");
		synchronized (sites) {
			if ("RegistrationTransaction".equals(transaction)) {
				Properties registration = new Properties();
				for (String key : request.stringPropertyNames()) {
					if (key.startsWith("Reg.")) {
						registration.setProperty(key.substring(4), request.getProperty(key));
					}
				}
				sites.put(site, registration);
			} else if (!sites.containsKey(site)) {
				answer.setProperty("Status", "NotRegistered");
			}
		}
		if (answer.isEmpty()) {
			answer.setProperty("Status", "OK");
			List<String> ids = chunkIds();
			for (int i = 0; i < ids.size(); i++) {
				if ("ChunkIdsTransaction".equals(transaction)) {
					answer.setProperty("Chunk." + i, ids.get(i));
				}
				String asked = request.getProperty("Chunk." + i);
				if ("ConfigurationTransaction".equals(transaction) && asked != null && ids.contains(asked)) {
					answer.setProperty("Chunk:" + asked,
							new String(Files.readAllBytes(new File(folder, asked).toPath()), StandardCharsets.UTF_8));
				}
			}
		}
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			answer.store(out, null);
		}
	}

	/** The ids of the chunk files, in a stable order. */
	private List<String> chunkIds() throws IOException {
		List<String> ids = new ArrayList<>();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
			files.filter(Files::isRegularFile).sorted().forEach(
					f -> ids.add("/" + folder.toPath().relativize(f).toString().replace(File.separatorChar, '/')));
		}
		return ids;
	}

	/** Polls the chunk files; a change sends every registered site to its UpdateURL. */
	private void watch() {
		Map<String, Long> seen = null;
		while (true) {
			try {
				Map<String, Long> now = new HashMap<>();
				for (String id : chunkIds()) {
					now.put(id, new File(folder, id).lastModified());
				}
				if (seen != null && !now.equals(seen)) {
					List<Properties> registered;
					synchronized (sites) {
						registered = new ArrayList<>(sites.values());
					}
					for (Properties site : registered) {
						HttpURLConnection update = (HttpURLConnection) new URL(site.getProperty("UpdateURL")).openConnection();
						update.getResponseCode();
						update.disconnect();
					}
				}
				seen = now;
				Thread.sleep(1000);
			} catch (IOException e) {
				System.err.println("Configuration service: " + e);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
