package com.pelvaro.wi.config.client;

import com.pelvaro.wi.util.VersionNumber;
import com.pelvaro.wing.util.Objects;
import com.pelvaro.wing.util.Strings;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This represents one client package available for download.
 */
public class ClientPackageConfig {

    /** The character the joins version numbers together. */
    private static final char VERSION_DELIMITER = '.';

    /** The directory name that the client package is in. */
    private String directory = null;

    /** Whether the package has multiple user interface support or not. */
    private boolean mui = false;

    /** The filename of the client package. */
    private String filename = null;

    /** The url (containing the filename) used for downloading the client package. */
    private String url = null;

    /** The description of the client package. */
    private String description = null;

    /** Should there be an EULA shown for the client package. */
    private boolean showEULA = false;

    /** The version of the client package. */
    private VersionNumber version = null;

    /** The class id used in ActiveX installations of the client package. */
    private String classId = null;

    // The strings used when converting the object to a string and vice versa

    /** The key for the directory value. */
    private static final String KEY_DIRECTORY = "Directory";

    /** The key for the package supporting multiple user interfaces. */
    private static final String KEY_MUI = "Mui";

    /** The key for the filename of the package. */
    private static final String KEY_FILENAME = "Filename";

    /** The key for the download url of the package. */
    private static final String KEY_URL = "Url";

    /** The key for the version of the package. */
    private static final String KEY_VERSION = "Version";

    /** The key for whether the package has a EULA. */
    private static final String KEY_SHOWEULA = "ShowEULA";

    /** The key for the class id of an ActiveX installation package. */
    private static final String KEY_CLASSID = "ClassID";

    /** The key for the description of the contents of the package. */
    private static final String KEY_DESCRIPTION = "Description";

    /** The colon character used to separate a key from its value in the string. */
    private static final String KEY_SEPARATOR = ":";

    /** The comma character used to delimit key-values pairs in the string. */
    private static final String VALUE_SEPARATOR = ",";

    /** The string used to represent a value of "Yes". */
    private static final String VALUE_YES = "Yes";

    /** The string used to represent a value of "No". */
    private static final String VALUE_NO = "No";

    /**
     * The version string meaning that no specific version is set and the
     * version is to be detected.
     */
    private static final String VALUE_DETECT = "Detect";


    // Initialisation Methods

    /**
     * Basic constructor to create an empty client package config.
     */
    public ClientPackageConfig() {
    }

    /**
     * Constructor to create a client package config with
     * values for all the properties.
     *
     * @param fileNameIn          The relative filename for this package.
     * @param directoryIn         The directory where this package sits.
     * @param muiIn               Does this package support multiple ui's.
     * @param urlIn               Fully qualified url leading to this package.
     * @param descriptionIn       The description of the contents of the package.
     * @param showEULAIn          Does this package show a EULA, or otherwise need to.
     * @param versionIn           The version of this package.
     * @param classIdIn           The classId if this package is for ActiveX installations, else null.
     */
    public ClientPackageConfig(final String fileNameIn, final String directoryIn,
            final boolean muiIn, final String urlIn, final String descriptionIn,
            final boolean showEULAIn, final VersionNumber versionIn, final String classIdIn) {
        // No version check is made here. Unlike setVersion(VersionNumber), a version with no
        // components is accepted.
        directory = directoryIn;
        mui = muiIn;
        filename = fileNameIn;
        url = urlIn;
        description = descriptionIn;
        showEULA = showEULAIn;
        version = versionIn;
        classId = classIdIn;
    }


    // Properties

    /**
     * Returns the directory name that the client package is in.
     * @return The directory name.
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Sets the directory name for this client package.
     * @param directoryIn The directory name to set.
     */
    public void setDirectory(final String directoryIn) {
        directory = directoryIn;
    }

    /**
     * Returns whether the client package has multiple user interface support.
     * @return true if the client package has a multiple ui, otherwise false.
     */
    public boolean isMui() {
        return mui;
    }

    /**
     * Sets whether the client package has multiple user interface support.
     * @param muiIn True if the client package has a multiple ui, false if not.
     */
    public void setMui(final boolean muiIn) {
        mui = muiIn;
    }

    /**
     * Returns the filename of the client package.
     * @return The filename.
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the filename for this client package.
     * @param filenameIn The filename to set.
     */
    public void setFilename(final String filenameIn) {
        filename = filenameIn;
    }

    /**
     * Returns the url (containing the filename) used for downloading the client package.
     * @return The url of this package.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the download url for this client package.
     * @param urlIn The url set.
     */
    public void setUrl(final String urlIn) {
        url = urlIn;
    }

    /**
     * Returns the description of the client package.
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description for this client package.
     * @param descriptionIn The description to set.
     */
    public void setDescription(final String descriptionIn) {
        description = descriptionIn;
    }

    /**
     * Returns whether there should be a EULA for the client package.
     * @return true if there should be a EULA.
     */
    public boolean isShowEULA() {
        return showEULA;
    }

    /**
     * Sets whether there should be a EULA for this client package.
     * @param showEULAIn Whether a EULA should be shown for this package.
     */
    public void setShowEULA(final boolean showEULAIn) {
        showEULA = showEULAIn;
    }

    /**
     * Returns the version object of the client package.
     * @return The version object of this package.
     */
    public VersionNumber getVersion() {
        return version;
    }

    /**
     * Sets the version for this client package. If the passed in version
     * number object is null then the property is defaulted to detect.
     * @param versionIn The version to set.
     * @throws NumberFormatException In the event of a malformed version number.
     */
    public void setVersion(final VersionNumber versionIn)
    throws NumberFormatException {
        // Null is allowed and means the version is detected. A version with no components is
        // rejected.
        if (versionIn != null && versionIn.getComponentCount() < 1) {
            throw new NumberFormatException("Invalid version number, two few parts");
        }
        version = versionIn;
    }
    /**
     * Returns the classId relating to this package, which is only of
     * relevance to ActiveX installations.
     * @return The ActiveX classId of this package. Null is used to represent
     *         the clientpackage does not support ActiveX installations.
     */
    public String getClassId() {
        return classId;
    }

    /**
     * Sets the classId for this client package. The classId is only of
     * relevance to ActiveX installations.
     * @param classIdIn The classId of the ActiveX installation package.
     *                  Use null when this package is not for an ActiveX
     *                  installation.
     */
    public void setClassId(final String classIdIn) {
        classId = classIdIn;
    }

    /**
     * Sets the version from a string representation. If the passed in version
     * string is null or "detect" then the property is defaulted to detect.
     * @param versionIn The version string to set.
     */
    public void setVersion(final String versionIn)
    throws NumberFormatException {
        // "Detect" in any case, such as "DETECT", clears the version. Any other string is split on
        // '.', as in "10.2.1".
        if (versionIn == null || VALUE_DETECT.equalsIgnoreCase(versionIn)) {
            version = null;
        } else {
            setVersion(new VersionNumber(versionIn, VERSION_DELIMITER));
        }
    }

    // Object

    public int hashCode() {
        // Built from the same fields as equals, so equal configs hash equally.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((classId == null) ? 0 : classId.hashCode());
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((directory == null) ? 0 : directory.hashCode());
        result = PRIME * result + ((filename == null) ? 0 : filename.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = PRIME * result + (mui ? 1231 : 1237);
        result = PRIME * result + (showEULA ? 1231 : 1237);
        result = PRIME * result + ((url == null) ? 0 : url.hashCode());
        result = PRIME * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }

    public boolean equals(final Object objectIn) {
        if (this == objectIn) {
            return true;
        }

        if (objectIn == null) {
            return false;
        }

        // Class equality rather than instanceof, so a subclass never equals a plain
        // ClientPackageConfig.
        if (getClass() != objectIn.getClass()) {
            return false;
        }

        ClientPackageConfig config = (ClientPackageConfig)objectIn;

        if (!Objects.equals(classId, config.classId)) {
            return false;
        }

        if (!Objects.equals(description, config.description)) {
            return false;
        }
        if (!Objects.equals(directory, config.directory)) {
            return false;
        }
        if (!Objects.equals(filename, config.filename)) {
            return false;
        }
        if (mui != config.mui) {
            return false;
        }
        if (showEULA != config.showEULA) {
            return false;
        }
        if (!Objects.equals(url, config.url)) {
            return false;
        }
        if (!Objects.equals(version, config.version)) {
            return false;
        }
        return true;
    }

    /**
     * Provides a string representation of this client package config,
     * which can be updated from using the updateFromString method.
     * @return A string representation of this package config.
     */
    public String toString() {
        // Null strings and false flags are left out, and keys always come in this fixed order,
        // e.g. "Filename:a.msi,Directory:en,Mui:Yes". Reading the result back with
        // updateFromString sets only the keys present, so a left-out field keeps whatever value
        // the target already has.
        StringWriter result = new StringWriter();
        // Cleared after the first pair is written, so a comma goes only between pairs.
        boolean first = true;

        // Filename

        if (filename != null) {
            addKeyValuePair(result, KEY_FILENAME, filename, first);
            first = false;
        }

        // Directory

        if (directory != null) {
            addKeyValuePair(result, KEY_DIRECTORY, directory, first);
            first = false;
        }

        // Mui

        if (mui) {
            addKeyValuePair(result, KEY_MUI, VALUE_YES, first);
            first = false;
        }

        // Url

        if (url != null) {
            addKeyValuePair(result, KEY_URL, url, first);
            first = false;
        }

        // Description

        if (description != null) {
            addKeyValuePair(result, KEY_DESCRIPTION, description, first);
            first = false;
        }

        // ShowEULA

        if (showEULA) {
            addKeyValuePair(result, KEY_SHOWEULA, VALUE_YES, first);
            first = false;
        }

        // Version

        if (version != null) {
            addKeyValuePair(result, KEY_VERSION, version.toString(), first);
            first = false;
        }

        // ClassID

        if (classId != null) {
            addKeyValuePair(result, KEY_CLASSID, classId, first);
            first = false;
        }

        return result.toString();
    }

    /**
     * Adds a key value pair to the string writer, with an optional
     * comma separator before the key value pair.
     * @param stringWriter the StringWriter used to write the data to
     * @param key the key to write
     * @param value the value to write
     * @param first indicates whether this is the first item in the list -
     *               if it isn't the first item, then a ',' will be inserted
     */
    private void addKeyValuePair(final StringWriter stringWriter, final String key,
        final String value, final boolean first) {
        if (!first) {
            stringWriter.write(VALUE_SEPARATOR);
        }
        stringWriter.write(key);
        stringWriter.write(KEY_SEPARATOR);
        if (value.indexOf(KEY_SEPARATOR) >= 0 || value.indexOf(VALUE_SEPARATOR) >= 0) {
            stringWriter.write("\"" + value + "\"");
        } else {
            stringWriter.write(value);
        }
    }

    /**
     * Updates the object with a string that represents a client package config.
     * @param packageString  The string used to update this package config.
     */
    public void updateFromString(final String packageString) {
        // Fields whose keys do not appear in the string are left unchanged.
        if (packageString == null) {
            throw new IllegalArgumentException("Cannot have a null string to update the object with");
        }

        // Parse the objects key value pairs
        Map keyValuePairs = parseKeyValuePairs(packageString);

        // Apply all the key value pairs to the object
        Iterator iterator = keyValuePairs.entrySet().iterator();
        // The map is a HashMap, so entries are applied in no set order. If one entry throws, the
        // entries applied before it stay set.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            addKeyAndValue((String)entry.getKey(), (String)entry.getValue());
        }
    }

    /**
     * Parses the string into a map of key - value entries. The format of the
     * string must be "key:value,key:value,key:value ..." etc.
     * @param keyValuePairsString  The key value pairs string in the format specified above.
     * @return The key value pair string parsed into a map of key value entries.
     */
    private static Map parseKeyValuePairs(final String keyValuePairsString) {
        // Split the pairs of key values into key, sep, value, sep, key, sep, value, ...
        // Quoted sections are not split up.
        String[] keyValuePairs = Strings.tokenizeWithQuotedSections(
            keyValuePairsString, KEY_SEPARATOR + VALUE_SEPARATOR, '\"');
        Map result = new HashMap();
        // Tokens come in groups of four: key, colon, value, comma. "Filename:a.msi,Mui:Yes" gives
        // seven tokens, read at i=0 and i=4, and the last group has no comma.
        for (int i = 0; i < keyValuePairs.length; i += 4) {
            // At least a key, a colon and a value must remain from i onward.
            if (i + 3 > keyValuePairs.length) {
                throw new IllegalArgumentException("Could not parse key-value pair");
            }
            if (!KEY_SEPARATOR.endsWith(keyValuePairs[i + 1])) {
                throw new IllegalArgumentException("Missing colon between key and value");
            }
            // The comma is checked only when a fourth token exists, since the last pair has none
            // after it.
            if ((i + 3 < keyValuePairs.length)
                && (!VALUE_SEPARATOR.equals(keyValuePairs[i + 3]))) {
                throw new IllegalArgumentException("Missing comma between key-value pairs");
            }

            // DO NOT TRIM HERE - THIS IS DONE WITHIN addKeyAndValue(), so that
            // quotes surrounding the whole value are removed there.
            String key = keyValuePairs[i];
            String value = keyValuePairs[i + 2];
            // A key repeated with the same spelling keeps its last value. Keys differing only in
            // case are kept apart here but set the same field later.
            result.put(key, value);
        }
        return result;
    }

    /**
     * Adds the given key and value entry to the object's property.
     * @param rawKey The key to add.
     * @param rawValue The value to add.
     */
    private void addKeyAndValue(final String rawKey, final String rawValue) {
        // The blank check runs on the raw value, before the surrounding quotes are trimmed.
        if (Strings.isEmptyOrWhiteSpace(rawKey)
            || Strings.isEmptyOrWhiteSpace(rawValue)) {
            throw new IllegalArgumentException("Empty key or value supplied");
        }

        // Trim off any surrounding quote characters.
        String trimmedValue =
            Strings.trim(rawValue, new char[]{'\"'});

        // Keys match in any case, e.g. "filename" or "FILENAME". An unknown key throws.
        if (rawKey.equalsIgnoreCase(KEY_DIRECTORY)) {
            directory = trimmedValue;
        } else if (rawKey.equalsIgnoreCase(KEY_MUI)) {
            mui = parseYesNo(trimmedValue);
        } else if (rawKey.equalsIgnoreCase(KEY_FILENAME)) {
            filename = trimmedValue;
        } else if (rawKey.equalsIgnoreCase(KEY_URL)) {
            url = trimmedValue;
        } else if (rawKey.equalsIgnoreCase(KEY_VERSION)) {
            // Goes through setVersion(String), so "Detect" clears the version and a malformed
            // version throws NumberFormatException.
            setVersion(trimmedValue);
        } else if (rawKey.equalsIgnoreCase(KEY_SHOWEULA)) {
            showEULA = parseYesNo(trimmedValue);
        } else if (rawKey.equalsIgnoreCase(KEY_CLASSID)) {
            classId = trimmedValue;
        } else if (rawKey.equalsIgnoreCase(KEY_DESCRIPTION)) {
            description = trimmedValue;
        } else {
            throw new IllegalArgumentException(
                "Unrecognised Key when parsing the client package config string");
        }
    }

    /**
     * Returns true if the yes no string is "Yes", returns false if it
     * is "No", and otherwise throws an exception (illegal argument exception).
     * @param yesNoString The yes no string to parse
     * @return True for yes, false for no.
     */
    private boolean parseYesNo(final String yesNoString) {
        // Matches in any case, e.g. "yes" or "NO". Anything else throws.
        if (VALUE_YES.equalsIgnoreCase(yesNoString)) {
            return true;
        }
        if (VALUE_NO.equalsIgnoreCase(yesNoString)) {
            return false;
        } else {
            throw new IllegalArgumentException("invalid yes/no value");
        }
    }
}
