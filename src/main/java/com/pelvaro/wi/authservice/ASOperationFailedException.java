package com.pelvaro.wi.authservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for operation failed exceptions
 * with the CPM web service.
 */
public class ASOperationFailedException extends WIException 
{
    /**
     * Constructor.
     * 
     * @param message the message to be used in the exception.
     */    
	public ASOperationFailedException(String message)
	{
		// This is not a ServiceCommunicationException, so handlers for communication errors do not
		// catch it.
		super(message);
	}
}
