package com.pelvaro.wi.util;

import com.pelvaro.wi.WIException;

/**
 * This exception is thrown if there is a problem communicating with a back-end service.
 */
public class ServiceCommunicationException extends WIException
{
    public ServiceCommunicationException(String message)
    {
        super(message);
    }

    /**
     * The message and its arguments are passed unchanged to WIException.
     */
    public ServiceCommunicationException(String arg, Object[] arg1)
    {
        super(arg, arg1);
    }
}
