/*
 * Plain mutable holder for a cookie's name, value, domain and path and its Secure and HttpOnly
 * attributes; no field is checked, and the boolean getters use the get prefix.
 */
package com.pelvaro.wi.mvc;

/**
 * A cookie as the web abstraction reads it from a request or adds it to a response.
 */
public class WebCookie {

    private String name;
    private String value;
    private String domain;
    private String path;
    /**
     * By the cookie standard, Secure limits sending to HTTPS requests and HttpOnly hides the
     * cookie from page scripts.
     */
    private boolean secure;
    private boolean httpOnly;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean getHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }
}
