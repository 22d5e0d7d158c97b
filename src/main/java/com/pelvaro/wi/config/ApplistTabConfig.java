/*
 * Describes one tab of the application list: a unique name, a home folder, and flag values for
 * allowed and disallowed resource types. Four built-in tabs are constants made through the private
 * constructor with isCustom false, while the public constructor always marks a tab as custom.
 * There are no setters, so a tab cannot change after it is built.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wing.types.FolderResourceTypeFlags;

public class ApplistTabConfig {
    private String uniqueName;
    private String homeFolder;
    private FolderResourceTypeFlags allowedResources, disallowedResources;
    private boolean isCustom;

    public String getUniqueName() {
        return uniqueName;
    }

    public String getHomeFolder() {
        return homeFolder;
    }

    public FolderResourceTypeFlags getAllowedResources() {
        return allowedResources;
    }

    public FolderResourceTypeFlags getDisallowedResources() {
        return disallowedResources;
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * Each built-in tab uses the home folder "\\", which in Java source is a single backslash, and
     * a disallowed-resources value of 0; only the allowed value differs between the four.
     */
    public static final ApplistTabConfig ALL_RESOURCES = new ApplistTabConfig("AllResources", "\\", new FolderResourceTypeFlags(15), new FolderResourceTypeFlags(0), false);
    public static final ApplistTabConfig APPS = new ApplistTabConfig("Applications", "\\", new FolderResourceTypeFlags(5), new FolderResourceTypeFlags(0), false);
    public static final ApplistTabConfig DESKTOPS = new ApplistTabConfig("Desktops", "\\", new FolderResourceTypeFlags(3), new FolderResourceTypeFlags(0), false);
    public static final ApplistTabConfig CONTENT = new ApplistTabConfig("Content", "\\", new FolderResourceTypeFlags(9), new FolderResourceTypeFlags(0), false);

    private ApplistTabConfig(String uniqueName, String homeFolder, FolderResourceTypeFlags allowedResources, FolderResourceTypeFlags disallowedResources, boolean isCustom) {
        this.uniqueName = uniqueName;
        this.allowedResources = allowedResources;
        this.disallowedResources = disallowedResources;
        this.homeFolder = homeFolder;
        this.isCustom = isCustom;
    }

    /**
     * Delegates with isCustom true, so code outside this class cannot create a non-custom tab.
     */
    public ApplistTabConfig(String uniqueName, String homeFolder, FolderResourceTypeFlags allowedResources, FolderResourceTypeFlags disallowedResources) {
        this(uniqueName, homeFolder, allowedResources, disallowedResources, true);
    }
}
