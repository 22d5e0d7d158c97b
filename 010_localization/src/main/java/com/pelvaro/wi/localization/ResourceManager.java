/*
 * Base for resource-lookup classes: lists and opens resources either through a
 * StaticEnvironmentAdaptor, using '/'-joined paths under a named root, or from the local file
 * system. Adaptor listings come back as full paths. listResourcePathRelative strips the requested
 * directory prefix, and getContentsFromEnvAdaptor then filters the entries and passes them through
 * Strings.trim. Subclasses must set envAdaptor before calling these methods, and bundleFactory is
 * used to build log messages.
 */
package com.pelvaro.wi.localization;

import com.pelvaro.wi.util.path.TokenizedPath;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.FileNames;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Strings;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public abstract class ResourceManager {

	protected static final String MSG_FOLDER_UNACCESSIBLE = "CannotAccessDirectory";
	protected static final char ENVADAPTOR_SEPARATOR = '/';
	
	protected ResourceBundleFactory bundleFactory = null;
	protected StaticEnvironmentAdaptor envAdaptor = null;
	/**
	 * Static, so setting it on one instance changes it for every ResourceManager.
	 */
	protected static Locale defaultLocale;
	
	/**
	 * Adaptor listings mark directories with a trailing '/'; disk listings use the FilenameFilter
	 * instead.
	 */
	protected static final ResourceContentsFilter DIRECTORY_FILTER = new ResourceContentsFilter() {
		public boolean accept(String fileName) {
			if (fileName == null) {
				return false;
			}
			return fileName.endsWith("/");
		}

		public FilenameFilter getFilenameFilter() {
			return FileNames.getDirOnlyFilter();
		}
	};

	/**
	 * The exact complement of DIRECTORY_FILTER for adaptor names; null is rejected by both.
	 */
	protected static final ResourceContentsFilter FILE_FILTER = new ResourceContentsFilter() {
		public boolean accept(String fileName) {
			if (fileName == null) {
				return false;
			}
			return !fileName.endsWith("/");
		}

		public FilenameFilter getFilenameFilter() {
			return FileNames.getFileOnlyFilter();
		}
	};

	protected abstract void trace(String msg);

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(Locale locale) {
		if (locale == null) {
			throw new IllegalArgumentException("Locale cannot be null");
		}
		defaultLocale = locale;
	}
	
	/**
	 * Returns null when the key has no value.
	 */
	public TokenizedPath getConfigurationValueAsTokenizedPath(String keyName, char defaultDelimiter) {
		TokenizedPath retVal = null;
		String pathName = this.envAdaptor.getConfigurationValue(keyName);
		if (pathName != null) {
			retVal = new TokenizedPath(pathName, defaultDelimiter);
		}
		return retVal;
	}

	protected InputStream getResourceStream(String resourceRoot, TokenizedPath path) throws IOException {
		// A leading separator is added, so tokens a and b become "/a/b".
		String pathName = ENVADAPTOR_SEPARATOR + path.toString(ENVADAPTOR_SEPARATOR);
		trace("Getting input stream for resource of root " + resourceRoot + " and path " + pathName);
		return envAdaptor.getResourceStream(resourceRoot, pathName);
	}

	protected String [] getContentsFromEnvAdaptor(String resourceRoot, TokenizedPath relativePath, ResourceContentsFilter filter) {
		// A null listing from the adaptor becomes an empty array.
		String [] entries = this.listResourcePathRelative(resourceRoot, relativePath);
		if (entries ==  null) {
			return new String [0];
		}
		ArrayList matchingEntries = new ArrayList();
		for (int i = 0; i < entries.length; i++) {
			if (filter.accept(entries[i])) {
				matchingEntries.add(Strings.trim(entries[i], "/"));
			}
		}
		return (String[]) matchingEntries.toArray(new String[0]);
	}

	protected String [] getContentsFromFilesystem(TokenizedPath absolutePath, ResourceContentsFilter filter) {
		// File.list returns null for a non-directory or an I/O error, which yields an empty array
		// without logging; only a thrown error, such as a SecurityException, is logged.
		File backupFile = new File(absolutePath.toString(File.separatorChar));
		String [] entries = null;
		try {
			entries = backupFile.list(filter.getFilenameFilter());
		} catch (Throwable e) {
			LocalizableString msg = new LocalizableString(bundleFactory, MSG_FOLDER_UNACCESSIBLE, absolutePath);
			envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg);
		}
		return (entries != null) ? entries : new String [0];
	}

	private String [] listResourcePathRelative(String resourceRoot, TokenizedPath path) {
		String relativeDir = ENVADAPTOR_SEPARATOR + path.toString(ENVADAPTOR_SEPARATOR);
		// An empty path gives "/" and gets no second slash; tokens x give "/x/".
		if (relativeDir.length() > 1) {
			relativeDir = relativeDir + ENVADAPTOR_SEPARATOR;
		}
        String [] absolutePaths = envAdaptor.listResourcePath(resourceRoot, relativeDir);
        if (absolutePaths != null) {
			int rootLength = relativeDir.length();
			for (int i = 0; i < absolutePaths.length; i++) {
				// With "/x/", rootLength is 3, so "/x/fr.lang" becomes "fr.lang"; every returned
				// path is assumed to start with the directory.
				absolutePaths[i] = absolutePaths[i].substring(rootLength);
			}
        }
        return absolutePaths;
	}

	/**
	 * Adaptor listings are filtered name by name with accept, while disk listings use
	 * getFilenameFilter.
	 */
	protected static interface ResourceContentsFilter {
		boolean accept(String file);
		FilenameFilter getFilenameFilter();
	}

}
