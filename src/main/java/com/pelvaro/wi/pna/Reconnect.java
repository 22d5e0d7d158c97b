/*
 * Answers a reconnect request by trying each configured PNAgent service in list order until one
 * succeeds or a failure ends the loop. Each attempt parses the request with the optional access
 * token and records the caller's address. It can then re-authenticate the user and narrow the
 * active farms to the user's home farm bindings. Finally it queries reconnectable sessions and
 * writes the generated XML. The duration of the session query is reported in a response header,
 * and a source-unavailable failure moves on to the next service.
 */
package com.pelvaro.wi.pna;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.authentication.tokens.PasswordBasedToken;
import com.pelvaro.authentication.tokens.SIDBasedToken;
import com.pelvaro.wi.metrics.PerformanceMetrics;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wi.util.RoamingUserManager;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.PNAgentService;
import com.pelvaro.wing.pnagent.ReconnectRequest;
import com.pelvaro.wing.webpn.FarmBinding;
import com.pelvaro.wing.webpn.SessionInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Reconnect extends StandardPage
{
    /**
     * Passed to parseReconnectRequest for every service tried; it stays null when the one-argument
     * constructor is used.
     */
    private AccessToken token = null;

    public Reconnect(PNAContext pnaContext)
    {
        super(pnaContext);
    }

    public Reconnect(PNAContext pnaContext,
        AccessToken accessToken)
    {
        this(pnaContext);
        this.token = accessToken;
    }

    public boolean perform() throws IOException
    {

        // Set once before the loop, so it applies whichever branch ends up writing the response.
        getWebAbstraction().setResponseContentType("text/xml; charset=UTF-8");

        List pnAgentServiceList = PNAInclude.getPNAgentServices(pnaContext);
        Iterator iter = pnAgentServiceList.iterator();
        String xmlRequest = getRequestContent();

        while (iter.hasNext())
        {
            try
            {
                PNAgentService pnAgentService = (PNAgentService) iter.next();
                // Position in the list decides re-authentication, so only the service at index 0
                // can trigger it; indexOf uses equals, so an entry later in the list that equals
                // the first one also reports index 0.
                boolean isFirstFarm = pnAgentServiceList.indexOf(pnAgentService) == 0;

                // Perform the re-authentication request only if this is the
                // first farm and roaming users are enabled.
                executeReconnectRequest(pnAgentService, xmlRequest, isFirstFarm
                    && pnaContext.getConfiguration().isRoamingUserEnabled());
                // Stopping after the first success means later services are never asked and the
                // response is written once.
                break;
            }
            catch (IOException e)
            {
                handleError("", "");
                break;
            }
            catch (AccessTokenException ate)
            {
                // no need to continue on in this case
                handleError(PNAInclude.getLegacyAuthErrorKey(ate, pnaContext));
                break;
            }
            catch (ResourceUnavailableException ue)
            {
                // When the cause is SourceUnavailableException, this branch has no break, so the
                // loop goes on to the next service; any other cause ends the loop with a
                // ResourceUnavailable error.
                if (ue.getCause() instanceof SourceUnavailableException)
                {
                    // keep going to allow another pnaService to try
                }
                else
                {
                    // no need to continue on in this case
                    handleError("ResourceUnavailable");
                    break;
                }
            }
            catch (InvalidProtocolException e)
            {
                // no need to continue on in this case
                handleError("CharlotteErrorOther", "ReconnectXMLProtocolError");
                break;
            }
            catch (SourceUnavailableException e)
            {
                // keep going to allow another pnaService to try
            }
            catch (Exception e)
            {
                handleError("CharlotteErrorOther");
                break;
            }
        } // end while (moreServices)

        // Don't re-write the response in this case
        // because it has been replaced above.
        return false;
    }

    /**
     * The reauthenticate flag is true only for the first service and only when roaming users are
     * enabled in the configuration.
     */
    private void executeReconnectRequest(
        PNAgentService pnAgentService,
        String xmlRequest,
        boolean reauthenticate)
        throws AccessTokenException, InvalidProtocolException,
        SourceIOException, ResourceUnavailableException, IOException
    {
        ReconnectRequest reconnectRequest = pnAgentService
            .parseReconnectRequest(xmlRequest, token);

        // Set detected address
        reconnectRequest.getContext().getClientDevice().setDetectedAddress(
            getWebAbstraction().getUserHostAddress());

        AccessToken currentAccessToken = reconnectRequest.getAccessToken();

        SIDBasedToken currentSIDBasedToken = null;
        if (currentAccessToken instanceof SIDBasedToken)
        {
            currentSIDBasedToken = (SIDBasedToken) currentAccessToken;
        }

        // Only a SIDBasedToken can be re-authenticated; a null or other token goes straight to the
        // session query. A password-based token is checked against account info, and any other SID
        // token only has its identity info filled in, before the home-farm lookup.
        if (reauthenticate && null != currentSIDBasedToken)
        {
            if (currentSIDBasedToken instanceof PasswordBasedToken)
            {
                pnAgentService.checkAccessTokenWithAccountInfo(currentSIDBasedToken);
            }
            else
            {
                pnAgentService.fillInUserIdentityInfo(currentSIDBasedToken);
            }

            // Restrict the active farms to the user's home farm bindings
            RoamingUserManager roamingUserManager =
                (RoamingUserManager)pnaContext.getStaticEnvAdaptor().getApplicationAttribute(
                    "RoamingUserManager");

            Set activeFarms = roamingUserManager.getHomeFarmBindings(currentSIDBasedToken);

            // The set from getActiveFarms is cleared and refilled with farm names from the home
            // bindings. For example, bindings for farms A and B leave exactly {A, B}, and an empty
            // binding set leaves it empty.
            Set userFarmSet = reconnectRequest.getContext().getActiveFarms();
            userFarmSet.clear();
            for (Iterator i = activeFarms.iterator(); i.hasNext();) userFarmSet.add(((FarmBinding) i.next()).getFarmName());
        }

        // The timer starts just before getReconnectableSessions and stops just after it, so the
        // REWD header carries only that call's duration.
        PerformanceMetrics metrics = new PerformanceMetrics(Launch.METRIC_START_REWD);
        SessionInfo[] reconnectableSessions = reconnectRequest.getReconnectableSessions();
        metrics.addTiming(Launch.METRIC_END_REWD);
        getWebAbstraction().appendResponseHeader(Launch.METRIC_REWD, 
            String.valueOf(metrics.calculateDuration(Launch.METRIC_REWD)));

        String responseXml = pnAgentService.generateReconnectResponse(reconnectableSessions);

        getWebAbstraction().writeToResponse(responseXml);
    }
}
