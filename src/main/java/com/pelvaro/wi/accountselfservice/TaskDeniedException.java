package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for attempting to perform a task when 
 * not permitted to do so.
 */
public class TaskDeniedException extends WIException 
{
    /**
     * Constructor.
     * 
     * @param message the message to be used in the exception.
     */    
	public TaskDeniedException(String message)
	{
		// Many different denial causes share this type, so only the message tells them apart.
		super(message);
	}
}
