/*
 * Holds appearance settings for the header, footer, branding area, navigation links and content
 * area as plain getter and setter pairs. Six boolean switches start true and the fourteen string
 * settings start null. Each setter stores its argument unchanged, so null or empty values pass
 * straight through to whoever reads them.
 */
package com.pelvaro.wi.config;

/** This class is a container for application branding settings.  No checks are
 *  performed on the contents of the settings stored in this configuration.
 */
public class BrandingConfiguration {
    /**
     * Both switches stay true until setDisplayHeader or setDisplayFooter is called with false.
     */
    private boolean displayHeader = true;
    private boolean displayFooter = true;
    /**
     * A caller that reads these heading values before the matching setter runs gets null, not an
     * empty string.
     */
    private String headingHomePageURL = null;
    private String headingImageURL = null;
    private String compactHeaderImageURL = null;
    private String brandingColor = null;
    /**
     * Each image switch is a separate field from the image value next to it: turning the switch
     * off leaves the stored image in place, and setting an image does not turn the switch on.
     */
    private boolean displayBrandingImage = true;
    private String brandingImageURL = null;
    /**
     * Current-link and ordinary-link navigation settings form two parallel groups, each with a
     * font colour, a background colour, a background-image switch and a background image.
     */
    private String navCurrentLinkFontColor = null;
    private String navCurrentLinkBgColor = null;
    private boolean displayNavCurrentLinkBgImage = true;
    private String navCurrentLinkBgImage = null;
    private String navLinkFontColor = null;
    private String navLinkBgColor = null;
    private boolean displayNavLinkBgImage = true;
    private String navLinkBgImage = null;
    /**
     * The content area's switch covers only its background image; the font and background colours
     * have no switch of their own.
     */
    private boolean displayContentBgImage = true;
    private String contentFontColor = null;
    private String contentBgImage = null;
    private String contentBgColor = null;

    public boolean getDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(boolean displayHeader) {
        this.displayHeader = displayHeader;
    }

    public boolean getDisplayFooter() {
        return displayFooter;
    }

    public void setDisplayFooter(boolean displayFooter) {
        this.displayFooter = displayFooter;
    }

    /**
     * Returns the last stored string with no format check, so callers must be ready for null.
     */
    public String getBrandingColor() {
        return brandingColor;
    }

    public void setBrandingColor(String brandingColor) {
        this.brandingColor = brandingColor;
    }

    public String getHeadingHomePageURL() {
        return headingHomePageURL;
    }

    public void setHeadingHomePageURL(String headingHomePageURL) {
        this.headingHomePageURL = headingHomePageURL;
    }

    public String getHeadingImageURL() {
        return headingImageURL;
    }

    public void setHeadingImageURL(String headingImageURL) {
        this.headingImageURL = headingImageURL;
    }

    public String getCompactHeaderImageURL() {
        return compactHeaderImageURL;
    }

    public void setCompactHeaderImageURL(String compactHeaderImageURL) {
        this.compactHeaderImageURL = compactHeaderImageURL;
    }

    public boolean getDisplayBrandingImage() {
        return displayBrandingImage;
    }

    public void setDisplayBrandingImage(boolean displayBrandingImage) {
        this.displayBrandingImage = displayBrandingImage;
    }

    public String getBrandingImageURL() {
        return brandingImageURL;
    }

    public void setBrandingImageURL(String brandingImageURL) {
        this.brandingImageURL = brandingImageURL;
    }

    public String getNavCurrentLinkFontColor() {
        return navCurrentLinkFontColor;
    }

    public void setNavCurrentLinkFontColor(String navCurrentLinkFontColor) {
        this.navCurrentLinkFontColor = navCurrentLinkFontColor;
    }

    public String getNavCurrentLinkBgColor() {
        return navCurrentLinkBgColor;
    }

    public void setNavCurrentLinkBgColor(String navCurrentLinkBgColor) {
        this.navCurrentLinkBgColor = navCurrentLinkBgColor;
    }

    public boolean getDisplayNavCurrentLinkBgImage() {
        return displayNavCurrentLinkBgImage;
    }

    public void setDisplayNavCurrentLinkBgImage(boolean displayNavCurrentLinkBgImage) {
        this.displayNavCurrentLinkBgImage = displayNavCurrentLinkBgImage;
    }

    public String getNavCurrentLinkBgImage() {
        return navCurrentLinkBgImage;
    }

    public void setNavCurrentLinkBgImage(String navCurrentLinkBgImage) {
        this.navCurrentLinkBgImage = navCurrentLinkBgImage;
    }

    public String getNavLinkFontColor() {
        return navLinkFontColor;
    }

    public void setNavLinkFontColor(String navLinkFontColor) {
        this.navLinkFontColor = navLinkFontColor;
    }

    public String getNavLinkBgColor() {
        return navLinkBgColor;
    }

    public void setNavLinkBgColor(String navLinkBgColor) {
        this.navLinkBgColor = navLinkBgColor;
    }

    public boolean getDisplayNavLinkBgImage() {
        return displayNavLinkBgImage;
    }

    public void setDisplayNavLinkBgImage(boolean displayNavLinkBgImage) {
        this.displayNavLinkBgImage = displayNavLinkBgImage;
    }

    public String getNavLinkBgImage() {
        return navLinkBgImage;
    }

    public void setNavLinkBgImage(String navLinkBgImage) {
        this.navLinkBgImage = navLinkBgImage;
    }

    public boolean getDisplayContentBgImage() {
        return displayContentBgImage;
    }

    public void setDisplayContentBgImage(boolean displayContentBgImage) {
        this.displayContentBgImage = displayContentBgImage;
    }

    public String getContentFontColor() {
        return contentFontColor;
    }

    public void setContentFontColor(String contentFontColor) {
        this.contentFontColor = contentFontColor;
    }

    public String getContentBgImage() {
        return contentBgImage;
    }

    public void setContentBgImage(String contentBgImage) {
        this.contentBgImage = contentBgImage;
    }

    public String getContentBgColor() {
        return contentBgColor;
    }

    public void setContentBgColor(String contentBgColor) {
        this.contentBgColor = contentBgColor;
    }
    
}
