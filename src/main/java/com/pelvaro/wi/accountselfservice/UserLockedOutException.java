package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for user lockout exceptions as a
 * result of attempting to perform an account self service task.
 */
public class UserLockedOutException extends WIException 
{
    /**
     * Constructor.
     * 
     * @param message the message to be used in the exception.
     */    
	public UserLockedOutException(String message)
	{
		// The message is passed through unchanged. Lockout is kept apart from TaskDeniedException
		// so callers can catch it separately.
		super(message);
	}
}
