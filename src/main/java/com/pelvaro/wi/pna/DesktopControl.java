package com.pelvaro.wi.pna;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.DesktopUnavailableException;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.pnagent.DesktopControlRequest;
import com.pelvaro.wing.pnagent.InvalidProtocolException;
import com.pelvaro.wing.pnagent.PNAgentService;

import java.io.IOException;
import java.util.Iterator;

/**
 * Serves a PNAgent desktop control request against the first farm that can resolve the resource,
 * and writes the XML response or an error.
 */
public class DesktopControl extends StandardPage
{
    /**
     * Stays null when the single-argument constructor is used, and is passed unchanged to the
     * request parser.
     */
    private AccessToken token = null;

    public DesktopControl(PNAContext context) {
        super(context);
    }

    public DesktopControl(PNAContext context, AccessToken token) {
        this(context);
        this.token = token;
    }

    @Override
    public boolean perform() throws IOException
    {
        getWebAbstraction().setResponseContentType("text/xml; charset=UTF-8");

        Iterator<PNAgentService> servicesI = PNAInclude.getPNAgentServices(pnaContext).iterator();
        String requestContent = getRequestContent();
        boolean hasErrorOccurred = false;
        // Starts true and turns false once any farm reports NoSuchResourceException. A false value
        // after the loop selects "AppRemoved" instead of "ResourceUnavailable".
        boolean hasNoSuchResourceExceptionOccurred = true;
        PNAgentService service;

        // The flag is also set on success, so the loop stops at the first service that does not
        // ask to be skipped.
        while (servicesI.hasNext() && !hasErrorOccurred)
        {
            service = servicesI.next();

            try
            {
                executeDesktopControlRequest(service, requestContent);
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
            } catch (NoSuchResourceException e)
            {
                // Try the next farm.
                hasNoSuchResourceExceptionOccurred = false;
                continue;
            } catch (ResourceUnavailableException e)
            {
                // An unavailable source counts like a missing farm, so the next service is tried.
                if (e.getCause() instanceof SourceUnavailableException)
                {
                    // Keep looking for a farm that works.
                    continue;
                }
                // Otherwise, the application/desktop is valid but unavailable.
                String key = "ResourceUnavailable";
                // DesktopUnavailableException is a ResourceUnavailableException with a more
                // specific error id.
                if (e instanceof DesktopUnavailableException)
                {
                    DesktopUnavailableException duex = (DesktopUnavailableException) e;
                    key = PNAInclude.getDesktopUnavailableErrorId(duex);
                }
                handleError(key);
            } catch (ResourceUseException e)
            {
                handleError("ResourceUnavailable");
            } catch (InvalidProtocolException e)
            {
                // The server didn't understand our version of the protocol.
                handleError("CharlotteErrorOther", PNAInclude.getString("DesktopControlXMLProtocolError", pnaContext));
            } catch (Exception e)
            {
                // This is some random failure. We don't know what content might have
                // been written to the response stream, and even if we do know, the
                // exact action to take in response is not entirely clear. Defaulting
                // to the generic error handler usually works.
                handleError("CharlotteErrorOther");
            }

            hasErrorOccurred = true;
        }

        // If we didn't execute the desktop control request, go to the error page.
        if (!hasErrorOccurred)
        {
            // It wasn't found in any farm.
            if (!hasNoSuchResourceExceptionOccurred)
                handleError("AppRemoved");
            else
                handleError("ResourceUnavailable");
        }
        return false;
    }

    private void executeDesktopControlRequest(PNAgentService service, String requestContent)
            throws AccessTokenException, InvalidProtocolException, ResourceUseException, NoSuchResourceException, IOException
    {
        DesktopControlRequest desktopControlReq = service.parseDesktopControlRequest(requestContent, token);
        // The client address comes from this HTTP request and is set before the response is
        // generated.
        desktopControlReq.getContext().getClientDevice().setDetectedAddress(pnaContext.getWebAbstraction().getUserHostAddress());

        String response = desktopControlReq.getResponse();
        pnaContext.getWebAbstraction().writeToResponse(response);
    }
}
