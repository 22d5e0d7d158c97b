/*
 * Finds the locale-specific language, help and media packs for the client-detection wizard and
 * resolves the relative paths of help and media images. The constructor scans the private resource
 * store first and then the central filesystem backup location for each pack type. Because a locale
 * already in a map is never replaced, a private pack wins over a central one. findResourcePacks
 * lists locale directories through getDirsFromPath, skips directories with no files according to
 * getFilesFromPath, and turns each remaining directory name into a pack through buildLanguagePack.
 * The image path methods test whether a file exists by opening it through
 * getStreamFromResourcePath, and media answers are remembered in mediaImageExsists.
 */
package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wi.Version;
import com.pelvaro.wi.localization.LanguagePack;
import com.pelvaro.wi.localization.LanguageRegistry;
import com.pelvaro.wi.localization.ResourceManager;
import com.pelvaro.wi.types.ResourceLocation;
import com.pelvaro.wi.util.IOUtilities;
import com.pelvaro.wi.util.path.TokenizedPath;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.Locales;
import com.pelvaro.wing.util.LocalizableString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WizardLanguageRegistry extends LanguageRegistry {

    /**
     * Maps each Locale to the first LanguagePack found for it; filled only by findResourcePacks
     * during construction.
     */
    private Map helpPacks;
    private Map mediaPacks;
    /**
     * Caches media existence checks as Boolean values, keyed by file name, location and locale
     * strings concatenated together; entries are never removed.
     */
    private Map mediaImageExsists;

    /**
     * When either location is null, the central scan, listing and stream lookup for that pack type
     * are all skipped.
     */
    private TokenizedPath helpBackupLocation;
    private TokenizedPath mediaBackupLocation;

    private static String KEY_COMMON_WIZARD_LANG_PATH = "COMMON_WIZARD_LANG_PATH";
    private static String KEY_COMMON_WIZARD_HELP_PATH = "COMMON_WIZARD_HELP_PATH";
    private static String KEY_COMMON_WIZARD_MEDIA_PATH = "COMMON_WIZARD_MEDIA_PATH";

    /**
     * These directory names are used only to build the relative URLs returned by the image path
     * methods; the lookups themselves go through resource names and backup locations.
     */
    private static final String DIR_COMMON_HELP = "wizardhelp_common";
    private static final String DIR_PRIVATE_HELP = "clientDetection/help";

    private static final String DIR_COMMON_MEDIA = "wizardmedia_common";
    private static final String DIR_PRIVATE_MEDIA = "clientDetection/media";

    /**
     * Pack type tags, compared with equals to choose the map, the resource area and the backup
     * location.
     */
    private static String LANGUAGE_PACK = "LanguagePack";
    private static String HELP_PACK = "HelpPack";
    private static String MEDIA_PACK = "MediaPack";

    public WizardLanguageRegistry(StaticEnvironmentAdaptor envAdaptor, WizardLanguageManager manager) {

        // The superclass receives the language path key; the inherited langBackupLocation it
        // checks below is used like the help and media backup locations.
        super(envAdaptor, KEY_COMMON_WIZARD_LANG_PATH, Version.getVersionNumber());

        helpPacks = new HashMap();
        mediaPacks = new HashMap();
        mediaImageExsists = new HashMap();

        helpBackupLocation =
                getConfigurationValueAsTokenizedPath(KEY_COMMON_WIZARD_HELP_PATH,
                        File.separatorChar);
        mediaBackupLocation =
                getConfigurationValueAsTokenizedPath(KEY_COMMON_WIZARD_MEDIA_PATH,
                        File.separatorChar);

        // Must be set before the scans, because findResourcePacks builds its error messages with
        // bundleFactory.
        super.bundleFactory = manager.getResourceBundleFactory("clientwizard_strings");

        // Private scans run before central ones so that, for a locale present in both, the private
        // pack is the one kept.
        findResourcePacks(ResourceLocation.PRIVATE, LANGUAGE_PACK);
        findResourcePacks(ResourceLocation.PRIVATE, HELP_PACK);
        findResourcePacks(ResourceLocation.PRIVATE, MEDIA_PACK);

        // Central scans run only when a backup location is configured for that pack type.
        if (langBackupLocation != null) {
            findResourcePacks(ResourceLocation.CENTRAL, LANGUAGE_PACK);
        }

        if (helpBackupLocation != null) {
            findResourcePacks(ResourceLocation.CENTRAL, HELP_PACK);
        }

        if (mediaBackupLocation != null) {
            findResourcePacks(ResourceLocation.CENTRAL, MEDIA_PACK);
        }

    }

    public LanguagePack getHelpLanguagePack(Locale locale) {
        // Returns null when no help pack was found for the locale.
        return (LanguagePack) helpPacks.get(locale);
    }



    public boolean isHelpLanguageAvailable(Locale locale) {
        return helpPacks.containsKey(locale);
    }

    public LanguagePack[] getHelpLanguagePacks() {
        // Returns a sorted copy, ordered by LanguagePack's natural ordering; changes to the array
        // do not touch the map.
        ArrayList list = new ArrayList(helpPacks.values());
        Collections.sort(list);

        return (LanguagePack[]) list.toArray(new LanguagePack[0]);
    }

    public boolean isMediaLanguageAvailable(Locale locale) {
        return mediaPacks.containsKey(locale);
    }

    /**
     * The directory name is parsed as a locale string. A null locale raises
     * IllegalArgumentException, which findResourcePacks logs through its generic branch with the
     * directory name. A null display name raises LanguagePackException, which is logged with its
     * own key and arguments.
     */
    private LanguagePack buildLanguagePack(ResourceLocation location, String fileName)
            throws IOException, LanguagePackException {
        if (location == null)
            throw new IllegalArgumentException("Cannot have null location");

        Locale locale = Locales.fromString(fileName);
        if (locale == null)
            throw new IllegalArgumentException("Could not create valid locale from file name");

        String translatedName = locale.getDisplayName();
        if (translatedName == null)
            throw new LanguagePackException(MSG_INVALID_MARKER, new Object[] { fileName });

        return new LanguagePack(locale, translatedName, location);
    }

    private void findResourcePacks(ResourceLocation location, String packType) {

        // Each directory name under the location is treated as a candidate locale.
        String dirs[] = getDirsFromPath(location, packType);

        for (int i = 0; i < dirs.length; i++) {
            String files[] = getFilesFromPath(location, dirs[i], packType);
            // A directory with no files produces no pack and no log entry.
            if (files.length != 0) {
                try {
                    // A failure here is logged and the loop continues, so one bad directory does
                    // not stop the other locales from loading.
                    LanguagePack pack = buildLanguagePack(location, dirs[i]);
                    // An existing entry is kept, so the first scan that finds a locale decides its
                    // pack.
                    if (packType.equals(LANGUAGE_PACK)) {
                        // add the created pack to the language pack map
                        if (!langPacks.containsKey(pack.getLocale()))
                            langPacks.put(pack.getLocale(), pack);
                    } else if (packType.equals(HELP_PACK)) {
                        // add the created pack to the help pack map
                        if (!helpPacks.containsKey(pack.getLocale()))
                            helpPacks.put(pack.getLocale(), pack);
                    } else if (packType.equals(MEDIA_PACK)) {
                        // add the created pack to the media pack map
                        if (!mediaPacks.containsKey(pack.getLocale()))
                            mediaPacks.put(pack.getLocale(), pack);
                    }
                } catch (LanguagePackException ext) {
                    LocalizableString str =
                            new LocalizableString(bundleFactory, ext.getMessageKey(), ext
                                    .getMessageArguments());
                    envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, str);
                } catch (Exception ext) {
                    LocalizableString str =
                            new LocalizableString(bundleFactory, MSG_INVALID_MARKER, dirs[i]);
                    envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, str, ext);
                }
            }
        }
    }

    /**
     * PRIVATE lists files in RESOURCE_FILES_SUB_PATH/dir in the named resource area. CENTRAL lists
     * files in backupLocation/dir on the filesystem. An unknown pack type or a missing backup
     * location gives an empty array, so the caller skips that directory.
     */
    private String[] getFilesFromPath(ResourceLocation location, String dir, String dirContents) {
        if (location == ResourceLocation.PRIVATE) {
            if (dirContents.equals(LANGUAGE_PACK)) {
                return getContentsFromEnvAdaptor("WizardLangFiles",
                        new TokenizedPath(RESOURCE_FILES_SUB_PATH, dir), ResourceManager.FILE_FILTER);
            } else if (dirContents.equals(HELP_PACK)) {
                return getContentsFromEnvAdaptor("WizardHelpFiles", new TokenizedPath(
                        RESOURCE_FILES_SUB_PATH, dir), ResourceManager.FILE_FILTER);

            } else if (dirContents.equals(MEDIA_PACK)) {
                return getContentsFromEnvAdaptor("WizardMediaFiles", new TokenizedPath(
                        RESOURCE_FILES_SUB_PATH, dir), ResourceManager.FILE_FILTER);

            } else {
                return new String[0];
            }
        } else {
            if (dirContents.equals(LANGUAGE_PACK) && langBackupLocation != null) {
                return getContentsFromFilesystem(new TokenizedPath(langBackupLocation, dir),
                        ResourceManager.FILE_FILTER);
            } else if (dirContents.equals(HELP_PACK) && helpBackupLocation != null) {
                return getContentsFromFilesystem(new TokenizedPath(helpBackupLocation, dir),
                        ResourceManager.FILE_FILTER);
            } else if (dirContents.equals(MEDIA_PACK) && mediaBackupLocation != null) {
                return getContentsFromFilesystem(new TokenizedPath(mediaBackupLocation, dir),
                        ResourceManager.FILE_FILTER);

            } else {
                return new String[0];
            }
        }
    }

    /**
     * Works like getFilesFromPath, but lists subdirectories of the pack root instead of files
     * inside one directory.
     */
    private String[] getDirsFromPath(ResourceLocation location, String dirContents) {
        if (location == ResourceLocation.PRIVATE) {
            if (dirContents.equals(LANGUAGE_PACK)) {
                return getContentsFromEnvAdaptor("WizardLangFiles", RESOURCE_FILES_SUB_PATH,
                        ResourceManager.DIRECTORY_FILTER);
            } else if (dirContents.equals(HELP_PACK)) {
                return getContentsFromEnvAdaptor("WizardHelpFiles",
                        RESOURCE_FILES_SUB_PATH, ResourceManager.DIRECTORY_FILTER);
            } else if (dirContents.equals(MEDIA_PACK)) {
                return getContentsFromEnvAdaptor("WizardMediaFiles",
                        RESOURCE_FILES_SUB_PATH, ResourceManager.DIRECTORY_FILTER);
            } else {
                return new String[0];
            }
        } else {
            if (dirContents.equals(LANGUAGE_PACK) && langBackupLocation != null) {
                return getContentsFromFilesystem(langBackupLocation, ResourceManager.DIRECTORY_FILTER);
            } else if (dirContents.equals(HELP_PACK) && helpBackupLocation != null) {
                return getContentsFromFilesystem(helpBackupLocation, ResourceManager.DIRECTORY_FILTER);
            } else if (dirContents.equals(MEDIA_PACK) && mediaBackupLocation != null) {
                return getContentsFromFilesystem(mediaBackupLocation, ResourceManager.DIRECTORY_FILTER);
            } else {
                return new String[0];
            }
        }
    }

    /** Retrieves an input stream for the filename and location specified. */
    private InputStream getStreamFromResourcePath(ResourceLocation location, String dir,
            String fileName, String packType) throws IOException {
        // Callers pass a locale string as dir, so the path is usually a single token, such as
        // fr_FR.
        TokenizedPath resourcePath = new TokenizedPath(dir, File.separatorChar);

        InputStream stream = null;
        // Any IOException inside this block, including the ones thrown for an unknown pack type,
        // is caught below. The caller then gets null instead of an exception.
        try {
            if (location == ResourceLocation.PRIVATE) {
                if (packType.equals(LANGUAGE_PACK)) {
                    stream = getResourceStream("WizardLangFiles", new TokenizedPath(
                            resourcePath, fileName));
                } else if (packType.equals(HELP_PACK)) {
                    stream = getResourceStream("WizardHelpFiles", new TokenizedPath(
                            resourcePath, fileName));
                } else if (packType.endsWith(MEDIA_PACK)) {
                    stream = getResourceStream("WizardMediaFiles", new TokenizedPath(
                            resourcePath, fileName));
                } else {
                    throw new IOException();
                }
            } else {
                if (packType.equals(LANGUAGE_PACK) && langBackupLocation != null) {
                    TokenizedPath path = new TokenizedPath(langBackupLocation, resourcePath);
                    // For CENTRAL, the file path is the backup location, the dir tokens and the
                    // file name, joined with the platform separator.
                    stream =
                            IOUtilities.fileInputStream(new TokenizedPath(path, fileName)
                                    .toString(File.separatorChar));
                } else if (packType.equals(HELP_PACK) && helpBackupLocation != null) {
                    TokenizedPath path = new TokenizedPath(helpBackupLocation, resourcePath);
                    stream =
                            IOUtilities.fileInputStream(new TokenizedPath(path, fileName)
                                    .toString(File.separatorChar));
                } else if (packType.equals(MEDIA_PACK) && mediaBackupLocation != null) {
                    TokenizedPath path = new TokenizedPath(mediaBackupLocation, resourcePath);
                    stream =
                            IOUtilities.fileInputStream(new TokenizedPath(path, fileName)
                                    .toString(File.separatorChar));
                } else {
                    throw new IOException();
                }
            }
        }

        catch (IOException ioe) {
            // Closes any stream opened before the failure so it is not leaked, then reports the
            // file as missing.
            IOUtilities.close(stream);
            stream = null;
        }

        return stream;

    }

    /**
     * Wizard help images are located by path. They can be private or central, depending on where
     * they come from. If the image is found, the relative location of the image is returned;
     * otherwise the file name is returned unchanged.
     * 
     * @param fileName the filename of the image
     * @param useLocale the user supplied locale
     * @return String containing path to the image, or null if no file name is given.
     */
    public String getHelpImagePath(String fileName, Locale useLocale) {
        if (fileName == null)
            return null;

        String resourceUrl = fileName;
        // Private wins over central. For example, step1.gif found privately for fr_FR gives
        // ../clientDetection/help/fr_FR/step1.gif. Unlike getWizardImagePath, there is no fallback
        // to the default locale.
        if (helpResourceExists(ResourceLocation.PRIVATE, useLocale, fileName)) {
            resourceUrl =
                    new StringBuffer().append("../").append(DIR_PRIVATE_HELP).append("/").append(
                            useLocale.toString()).append("/").append(fileName).toString();
        } else if (helpResourceExists(ResourceLocation.CENTRAL, useLocale, fileName)) {
            resourceUrl =
                    new StringBuffer().append("../").append(DIR_COMMON_HELP).append("/").append(
                            useLocale.toString()).append("/").append(fileName).toString();
        }

        return resourceUrl;
    }

    /**
     * Opens the file only to test that it exists and always closes the stream. Results are not
     * cached, so each call goes to the store again.
     */
    private boolean helpResourceExists(ResourceLocation location, Locale currLocale, String fileName) {
        boolean exists = false;
        InputStream stream = null;

        try {
            stream = getStreamFromResourcePath(location, currLocale.toString(), fileName,
                    HELP_PACK);
            if (stream != null) {
                exists = true;
            }
        } catch (IOException ioe) {
            // File does not exist
        } finally {
            IOUtilities.close(stream);
        }

        return exists;
    }

    /**
     * Wizard media images are located by path. They can be private or central, depending on where
     * they come from. If the image is found, the relative location of the image is returned. If it
     * is not found for the given locale, the default locale is tried; failing that, the file name
     * is returned unchanged.
     * 
     * @param fileName the filename of the image
     * @param useLocale the user supplied locale
     * @return String containing path to the image, or null if no file name is given.
     */
    public String getWizardImagePath(String fileName, Locale useLocale) {
        if (fileName == null)
            return null;

        String resourceUrl = fileName;
        // Checks PRIVATE, then CENTRAL, then retries once with ResourceManager.defaultLocale.
        if (mediaResourceExists(ResourceLocation.PRIVATE, useLocale, fileName)) {
            resourceUrl =
                    new StringBuffer().append("../").append(DIR_PRIVATE_MEDIA).append("/").append(
                            useLocale.toString()).append("/").append(fileName).toString();
        } else if (mediaResourceExists(ResourceLocation.CENTRAL, useLocale, fileName)) {
            resourceUrl =
                    new StringBuffer().append("../").append(DIR_COMMON_MEDIA).append("/").append(
                            useLocale.toString()).append("/").append(fileName).toString();
        } else if (ResourceManager.defaultLocale != null
                && !ResourceManager.defaultLocale.equals(useLocale)) {
            String newPath = getWizardImagePath(fileName, ResourceManager.defaultLocale);
            resourceUrl = newPath;
        }

        return resourceUrl;
    }

    private boolean mediaResourceExists(ResourceLocation location, Locale currLocale,
            String fileName) {
        boolean exists = false;
        InputStream stream = null;
        // The cache key joins the file name, location and locale with no separator, for example
        // logo.png, then the location's toString, then en_US.
        String lookupString =
                new StringBuffer().append(fileName).append(location.toString()).append(
                        currLocale.toString()).toString();
        Object key = mediaImageExsists.get(lookupString);
        if (key != null)
            exists = ((Boolean) key).booleanValue();
        else {
            try {
                stream = getStreamFromResourcePath(location, currLocale.toString(), fileName,
                        MEDIA_PACK);
                if (stream != null) {
                    exists = true;
                }
                // Both found and not-found results are stored, so later calls for the same key
                // never touch the store. A file added after the first check is not seen.
                mediaImageExsists.put(lookupString, new Boolean(exists));
            } catch (IOException ioe) {
                // File does not exist
            } finally {
                IOUtilities.close(stream);
            }
        }
        return exists;
    }

}
