package com.pelvaro.wi.localization;

import com.pelvaro.wi.WIException;
import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wi.util.CtxConfig;
import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.Trace;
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

/**
 * A class used to manage a collection of language packs and clients.
 * This includes an environment adaptor for the product and a backup
 * location for the files in the environment.
 *
 * NOTE: The environment adaptor is the primary location for the files;
 * the backup location is a path taken from the configuration.
 */
public class LanguageRegistry extends ResourceManager
{
    /**
     * Used to determine version number of the language packs.
     */
    private VersionNumber version = null;

    /**
     * The language packs, keyed by locale.
     */
    protected HashMap langPacks = new HashMap();

    /**
     * The backup location for the language packs.
     */
    protected TokenizedPath langBackupLocation;

    /**
     * The file marker (extension) for language packs.
     */
    protected static String MARKER_EXTENSION = ".lang";

    /**
     * Key under which the friendly name is stored in a language pack.
     */
    private static String KEY_FRIENDLY_NAME = "FriendlyName";

    /**
     * Key under which the version number is stored in a language pack.
     */
    private static String KEY_VERSION = "Version";

    /**
     * Sub directory from the language pack location from where to find the
     * resources.
     */
    protected static TokenizedPath RESOURCE_FILES_SUB_PATH = new TokenizedPath('/');

    /**
     * Message for failure to parse a language marker file, failed due to
     * an invalid content format.
     */
    protected static String MSG_INVALID_MARKER = "InvalidMarkerFile";

    /**
     * Message for failure to parse a language marker file, failed due to
     * a missing version tag.
     */
    private static String MSG_MISSING_VERSION = "MissingLanguagePackVersion";

    /**
     * Message for failure to parse a language marker file, failed due to
     * a version that does not match the expected one.
     */
    private static String MSG_INVALID_VERSION = "InvalidLanguagePackVersion";

    /**
     * The backup location for the clients.
     */
    protected TokenizedPath clientsBackupLocation;

    /**
     * The key for getting the configured path for the common clients.
     */
    private static String KEY_COMMON_CLIENTS = "COMMON_CLIENTS_PATH";

    /**
     * Used to determine if tracing has been enabled for the language packs
     */
    protected static boolean LANGUAGE_PACKS_TRACING_ENABLED = Trace.enabled("LanguagePacks");

    /**
     * Trace is available only when "LanguagePacks" tracing is enabled
     *
     * @param str String
     */
    protected void trace(String str)
    {
        if (LANGUAGE_PACKS_TRACING_ENABLED)
            Trace.trace(this, str);
    }

    /**
     * Creates a new instance of the language registry. This will NOT check
     * for language packs or their existence.
     */
    public LanguageRegistry(StaticEnvironmentAdaptor adaptor, String langBackupkey,
                            VersionNumber ver)
    {
        if (adaptor == null)
            throw new IllegalArgumentException("Cannot have null adaptor");
        
        if (ver == null)
            throw new IllegalArgumentException("Cannot have null version number");
        
        // envAdaptor must be assigned before the two configuration lookups below, which read
        // through it.
        envAdaptor = adaptor;
        version = ver;
        // Either backup path is null when its key is not configured. Listing the backup directory
        // then yields no files.
        langBackupLocation = getConfigurationValueAsTokenizedPath(langBackupkey, File.separatorChar);
        // The common clients are loaded on every registry construction. When getClientManager
        // creates the shared manager here, it has already searched once, so a new manager searches
        // twice.
        clientsBackupLocation = getConfigurationValueAsTokenizedPath(KEY_COMMON_CLIENTS, File.separatorChar);

        // Make sure the common clients are loaded
        getClientManager(adaptor).findClients(false);
    }

    /**
     * Returns the language pack for the specified locale or null if one
     * cannot be found for it.
     *
     * @param locale Locale The locale to get the language pack of.
     * @return LangugePack The language pack or null if not found.
     */
    public LanguagePack getLanguagePack(Locale locale)
    {
        // Lookup is by Locale equality, so a pack registered as fr_CA is not returned for fr.
        // Fallbacks are done by LanguageManager.getBestMatch.
        return (LanguagePack)langPacks.get(locale);
    }

    /**
     * Checks to see if there is a language pack available that matches the
     * specified locale. If a language pack can be found matching the locale
     * then true is returned, otherwise false is returned.
     *
     * @param locale Locale The locale to inspect for existence.
     * @return boolean Existence or not of the locale.
     */
    public boolean isLanguageAvailable(Locale locale)
    {
        return langPacks.containsKey(locale);
    }

    /**
     * Returns an array of all language packs available. If no language
     * packs are available a zero sized array is returned. The array is
     * sorted alphabetically by the language packs' friendly names.
     *
     * @return LanguagePack[] The array of language packs known.
     */
    public LanguagePack[] getLanguagePacks()
    {
        // The values are copied, so sorting never touches the map. An empty registry gives a
        // zero-length array.
        ArrayList arrayList = null;

        // Create an array list of the language packs
        arrayList = new ArrayList(langPacks.values());

        // Sort the array using the Comparable.compareTo() method of
        // the language pack
        Collections.sort(arrayList);

        // Convert the array list back to an array of language packs
        return (LanguagePack[])arrayList.toArray(new LanguagePack[0]);
    }

    /**
     * Checks to see if the specified client has been distributed through
     * the language manager. If the client can be found then true is returned
     * false otherwise.
     *
     * @param clientName String The name of the client to check for.
     * @param locale Locale The Locale of the client to check for.
     * @return boolean Existence or not of the client.
     */
    public boolean isClientAvailable(String clientName, Locale locale)
    {
        return isClientAvailable(null, clientName, locale);
    }

    /**
     * Checks to see if the specified client has been distributed through
     * the language manager. If the client can be found then true is returned
     * false otherwise.
     *
     * @param platform String The supported platform.
     * @param clientName String The name of the client to check for.
     * @param locale Locale The Locale of the client to check for.
     * @return boolean Existence or not of the client.
     */
    public boolean isClientAvailable(String platform, String clientName, Locale locale)
    {
		// The final false is passed on to ClientManager as is. LanguageManager passes true for the
		// same query.
		return getClientManager(envAdaptor).isClientAvailable(platform, clientName, locale, false);
    }

    /**
     * Returns the client location for the specified client. The location
     * may be in the environment itself or on disk. The language and country
     * is specified for finding of the correct location and version.
     *
     * @param clientName String The client to get the location of.
     * @param locale Locale The locale of the client to get.
     * @return ResourceLocation The location of the client.
     */
    public ResourceLocation getClientLocation(String clientName, Locale locale)
    {
        return getClientLocation(null, clientName, locale);
    }

    /**
     * Returns the client location for the specified client. The location
     * may be in the environment itself or on disk. The language and country
     * is specified for finding of the correct location and version.
     *
     * @param platform String The platform to get the location of.
     * @param clientName String The client to get the location of.
     * @param locale Locale The locale of the client to get.
     * @return ResourceLocation The location of the client.
     */
    public ResourceLocation getClientLocation(String platform, String clientName, Locale locale)
    {
		return getClientManager(envAdaptor).getClientLocation(platform, clientName, locale);
	}

	/**
     * Returns the version of the specified client and Java platform.
     * @param platform The supported platform.
     * @param clientName The name of the client whose version is sought.
     * @return The version of the client.
     */
    public String getClientVersion(String platform, String clientName)
	{
		return getClientManager(envAdaptor).getClientVersion(platform, clientName);
	}

    /**
     * Returns the directory name of the specified platform.
     * @param platform the platform value
     * @param clientName the client name
     * @param locale the needed locale.
     * @return the platform directory name
     */
    public String getPlatformDirectoryName(String platform, String clientName, Locale locale)
    {	
   		return getClientManager(envAdaptor).getPlatformDirectoryName(platform, clientName, locale);
	}
	
    /**
     * Returns the array of locales that the specified client has available
     * to it.
     *
     * @param clientFolder The folder for the client to get the available locales of.
     * @return Locale[] The array of available locales.
     */
    public Locale[] getAvailableClientLocales(String clientFolder)
    {
		return getAvailableClientLocales(null, clientFolder);
	}

	/**
     * Returns the array of locales that the specified client has available
     * to it.
     *
     * @param platform The supported platform.
     * @param clientFolder The folder for the client to get the available locales of.
     * @return Locale[] The array of available locales.
     */
    public Locale[] getAvailableClientLocales(String platform, String clientFolder)
    {
		return getClientManager(envAdaptor).getAvailableClientLocales(platform, clientFolder);
	}

    /**
     * Builds a language pack object using the data from the specified
     * stream. The file name is provided for information purposes.
     *
     * @param filename String The name of the file used for the stream.
     * @param inputStream InputStream The stream to use to build the LP.
     * @param location ResourceLocation The location that the LP is contained within.
     * @return LanguagePack The built LP.
     * @exception IOException on unrecoverable failure.
     * @exception LanguagePackException on failed build of pack.
     */
    private LanguagePack buildLanguagePack(String filename, InputStream inputStream, ResourceLocation location)
        throws IOException, LanguagePackException
    {
        // Variable declarations
        String extPortion = null;
        // The file name must end in MARKER_EXTENSION, and only that many characters are cut, so
        // "fr_CA.lang" leaves "fr_CA" for the locale. A null locale throws
        // IllegalArgumentException, which findLanguagePacks logs as an invalid marker.
        Locale locale = null;
        CtxConfig ctxConf = null;
        // CtxConfig is queried with the upper-cased keys FRIENDLYNAME and VERSION. A missing entry
        // raises a LanguagePackException that names the file.
        String friendlyName = null;
        String versionString = null;
        // Only components 0 and 1 are compared with the registry's version. With a registry at
        // 4.6, a 4.6 pack loads and a 4.5 or 5.6 pack is rejected, with the file name and version
        // in the message.
        VersionNumber version = null;

        // Assertions and parameter checks
        if (location == null)
            throw new IllegalArgumentException("Cannot have null location");

        // Remove the extension of the file name
        extPortion = filename.substring(0, filename.length() - MARKER_EXTENSION.length());

        // Create the locale from the remaining file name
        locale = Locales.fromString(extPortion);

        // Assertion that the locale was built
        if (locale == null)
            throw new IllegalArgumentException("Could not create valid locale from file name");

        // Use the context configuration tool to parse the file
        ctxConf = new CtxConfig(inputStream);

        // Extract the friendly name
        friendlyName = ctxConf.getString(KEY_FRIENDLY_NAME.toUpperCase());

        // Check if the friendly name was not found
        if (friendlyName == null)
            // Throw an exception
            throw new LanguagePackException(MSG_INVALID_MARKER, new Object[] {filename});

        // Extract the version data
        versionString = ctxConf.getString(KEY_VERSION.toUpperCase());

        // Check if the version string wasn't found
        if (versionString == null)
            throw new LanguagePackException(MSG_MISSING_VERSION, new Object[] {filename});

        // Create a version instance (and check that it is formated correctly)
        version = new VersionNumber(versionString, 2);

        // Assert version numbers are the same
        if (this.version.getComponent(0) != version.getComponent(0) ||
            this.version.getComponent(1) != version.getComponent(1))
            throw new LanguagePackException(
                MSG_INVALID_VERSION,
                new Object[] {filename, version.toString()});

        // Return a built language pack
        return new LanguagePack(locale, friendlyName, location);
    }

    /**
     * Finds and tracks all language packs that conform to the requirements.
     * This requires all language packs to be in the file format of,
     * Language_Country.lang, and when parsed to have correct values. If any
     * of these values cannot be found or are invalid then an error is logged
     * and the file is ignored. A locale already registered is not replaced.
     */
    protected void findLanguagePacks(ResourceLocation currentLocation)
    {
        // Variable declarations
        LanguagePack newLangPack = null;
        String[] contents = null;
        InputStream inputStream = null;

        // PRIVATE lists the environment adaptor's resource files, and any other location lists the
        // backup directory. An unset backup gives an empty array. Only names ending in
        // MARKER_EXTENSION are read.
        contents =
            getFilesFromResourcePath(currentLocation, RESOURCE_FILES_SUB_PATH);

        // Loop through all the file found
        for (int i = 0; i < contents.length; i++)
        {
            // Check if the file has the language pack extension
            if (contents[i].endsWith(MARKER_EXTENSION))
            {
                // The first pack registered for a locale wins, so the order in which callers scan
                // locations decides which one is kept. Later duplicates are dropped without a log
                // entry. inputStream is reset so that, if opening this file fails, the finally
                // block does not close the previous file's stream again.
                try
                {
                    // Variables initialisation
                    inputStream = null;

                    // Open a input stream to the file
                    inputStream =
                        getStreamFromResourcePath(
                            currentLocation,
                            "ResourceFiles",
                            contents[i]);
                    
                    // Build the language pack
                    newLangPack = buildLanguagePack(contents[i], inputStream, currentLocation);
                    
                    // Check if the locale is not already in use?
                    if (langPacks.containsKey(newLangPack.getLocale()) == false)
                    {
                        // Add it using the locale as the key
                        langPacks.put(newLangPack.getLocale(), newLangPack);
                    } // end of if block
                } // end of try block
                catch (LanguagePackException lpEx)
                {
                    // Log the error
                    LocalizableString msg;
                    // Pack errors are logged with their own message key and arguments, and the
                    // scan goes on with the next file.
                    msg =
                        new LocalizableString(
                            bundleFactory,
                            lpEx.getMessageKey(),
                            lpEx.getMessageArguments());
                    envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg);
                } // end of catch block
                catch (Exception ex)
                {
                    // Log the exception
                    LocalizableString msg;
                    // Any other failure, such as an unreadable file or a name that gives no
                    // locale, is logged as an invalid marker with the file name. One bad file
                    // never stops the scan.
                    msg =
                        new LocalizableString(
                            bundleFactory,
                            MSG_INVALID_MARKER,
                            contents[i]);
                    envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg, ex);
                } // end of catch block
                finally
                {
                    // Runs for every marker file, whether or not its pack was built.
                    IOUtilities.close(inputStream);
                } // end of finally block
            } // end of if block
        } // end of for block
    } // end of method

    /**
     * Finds the clients at the specified location using the shared client
     * manager.
     */
    protected void findClients(ResourceLocation currentLocation) {
        getClientManager(envAdaptor).findClients(currentLocation);
    }

    /**
     * Gets a list of resource files from the current location.  The root of the
     * returned files is given by 'root'.  Only files (not directories) are
     * returned.
     */
    private String[] getFilesFromResourcePath(ResourceLocation currentLocation, TokenizedPath root)
    {
        // This is an identity comparison: only the PRIVATE constant reads from the environment
        // adaptor, and root is used only there. Every other location lists the backup directory
        // itself.
        if (currentLocation == ResourceLocation.PRIVATE)
        {
            // Return the matching resource files from the environment adaptor
            return getContentsFromEnvAdaptor("ResourceFiles", root, FILE_FILTER);
        }
        else
        {
            // Check if the backup location is valid
            if (langBackupLocation != null)
            {
                // Return the matching resource files from the file system
                return getContentsFromFilesystem(langBackupLocation, FILE_FILTER);
            }
            else
                // Return a zero sized array
                return new String[0];
        }
    }

    /**
     * Gets a stream associated with the given relative path.  The path is
     * relative to the root of source.
     */
    private InputStream getStreamFromResourcePath(
        ResourceLocation currentLocation, String root, String path) throws IOException
    {
        if (currentLocation == ResourceLocation.PRIVATE)
        {
            // Opens the file under RESOURCE_FILES_SUB_PATH, the same place
            // getFilesFromResourcePath lists for PRIVATE.
            return getResourceStream(root, new TokenizedPath(RESOURCE_FILES_SUB_PATH, path));
        }
        else
        {
            // Check if the backup location of the language packs is valid
            if (langBackupLocation != null)
            {
                // Backup files are opened directly under langBackupLocation, the directory
                // getContentsFromFilesystem lists.
                return new FileInputStream(new TokenizedPath(langBackupLocation, path).toString(File.separatorChar));
            }
            else
            {
                // Raised without a message. findLanguagePacks logs it as an invalid marker for
                // that file.
                throw new IOException();
            }
        }
    }

    /**
     * Exception used when the specified language pack fails to be loaded
     * correctly and cannot be parsed correctly.
     */
    protected static class LanguagePackException extends WIException
    {
        /**
         * Creates an instance of this exception from the specified
         * message key.
         */
        public LanguagePackException(String key)
        {
            super(key);
        }

        /**
         * Creates a new exception from the specified message key and
         * arguments.
         */
        public LanguagePackException(String key, Object[] args)
        {
            super(key, args);
        }
    }
}
