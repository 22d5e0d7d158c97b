/*
 * Holds the Java client settings: an optional root certificate string and the selected JavaPackage
 * values, kept in insertion order without duplicates.
 */
package com.pelvaro.wi.config.client;

import com.pelvaro.wi.types.JavaPackage;

import java.util.ArrayList;
import java.util.List;

public class JavaClient {

    private String rootCert = null;
    private List selectedPackages = new ArrayList();
    
    public String getRootCertificate() {
        return rootCert;
    }
    
    public void setRootCertificate(String rootCertificate) {
        rootCert = rootCertificate;
    }
    
    /**
     * Returns the live list, not a copy, so a caller's edits bypass the null and duplicate checks
     * in addSelectedPackage.
     */
    public List getSelectedPackages() {
        return selectedPackages;
    }
    
    public boolean isSelectedPackage(JavaPackage javaPackage) {
        if (javaPackage == null) {
            throw new IllegalArgumentException("Cannot check for null package");
        }
        return selectedPackages.contains(javaPackage);
    }
    
    public void addSelectedPackage(JavaPackage javaPackage) {
        if (javaPackage == null) {
            throw new IllegalArgumentException("Cannot add a null package");
        }
        // Membership uses the package's equals through contains, so adding an equal package twice
        // leaves one entry.
        if (!isSelectedPackage(javaPackage)) {
            selectedPackages.add(javaPackage);
        }
    }
    
}
