package com.pelvaro.wi.authservice;

/***
 * Constants having to do with AuthService.
 */
public class AuthServiceConstants {
    /**
     * Zero marks success. The keys below must match resource entries, so changing a value breaks
     * their lookup.
     */
    public static final int SUCCESS = 0;

    // Message keys to describe various AuthService failures
    public static final String MSGKEY_AUTH_SVC_UNKNOWN_ACCESS_INFO_ERROR = "AuthSvcUnknownAccessInfoError";
    public static final String MSGKEY_AUTH_SVC_UNKNOWN_LOGOUT_ERROR = "AuthSvcUnknownLogoutError";
    public static final String MSGKEY_AUTH_SVC_ACCESS_INFO_FAILED = "AuthSvcAccessInfoFailed";
    public static final String MSGKEY_AUTH_SVC_LOGOUT_FAILED = "AuthSvcLogoutFailed";
    public static final String MSGKEY_AUTH_SVC_BAD_URL = "AuthSvcBadURL";

}
