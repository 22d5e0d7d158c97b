/*
 * Type-safe enumeration of authentication point kinds: each constant adds itself to a shared list
 * as it is built, and fromString scans that list to map a name back to its constant.
 */
package com.pelvaro.wi.config.auth;

import java.util.ArrayList;
import java.util.Iterator;

public final class AuthPointType {
    /**
     * This must be declared above the constants, because static fields initialize in order and
     * each constructor adds to this list.
     */
    static final ArrayList ALL_INSTANCES = new ArrayList();
    
    public static AuthPointType WEB_INTERFACE = new AuthPointType("WebInterface");
    public static AuthPointType ADFS = new AuthPointType("ADFS");
    public static AuthPointType ACCESS_GATEWAY = new AuthPointType("AccessGateway");
    public static AuthPointType THIRD_PARTY = new AuthPointType("3rdParty");
    public static AuthPointType WEB_SERVER = new AuthPointType("WebServer");
    
    private final String name;
    
    private AuthPointType(String name) {
        this.name = name;
        ALL_INSTANCES.add(this);
    }
    
    public String toString() {
        return name;
    }
    
    public static AuthPointType fromString(String str) {        
        for (Iterator i = ALL_INSTANCES.iterator(); i.hasNext(); ) {
            AuthPointType type = (AuthPointType) i.next();
            // Matching ignores case, so "adfs" returns ADFS; an unknown name or null returns null.
            if (type.name.equalsIgnoreCase(str)) {
                return type;
            }
        }
        
        // Could not map string to one of the declared AuthPointType instances
        return null;
    }
}
