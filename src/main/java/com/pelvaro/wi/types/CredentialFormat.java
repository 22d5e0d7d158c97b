/*
 * Closed set of three accepted credential formats, each a singleton named by its string.
 * fromString matches names case-insensitively, and equals and hashCode compare by name.
 */
package com.pelvaro.wi.types;

import com.pelvaro.wing.util.Objects;

public final class CredentialFormat {
    private String name = null;
    private CredentialFormat(String name) {
        this.name = name;
    }
    public String toString() {
        return name;
    }

    /**
     * Null or unmatched input gives null; "upn" gives UPN and "domainusername" gives
     * DOMAIN_USERNAME.
     */
    public static final CredentialFormat fromString(String value) {
        if (ALL.toString().equalsIgnoreCase(value)) {
            return ALL;
        }
        if (UPN.toString().equalsIgnoreCase(value)) {
            return UPN;
        }
        if (DOMAIN_USERNAME.toString().equalsIgnoreCase(value)) {
            return DOMAIN_USERNAME;
        } else {
            return null;
        } 
    }

    public static final CredentialFormat ALL = new CredentialFormat("All");
    public static final CredentialFormat UPN = new CredentialFormat("UPN");
    public static final CredentialFormat DOMAIN_USERNAME = new CredentialFormat("DomainUsername");

    public boolean equals(Object obj) {
        if (!(obj instanceof CredentialFormat)) {
            return false;
        }
        
        CredentialFormat other = (CredentialFormat)obj;
        return com.pelvaro.wing.util.Objects.equals(this.name, other.name);
    }

    public int hashCode() {
        // A fixed seed XORed with the name's hash keeps hashCode consistent with name-based
        // equals. A null name leaves only the seed.
        int hashCode = 0x6295faab;

        if (this.name != null) {
            hashCode ^= this.name.hashCode();
        }

        return hashCode;
    }

}
