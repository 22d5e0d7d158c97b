/*
 * Tests the settings path from end to end: text goes through CtxConfig into a settings map, and
 * ConfigurationParser.buildPNAConfiguration turns that map into a PNAConfiguration or throws
 * ConfigurationException with a message key and arguments. One test pins CtxConfig's line rules,
 * one what a valid file builds, and one the key each kind of fault reports.
 */
package com.pelvaro.wi.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.wi.config.auth.WIAuthPoint;
import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.types.AppAccessMethod;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/**
 * The settings file format and the parser that builds the agent's configuration from it.
 */
public class ConfigurationParsingTest {

	/**
	 * Valid baseline with two farms, streaming enabled and the WebInterface authentication point;
	 * an error case appends a line, which overrides the baseline for the same key because a later
	 * line wins.
	 */
	static final String SITE = "Farm1=localhost,Name:North,XMLPort:8081,Transport:HTTP\n"
			+ "Farm2=localhost,Name:South,XMLPort:8082\n" + "ApplicationAccessMethods=Remote,Streaming\n"
			+ "AuthenticationPoint=WebInterface\n";

	static Map settings(String text) throws Exception {
		return new CtxConfig(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getSettingsMap();
	}

	/**
	 * Returns the message key of the expected failure; a parse that succeeds fails the test, so
	 * the return after fail is never reached.
	 */
	static String parseError(String text) throws Exception {
		try {
			ConfigurationParser.buildPNAConfiguration(settings(text));
		} catch (ConfigurationException e) {
			return e.getMessageKey();
		}
		fail("parsed: " + text);
		return null;
	}

	@Test
	public void ctxConfigFoldsKeysAndSkipsWhatIsNoSetting() throws Exception {
		// The BOM is skipped and " abc " trimmed; the '#' line, the line with no '=', the blank
		// line and "=orphan" are dropped; siteidroot folds onto the same key, so one entry with
		// the later value def remains.
		CtxConfig config = new CtxConfig(new ByteArrayInputStream(
				"\uFEFFSiteIDRoot = abc \n# Farm1=x\nno setting\n\n=orphan\nsiteidroot=def\n".getBytes(StandardCharsets.UTF_8)));
		assertEquals("def", config.getString("SiteIDRoot"));
		assertEquals("def", config.getSettingsMap().get("SITEIDROOT"));
		assertNull(config.getString("Farm1"));
		assertEquals(1, config.getSettingsMap().size());
	}

	@Test
	public void parserBuildsFarmsMethodsAndAuthPointInOrder() throws Exception {
		PNAConfiguration config = ConfigurationParser.buildPNAConfiguration(settings(SITE));
		assertEquals(2, config.getMPSFarmConfigs().size());
		assertEquals("North", ((MPSFarmConfig) config.getMPSFarmConfigs().get(0)).getName());
		assertEquals("South", ((MPSFarmConfig) config.getMPSFarmConfigs().get(1)).getName());
		assertTrue(config.getBasicAppAccessMethodConfiguration().isEnabledAppAccessMethod(AppAccessMethod.STREAMING));
		assertTrue(config.getAuthenticationConfiguration().getAuthPoint() instanceof WIAuthPoint);
		// With no ApplicationAccessMethods line, streaming is off.
		assertFalse(ConfigurationParser.buildPNAConfiguration(settings("Farm1=localhost,Name:North\n"))
				.getBasicAppAccessMethodConfiguration().isEnabledAppAccessMethod(AppAccessMethod.STREAMING));
	}

	@Test
	public void parserNamesWhatIsWrong() throws Exception {
		assertEquals("NoFarmsConfigured", parseError("ApplicationAccessMethods=Remote\n"));
		assertEquals("NoFarmName", parseError("Farm1=localhost,XMLPort:8081\n"));
		assertEquals("InvalidAppAccessMethod", parseError(SITE + "ApplicationAccessMethods=Teleport\n"));
		assertEquals("InvalidAccessPoint", parseError(SITE + "AuthenticationPoint=Elsewhere\n"));
		assertEquals("InvalidLogLimitFormat", parseError(SITE + "DuplicateLogLimit=many\n"));
		// The arguments are checked only if this throws; the InvalidAppAccessMethod assertion
		// above has already shown that it does.
		try {
			ConfigurationParser.buildPNAConfiguration(settings(SITE + "ApplicationAccessMethods=Teleport\n"));
		} catch (ConfigurationException e) {
			// The bad value comes first, then the key it was read from.
			assertArrayEquals(new Object[] { "Teleport", "ApplicationAccessMethods" }, e.getMessageArguments());
		}
	}
}
