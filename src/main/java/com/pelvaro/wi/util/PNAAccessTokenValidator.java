/*
 * Adapts the inherited token checks for the agent path. Explicit credentials are also checked
 * against the SingleSignOn configuration, unless that method passes Kerberos through to MPS.
 * checkAccessTokenWithExpiry returns the local result with no chained validator.
 */
package com.pelvaro.wi.util;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wi.config.AuthenticationConfiguration;
import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.types.MPSAuthType;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.SourceIOException;

public class PNAAccessTokenValidator extends WIAccessTokenValidator
{
    public PNAAccessTokenValidator(AuthenticationConfiguration authConfig)
    {
        super(authConfig);
    }

    protected boolean isExplicitAvailable()
    {
        // Unlike the base version, the AG auth point is not consulted.
        AuthMethod ssoAuth = authConfig.getMethod("SingleSignOn");

        // Allow pass through if explicit method is enabled or single sign-on auth
        // passes through
        return (authConfig.isEnabledMethod("Explicit") || ((ssoAuth != null) && (ssoAuth
                .getAuthToMPS() != MPSAuthType.KERBEROS_PASSTHROUGH)));
    }

    protected AuthMethod getExplicitAuthMethod()
    {
        // Use explicit if available, otherwise use single sign-on
        AuthMethod am = authConfig.getMethod("Explicit");
        if (am == null)
        {
            am = authConfig.getMethod("SingleSignOn");
            // Clearing the method makes checkAccessTokenImpl leave explicit credentials FAILED.
            if ((am != null) && (am.getAuthToMPS() == MPSAuthType.KERBEROS_PASSTHROUGH))
            {
                am = null;
            }
        }
        return (am);
    }

    /**
     * @see com.pelvaro.wing.AccessTokenValidator#checkAccessTokenWithExpiry(AccessToken)
     */
    public AccessTokenValidity checkAccessTokenWithExpiry(AccessToken token) throws SourceIOException
    {
        // Skips the base check that throws IllegalStateException without a chained validator, so
        // explicit credentials are judged only against configuration here.
        return (new AccessTokenValidity(checkAccessTokenImpl(token)));
    }
}
