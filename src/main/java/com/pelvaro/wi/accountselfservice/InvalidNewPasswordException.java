package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for attempting to reset a password
 * in an impermissible way.
 */
public class InvalidNewPasswordException extends WIException 
{
    /**
     * Constructor.
     * 
     * @param message A message indicating the underlying issue
     */
	public InvalidNewPasswordException(String message)
	{
		// The message is passed through unchanged. SoapFaultConverter supplies the lower-cased
		// fault text here.
		super(message);
	}
}
