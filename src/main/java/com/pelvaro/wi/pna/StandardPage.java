package com.pelvaro.wi.pna;

import com.pelvaro.wi.mvc.WebAbstraction;
import com.pelvaro.wi.pnautils.PNAInclude;

import java.io.IOException;

/**
 * Abstract superclass to be overridden by Pna pages that need
 * common handling
 */
public abstract class StandardPage
{

    /*
     * PNA context shared by all the pages
     */
    protected PNAContext pnaContext;

    /**
     * Ctor
     * 
     * @param pnaPageContext
     *            PNagent page context
     */
    public StandardPage(PNAContext pnaPageContext)
    {
        // setResponseCaching runs inside the base constructor, so an override in a subclass runs
        // before that subclass's own fields are initialized.
        pnaContext = pnaPageContext;
        setResponseCaching();
    }

    /**
     * Implemented by each page to perform the page action
     * 
     * @return true if the process() method should re-write the response
     * @throws IOException
     */
    public abstract boolean perform() throws IOException;

    /**
     * Make the response never cacheable
     */
    protected void setResponseCaching()
    {
        getWebAbstraction().setNoCaching();
    }

    /**
     * Returns the WebAbstraction instance
     * 
     * @return the WebAbstraction instance
     */
    protected WebAbstraction getWebAbstraction()
    {
        return pnaContext.getWebAbstraction();
    }

    /**
     * Handle the error response for the given error
     * 
     * @param errorId
     *            the ID of the error
     */
    protected void handleError(String errorId)
    {
        PNAInclude.handleError(pnaContext.getWebAbstraction(), errorId);
    }

    /**
     * Handle the error response for the given error and detail
     * 
     * @param errorId
     * @param detail
     */
    protected void handleError(String errorId, String detail)
    {
        // The detail form passes null parameters.
        handleError(errorId, detail, null);
    }

    /**
     * @param errorId
     * @param detail
     * @param params
     */
    protected void handleError(String errorId, String detail, Object[] params)
    {

        PNAInclude.handleError(pnaContext, errorId, detail, params);

    }

    /**
     * Return the content of the request
     * 
     * @return the content of the request
     */
    protected String getRequestContent()
    {
        return PNAInclude.getRequestContent(getWebAbstraction());
    }

}
