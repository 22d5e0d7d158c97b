/*
 * Pins the option rules of ValidatedCommandLineEnvironment: one command line that uses every
 * value-taking option it needs, each single-option fault with its own exception type, and, for
 * exclusive options, the exact pair reported.
 */
package com.pelvaro.wi.deployment.cli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.cli.InvalidOptionException;
import com.pelvaro.cli.MutuallyExclusiveOptionsException;
import com.pelvaro.cli.OptionWithMissingValueException;
import com.pelvaro.cli.OptionWithSingleValueExpectedException;
import com.pelvaro.cli.OptionWithUnexpectedValueException;
import com.pelvaro.cli.UnexpectedValueException;

import org.junit.Test;

/**
 * The option rules of the usage the help prints.
 */
public class ValidatedCommandLineEnvironmentTest {

	/**
	 * Returns whatever the constructor throws, so callers check its type; a command line that is
	 * accepted fails the test.
	 */
	private static Exception reject(String... args) {
		try {
			new ValidatedCommandLineEnvironment(args);
		} catch (Exception e) {
			return e;
		}
		fail("accepted " + String.join(" ", args));
		return null;
	}

	@Test
	public void acceptsTheUsageAndLanguagePacks() throws Exception {
		ValidatedCommandLineEnvironment env = new ValidatedCommandLineEnvironment(
				new String[] { "-v", "log.txt", "-l", "de", "-k", "a;b", "-o", "dir", "-a", "answers.txt", "-q" });
		// -k's value is taken whole, separator included, because the environment only counts
		// values per option.
		assertEquals("a;b", env.getValue("k"));
		assertEquals("answers.txt", env.getValue("a"));
		assertTrue(env.hasOption("q"));
	}

	@Test
	public void rejectsWhatTheUsageDoesNotAllow() {
		assertTrue(reject("-z") instanceof InvalidOptionException);
		// -ab is rejected as an invalid option rather than read as -a and -b.
		assertTrue(reject("-ab", "x") instanceof InvalidOptionException);
		assertTrue(reject("-a") instanceof OptionWithMissingValueException);
		assertTrue(reject("-a", "one", "two") instanceof OptionWithSingleValueExpectedException);
		assertTrue(reject("-h", "now") instanceof OptionWithUnexpectedValueException);
		// The stray value is reported even though -h alone would be valid.
		assertTrue(reject("stray", "-h") instanceof UnexpectedValueException);
	}

	@Test
	public void rejectsConflictingOptionsNamingBoth() {
		// Reported as { g, V }, in the table's order, before any later pair is checked.
		assertArrayEquals(new String[] { "g", "V" },
				((MutuallyExclusiveOptionsException) reject("-g", "a", "-V", "b")).getOptions());
		assertArrayEquals(new String[] { "h", "x" },
				((MutuallyExclusiveOptionsException) reject("-h", "-x", "d")).getOptions());
		// No h is present, so the first matching pair is { x, a }.
		assertArrayEquals(new String[] { "x", "a" },
				((MutuallyExclusiveOptionsException) reject("-x", "d", "-a", "f")).getOptions());
		assertArrayEquals(new String[] { "b", "q" },
				((MutuallyExclusiveOptionsException) reject("-b", "f", "-q")).getOptions());
	}
}
