/*
 * Builds an in-memory WAR through the transformer chain the tool uses, writes the two
 * configuration templates read from the site folder, then reads the WAR back to check entry names
 * and contents. Every answer is its own key in angle brackets, so a filled value shows which key
 * produced it.
 */
package com.pelvaro.wi.deployment.transformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterAdapter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/**
 * The tool's transformer chain over the site's own templates: every token is replaced and the
 * .default suffix dropped.
 */
public class TokenReplacementTest {

	@Test
	public void chainFillsEveryTokenOfTheSiteTemplates() throws Exception {
		Map answers = new HashMap();
		String[] keys = { "farm.name", "xml.service.host", "xml.service.port", "xml.service.protocol",
				"xml.service.sslrelay.port", "age.web.service.url", "age.prompt.password", "age.default.auth.method",
				"default.auth.method", "app.access.methods", "auth.point", "allow.password.change",
				"user.interface.branding", "user.interface.mode", "site.root", "site.name", "locale",
				"config.source.type", "webapp.name", "perforce.change.number" };
		for (String key : keys) {
			answers.put(key, "<" + key + ">");
		}
		// These two answers are set apart from the bracketed ones; the last assertion checks the
		// effect of age.comment being "# ".
		answers.put("age.comment", "# ");
		answers.put("auth.comment", "");

		ByteArrayOutputStream war = new ByteArrayOutputStream();
		JarOutputStreamWriter writer = new JarOutputStreamWriterAdapter(new JarOutputStream(war));
		// In the order the tool adds them; each wraps the writer the one before gave.
		JarOutputStreamWriterTransformer[] chain = { new DotDefaultSuffixRemovalRenamingTransformer(answers),
				new WeblogicContextTransformer(answers), new WIWebInterfaceConfTransformer(answers),
				new BootstrapConfTransformer(answers), new WIJarManifestTransformer(answers) };
		for (JarOutputStreamWriterTransformer transformer : chain) {
			writer = transformer.transform(writer);
		}
		// The manifest goes first; JarInputStream hands it out separately, so it is absent from
		// the entry list read back.
		writer.writeManifest(new Manifest());
		// Templates are read from the site folder relative to the working directory, so the test
		// must run from the project root.
		for (String name : new String[] { "WEB-INF/bootstrap.conf.default", "WEB-INF/WebInterface.conf.default" }) {
			writer.putNextEntry(new JarEntry(name));
			writer.write(Files.readAllBytes(new File("site", name).toPath()));
			writer.closeEntry();
		}
		// Closing the outermost writer closes the whole chain and finishes the in-memory archive.
		writer.close();

		// A TreeMap sorts the names, so the key list can be compared as a fixed string.
		Map<String, String> out = new TreeMap<>();
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(war.toByteArray()));
		for (JarEntry entry = in.getNextJarEntry(); entry != null; entry = in.getNextJarEntry()) {
			out.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Only the two configuration files remain, both with the .default suffix dropped.
		assertEquals("[WEB-INF/WebInterface.conf, WEB-INF/bootstrap.conf]", out.keySet().toString());
		for (String text : out.values()) {
			// Any remaining upper-case token in square brackets, such as [FARM_NAME], means an
			// answer was not applied.
			assertFalse(text, text.matches("(?s).*\\[[A-Z_]+\\].*"));
		}
		String bootstrap = out.get("WEB-INF/bootstrap.conf");
		assertTrue(bootstrap, bootstrap.contains("ConfigurationSourceType=<config.source.type>"));
		// With age.comment set to "# ", no line may start with WIAuthenticationMethods filled from
		// age.default.auth.method.
		assertFalse(out.get("WEB-INF/WebInterface.conf").contains("\nWIAuthenticationMethods=<age.default"));
	}
}
