package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for UKR not registered exceptions
 * with the CPM web service.
 */
public class UKRNotRegisteredException extends WIException 
{
    /**
     * Constructor.
     */    
	public UKRNotRegisteredException()
	{
		// Fixed message. The exception carries no other detail from the fault.
		super("User is not registered for automatic key recovery");
	}
}
