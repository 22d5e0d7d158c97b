package com.pelvaro.wi.config;

import com.pelvaro.wi.types.ApplicationView;
import com.pelvaro.wi.types.CompactApplicationView;
import com.pelvaro.wi.types.LayoutMode;
import com.pelvaro.wi.types.UserInterfaceBranding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores configuration data for the Web Interface user interface. These include the appearance of various items
 * throughout WI.
 */
public class WIUIConfiguration extends UIConfiguration {
    /***** Members *****/

    // General
    /** Should we show the search capability */
    private boolean showSearch;
    /** Policy for whether or not a user can customize their show search setting */
    private boolean allowCustomizeShowSearch;
    /** Should we show hints */
    private boolean showHints;
    /** Policy for whether or not a user can customize their show hints setting */
    private boolean allowCustomizeShowHints;
    /** Should we persist the folder location */
    private boolean persistFolderLocation;
    /** Policy for whether or not a user can customize the persisting of the folder location */
    private boolean allowCustomizePersistFolderLocation;    
    /** Show refresh link */
    private boolean showRefresh;

    // View styles
    /** Preferred view style */
    private ApplicationView defaultViewStyle;
    /** Preferred compact view style */
    private CompactApplicationView defaultCompactViewStyle;
    /** The set of enabled application view styles */
    private Set viewStyles;
    /** The set of enabled compact application view styles */
    private Set compactViewStyles;

    private ArrayList accessPointTabs;

    // Layout
    /** The layout mode */
    private LayoutMode siteLayoutMode;

    // Branding
    /** The type of branding used by the UI */
    private UserInterfaceBranding uiBranding;    

    /***** Methods *****/

    /**
     * Creates a new WIUIConfiguration object
     */
    public WIUIConfiguration() {
        // After super(), the constructor creates the three collections before setting defaults. No
        // method reassigns them, so the collection getters never return null.
        super();

        // Create empty collections
        viewStyles = new HashSet();
        compactViewStyles = new HashSet();
        // The tab list starts empty, so getAccessPointTabs returns a zero-length array (not null)
        // until a tab is added.
        accessPointTabs = new ArrayList();

        // Set defaults
        showSearch = true;
        // Search is shown by default and users may not change that. Hints are shown and users may
        // change them.
        allowCustomizeShowSearch = false;
        showHints = true;
        allowCustomizeShowHints = true;
        persistFolderLocation = false;
        allowCustomizePersistFolderLocation = false;
        showRefresh = false;
        // The default style is not put into viewStyles, so on a new object
        // isEnabledViewStyle(ApplicationView.ICONS) is false until addViewStyle adds it.
        defaultViewStyle = ApplicationView.ICONS;
        // LIST is likewise not added to compactViewStyles, so it counts as enabled only after
        // addCompactViewStyle.
        defaultCompactViewStyle = CompactApplicationView.LIST;

        siteLayoutMode = LayoutMode.SIMPLE;

        uiBranding = UserInterfaceBranding.APPLICATIONS;
    }

    /**
     * Gets whether or not to show search
     * 
     * @return a boolean
     */
    public boolean getShowSearch() {
        return showSearch;
    }

    /**
     * Sets whether or not to show search
     * 
     * @param value a boolean
     */
    public void setShowSearch(boolean value) {
        showSearch = value;
    }
    
    /**
     * Gets whether or not user is allowed to customize whether or not to show search
     * 
     * @return a boolean
     */
    public boolean getAllowCustomizeShowSearch() {
        return allowCustomizeShowSearch;
    }
    
    /**
     * Sets whether or not user is allowed to customize whether or not to show search
     * 
     * @param value a boolean
     */
    public void setAllowCustomizeShowSearch(boolean value) {
        allowCustomizeShowSearch = value;
    }
    
    /**
     * Gets whether or not to show hints
     * 
     * @return a boolean
     */
    public boolean getShowHints() {
        return showHints;
    }
    
    /**
     * Sets whether or not to show hints
     * 
     * @param value a boolean
     */
    public void setShowHints(boolean value) {
        showHints = value;
    }
    
    /**
     * Gets whether or not user is allowed to customize whether or not to show hints
     * 
     * @return a boolean
     */
    public boolean getAllowCustomizeShowHints() {
        return allowCustomizeShowHints;
    }
    
    /**
     * Sets whether or not user is allowed to customize whether or not to show hints
     * 
     * @param value a boolean
     */
    public void setAllowCustomizeShowHints(boolean value) {
        allowCustomizeShowHints = value;
    }      
    
    /**
     * Gets whether or not to persist the folder location
     * 
     * @return a boolean
     */
    public boolean getPersistFolderLocation() {
        return persistFolderLocation;
    }
    
    /**
     * Sets whether or not to persist the folder location
     * 
     * @param value a boolean
     */
    public void setPersistFolderLocation(boolean value) {
        persistFolderLocation = value;
    }
    
    /**
     * Gets whether or not user is allowed to customize whether or not to persist the folder location
     * 
     * @return a boolean
     */
    public boolean getAllowCustomizePersistFolderLocation() {
        return allowCustomizePersistFolderLocation;
    }
    
    /**
     * Sets whether or not user is allowed to customize whether or not to persist the folder location
     * 
     * @param value a boolean
     */
    public void setAllowCustomizePersistFolderLocation(boolean value) {
        allowCustomizePersistFolderLocation = value;
    }    
    
    /**
     * Gets whether or not to show the refresh link
     * 
     * @return a boolean
     */
    public boolean getShowRefresh() {
        return showRefresh;
    }

    /**
     * Sets whether or not to show the refresh link
     * 
     * @param value a boolean
     */
    public void setShowRefresh(boolean value) {
        showRefresh = value;
    }

    /**
     * Retrieves the default application view style
     * 
     * @return the default application view style
     */
    public ApplicationView getDefaultViewStyle() {
        return defaultViewStyle;
    }

    /**
     * Sets the default application view style
     * 
     * @param style the default application view style
     */
    public void setDefaultViewStyle(ApplicationView style) {
        // No null check; null is stored as given and returned by getDefaultViewStyle.
        defaultViewStyle = style;
    }

    /**
     * Retrieves the default compact application view style
     * 
     * @return the default compact application view style
     */
    public CompactApplicationView getDefaultCompactViewStyle() {
        return defaultCompactViewStyle;
    }

    /**
     * Sets the default compact application view style
     * 
     * @param style the default compact application view style
     */
    public void setDefaultCompactViewStyle(CompactApplicationView style) {
        defaultCompactViewStyle = style;
    }

    /**
     * Retrieves the set of the enabled view styles
     * 
     * @return the set of the enabled view styles
     */
    public Set getViewStyles() {
        // Returns the live set, not a copy. Callers who add to it change this configuration and
        // skip the null check in addViewStyle.
        return viewStyles;
    }

    /**
     * Retrieves the set of the enabled compact view styles
     * 
     * @return the set of the enabled compact view styles
     */
    public Set getCompactViewStyles() {
        // Returns the live set, not a copy. Direct edits skip the null check in
        // addCompactViewStyle.
        return compactViewStyles;
    }

    /**
     * Checks if the specified application view style has been enabled
     * 
     * @param style the application view style to check
     * @return true if the specified application view style has been enabled
     */
    public boolean isEnabledViewStyle(ApplicationView style) {
        // A null style throws IllegalArgumentException instead of answering false.
        if (style == null) {
            throw new IllegalArgumentException("Cannot have null style");
        }

        // See if a viewstyle exists which is equal to viewStyle
        return viewStyles.contains(style);
    }

    /**
     * Checks if the specified compact application view style has been enabled
     * 
     * @param style the compact application view style to check
     * @return true if the specified compact application view style has been enabled
     */
    public boolean isEnabledCompactViewStyle(CompactApplicationView style) {
        if (style == null) {
            throw new IllegalArgumentException("Cannot have null style");
        }

        // See if a viewstyle exists which is equal to viewStyle
        return compactViewStyles.contains(style);
    }

    /**
     * Adds an application view style to the list of enabled application view styles
     * 
     * @param style the application view style to enable
     */
    public void addViewStyle(ApplicationView style) {
        // Null is rejected here, so a null style is never stored through this method.
        if (style == null) {
            throw new IllegalArgumentException("Cannot have null style");
        }

        // Only add if not already there
        if (!isEnabledViewStyle(style)) {
            viewStyles.add(style);
        }
    }

    /**
     * Adds a compact application view style to the list of enabled compact application view styles
     * 
     * @param style the compact application view style to enable
     */
    public void addCompactViewStyle(CompactApplicationView style) {
        // Null is rejected here, so a null style is never stored through this method.
        if (style == null) {
            throw new IllegalArgumentException("Cannot have null style");
        }

        // Only add if not already there
        if (!isEnabledCompactViewStyle(style)) {
            compactViewStyles.add(style);
        }
    }

    /**
     * Adds an Access Point to the list of access points
     * 
     * @param tab the access point to add
     */
    public void addAccessPointTab(ApplistTabConfig tab) {
        // Unlike the view-style methods, a null tab is dropped without an exception, so the list
        // never holds null.
        if (tab == null) {
            return;
        }

        accessPointTabs.add(tab);
    }

    /**
     * Retrieves an array of access points
     * 
     * @return an array of access points
     */
    public ApplistTabConfig[] getAccessPointTabs() {
        // Each call builds a new array in insertion order. Editing the array does not change the
        // list, but the ApplistTabConfig objects are shared.
        return (ApplistTabConfig[]) accessPointTabs.toArray(new ApplistTabConfig[0]);
    }

    /**
     * Returns the site's layout mode.
     * 
     * @return The layout mode
     */
    public LayoutMode getSiteLayoutMode() {
        return siteLayoutMode;
    }

    /**
     * Sets the site's layout mode.
     * 
     * @param value The layout mode
     */
    public void setSiteLayoutMode(LayoutMode value) {
        // No null check; null replaces the SIMPLE default as given.
        siteLayoutMode = value;
    }
    
    /**
     * Gets the UI branding used by the site
     * 
     * @return The UI branding used by the site
     */
    public UserInterfaceBranding getUIBranding() {
        return uiBranding;
    }
    
    /**
     * Sets the UI branding to be used by the site
     * 
     * @param value The UI branding to be used by the site
     */
    public void setUIBranding(UserInterfaceBranding value) {
        // No null check; null replaces the APPLISTS default as given.
        uiBranding = value;
    }
    
}
