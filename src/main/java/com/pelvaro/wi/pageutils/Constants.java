/*
 * Chooses the page extension once, when the class is initialised, from Platform.isDotNet.
 */
package com.pelvaro.wi.pageutils;

import com.pelvaro.wi.util.Platform;

/**
 * Constants shared among pages.
 */
public class Constants
{
    /**
     * The file extension of the site's pages, with its leading dot.
     */
    public static final String PAGE_EXTENSION = Platform.isDotNet() ? ".aspx" : ".jsp";

    /**
     * Private, so the class only serves its static constant.
     */
    private Constants()
    {
    }
}
