/*
 * Walks the shipped question tree from configuration.xml without prompting:
 * AutomaticQuestionDirector takes each answer from the map by its answer key, and askSequence
 * returns the answers in the order they were asked. Each answer becomes key=value, so the tests
 * compare both the path a site type takes and the normalised values. The locale is set once for
 * the class, before any tree is walked.
 */
package com.pelvaro.wi.deployment.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerException;
import com.pelvaro.deployment.question.xml.Digester;
import com.pelvaro.wi.deployment.localization.Localisor;
import com.pelvaro.wi.deployment.util.JarResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped question tree walked with an answer file's values: which keys each path asks, and
 * how a missing or invalid value is reported.
 */
public class QuestionTreeTest {

	@BeforeClass
	public static void localise() throws Exception {
		Localisor.setLocale(Locale.ENGLISH);
	}

	static List<String> walk(Map<String, String> answers) throws Exception {
		List<String> keys = new ArrayList<>();
		// The tree is read afresh for each walk.
		Answer[] walked = new AutomaticQuestionDirector(answers).askSequence(
				new Digester(JarResources.getResourceAsStream("/configuration/configuration.xml")).getFirst());
		for (Answer answer : walked) {
			keys.add(answer.getAnswerKey() + "=" + answer.getValue());
		}
		return keys;
	}

	/**
	 * Supplies every key either branch may ask; keys a path never reaches go unused, such as the
	 * relay port on the HTTP path.
	 */
	static Map<String, String> answers(String siteType, String protocol, String authMethod) {
		Map<String, String> answers = new HashMap<>();
		answers.put("site.type", siteType);
		answers.put("war.file.path", "site.war");
		answers.put("install.ica.clients", "n");
		answers.put("farm.name", "Farm1");
		answers.put("xml.service.host", "localhost");
		answers.put("xml.service.port", "80");
		answers.put("xml.service.protocol", protocol);
		answers.put("xml.service.sslrelay.port", "443");
		answers.put("app.access.methods", "2");
		answers.put("default.auth.method", authMethod);
		answers.put("allow.password.change", "Expired-only");
		answers.put("config.source.type", "ConfigurationService");
		return answers;
	}

	@Test
	public void eachBranchAsksOnlyItsQuestions() throws Exception {
		List<String> web = walk(answers("1", "HTTP", "Explicit"));
		String webSite = web.get(0);
		// Shows the normalisation: war.file.path becomes absolute, n becomes No and 2 becomes
		// Streaming; the site.type entry is taken from the result, so its text is not fixed here.
		assertEquals("[" + webSite + ", war.file.path=" + new java.io.File("site.war").getAbsolutePath()
				+ ", install.ica.clients=No, farm.name=Farm1, xml.service.host=localhost, xml.service.port=80,"
				+ " xml.service.protocol=HTTP, app.access.methods=Streaming, default.auth.method=Explicit,"
				+ " allow.password.change=Expired-only, config.source.type=ConfigurationService]", web.toString());

		List<String> agent = walk(answers("2", "SSL", "Anonymous"));
		// With SSL the relay port question appears, yet this path totals ten against the web
		// path's eleven, so it skips questions the web path asks.
		assertEquals(10, agent.size());
		assertFalse(agent.get(0).equals(webSite));
		assertEquals("xml.service.sslrelay.port=443", agent.get(6));
		assertEquals("default.auth.method=Anonymous", agent.get(8));
	}

	@Test
	public void missingAndInvalidValuesNameTheirKey() throws Exception {
		Map<String, String> missing = answers("1", "HTTP", "Explicit");
		// An empty value counts as no answer and is reported as AnswerUnobtainableException,
		// naming the key.
		missing.put("farm.name", "");
		try {
			walk(missing);
			fail();
		} catch (AnswerUnobtainableException e) {
			assertEquals("farm.name", e.getAnswerKey());
		}
		try {
			// An unknown protocol fails validation as AnswerException, naming the protocol key.
			walk(answers("1", "GOPHER", "Explicit"));
			fail();
		} catch (AnswerException e) {
			assertEquals("xml.service.protocol", e.getAnswerKey());
		}
	}
}
