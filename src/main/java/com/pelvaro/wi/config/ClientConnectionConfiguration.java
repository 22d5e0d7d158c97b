/*
 * Holds client connection options as independent mutable fields, each with a plain getter and
 * setter that only reads or writes its own field, so values can be set in any order and no setter
 * validates its input. Every flag starts false except the window-size customization flag, and key
 * passthrough starts as FULL_SCREEN_ONLY, so a fresh instance already describes a usable
 * connection without any setter being called.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wing.types.KeyPassthroughOption;

/**
 * Configuration information about how the client should connect.
 *
 */
public class ClientConnectionConfiguration {
    private boolean virtualCOMEnabled = false;
    /**
     * setKeyPassthrough stores whatever it is given, including null, so callers of
     * getKeyPassthrough cannot rely on this default surviving.
     */
    private KeyPassthroughOption keyPassthrough = KeyPassthroughOption.FULL_SCREEN_ONLY;
    private boolean allowCustomizeBandwidth = false;
    private boolean allowCustomizeAudio = false;
    private boolean allowCustomizePrinterMapping = false;
    private boolean allowCustomizeSpecialFolderRedirection = false;
    /**
     * Kept separate from allowCustomizeSpecialFolderRedirection; setting either flag leaves the
     * other unchanged, so callers that need both must set both.
     */
    private boolean specialFolderRedirectionEnabled = false;
    private boolean allowCustomizeVirtualCOM = false;
    private boolean allowCustomizeWinColor = false;
    /**
     * The only allowCustomize flag that starts true; a new instance reports window size as
     * customizable until setAllowCustomizeWinSize(false) is called.
     */
    private boolean allowCustomizeWinSize = true;
    private boolean allowCustomizeKeyPassthrough = false;

    /**
     * Uses the get prefix rather than is, like every other boolean accessor here, so code that
     * looks these up by name must use the get form.
     */
    public boolean getVirtualCOMEnabled() {
        return virtualCOMEnabled;
    }

    public void setVirtualCOMEnabled(final boolean enabled) {
        virtualCOMEnabled = enabled;
    }

    public KeyPassthroughOption getKeyPassthrough() {
        return keyPassthrough;
    }

    public void setKeyPassthrough(final KeyPassthroughOption option) {
        keyPassthrough = option;
    }

    public boolean getAllowCustomizeBandwidth() {
        return allowCustomizeBandwidth;
    }

    public void setAllowCustomizeBandwidth(final boolean value) {
        allowCustomizeBandwidth = value;
    }

    public boolean getAllowCustomizeAudio() {
        return allowCustomizeAudio;
    }

    public void setAllowCustomizeAudio(final boolean value) {
        allowCustomizeAudio = value;
    }

    public boolean getAllowCustomizePrinterMapping() {
        return allowCustomizePrinterMapping;
    }

    public void setAllowCustomizePrinterMapping(final boolean value) {
        allowCustomizePrinterMapping = value;
    }

    public boolean getAllowCustomizeSpecialFolderRedirection() {
        return allowCustomizeSpecialFolderRedirection;
    }

    public void setAllowCustomizeSpecialFolderRedirection(final boolean value) {
        allowCustomizeSpecialFolderRedirection = value;
    }

    public boolean getSpecialFolderRedirectionEnabled() {
        return specialFolderRedirectionEnabled;
    }

    public void setSpecialFolderRedirectionEnabled(final boolean value) {
        specialFolderRedirectionEnabled = value;
    }

    public boolean getAllowCustomizeVirtualCOM() {
        return allowCustomizeVirtualCOM;
    }

    public void setAllowCustomizeVirtualCOM(final boolean value) {
        allowCustomizeVirtualCOM = value;
    }

    public boolean getAllowCustomizeWinColor() {
        return allowCustomizeWinColor;
    }

    public void setAllowCustomizeWinColor(final boolean value) {
        allowCustomizeWinColor = value;
    }

    public boolean getAllowCustomizeWinSize() {
        return allowCustomizeWinSize;
    }

    public void setAllowCustomizeWinSize(final boolean value) {
        allowCustomizeWinSize = value;
    }

    public boolean getAllowCustomizeKeyPassthrough() {
        return allowCustomizeKeyPassthrough;
    }

    /**
     * As with every setter here, the value is stored as given with no link to the matching
     * keyPassthrough setting.
     */
    public void setAllowCustomizeKeyPassthrough(final boolean value) {
        allowCustomizeKeyPassthrough = value;
    }
}
