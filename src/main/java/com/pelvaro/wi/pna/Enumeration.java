package com.pelvaro.wi.pna;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.PasswordBasedToken;
import com.pelvaro.authentication.tokens.SIDBasedToken;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wi.util.RoamingUserManager;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.pnagent.EnumerationRequest;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.webpn.FarmBinding;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Serves a PNAgent enumeration request from the first reachable farm. Roaming-user farm
 * restriction applies only to the first service in the list.
 */
public class Enumeration extends StandardPage
{
    private AccessToken token = null;

    public Enumeration(PNAContext context) {
        super(context);
    }

    public Enumeration(PNAContext context, AccessToken token) {
        this(context);
        this.token = token;
    }

    @Override
    public boolean perform() throws IOException
    {
        getWebAbstraction().setResponseContentType("text/xml; charset=UTF-8");

        // Iterate through services and enumerate from here, the first one that works.
        List<PNAgentService> serviceList = PNAInclude.getPNAgentServices(pnaContext);
        Iterator<PNAgentService> servicesI = serviceList.iterator();
        String requestContent = getRequestContent();
        boolean hasErrorOccurred = false;

        while (servicesI.hasNext() && !hasErrorOccurred)
        {
            try
            {
                PNAgentService service = servicesI.next();
                // Roaming user handling applies only to the first service in the list.
                boolean isHomeFarm = (serviceList.indexOf(service) == 0);
                boolean isRoaming = isHomeFarm && pnaContext.getConfiguration().isRoamingUserEnabled();
                executeEnumerationRequest(service, requestContent, isRoaming);
            } catch (IOException e)
            {
                handleError("");
            } catch (AccessTokenException ate)
            {
                // Each XML service in the list is likely to represent a
                // different farm. Since we have an access token, any XML service
                // that deals with the same Auth Service would return the same error.
                String key = PNAInclude.getLegacyAuthErrorKey(ate, pnaContext);
                handleError(key);
            } catch (ResourceUnavailableException e)
            {
                // A cause of SourceUnavailableException means the farm is unreachable rather than
                // the resource, so the next service is tried.
                if (e.getCause() instanceof SourceUnavailableException)
                {
                    // Keep looking for a farm that works.
                    continue;
                }
                handleError("ResourceUnavailable");
            } catch (InvalidProtocolException e)
            {
                handleError("CharlotteErrorOther", "EnumerateXMLProtocolError");
            } catch (SourceUnavailableException e)
            {
                // Try the next server.
                continue;
            } catch (Exception e)
            {
                // This is some random failure. We don't know what content might have
                // been written to the response stream, and even if we do know, the
                // exact action to take in response is not entirely clear. Defaulting
                // to the generic error handler usually works.
                handleError("CharlotteErrorOther");
            }
            // This is set on success too, ending the loop. Only the continue branches try another
            // service.
            hasErrorOccurred = true;
        }

        // If the enumeration request wasn't executed, go to the error page.
        if (!hasErrorOccurred)
            handleError("ResourceUnavailable");
        return false;
    }

    private void executeEnumerationRequest(PNAgentService service, String requestContent, boolean isRoamingUser)
            throws AccessTokenException, InvalidProtocolException, SourceIOException, ResourceUnavailableException, IOException
    {
        EnumerationRequest enumReq = service.parseEnumerationRequest(requestContent, token);
        enumReq.getContext().getClientDevice().setDetectedAddress(getWebAbstraction().getUserHostAddress());

        // This local hides the field. The field went into the parser, while this is the token that
        // the parsed request carries.
        AccessToken token = enumReq.getAccessToken();
        SIDBasedToken attemptIdentityRebinding = null;
        // Roaming user handling needs an SID-based token.
        if ((token instanceof SIDBasedToken))
        {
            attemptIdentityRebinding = (SIDBasedToken) token;
        }
        // Rebinding needs both roaming for this service and an SID-based token. Otherwise,
        // enumeration runs against the farms already active.
        if (isRoamingUser && attemptIdentityRebinding != null)
        {
            // A token that is both password-based and SID-based is checked with account
            // information instead of only having its identity filled in.
            if (token instanceof PasswordBasedToken)
            {
                // Check the password-based token together with its account information.
                service.checkAccessTokenWithAccountInfo(attemptIdentityRebinding);
            }
            else
            {
                // Otherwise, fill in the identity information of the current user.
                service.fillInUserIdentityInfo(attemptIdentityRebinding);
            }

            // Restrict the active farms to the user's home farm bindings.
            RoamingUserManager rum = (RoamingUserManager) pnaContext.getStaticEnvAdaptor().getApplicationAttribute("RoamingUserManager");
            // If the application attribute is absent, this throws NullPointerException, which
            // perform reports as "CharlotteErrorOther".
            Set<FarmBinding> reportedHomeFarms = rum.getHomeFarmBindings(attemptIdentityRebinding);
            Set<String> homeFarms = enumReq.getContext().getActiveFarms();
            // The context's set is emptied and refilled rather than replaced. Empty bindings leave
            // no active farms.
            homeFarms.clear();
            for (FarmBinding binding : reportedHomeFarms) homeFarms.add(binding.getFarmName());
        }

        // Resources are fetched only after the active farms are restricted, so the restriction
        // applies to this response.
        String response = service.generateEnumerationResponse(enumReq.getAllResources());
        pnaContext.getWebAbstraction().writeToResponse(response);
    }

}
