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

/**
 * A registry for keeping track of clients/languages available in this 
 * installation of WI.
 *
 */
public abstract class ResourceManager
{
    /**
     * Application attribute under which clients are stored
     */
    protected static final String appAttribKey = "com.pelvaro.wi.localization.ClientManager";

    /**
     * Message for failure to load the valid client directories.
     */
    protected static final String MSG_FOLDER_UNACCESSIBLE = "CannotAccessDirectory";

    /**
     * Separator used with the environmental adaptor.
     */
    protected static final char ENVADAPTOR_SEPARATOR = '/';

    /**
     * Resource bundle factory for messages
     */
    protected ResourceBundleFactory bundleFactory = null;

    /**
     * The environment adaptor interface
     */
    protected StaticEnvironmentAdaptor envAdaptor = null;

    /**
     * The default locale to use in case a client/locale is not found
     */
    protected static Locale defaultLocale;

    /**
     * Filter that accepts directories only.
     */
    protected static final ResourceContentsFilter DIRECTORY_FILTER = new ResourceContentsFilter()
    {
        public boolean accept(String path)
        {
            // Environment adaptor listings mark directories with a trailing "/". A null path is
            // rejected.
            return path == null ? false : path.endsWith("/");
        }

        public FilenameFilter getFilenameFilter()
        {
            // File system listings go through a FilenameFilter instead, because names from
            // File.list carry no trailing slash.
            return FileNames.getDirOnlyFilter();
        }
    };

    /**
     * Filter that accepts files only.
     */
    protected static final ResourceContentsFilter FILE_FILTER = new ResourceContentsFilter()
    {
        public boolean accept(String path)
        {
            return path == null ? false : !path.endsWith("/");
        }

        public FilenameFilter getFilenameFilter()
        {
            return FileNames.getFileOnlyFilter();
        }
    };

    /**
     * Returns the client manager for the given environment adapator.
     */
    protected ClientManager getClientManager(StaticEnvironmentAdaptor adaptor)
    {
        // There is one ClientManager per adaptor, stored under appAttribKey and shared by every
        // ResourceManager on that adaptor.
        ClientManager clientMgr = (ClientManager) adaptor.getApplicationAttribute(appAttribKey);

        if (clientMgr == null)
        {
            // Double-checked creation locked on the adaptor. The second read inside the lock stops
            // two threads from each building and searching a manager.
            synchronized (adaptor)
            {
                // Another thread may have created the manager meanwhile
                clientMgr = (ClientManager) adaptor.getApplicationAttribute(appAttribKey);
                if (clientMgr == null)
                {
                    // The manager receives the default locale current at creation. A later
                    // setDefaultLocale changes only the static field, not the value already
                    // passed.
                    clientMgr = new ClientManager(adaptor, defaultLocale);
                    // Clients are searched before the manager is stored, so no thread fetches a
                    // manager that has not yet looked for clients.
                    clientMgr.findClients(false);

                    adaptor.setApplicationAttribute(appAttribKey, clientMgr);
                }
            }
        }

        return clientMgr;
   }

   protected abstract void trace(String msg);
        
    /**
     * Gets the default locale set.
     *
     * @return locale The default locale.
     */
    public Locale getDefaultLocale()
    {
        return defaultLocale;
    }
    
    /**
     * Sets the default locale to use when a client is not found.
     *
     * @param locale the default locale to use.
     */
    public void setDefaultLocale(Locale locale)
    {
        if (locale == null)
        {
            throw new IllegalArgumentException("Locale cannot be null");
        }

        // defaultLocale is static, so setting it through any instance changes it for all. It stays
        // null until first set.
        ResourceManager.defaultLocale = locale;
    }

    /**
     * Returns the configuration value of the specified key. The value is
     * returned as a tokenized path which can be converted into a string
     * once built or used by the file operations. If the configuration key
     * is not found or is null then null is returned.
     *
     * @param key String The configuration key to get a tokenized path of.
     * @param separator char Describes how to separate tokens.
     * @return TokenizedPath The configuration's tokenized path.
     */
    public TokenizedPath getConfigurationValueAsTokenizedPath(String key, char separator)
    {
        // Returns null for an unconfigured key. envAdaptor must already be set.
        TokenizedPath tokenPath = null;
        String value = null;

        // Get the config value
        value = envAdaptor.getConfigurationValue(key);

        // Check if the config value was found
        if (value != null)
        {
            // Create a tokenized path from it
            tokenPath = new TokenizedPath(value, separator);
        }

        return tokenPath;
    }

    /**
     * Returns a stream for the resource contents indicated by filename.  The 
     * filename is relative to the given resource root.
     */
    protected InputStream getResourceStream(String resourceRoot, TokenizedPath filename) throws IOException
    {
        InputStream stream;

        // The adaptor is given absolute paths: tokens a and b become "/a/b".
        String path = ENVADAPTOR_SEPARATOR + filename.toString(ENVADAPTOR_SEPARATOR);

        // Log detailed trace information
        trace("Getting input stream for resource of root " + resourceRoot + 
                " and path " + path);

        // Get the stream from the environment adaptor
        stream = envAdaptor.getResourceStream(resourceRoot, path);

        return stream;
    }
            
    /**
     * Returns an array of relative paths to the contents in a location according
     * to the filter given, with slashes trimmed.  An array of zero length is
     * returned if the environment adaptor lists nothing.
     */
    protected String[] getContentsFromEnvAdaptor(
            String root, TokenizedPath relPath, ResourceContentsFilter filter)
    {
        String[] rawPaths, filteredPaths;
        ArrayList filteredResult;

        // Get the relative paths of files and folders within the folder structure
        // provided.
        rawPaths = listResourcePathRelative(root, relPath);

        // Check if anything was found
        if (rawPaths == null)
        {
            // A null listing from the adaptor becomes an empty array, so callers can loop without
            // a null check.
            return new String[0];
        }
        
        filteredResult = new ArrayList();
        
        // The filter sees the untrimmed path, because trimming removes the trailing "/" that
        // DIRECTORY_FILTER and FILE_FILTER test. For example, "sub/" is accepted as a directory
        // and returned as "sub".
        for (int i = 0; i < rawPaths.length; i++)
        {
            // Check if the raw path is accepted by the filter
            if (filter.accept(rawPaths[i]))
            {
                // Add the file to the array list of files
                filteredResult.add(Strings.trim(rawPaths[i], "/"));
            }
        }
        
        filteredPaths = (String[]) filteredResult.toArray(new String[0]);
        return filteredPaths;
    }

    /**
     * Lists the contents of the directory 'backupLocation' using the specified
     * filter. A zero sized array is returned if the directory cannot be listed.
     */
    protected String[] getContentsFromFilesystem(
        TokenizedPath backupLocation, ResourceContentsFilter filter)
    {
        File backupRoot;
        String backupPath;
        String[] filteredResult;
        
        // Variable initialisation
        filteredResult = null;
        // backupLocation must not be null. Callers check their backup paths before listing.
        backupPath = backupLocation.toString(File.separatorChar);
        backupRoot = new File(backupPath);
            
        try
        {
            // File.list returns null when the path is not a directory or cannot be read. That case
            // gives an empty array without a log entry, while a thrown error is logged.
            filteredResult = backupRoot.list(filter.getFilenameFilter());
        }
        catch (Throwable t)
        {
            LocalizableString msg;
                
            // Log an error message that we could not obtain a list of
            // the contents of this directory
            msg =
                new LocalizableString(
                    bundleFactory,
                    MSG_FOLDER_UNACCESSIBLE, 
                    backupLocation);
            envAdaptor.getDiagnosticLogger().log(MessageType.ERROR, msg);
        }
            
        if (filteredResult == null)
        {
            filteredResult = new String[0];
        }
        
        return filteredResult;
    }

    /**
     * Retrieves a string array of files and folders for a given relative path. 
     * This takes the relative path and reformats it for the environment adaptor 
     * an requests a list from it, if the list returned from the environmental 
     * adaptor is null then null is returned. Otherwise each entry has the
     * requested path removed from its start.
     *
     * @param root String The root location of the resource manager.
     * @param relPath TokenizedPath The relative path to inspect the contents of.
     * @return String[] The either null if no files were located or the array of results.
     */
    private String[] listResourcePathRelative(String root, TokenizedPath relPath)
    {
        // Variable declarations
        String rawPath = null;
        String[] result = null;

        // Build the path string
        rawPath = ENVADAPTOR_SEPARATOR + relPath.toString(ENVADAPTOR_SEPARATOR);

        // Unless the path is the root, i.e. /
        // append a trailing slash
        if (rawPath.length() > 1)
        {
            // The trailing "/" makes the prefix length match the start of each entry. Listing
            // "/x/" turns "/x/en.lang" into "en.lang" and "/x/sub/" into "sub/". The root stays
            // "/", so "/en.lang" becomes "en.lang".
            rawPath += ENVADAPTOR_SEPARATOR;
        }

        // Request the list of files for the path from the environment adaptor
        result = envAdaptor.listResourcePath(root, rawPath);

        if (result != null)
        {
            int rawPathLen = rawPath.length();

            // Remove the "raw path" from the start of each file/folder found
            for (int i = 0; i < result.length; i++)
            {
                // Every entry must start with the requested path. A directory's trailing "/" is
                // kept for the filters.
                result[i] = result[i].substring(rawPathLen);
            }
        }

        return result;
    }

    /**
     * Defines a filter that is used to retrieve resources from the 
     * "current location". The filter solely depends on the current location
     * where the resources are located.
     */
    protected interface ResourceContentsFilter
    {
        /**
         * Returns true if the specified path (including filename) has been
         * accepted by the filter.
         */
        boolean accept(String path);

        /**
         * Returns the filtering used for Java.io.File type interaction.
         * This filter may not be a 1:1 match with the "accept" filter 
         * allowing for different filtering of the file system files.
         */
        FilenameFilter getFilenameFilter();
    }
}
