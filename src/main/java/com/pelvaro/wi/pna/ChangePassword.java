package com.pelvaro.wi.pna;

import com.pelvaro.wi.config.AuthenticationConfiguration;
import com.pelvaro.wi.config.PNAConfiguration;
import com.pelvaro.wi.config.auth.ExplicitAuth;
import com.pelvaro.wi.config.auth.WIAuthPoint;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wi.types.AllowChangePassword;
import com.pelvaro.wi.types.PNAChangePasswordMethod;
import com.pelvaro.wi.types.WIAuthType;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.pnagent.ChangePasswordRequest;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.types.ChangePasswordResult;

import java.io.IOException;
import java.util.Iterator;

/**
 * Serves a PNAgent change-password request and writes either the XML response from the first
 * reachable service or an error.
 */
public class ChangePassword extends StandardPage
{
    public ChangePassword(PNAContext context) {
        super(context);
    }

    @Override
    public boolean perform() throws IOException
    {
        String requestContent;

        // The content type is set first so that error responses are also sent as UTF-8 XML.
        getWebAbstraction().setResponseContentType("text/xml; charset=UTF-8");

        // Check if PNAgent's password change support is disabled and/or password expiration policies are disabled.
        if (!isChangePasswordThroughWIEnabled(pnaContext.getConfiguration()))
        {
            // Password change is not enabled, so the operation fails.
            handleError("ChangePasswordErrorOperationFailed");
        }
        else
        {
            // Iterate through services and execute the password change request on
            // the first one that works.
            Iterator servicesI = PNAInclude.getPNAgentServices(pnaContext).iterator();
            // The request body is read once, before the loop, and the same content is passed to
            // every service tried.
            requestContent = getRequestContent();
            boolean requestHandled = false;

            // Only SourceUnavailableException moves on to the next service. A success or any other
            // error stops the loop.
            while (servicesI.hasNext() && !requestHandled)
            {
                PNAgentService service = (PNAgentService) servicesI.next();

                try
                {
                    executeChangePasswordRequest(service, requestContent);
                } catch (AccessTokenException ate)
                {
                    // Each XML service in the list is likely to represent a
                    // different farm. Since we have an access token, any XML service
                    // that deals with the same Auth Service would return the same error.
                    String key = PNAInclude.getLegacyAuthErrorKey(ate, pnaContext);
                    handleError(key);
                } catch (InvalidProtocolException e)
                {
                    handleError("CharlotteErrorOther", "EnumerateXMLProtocolError");
                } catch (IOException e)
                {
                    handleError("CharlotteErrorOther");
                } catch (SourceUnavailableException e)
                {
                    // Try the next farm in the list.
                    continue;
                } catch (SourceIOException e)
                {
                    // This is some random failure.  We don't know what content might have
                    // been written to the response stream, and even if we do know, the
                    // exact action to take in response is not entirely clear.  Defaulting
                    // to the generic error handler usually works.
                    handleError("CharlotteErrorOther");
                }
                // This is reached after success and after every handled error, so the loop ends.
                // The continue branches skip it.
                requestHandled = true;
            }

            // If the password change was never handled, go to the error page.
            if (!requestHandled)
                handleError("CharlotteErrorOther");
        }

        return true;
    }

    /**
     * Parses the request against one service and writes its response. Rejection outcomes go
     * through handleError and do not throw, so the caller treats them as handled.
     */
    private void executeChangePasswordRequest(PNAgentService service, String requestContent) throws
            AccessTokenException, InvalidProtocolException, SourceIOException, IOException
    {
        ChangePasswordRequest changePasswordReq =
                service.parseChangePasswordRequest(requestContent);

        // An invalid access token means the old password was not accepted.
        if (!changePasswordReq.isAccessTokenValid())
        {
            handleError("ChangePasswordErrorOldPasswordInvalid");
        }
        // If the password expired, send the change password request.
        else if (changePasswordReq.isAccessTokenExpired())
        {
            // The password is changed only when the token is valid and expired. A valid token that
            // has not expired falls through to the unknown-state branch.
            ChangePasswordResult result = changePasswordReq.changePassword();
            if (result == ChangePasswordResult.SUCCESS)
            {
                String response = changePasswordReq.getChangePasswordResponse();
                pnaContext.getWebAbstraction().writeToResponse(response);
            }
            else if (result == ChangePasswordResult.FAILED_CONSISTENCY_CHECK)
                handleError("ChangePasswordErrorFailedConsistencyCheck");
            else if (result == ChangePasswordResult.USER_OR_OLD_INVALID)
                handleError("ChangePasswordErrorOldPasswordInvalid");
            else if (result == ChangePasswordResult.NEW_INVALID)
                handleError("ChangePasswordErrorNewPasswordInvalid");
            else
                // Unknown response
                handleError("ChangePasswordErrorOperationFailed");
        }
        else
        {
            // Unknown state.
            handleError("ChangePasswordErrorOperationFailed");
        }

    }

    /**
     * Function to check if Change Password Through WI is Enabled or not.
     *
     * @param conf handle of pnagent configuration
     * @return true if Change Password through WI is enabled, else false
     */
    private static boolean isChangePasswordThroughWIEnabled(PNAConfiguration conf)
    {
        AuthenticationConfiguration authCfg = conf.getAuthenticationConfiguration();
        Object authPoint = authCfg.getAuthPoint();

        // Any auth point that is not a WIAuthPoint disables password change.
        if (authPoint instanceof WIAuthPoint)
        {
            WIAuthPoint wiAuthPoint = (WIAuthPoint) authPoint;
            Object authMethod = wiAuthPoint.getAuthMethod(WIAuthType.EXPLICIT);
            AllowChangePassword changePasswordPolicy = null;

            // With no explicit auth method configured, the policy stays null and the check below
            // fails.
            if (authMethod != null)
                changePasswordPolicy = ((ExplicitAuth) authMethod).getPasswordChangePolicy();

            // All three conditions must hold: explicit authentication is enabled, the method is
            // PROXY or DIRECT_WITH_FALLBACK, and the policy is exactly EXPIRED_ONLY.
            return wiAuthPoint.isAuthMethodEnabled(WIAuthType.EXPLICIT)
                    && ((conf.getChangePasswordMethod() == PNAChangePasswordMethod.PROXY) ||
                    (conf.getChangePasswordMethod() == PNAChangePasswordMethod.DIRECT_WITH_FALLBACK))
                    && (changePasswordPolicy == AllowChangePassword.EXPIRED_ONLY);
        }
        else
        {
            return false;
        }
    }
}
