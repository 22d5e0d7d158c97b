/*
 * Mutable holder for install caption display settings: a caption key string and two flags for
 * showing the remote and streaming links. It defaults to an empty key with both links hidden.
 */
package com.pelvaro.wi.types;

public class DisplayInstallCaptionData {
    private String installCaptionKey = "";
    private boolean showRemoteLink = false;
    private boolean showStreamingLink = false;
    
    public DisplayInstallCaptionData() { 
    }

    public String getInstallCaptionKey() {
        return installCaptionKey;
    }
    
    /**
     * Stores the argument as given, with no check, so null replaces the empty default.
     */
    public void setInstallCaptionKey(String json) {
        installCaptionKey = json;
    }
    
    public boolean getShowRemoteLink() {
        return showRemoteLink;
    }
    
    public void setShowRemoteLink(boolean show) {
        showRemoteLink = show;
    }
    
    public boolean getShowStreamingLink() {
        return showStreamingLink;
    }
    
    public void setShowStreamingLink(boolean show) {
        showStreamingLink = show;
    }
}
