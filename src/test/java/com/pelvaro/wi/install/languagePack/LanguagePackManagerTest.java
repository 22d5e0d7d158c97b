/*
 * Builds language packs in the temporary folder, as folders or zips that each hold a
 * languages/<locale>.lang marker with a version, then asks a LanguagePackManager which pack
 * answers a locale. The release version is set through a static setter, so each test sets it
 * before the manager looks at any pack.
 */
package com.pelvaro.wi.install.languagePack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelvaro.wi.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Which packs -k finds, for which locale, and what a zipped pack hands on.
 */
public class LanguagePackManagerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The marker a pack must hold; its Version is compared with the release version.
	 */
	static String marker(String version) {
		return "FriendlyName=Test\nVersion=" + version + "\n";
	}

	/** A folder pack named by its locale, with its marker file. */
	File folderPack(String locale, String version) throws Exception {
		// The pack root is named by the locale, so packs/de and packs/de_CH are separate packs.
		File lang = new File(temp.getRoot(), "packs/" + locale + "/languages/" + locale + ".lang");
		lang.getParentFile().mkdirs();
		Files.write(lang.toPath(), marker(version).getBytes(StandardCharsets.UTF_8));
		// Returns the pack root, two levels above the .lang file.
		return lang.getParentFile().getParentFile();
	}

	/** A zipped pack named by its locale, with its marker file and one bundle. */
	File zippedPack(String locale) throws Exception {
		File zip = new File(temp.getRoot(), "packs/" + locale + ".zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("languages/" + locale + ".lang"));
			out.write(marker(Version.VERSION).getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("properties/" + locale + "/deployer.properties"));
			out.write("Done=Fertig\n".getBytes(StandardCharsets.UTF_8));
		}
		return zip;
	}

	@Test
	public void matchesTheMostSpecificPackOfTheReleaseVersion() throws Exception {
		LanguagePack.setReleaseVersion(Version.getVersionNumber());
		folderPack("de", Version.VERSION);
		folderPack("de_CH", Version.VERSION);
		// This pack's version differs from the release version, so it must be ignored.
		folderPack("it", "4.6.0.0");
		LanguagePackManager manager = new LanguagePackManager();
		// Only the parent folder is given; the manager finds the packs inside it.
		manager.addLanguagePackLocations(Arrays.asList(new File(temp.getRoot(), "packs").getPath()));

		// An exact country match wins, and de_AT, having no pack of its own, falls back to the
		// language pack de.
		assertEquals("de_CH", manager.getLanguagePack(new Locale("de", "CH")).getLanguage());
		assertEquals("de", manager.getLanguagePack(new Locale("de", "AT")).getLanguage());
		// No Italian pack of the current release exists, so the result is null rather than some
		// other pack.
		assertNull("a pack of another release is no pack", manager.getLanguagePack(Locale.ITALIAN));
	}

	@Test
	public void zippedPackGivesItsFilesAndNullForAnAbsentOne() throws Exception {
		LanguagePack.setReleaseVersion(Version.getVersionNumber());
		LanguagePackManager manager = new LanguagePackManager();
		// A zip file is added directly as a single pack location.
		manager.addLanguagePackLocation(zippedPack("fr").getPath());

		LanguagePack pack = manager.getLanguagePack(Locale.FRENCH);
		assertNotNull(pack.getFile("properties/fr/deployer.properties").getInputStream());
		// getFile returns null for a path the archive does not hold.
		assertNull(pack.getFile("properties/fr/questions.properties"));
	}
}
