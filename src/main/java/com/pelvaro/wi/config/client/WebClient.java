/*
 * Describes a downloadable web client by file name, optional version and class ID, and supplies
 * the default RDP client. Versions given as strings are split on commas and must have at least
 * three parts. Subclasses such as IcaWebClient and RadeClient use these protected fields directly.
 * Equality and hashing cover all three fields.
 */
package com.pelvaro.wi.config.client;

import com.pelvaro.wi.util.VersionNumber;
import com.pelvaro.wing.util.Objects;

public class WebClient {

    public static final char VERSION_DELIMITER = ',';
    
    /**
     * Built from version components directly, so it skips the three-part check that setVersion
     * applies to strings.
     */
    public static final WebClient RDP_DEFAULT = new WebClient("msrdp.cab", 
                                            new VersionNumber(new int[] {5,2,3790}, VERSION_DELIMITER),
                                            "7584c670-2274-4efb-b00b-d6aaba6d3850");
    
    // Protected so that subclasses can access it
    protected String filename;
    protected VersionNumber version;
    protected String classId;
    
    public WebClient(String filename, VersionNumber version, String classid) {
        this.filename = filename;
        this.version = version;
        this.classId = classid;
    }
    
    /**
     * Throws NumberFormatException when the version string parses into fewer than three parts, for
     * example "5,2".
     */
    public WebClient(String filename, String version, String classid) throws NumberFormatException {
        this.filename = filename;
        setVersion(version);
        this.classId = classid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getVersion() {
        if (version == null) {
            return null;
        } else {
            return version.toString();
        }
    }
    
    /**
     * Null clears the version. A string such as "5,2,3790" is split on commas, and only a result
     * with at least three components is stored.
     */
    public void setVersion(String v) throws NumberFormatException {
        if (v == null) {
            this.version = null;
        } else {
            VersionNumber ver = new VersionNumber(v, VERSION_DELIMITER);
            if (ver.getComponentCount() < 3) {
                // The version is not valid
                throw new NumberFormatException();
            }
            this.version = ver;
        }
    }
    
    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
    
    public int hashCode()
    {
        // Each null field contributes 0 to the XOR.
        return (filename != null ? filename.hashCode() : 0) ^ (version != null ? version.hashCode() : 0)
            ^ (classId != null ? classId.hashCode() : 0);
    }

    public boolean equals(Object obj)
    {
        // instanceof accepts subclasses, so an IcaWebClient equals a WebClient with the same three
        // fields.
        if(obj instanceof WebClient)
        {
            WebClient webclient = (WebClient)obj;
            if(!Objects.equals(filename, webclient.filename))
                return false;
            if(!Objects.equals(version, webclient.version))
                return false;
            else
                return Objects.equals(classId, webclient.classId);
        } else
        {
            return false;
        }
    }
    
}
