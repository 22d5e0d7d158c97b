/*
 * Discovers language packs by reading ".lang" marker files and keeps them in a map keyed by
 * locale. The files come either from the environment adaptor's "ResourceFiles" root or from a
 * backup directory on disk named by configuration. findLanguagePacks lists candidate names for a
 * location and opens each marker as a stream. buildLanguagePack parses it into a LanguagePack
 * whose major and minor version must match the application version; a failing marker is logged and
 * skipped. The first pack stored for a locale is kept, so the order of findLanguagePacks calls
 * decides which location wins for a locale.
 */
package com.pelvaro.wi.localization;

import com.pelvaro.wi.WIException;
import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wi.util.UTF8PropertyResourceBundle;
import com.pelvaro.wi.util.VersionNumber;
import com.pelvaro.wi.util.path.TokenizedPath;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.LocalizableString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class LanguageRegistry extends ResourceManager {

	/**
	 * Application version that marker versions are checked against; the constructor rejects null,
	 * so it is never null afterwards.
	 */
	private VersionNumber version = null;
	/**
	 * Locale to LanguagePack, filled only by findLanguagePacks; a later marker for an already
	 * stored locale is ignored.
	 */
	protected HashMap langPacks = new HashMap();
	/**
	 * Null when the configuration key has no value; non-private locations then list no files and
	 * cannot open streams.
	 */
	protected TokenizedPath langBackupLocation;
	protected static String MARKER_EXTENSION = ".lang";

	private static String KEY_FRIENDLY_NAME = "FriendlyName";
	private static String KEY_VERSION = "Version";

	protected static TokenizedPath RESOURCE_FILES_SUB_PATH = new TokenizedPath('/');

	protected static String MSG_INVALID_MARKER = "InvalidMarkerFile";
	private static String MSG_MISSING_VERSION = "MissingLanguagePackVersion";
	private static String MSG_INVALID_VERSION = "InvalidLanguagePackVersion";

	protected static boolean LANGUAGE_PACKS_TRACING_ENABLED;

	static {
		// Read once at class load, so enabling the trace later has no effect on this class.
		LANGUAGE_PACKS_TRACING_ENABLED = Trace.enabled("LanguagePacks");
	}

	protected void trace(String msg) {
		if (LANGUAGE_PACKS_TRACING_ENABLED) {
			Trace.trace(this, msg);
		}
	}

	/**
	 * envAdaptor must be assigned before the backup path is read, because
	 * getConfigurationValueAsTokenizedPath queries it.
	 */
	public LanguageRegistry(StaticEnvironmentAdaptor envAdaptor, String backupLocationConfigName, VersionNumber appVersion) {
		if (envAdaptor == null) {
			throw new IllegalArgumentException("Cannot have null adaptor");
		}
		if (appVersion == null) {
			throw new IllegalArgumentException("Cannot have null version number");
		}
		this.envAdaptor = envAdaptor;
		this.version = appVersion;
		this.langBackupLocation = this.getConfigurationValueAsTokenizedPath(backupLocationConfigName, File.separatorChar);
	}

	public LanguagePack getLanguagePack(Locale locale) {
		return (LanguagePack) langPacks.get(locale);
	}

	public boolean isLanguageAvailable(Locale locale) {
		return langPacks.containsKey(locale);
	}

	/**
	 * Returns a new sorted array each call; Collections.sort requires LanguagePack to be
	 * Comparable.
	 */
	public LanguagePack[] getLanguagePacks() {
		ArrayList res = new ArrayList(langPacks.values());
		Collections.sort(res);
		return (LanguagePack[]) res.toArray(new LanguagePack[] {});
	}

	private LanguagePack buildLanguagePack(String markerFileName, InputStream markerFileContents, ResourceLocation location)
	throws IOException, LanguagePackException {
		if (location == null) {
			throw new IllegalArgumentException("Cannot have null location");
		}
		// Callers pass only names ending in the extension; "de.lang" (7 chars) minus 5 leaves "de"
		// for the locale.
		Locale markerFileLocale = Locales.fromString(markerFileName.substring(0, markerFileName.length() - MARKER_EXTENSION.length() ));
		if (markerFileLocale == null) {
			throw new IllegalArgumentException("Could not create valid locale from file name");
		}
		UTF8PropertyResourceBundle props = new UTF8PropertyResourceBundle(markerFileContents, true);
		// Keys are looked up upper-cased, e.g. "FRIENDLYNAME"; a null result is treated as an
		// invalid marker.
		String name = props.getString(KEY_FRIENDLY_NAME.toUpperCase());
		if (name == null) {
			throw new LanguagePackException(MSG_INVALID_MARKER, new Object [] { markerFileName });
		}
		String architectureVersion = props.getString(KEY_VERSION.toUpperCase());
		if (architectureVersion == null) {
			throw new LanguagePackException(MSG_MISSING_VERSION, new Object [] { markerFileName });
		}
		// Only major and minor are compared: an application at 3.2 accepts a marker version "3.2"
		// but rejects "3.1", reporting the marker name and parsed version.
		VersionNumber init = new VersionNumber(architectureVersion, 2); /* Major, Minor numbers */
		if (version.getComponent(0) != init.getComponent(0) || version.getComponent(1) != init.getComponent(1)) {
			throw new LanguagePackException(MSG_INVALID_VERSION, new Object [] { markerFileName, init.toString() });
		}
		return new LanguagePack(markerFileLocale, name, location);
	}

	/**
	 * Each marker is handled in its own try block, so one bad file is logged and the loop moves on
	 * to the next.
	 */
	protected void findLanguagePacks(ResourceLocation location) {
		String [] markerFileNames = getFilesFromResourcePath(location, RESOURCE_FILES_SUB_PATH);
		for (int i = 0; i < markerFileNames.length; i++) {
			if (markerFileNames[i].endsWith(MARKER_EXTENSION)) {
				InputStream markerFileStream = null;
				LocalizableString msg = null;
				try {
					markerFileStream = getStreamFromResourcePath(location, "ResourceFiles", markerFileNames[i]);
					LanguagePack pack = buildLanguagePack(markerFileNames[i], markerFileStream, location);
					if (!langPacks.containsKey(pack.getLocale())) {
						langPacks.put(pack.getLocale(), pack);
					}
				} catch (LanguagePackException e) {
					// Version and name failures log their own key and arguments; any other
					// exception, such as an IOException or a bad locale, is logged as an invalid
					// marker with the cause attached.
					msg = new LocalizableString(bundleFactory, e.getMessageKey(), e.getMessageArguments());
					envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg);
				} catch (Exception e) {
					msg = new LocalizableString(bundleFactory, MSG_INVALID_MARKER, markerFileNames[i]);
					envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg, e);
				} finally {
					// Runs on every path, including when opening the stream failed and it is still
					// null.
					IOUtilities.close(markerFileStream);
				}
			}
		}
	}

	/**
	 * For non-private locations relativePath is ignored and the backup directory itself is listed;
	 * with no backup configured the result is empty.
	 */
	private String [] getFilesFromResourcePath(ResourceLocation location, TokenizedPath relativePath) {
		String entries[];
		if (location == ResourceLocation.PRIVATE) {
			entries = getContentsFromEnvAdaptor("ResourceFiles", relativePath, FILE_FILTER);
		} else {
			if (this.langBackupLocation != null) {
				 entries = getContentsFromFilesystem(this.langBackupLocation, FILE_FILTER);
			} else {
				entries = new String[0];
			}
		}
		return entries;
	}

	private InputStream getStreamFromResourcePath(ResourceLocation location, String resourceRoot, String fileName) throws IOException {
		InputStream is = null;
		if (location == ResourceLocation.PRIVATE) {
			TokenizedPath path = new TokenizedPath(RESOURCE_FILES_SUB_PATH, fileName);
			is = getResourceStream(resourceRoot, path);
		} else {
			if (this.langBackupLocation !=  null) {
				TokenizedPath backupPath = new TokenizedPath(this.langBackupLocation, fileName);
				is = new FileInputStream(backupPath.toString(File.separatorChar));
			} else {
				// Thrown without a message; findLanguagePacks catches it through its general
				// Exception handler.
				throw new IOException();
			}
		}
		return is;
	}

	/**
	 * Carries a message key and arguments so findLanguagePacks can build a localized log entry.
	 */
	protected static class LanguagePackException extends WIException {

		public LanguagePackException(String messageKey) {
			super(messageKey);
		}

		public LanguagePackException(String messageKey, Object[] messageArguments) {
			super(messageKey, messageArguments);
		}

	}

}
