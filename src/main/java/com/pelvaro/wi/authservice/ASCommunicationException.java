package com.pelvaro.wi.authservice;

import com.pelvaro.wi.util.ServiceCommunicationException;

/**
 * Exception class for communication exceptions to
 * the CPM web service.
 */

public class ASCommunicationException extends ServiceCommunicationException 
{
    /**
     * Constructor.
     * 
     * @param message Message text that describes the error.
     */
	public ASCommunicationException(String message)
	{
		super(message);
	}
    
    /**
     * Constructor to use if we're passing in arguments to the message
     * that come from a resource bundle.
     * 
     * @param message A key to I18N text, or message text if I18N is not available in a resource bundle.
     * @param args Any arguments (I18N substitution parameters) passed to the constructor
     */
	public ASCommunicationException(String message, Object [] args)
	{
		// The message may be a resource bundle key with args filling its placeholders. Both
		// constructors extend ServiceCommunicationException, so handlers for that type also catch
		// these.
		super(message, args);
	}
}
