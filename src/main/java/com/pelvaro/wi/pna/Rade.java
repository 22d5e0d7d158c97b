/*
 * Handles a streaming request: if the streaming access method is enabled, the raw request body
 * goes to a RadeService read from an application attribute, and its reply text is written back as
 * UTF-8 XML. When streaming is disabled, only the content type is set and no body is written.
 */
package com.pelvaro.wi.pna;

import com.pelvaro.wi.pnautils.PNAInclude;
import com.pelvaro.wing.rade.RadeService;
import com.pelvaro.wing.types.AppAccessMethod;

import java.io.IOException;

public class Rade extends StandardPage
{
    public Rade(PNAContext pnaContext)
    {
        super(pnaContext);
    }

    public boolean perform() throws IOException
    {
        getWebAbstraction().setResponseContentType("text/xml; charset=UTF-8");

        boolean radeEnabled = pnaContext.getConfiguration().getBasicAppAccessMethodConfiguration()
            .isEnabledAppAccessMethod(AppAccessMethod.STREAMING);

        if (radeEnabled)
        {
            try
            {
                RadeService radeService = (RadeService) getWebAbstraction().getApplicationAttribute(
                    "com.pelvaro.wi.RadeService");

                // Any exception here, including a failed cast or a null service, becomes a
                // CharlotteErrorOther error response.
                String responseContent =
                    radeService.parseRadeRequests(PNAInclude.getRequestContent(this
                    .getWebAbstraction()));
                getWebAbstraction().writeToResponse(responseContent);
            }
            catch (Exception e)
            {
                handleError("CharlotteErrorOther");
            }
        }

        return false; // Don't re-write the response yet
    }
}
