/*
 * Closed set of three password-change policies, each a singleton named by its string. fromString
 * matches names case-insensitively, and equals and hashCode compare by that name.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

public final class AllowChangePassword {
    private String name = null;
    private AllowChangePassword(String name) {
        this.name = name;
    }
    public String toString() {
        return name;
    }

    /**
     * Returns null for null or unmatched input; "expiredonly" maps to EXPIRED_ONLY.
     */
    public static final AllowChangePassword fromString(String value) {
        if (ALWAYS.toString().equalsIgnoreCase(value)) {
            return ALWAYS;
        }
        if (NEVER.toString().equalsIgnoreCase(value)) {
            return NEVER;
        }
        if (EXPIRED_ONLY.toString().equalsIgnoreCase(value)) {
            return EXPIRED_ONLY;
        } else {
            return null;
        } 
    }

    public static final AllowChangePassword ALWAYS = new AllowChangePassword("Always");
    public static final AllowChangePassword NEVER = new AllowChangePassword("Never");
    public static final AllowChangePassword EXPIRED_ONLY = new AllowChangePassword("ExpiredOnly");
    
    public boolean equals(Object obj) {
        if (!(obj instanceof AllowChangePassword)) {
            return false;
        }
        
        AllowChangePassword other = (AllowChangePassword)obj;
        return com.pelvaro.wing.util.Objects.equals(this.name, other.name);
    }

    public int hashCode() {
        // A fixed seed is XORed with the name's hash, so equal names give equal hashes as equals
        // requires. A null name keeps the bare seed.
        int hashCode = 0x6ac9be02;

        if (this.name != null) {
            hashCode ^= this.name.hashCode();
        }

        return hashCode;
    }

}
