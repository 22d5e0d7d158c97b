/*
 * Holds three user-interface settings: an error callback URL, a site layout and a flag allowing
 * layout customization, each read and replaced through plain accessors with no checks.
 */
package com.pelvaro.wi.config;

import com.pelvaro.wi.types.LayoutType;

public class UIConfiguration {

  private String errorCallbackURL = null;

  /**
   * Starts as LayoutType.AUTO, and the setter accepts null without checking.
   */
  private LayoutType siteLayout = LayoutType.AUTO;
  
  private boolean allowCustomizeLayout = false;

  public boolean getAllowCustomizeLayout() {
    return allowCustomizeLayout;
  }
  
  public void setAllowCustomizeLayout(boolean allowCustomizeLayout) {
    this.allowCustomizeLayout = allowCustomizeLayout;
  }
  
  public String getErrorCallbackURL() {
    return errorCallbackURL;
  }

  public void setErrorCallbackURL(String errorCallbackURL) {
    this.errorCallbackURL = errorCallbackURL;
  }

  public LayoutType getSiteLayout() {
    return siteLayout;
  }

  public void setSiteLayout(LayoutType siteLayout) {
    this.siteLayout = siteLayout;
  }

}
