/*
 * Immutable pair of a URL, required at construction to be non-null and non-empty, and a flag
 * telling callers whether to redirect to it.
 */
package com.pelvaro.wi.ui;

public final class PageAction {
  private String url = null;
  private boolean useRedirect = false;

  public PageAction (final String url, final boolean useRedirect) {
    if (null == url || 0 >= url.length()) {
      throw new IllegalArgumentException ("URL must be non-null and non-empty");
    }
    this.url = url;
    this.useRedirect = useRedirect;
  }

  public String getURL () {
    return this.url;
  }

  public boolean getUseRedirect () {
    return this.useRedirect;
  }

} // class PageAction
