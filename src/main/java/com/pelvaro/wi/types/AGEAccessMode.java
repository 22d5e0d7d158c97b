/*
 * Fixed set of three access modes as named singletons. The private constructor allows no other
 * instances, so identity comparison works. fromString maps a name to its instance, ignoring case.
 */
package com.pelvaro.wi.types;

public final class AGEAccessMode {
    private String name = null;
    private AGEAccessMode(String name) {
        this.name = name;
    }
    public String toString() {
        return name;
    }

    /**
     * Returns null for null or unknown input, since equalsIgnoreCase(null) is false; "direct"
     * gives DIRECT.
     */
    public static final AGEAccessMode fromString(String value) {
        if (DIRECT.toString().equalsIgnoreCase(value)) {
            return DIRECT;
        }
        if (INDIRECT.toString().equalsIgnoreCase(value)) {
            return INDIRECT;
        }
        if (EMBEDDED.toString().equalsIgnoreCase(value)) {
            return EMBEDDED;
        } else {
            return null;
        } 
    }

    public static final AGEAccessMode DIRECT = new AGEAccessMode("Direct");
    public static final AGEAccessMode INDIRECT = new AGEAccessMode("Indirect");
    public static final AGEAccessMode EMBEDDED = new AGEAccessMode("Embedded");

}
