package com.pelvaro.wi.localization;

import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.Trace;
import com.pelvaro.wi.util.path.TokenizedPath;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * <p>This class is a subclass of the ResourceManager that locates and stores
 * the locations of resource keys in a set of hierarchical directories.  It
 * encapsulates all the path manipulation necessary to locate, validate, and
 * open streams from client packages.</p>
 */
public class ClientManager extends ResourceManager {
// Defaults
	protected static String RESBUNDLE = "common_strings";
	/**
	 * Root of the central client tree on the file system. When it is null, CENTRAL is skipped
	 * during discovery and its files cannot be opened.
	 */
	protected TokenizedPath clientsBackupLocation;
	protected static String[] CLIENT_PACKAGE_EXTENSIONS = { ".msi", ".zip",
			".exe", ".cab", ".jar", ".z", ".gz", ".rpm", ".hqx" ,".sis"   };

	private static final String DIR_COMMON_CLIENTS = "Clients_common";
	private static final String DIR_PRIVATE_CLIENTS = "Clients";

 
	/**
	 * Maps ClientKey to ClientInfoWrapper. Keys with a null package name record a platform
	 * directory itself, so its location is known even when it holds no packages.
	 */
	protected HashMap clients = new HashMap();

	private static String MACOSX_CLIENT_PLATFORM_BASE = "icamacosx";
	private static String JAVA_CLIENT_PLATFORM = "icajava";
	private static String ICA32_CLIENT_PLATFORM = "ica32";
	private static String RADE_CLIENT_PLATFORM = "Streaming";
	private static String RADE_CLIENT_PACKAGE = "XenAppStreaming.exe";

	private static String CLIENTS_RESOURCE_ROOT = "MPSClients";
	private static TokenizedPath CLIENTS_SUB_PATH = new TokenizedPath('/');
	private static String KEY_COMMON_CLIENTS = "COMMON_CLIENTS_PATH";

	private static String MSG_DETECT_VERSION = "FailedClientVersionDetect";

	/**
	 * These are matched exactly, case included, against directories under the clients root. They
	 * hold packages directly, without a locale level.
	 */
	private static final String[] MUI_CLIENT_PLATFORMS = new String[] {
			JAVA_CLIENT_PLATFORM, ICA32_CLIENT_PLATFORM, RADE_CLIENT_PLATFORM,
			MACOSX_CLIENT_PLATFORM_BASE };

	// Client packages whose version is read from inside the package file
	private static final String[] VERSION_DETECTED_CLIENTS = {
			"XenAppWeb.msi",
			"DesktopReceiver.msi",
			RADE_CLIENT_PACKAGE,
			"MacICA_OSX.dmg.zip"
					   };
	
	// These prefixes appear immediately before the version
	private static final String[] VERSION_DETECTED_MATCH_PREFIXES = {
		"Version ",
		"Version ",
		"Client ",
		"%ClientVersion%"+" "
	};

	protected static boolean CLIENTS_TRACING_ENABLED = Trace
			.enabled("ClientManager")
			|| Trace.enabled("LanguagePacks");

	protected void trace(String s) {
		if (CLIENTS_TRACING_ENABLED)
			Trace.trace(this, s);
	}

	public ClientManager(StaticEnvironmentAdaptor adaptor, Locale defaultLocale) {
		if (adaptor == null) {
			throw new IllegalArgumentException("Cannot have null adaptor");
		}

		bundleFactory = adaptor.getResourceBundleFactory(RESBUNDLE);
		envAdaptor = adaptor;
		// defaultLocale is a static on ResourceManager, so each new ClientManager replaces the
		// fallback locale for every instance.
		if (defaultLocale != null) {
			ResourceManager.defaultLocale = defaultLocale;
		} else {
			ResourceManager.defaultLocale = Locale.getDefault();
		}

		// Establish backup locations to allow manual override of clients
		clientsBackupLocation = getConfigurationValueAsTokenizedPath(
				KEY_COMMON_CLIENTS, File.separatorChar);
	}
	
	public void setBackupLocation(TokenizedPath backupLocation) {
	    // This affects later discovery and stream opening. Clients already registered are kept.
	    clientsBackupLocation = backupLocation;
	}

	/**
	 * <p>
	 * Returns the path to the client package for the specified
	 * platformDirectoryName (ica32, etc.) and locale.
	 * </p>
	 * 
	 * <p>
	 * The format of the return String is
	 * &lt;clients dir&gt;/[&lt;locale&gt;/]&lt;platform&gt;[/&lt;package&gt;]<br>
	 * <br>
	 * For example, given the input "UnixClient" "ica32" and "en_US", this
	 * method might return the following String: <br>
	 * <br>
	 * "Clients/en_US/ica32/UnixClient"
	 * </p>
	 * <p>
	 * <br>
	 * If the client is not available in the requested locale, the default
	 * locale, the first available locale and finally the non-localized
	 * directory are searched in turn.
	 * </p>
	 * @param packageName -
	 *            The name of the client package file (XtCClients.exe, for
	 *            instance)
	 * @param platformDirectoryName -
	 *            The platform directory, e.g. "icajava" or "ica32"
	 * @param locale -
	 *            The target locale for the requested resource.
	 * @return a non-absolute path within the client path hierarchy.<br>
	 *         <br>
	 *         Returns null if no resource is available.
	 */

	public String getClientPath(String packageName, String platformDirectoryName,
			Locale locale) {

        // The lookup falls back through locales. newLocale may differ from locale or be null, and
        // the path uses whichever was found.
        ClientLocator clientLocator =
            new ClientLocator(packageName, platformDirectoryName, locale);
        Locale newLocale = clientLocator.getActualLocale();
        ResourceLocation loc  = clientLocator.getResourceLocation();
        String dirName = clientLocator.getPlatformDirName();
		if (loc == null) {
			return null;
		}

		String sep = "/";

		// Root Path
		String path = "";

		// Add directory for the client package + it's location.
		if (loc == ResourceLocation.CENTRAL) {
			// Any location other than CENTRAL is treated as the private tree.
			path += DIR_COMMON_CLIENTS;
		} else {
			path += DIR_PRIVATE_CLIENTS;
		}

		// Add the locale and platform supplied.
		if (newLocale != null) {
			path += sep + Locales.toString(newLocale);
		}

		path += sep + dirName;

		// Add the package name if supplied.
		if (packageName != null) {
			path += sep + packageName;
		}

		// Example: a CENTRAL ica32 package Foo.msi found under a locale gives
		// "Clients_common/<locale>/ica32/Foo.msi". Without a package name, the path stops at the
		// platform directory.
		return path;
	}

    public boolean isClientAvailable(String packageName, String platformDirectoryName,
            Locale locale, boolean useStrictMatch) {
        // without useStrictMatch set, the client may be found in a fallback locale
        if (!useStrictMatch) {
            ClientLocator clientLocator = new ClientLocator(packageName, platformDirectoryName, locale);
            ResourceLocation loc = clientLocator.getResourceLocation();
            return loc != null;
        }
        // This is an exact lookup, with no locale fallback. A null locale matches only entries
        // registered without one.
        ResourceLocation loc = getClientLocation(packageName, platformDirectoryName, locale);
        return loc != null;
    }

	/**
	 * <p>
	 * Returns the location of the specified key
	 * </p>
	 * @return ResourceLocation of the specified key, null if the platform is
	 *         null or the key doesn't exist for the specified locale.
	 */
	public ResourceLocation getClientLocation(String packageName, String platformDirectoryName,
			Locale locale) {

		// ClientKey rejects a null platform, so this guard must come before the key is built.
		if(platformDirectoryName==null) {
			return null;
		}
		ResourceLocation ret = null;

		// see if the client has been located.
		ClientInfoWrapper clientInfoWrapper = (ClientInfoWrapper) clients
				.get(new ClientKey(packageName, platformDirectoryName, locale));
		if (clientInfoWrapper != null)
			ret = clientInfoWrapper.getResourceLocation();

		return ret;
	}

	/**
	 * <P>
	 * Returns the version number for the platformDirectoryName specified, or null if
	 * unknown.
	 * </P>
	 * @param platformDirectoryName
	 *            One of the platformDirectoryName identified in the
	 *            ClientKeys.java interface
	 * @return A version number String of the form "A.B.C" where A, B, and C are
	 *         unsigned integers
	 */
	
	public String getClientVersion(String packageName, String platformDirectoryName) {
	    // A null locale finds only clients registered without a locale, such as MUI clients.
	    return getClientVersion(packageName, platformDirectoryName, null);
	}

	public String getClientVersion(String packageName, String platformDirectoryName, 
	        Locale locale) {		
		String clientVersion = null;

		// Only these suffixes can carry a scanned version. The suffix test is case-sensitive,
		// unlike the key lookup below.
		if ((platformDirectoryName != null)
		    && (packageName != null)
		    && (packageName.endsWith(".msi") || 
		            packageName.endsWith(".exe") || 
		                packageName.endsWith(".zip"))
		    ) {
			ClientInfoWrapper wrapper = (ClientInfoWrapper) clients
					.get(new ClientKey(packageName, platformDirectoryName, locale));
			if (wrapper != null) {
				clientVersion = wrapper.getVersion();
			}
		}
		
		return clientVersion;
	}

    
    /**
    * <P>
    * Returns the platform directory name for the client package specified,
    * or null if unknown.
    * </P>
    * @param platformDirectoryName
    *            One of the platformDirectoryName identified in the
    *            ClientKeys.java interface
    * @return The registered platform directory name
    */


    public String getPlatformDirectoryName(String packageName, String platformDirectoryName, Locale locale) {
        String dirName = null;

        if(platformDirectoryName==null) {
            return null;
        }

        ClientInfoWrapper wrapper = (ClientInfoWrapper) clients
                .get(new ClientKey(packageName, platformDirectoryName, locale));
        if (wrapper != null) {
            // This is the directory name with the case found on disk, whereas the key holds it
            // lowercased.
            dirName = wrapper.getPlatformDirName();
        }
        return dirName;
    }


	/**
	 * <P>
	 * Returns an array of locales available for the specified client. Each
	 * element in the array is a java Locale object. MUI clients (Java, ICA32,
	 * RADE, Mac OS X) always yield null.
	 * </P>
	 * @param platformDirectoryName
	 *            The platform directory of the client
	 * @return An array of locales in which this client is available, or
	 *         null. Empty or null arrays should be handed in the same manner.
	 */
	public Locale[] getAvailableClientLocales(String packageName, String platformDirectoryName) {

		if(platformDirectoryName==null) {
			return null;
		}
		// MUI clients are not stored per locale
		for (int i = 0; i < MUI_CLIENT_PLATFORMS.length; i++) {
			if (platformDirectoryName.equals(MUI_CLIENT_PLATFORMS[i])) {
				return null;
			}
		}

		// Loop though the client keys, and extract the locali for this client
		// platformDirectoryName
		Iterator iter = clients.keySet().iterator();
		ArrayList locales = new ArrayList();
		while (iter.hasNext()) {
			ClientKey key = (ClientKey) iter.next();
			
			// 'Packagename' part of key may be null, indicating a platform
			// directory rather than a package.
			
			String clientPackageName = key.getPackageName(); 
			Locale locale = key.getLocale();
			// A null package in the key matches only a null request, so platform entries and
			// package entries are counted separately.
			boolean matchPackage =  
				clientPackageName == null ?
					packageName == null
					: 	clientPackageName
						.equalsIgnoreCase(packageName);
			
			// key.getPlatform() is already lowercase. Keys without a locale are skipped.
			if (matchPackage && key.getPlatform().equalsIgnoreCase(platformDirectoryName)
					&& (locale != null)) {
				locales.add(locale);
			}
		}

		if (locales.size() == 0) {
			return null;
		}

		// Sorting by string form gives a stable order, and ClientLocator takes element 0 as its
		// last localized fallback.
		Collections.sort(locales, new Comparator() {
			public int compare(Object o1, Object o2) {
				String locale1 = Locales.toString((Locale) o1);
				String locale2 = Locales.toString((Locale) o2);
				return locale1.compareTo(locale2);
			}
		});

		// Build the array and return
		Locale[] clientLocales = new Locale[0];
		return (Locale[]) locales.toArray(clientLocales);
	}

	/**
	 * 
	 * Clears the found clients HashMap
	 */
	public void ClearClients() {
		clients.clear();
	}

	/**
	 * <p>
	 * Iterates through the object's resource locations, recording the names and
	 * locations of clients.
	 * </p>
	 * 
	 * <p>
	 * This is a convenience method that is functionally the same as
	 * findClients(ResourceLocation.PRIVATE)
	 * findClients(ResourceLocation.CENTRAL).
	 * </p>
	 * 
	 * <p>
	 * The search only runs if forced or if no clients are known yet.
	 * </p>
	 */
	public void findClients(boolean forceSearch) {
		if (forceSearch || clients == null || clients.isEmpty()) { 
			ClearClients();
			// PRIVATE is searched first, and registerClient() keeps the first entry per key. So a
			// private client hides a central one with the same package, platform and locale.
			findClients(ResourceLocation.PRIVATE);
			findClients(ResourceLocation.CENTRAL);
		}
	}

	/**
	 * <P>
	 * Iterates through the specified resource location, recording the names and
	 * locations of all located clients in the appropriate client containers.
	 * </P>
	 */
	public void findClients(ResourceLocation loc) {
		// Without a backup location there is no central tree to search.
		if (clientsBackupLocation == null && loc == ResourceLocation.CENTRAL) {
			return;
		}

		
		TokenizedPath searchPath = new TokenizedPath('/');

		trace("Finding clients in location " + loc.toString() + " and path "
				+ searchPath.toString());

		String[] clientSubDirs = getClientDirContents(loc, searchPath,
				DIRECTORY_FILTER);

		// Top-level directories are either MUI platform directories holding packages, or locale
		// directories holding platform directories. Anything else is ignored.
		for (int i = 0; i < clientSubDirs.length; i++) {
			// Determine if this is a MUI client directory or not
			trace("Found client directory " + clientSubDirs[i]);
			boolean matchFound = false;
			for (int j = 0; j < MUI_CLIENT_PLATFORMS.length; j++) {
				if (clientSubDirs[i].equals(MUI_CLIENT_PLATFORMS[j])) {
					trace("Deemed this directory to be a MUI clients directory");
					// Register and find clients in directories for MUI clients
					registerClient(loc, null, clientSubDirs[i], null);
					findClientPackages(loc, clientSubDirs[i], null);
					matchFound = true;
					break;
				}
			}

			if (!matchFound) {
				trace("Deemed this directory not to be a MUI clients directory");
				// Names that Locales.fromString() does not accept are skipped.
				Locale locale = Locales.fromString(clientSubDirs[i]);
				if (locale != null) {
					// Locale directory - search for platform directories
					TokenizedPath localeSearchPath = new TokenizedPath(
							searchPath, clientSubDirs[i]);

					trace("Finding clients in location " + loc.toString()
							+ " and localized path " + localeSearchPath.toString());

					String[] platformDirs = getClientDirContents(loc,
							localeSearchPath, DIRECTORY_FILTER);

					for (int j = 0; j < platformDirs.length; j++) {
						trace("Found client platform " + platformDirs[j]);
						
						// Appears to be a MUT client, not a MUI client
						registerClient(loc, null, platformDirs[j], locale);
						// The platform entry is registered even if no package is found, so the
						// platform alone can be located.
						findClientPackages(loc, platformDirs[j], locale);
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * Internal method used to locate the client packages in the specified
	 * client platformDirectoryName. It will locate a series of client packages for
	 * any given platformDirectoryName.
	 * </p>
	 * @param loc -
	 *            The location in which to search
	 * @param platformDirectoryName -
	 *            The platformDirectoryName to search for packages.
	 * @param locale -
	 *            The localized platformDirectoryName to search for packages. null may be
	 *            used to search the non-localized platform directory.
	 */
	private void findClientPackages(ResourceLocation loc, String platformDirectoryName, Locale locale) {
		TokenizedPath searchPath = null;
		if (locale != null) {
			// This path is relative to the clients root: <locale>/<platform>, or just <platform>
			// for MUI directories.
			TokenizedPath interimPath = new TokenizedPath(
					new TokenizedPath(locale.toString(), '/'),
					platformDirectoryName);
			searchPath = interimPath;
		} else {
			searchPath = new TokenizedPath(platformDirectoryName, '/');
		}

		trace("Finding client packages in location " + loc.toString()
				+ " and package path " + searchPath.toString());

		String[] contents = getClientDirContents(loc, searchPath, FILE_FILTER);
		for (int i = 0; i < contents.length; i++) {
			// The extension test ignores case, and "MacICA_OSX.dmg.zip" qualifies through ".zip".
			if (isPackageName(contents[i])) {
				trace("Found package name " + contents[i]);
				registerClient(loc, contents[i], platformDirectoryName, locale);
			}
		}
	}

	/**
	 * <p>
	 * Returns true if a given string (file name) is potentially a valid client
	 * package name. Note that this check does not guarantee that the name given
	 * is a valid name read from a resource location - the name may not exist.
	 * </p>
	 * @param clientName -
	 *            The string to check
	 * @return True if potentially valid package name, false otherwise.
	 */

	private boolean isPackageName(String clientName) {
		boolean ret = false;
		String lowName = clientName.toLowerCase();
		for (int i = 0; i < CLIENT_PACKAGE_EXTENSIONS.length; i++) {
			if (lowName.endsWith(CLIENT_PACKAGE_EXTENSIONS[i])) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private void registerClient(ResourceLocation loc, String packageName, String platformDirectoryName, Locale loc2) {
		trace("registerClient called with location " + loc.toString()
				+ ", package name " + packageName + ", platform " + platformDirectoryName
				+ " and locale "
				+ ((loc2 == null) ? "(null)" : loc2.toString()));

		ClientKey key = new ClientKey(packageName, platformDirectoryName, loc2);

		// The first registration for a key wins, and each package is scanned only once. A later
		// duplicate from CENTRAL is ignored.
		if (!clients.containsKey(key)) {
			trace("Client not already registered -- registering now ");
			// When a platformDirectoryName is sparse (ie. it contains no individual
			// packages) it has no version number
			String version = null;
			
			// Only named packages are scanned. Platform entries carry a null version.
			if((platformDirectoryName!=null) && (packageName!=null)) {
				version = getVersionFromClientPackage(loc, packageName, platformDirectoryName, loc2);
			}
			
			clients.put(key, new ClientInfoWrapper(loc, platformDirectoryName,
					version));
		}
	}

	
	private String getVersionFromClientPackage(ResourceLocation loc, 
			String packageName, 
			String platformDirectoryName,
			Locale loc2
			){
		
		String version = null;
		
		// Hint - this routine could be sped up by noting 'already found' packages
		// so multiuse packages (like X20xxx.msi) only get scanned once
		
		// Search for versions contained in *.msi, *.exe and *.zip files
		for (int i = 0; i < VERSION_DETECTED_CLIENTS.length; i++) {
			// VERSION_DETECTED_CLIENTS and VERSION_DETECTED_MATCH_PREFIXES are parallel arrays:
			// index i pairs a package name with the prefix searched in it. Both must keep the same
			// length and order, and names outside the list get no version.
			if (packageName.equalsIgnoreCase(VERSION_DETECTED_CLIENTS[i])) {
				boolean scanZip = false;
				InputStream in = null;
				try {
					trace("Looking for version of client package file: \""
							+ packageName + "\"");
					in = getStreamFromClientsPath(loc, packageName, platformDirectoryName, loc2);
					long startTime = System.currentTimeMillis();
					// .msi and .exe files are scanned as raw bytes, while .zip files are scanned
					// entry by entry.
					if (packageName.toLowerCase().endsWith(".msi") || packageName.toLowerCase().endsWith(".exe")) {
						version = (new BinaryDataScanner()).extractVersion(in,
								VERSION_DETECTED_MATCH_PREFIXES[i]);
					}
					else if (packageName.toLowerCase().endsWith(".zip")) {
						scanZip = true;
						version = (new BinaryDataScanner()).extractZipVersion(in,
								VERSION_DETECTED_MATCH_PREFIXES[i]);
					}
					trace("Detected client file version: " + version + " (" + (System.currentTimeMillis() - startTime) + "ms)");
				} catch (IOException ex) {
					// Client platformDirectoryName has only a subset of packages - or the file has
					// been deleted. No version detectable.
				} finally {
					IOUtilities.close(in);
				}
				
				// scanZip is set only after the stream opened. So an unreadable .zip is logged
				// like a missing MSI or EXE, while a readable .zip without a version is not.
				if (version == null && !scanZip) {
					// This is a possible error condition.  We should have found a version
					// inside an MSI or EXE.
					LocalizableString message = new LocalizableString(bundleFactory,
							MSG_DETECT_VERSION, packageName);
					envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, message);
				}
				// Package names in the list are distinct, so the first match ends the search.
				break;
			}
		}
		
		return version;
	}
	
	/**
	 * <p>
	 * Returns a stream from a path in the client sub-directory heirarchy.
	 * Tokenizes the supplied path elements and opens the file from the
	 * private resources or the backup location.
	 * </p>
	 * @param loc
	 *            The ResourceLocation in which the path is expected to reside.
	 * @param packageName
	 *            The string corresponding to the package name
	 * @param locale
	 *            The Locale of the client platformDirectoryName.
	 * @return An InputStream over the file.
	 * @throws IOException
	 */
	private InputStream getStreamFromClientsPath(ResourceLocation loc,
			String packageName, String platformDirectoryName, Locale locale) throws IOException {
		// The path is [<locale>/]<platform>/<package>, built the same way as in
		// findClientPackages(), so the file that was listed is the one opened.
		TokenizedPath path = new TokenizedPath(new TokenizedPath(platformDirectoryName,
				'/'), packageName);
		if (locale != null) {
			path = new TokenizedPath(new TokenizedPath(locale.toString(), '/'),
					path);
		}

		if (loc == ResourceLocation.PRIVATE) {
			// Private files are read through the environment adaptor under the MPSClients resource
			// root.
			return getResourceStream(CLIENTS_RESOURCE_ROOT,
					new TokenizedPath(CLIENTS_SUB_PATH, path));
		} else {
			if (clientsBackupLocation != null) {
				return new FileInputStream(new TokenizedPath(
						clientsBackupLocation, path)
						.toString(File.separatorChar));
			}

			// CENTRAL without a backup location cannot be opened. getVersionFromClientPackage()
			// treats this like a missing file.
			throw new IOException();
		}
	}

	/**
	 * <p>
	 * Returns the contents of a client platformDirectoryName hierarchy path. The
	 * contents are filtered by the supplied filter.
	 * </p>
	 * @param loc
	 *            The location in which to search
	 * @param path
	 *            The path to the platformDirectoryName directory.
	 * @param filter
	 *            A ResourceContentsFilter object, typically FILE_FILTER or
	 *            DIRECTORY FILTER.
	 * @return A string array of the contents.
	 */

	private String[] getClientDirContents(ResourceLocation loc, TokenizedPath path,
			ResourceContentsFilter filter) {
		if (loc == ResourceLocation.PRIVATE) {
			TokenizedPath path2 = new TokenizedPath(CLIENTS_SUB_PATH, path);
			return getContentsFromEnvAdaptor(CLIENTS_RESOURCE_ROOT, path2,
					filter);
		} else {
			if (clientsBackupLocation != null) {
				return getContentsFromFilesystem(new TokenizedPath(
						clientsBackupLocation, path), filter);
			}

			// An empty array lets the discovery loops run without a central tree.
			return new String[0];
		}
	}

	/**
	 * A HashMap key implementation for the Client data objects.
	 */
	private static class ClientKey {
		/**
		 * packageName and platform are stored lowercased so lookups ignore case. The locale is
		 * compared exactly.
		 */
		private String packageName;
		private String platform;

		private Locale locale;

		public ClientKey(String packageName, String platform, Locale locale) {
			// hashCode() uses platform unguarded, so a null platform is rejected here. Callers
			// check for null before building a key.
			if (platform == null) {
				throw new IllegalArgumentException("Cannot have null platform");
			}
			if (packageName != null) {
				this.packageName = packageName.toLowerCase();
			} else {
				this.packageName = packageName;
			}
			this.platform = platform.toLowerCase();
			this.locale = locale;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPlatform() {
			return platform;
		}

		public Locale getLocale() {
			return locale;
		}

		public boolean equals(Object o) {
			if (o == null || !(o instanceof ClientKey)) {
				return false;
			}

			ClientKey key = (ClientKey) o;

			return Objects.equals(packageName, key.packageName)
					&& Objects.equals(platform, key.platform)
					&& Objects.equals(locale, key.locale);
		}

		public int hashCode() {
			int packageNameHash = (packageName == null) ? 0 : packageName
					.hashCode();
			int localeHash = (locale == null) ? 0 : locale.hashCode();
			// This uses the same three fields as equals(), with null counted as 0, so equal keys
			// hash alike.
			return packageNameHash ^ platform.hashCode() ^ localeHash;
		}
	}

	/**
	 * The ClientInfoWrapper is a struct that holds the resource location,
	 * platformDirectoryName and version of client info objects
	 */

	private class ClientInfoWrapper {
		private ResourceLocation loc = null;

		/**
		 * This keeps the case found on disk, which getClientPath() needs to build a real path.
		 */
		private String platformDirectoryName = null;

		private String version = null;

		public ClientInfoWrapper(ResourceLocation loc, 
		        String platformDirectoryName, String version) {
			this.loc = loc;
			this.platformDirectoryName = platformDirectoryName;
			this.version = version;
		}

		public ResourceLocation getResourceLocation() {
			return this.loc;
		}

		public String getPlatformDirName() {
			return this.platformDirectoryName;
		}
		
		public String getVersion() {
			return this.version;
		}
	}
	
	/**
	 * Helper class to locate a client, given a locale and platform directory name.
	 */
	private class ClientLocator {
	    private Locale actualLocale;
	    private ResourceLocation loc;
	    private String platformDirectoryName;
	    
	    public ClientLocator(String packageName, String platformDirectoryName,
	            					Locale desiredLocale) {
	        // Fallback order: the requested locale, then the server default locale, then the first
	        // available locale in sorted order, then the entry without a locale.
	        this.actualLocale = desiredLocale;
	        loc = getClientLocation(packageName, platformDirectoryName, actualLocale);
	        // The on-disk directory name comes from the requested-locale entry only. If that entry
	        // is missing, the caller's spelling is kept.
	        this.platformDirectoryName =
	            getPlatformDirectoryName(packageName, platformDirectoryName, actualLocale);
	        
	        if (this.platformDirectoryName == null) {
	            this.platformDirectoryName = platformDirectoryName;
	        }
	        
	        if (loc == null) {
	            /* client is not available for this locale, fallback to server default */
	            actualLocale = ResourceManager.defaultLocale;
	            loc = getClientLocation(packageName, platformDirectoryName, actualLocale);
	        }
	            
	        if (loc == null) {
	            /* client is not available for default locale, get a language from the list */
	            Locale[] serverLocales = getAvailableClientLocales(packageName, platformDirectoryName);
	            if (serverLocales != null && serverLocales.length > 0){

	                Locale[] availableClientLocales = serverLocales; 
	                // The array is sorted, so this is the alphabetically first locale.
	                actualLocale = availableClientLocales[0];
	                loc = getClientLocation(packageName, platformDirectoryName, actualLocale);
	            }
	        }

	        if (loc == null) {
	            /* client is not available in any locale, fall back to the entry without a locale */
	            actualLocale = null;
	            loc = getClientLocation(packageName, platformDirectoryName, actualLocale);
	        }
	    }
	    
	    public Locale getActualLocale() {
	        return actualLocale;
	    }
	    
	    public ResourceLocation getResourceLocation() {
	        return loc;
	    }
	    
	    public String getPlatformDirName() {
	        return platformDirectoryName;
	    }
	}
}
