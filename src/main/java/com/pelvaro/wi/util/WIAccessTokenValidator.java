package com.pelvaro.wi.util;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.GuestToken;
import com.pelvaro.authentication.tokens.NDSCredentials;
import com.pelvaro.authentication.tokens.UPNCredentials;
import com.pelvaro.authentication.tokens.UserDomainPasswordCredentials;
import com.pelvaro.authentication.tokens.WindowsToken;
import com.pelvaro.wi.config.AuthenticationConfiguration;
import com.pelvaro.wi.config.auth.AuthMethod;
import com.pelvaro.wi.config.auth.ExplicitNDSAuth;
import com.pelvaro.wi.types.CredentialFormat;
import com.pelvaro.wing.AccessTokenValidator;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.types.AccessTokenValidationResult;

/**
 * Checks an access token against the site's authentication configuration and, on success, hands it
 * to an optional chained validator. A token type or configuration that matches no rule yields
 * FAILED.
 */
public class WIAccessTokenValidator implements AccessTokenValidator
{
    protected AuthenticationConfiguration authConfig = null;
    private AccessTokenValidator chained = null;

    /**
     * authConfig is required. It is rejected here when null, so the other methods use it without
     * checks.
     */
    public WIAccessTokenValidator(AuthenticationConfiguration authConfig)
    {
        if (authConfig == null)
        {
            throw new IllegalArgumentException("Authentication configuration cannot be null");
        }

        this.authConfig = authConfig;
    }

    /**
     * chained may be null, but then explicit credential tokens are refused when checked.
     */
    public WIAccessTokenValidator(AuthenticationConfiguration authConfig, AccessTokenValidator chained)
    {
        this(authConfig);

        this.chained = chained;
    }

    /**
     * Validate credentials.
     * 
     * @param am Auth method configuration
     * @param upc Credentials
     * 
     * @return Validation status
     */
    private AccessTokenValidationResult validateCredentials(AuthMethod am, UserDomainPasswordCredentials upc)
    {
        // Only the ALL or DOMAIN_USERNAME credential formats can pass. A UPN-only method, for
        // example, rejects user/domain credentials.
        AccessTokenValidationResult status = AccessTokenValidationResult.FAILED;

        CredentialFormat cFormat = am.getCredentialFormat();
        if ((cFormat == CredentialFormat.ALL) || (cFormat == CredentialFormat.DOMAIN_USERNAME))
        {
            // With domain restriction on, credentials without a domain fail rather than pass.
            if (am.getDomainsRestricted())
            {
                String domain = upc.getDomain();
                if ((domain != null) && (am.isValidDomain(domain)))
                {
                    status = AccessTokenValidationResult.SUCCESS;
                }
            }
            else
            {
                // There is no domain restriction configured, so pass accessToken
                // for authentication to MPS
                status = AccessTokenValidationResult.SUCCESS;
            }
        }

        return status;
    }

    /**
     * Validate credentials.
     * 
     * @param am Auth method configuration
     * @param upn UPN Credentials
     * 
     * @return Validation status
     */
    private AccessTokenValidationResult validateCredentials(AuthMethod am, UPNCredentials upn)
    {
        AccessTokenValidationResult status = AccessTokenValidationResult.FAILED;

        CredentialFormat cFormat = am.getCredentialFormat();
        // UPN credentials pass only under the ALL or UPN format. An empty suffix list means any
        // suffix is accepted.
        if ((cFormat == CredentialFormat.ALL) || (cFormat == CredentialFormat.UPN))
        {
            // Check if we have configured any restrictions?
            if (!am.getUPNSuffixes().isEmpty())
            {
                // Extract domain from UPN
                String domain = upn.getFullDomain();

                // Check if it is a supported configured domain
                if ((domain != null) && (am.isValidUPNSuffix(domain)))
                {
                    status = AccessTokenValidationResult.SUCCESS;
                }
            }
            else
            {
                // There is no domain restriction configured, so pass accessToken
                // for authentication to MPS
                status = AccessTokenValidationResult.SUCCESS;
            }
        }

        return status;
    }

    /**
     * Validate credentials.
     * 
     * @param auth Auth method configuration
     * @param ns NDS credentials
     * 
     * @return Validation status
     */
    private AccessTokenValidationResult validateCredentials(ExplicitNDSAuth auth, NDSCredentials ns)
    {
        // NDS has no credential format check. Only the context list restricts it, and an empty
        // list accepts any context.
        AccessTokenValidationResult status = AccessTokenValidationResult.FAILED;

        // Check if we have configured any restrictions?
        if (!auth.getContextList().isEmpty())
        {
            // Extract context from credentials
            String context = ns.getContext();

            // Check if it is a supported configured context
            if ((context != null) && (auth.isValidContext(context)))
            {
                status = AccessTokenValidationResult.SUCCESS;
            }
        }
        else
        {
            // There is no context restriction configured, so pass accessToken
            // for authentication to MPS
            status = AccessTokenValidationResult.SUCCESS;
        }

        return status;
    }

    /**
     * Validate token.
     * 
     * @param am Auth method configuration
     * @param token Token
     * 
     * @return Validation status
     */
    private AccessTokenValidationResult validateCredentials(AuthMethod am, WindowsToken token)
    {
        AccessTokenValidationResult status = AccessTokenValidationResult.FAILED;

        // Windows tokens are checked by their short domain against the method's domain list.
        if (am.getDomainsRestricted())
        {
            String domain = token.getShortDomain();
            if ((domain != null) && (am.isValidDomain(domain)))
            {
                status = AccessTokenValidationResult.SUCCESS;
            }
        }
        else
        {
            // There is no domain restriction configured, so pass accessToken
            // for authentication to MPS
            status = AccessTokenValidationResult.SUCCESS;
        }

        return status;
    }

    protected boolean isExplicitAvailable()
    {
        // Explicit credentials are also accepted at a gateway auth point, even when the Explicit
        // method is not enabled.
        return (authConfig.isEnabledMethod("Explicit") || authConfig.getAuthPoint().isAGAuthPoint());
    }

    protected AuthMethod getExplicitAuthMethod()
    {
        return authConfig.getMethod("Explicit");
    }

    /**
     * @see com.pelvaro.wing.AccessTokenValidator#checkAccessTokenWithExpiry(AccessToken)
     */
    public AccessTokenValidity checkAccessTokenWithExpiry(AccessToken acctok) throws SourceIOException
    {
        // Check for credentials, because they must be passed on to a chained validator
        if (((acctok instanceof UserDomainPasswordCredentials) || (acctok instanceof UPNCredentials) || (acctok instanceof NDSCredentials))
                && (chained == null))
        {
            // This is checked before validation. An explicit credential token without a chained
            // validator is an error, not a FAILED result. Guest and Windows tokens need no chained
            // validator.
            throw new IllegalStateException("Must have a chained validator for explicit tokens");
        }

        AccessTokenValidationResult status = checkAccessTokenImpl(acctok);

        // Successfully validated tokens are passed on to the chained validator, if any
        if (status.isSuccess() && (chained != null))
        {
            // The chained result is returned as is. A local failure never reaches the chained
            // validator.
            return chained.checkAccessTokenWithExpiry(acctok);
        }

        // Only the local status is wrapped here.
        return new AccessTokenValidity(status);
    }

    /**
     * Validate a token.
     * 
     * @param acctok Token
     * 
     * @return Validation status
     */
    protected AccessTokenValidationResult checkAccessTokenImpl(AccessToken acctok)
    {
        // Token types are tried in this order. A token that matches no branch, or whose method is
        // not enabled, stays FAILED.
        AccessTokenValidationResult status = AccessTokenValidationResult.FAILED;

        // Credentials are validated against the explicit auth method, if available
        if (((acctok instanceof UserDomainPasswordCredentials) || (acctok instanceof UPNCredentials))
                && isExplicitAvailable())
        {
            // Get Auth method configuration
            AuthMethod am = getExplicitAuthMethod();

            if (am == null)
            {
                // No Explicit method is configured, so the token stays FAILED
                status = AccessTokenValidationResult.FAILED;
            }
            else if (acctok instanceof UserDomainPasswordCredentials)
            {
                status = validateCredentials(am, (UserDomainPasswordCredentials) acctok);
            }
            else
            {
                status = validateCredentials(am, (UPNCredentials) acctok);
            }
        }
        else if ((acctok instanceof NDSCredentials) && authConfig.isEnabledMethod("Explicit"))
        {
            // NDS needs Explicit enabled and configured as ExplicitNDSAuth; any other explicit
            // method leaves it FAILED. Unlike user/domain and UPN credentials, NDS ignores the
            // gateway auth point.
            AuthMethod am = authConfig.getMethod("Explicit");
            if (am instanceof ExplicitNDSAuth)
            {
                status = validateCredentials((ExplicitNDSAuth) am, (NDSCredentials) acctok);
            }
        }
        // Guest tokens are accepted when anonymous access is enabled
        else if ((acctok instanceof GuestToken) && authConfig.isEnabledMethod("Anonymous"))
        {
            status = AccessTokenValidationResult.SUCCESS;
        }
        else if (acctok instanceof WindowsToken)
        {
            // Get Auth method configuration according to priority
            AuthMethod am = null;
            // Priority is CertificateSingleSignOn, then SingleSignOn, then Certificate. Only the
            // first enabled one is checked, so its domain list alone decides.
            if (authConfig.isEnabledMethod("CertificateSingleSignOn"))
            {
                am = authConfig.getMethod("CertificateSingleSignOn");
            }
            else if (authConfig.isEnabledMethod("SingleSignOn"))
            {
                am = authConfig.getMethod("SingleSignOn");
            }
            else if (authConfig.isEnabledMethod("Certificate"))
            {
                am = authConfig.getMethod("Certificate");
            }

            // When none of the three is enabled, Windows tokens fail.
            if (am != null)
            {
                status = validateCredentials(am, (WindowsToken) acctok);
            }
        }

        return status;
    }
}
