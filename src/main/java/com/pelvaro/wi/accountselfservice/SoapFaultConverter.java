/*
 * Maps the fault text of a SOAP fault to one of the account self service exceptions by searching
 * it for known fault class names. The single static method lowercases the input and each signature
 * constant, then tests them in a fixed order, and the first match decides the result, so order
 * matters when a text holds several signatures. Only the invalid-answer case reads extra data: it
 * parses an attempts-remaining count from the text. Unrecognised text yields null, so every caller
 * must be ready to handle a null return.
 */
package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Class that converts CPM SOAP faults into more useful WIExceptions.
 * 
 */
public class SoapFaultConverter 
{	
	/**
	 * Attempts to convert a generic SOAP Fault message (from Axis)
	 * into a more specific exception that can describe the issue in
	 * a more understandable way.
	 * 
	 * @param sFaultString the fault string
	 * @return a WIException that corresponds to the SOAP Message, or NULL if it cannot be identified
	 */
	public static WIException convertToWIException(String sFaultString)
	{
    	// Null is rejected outright because a null return already means the fault was not
    	// recognised.
    	if (sFaultString == null) 
    		throw new IllegalArgumentException("convertToWIException cannot have null argument");
    	
    	// Lowercasing both this string and every signature makes each match case-insensitive.
    	String sLowerFaultString = sFaultString.toLowerCase();
    	    	
    	// Determine which message kind of error this is
    	if (sLowerFaultString.indexOf(NOT_REGISTERED_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user has not registered for question-based authentication");
    	}
    	else if (sLowerFaultString.indexOf(ANSWER_LOCKOUT_EXCEPTION.toLowerCase()) != -1)
    	{
    		// Tested before the invalid-answer signature, so a text holding both gives a lockout
    		// rather than an incorrect answer.
    		return new UserLockedOutException("The user has been temporarily locked out of account self service"); 
    	}
    	else if (sLowerFaultString.indexOf(INVALID_ANSWER_EXCEPTION.toLowerCase()) != -1)
    	{
    		// Stays 0 when the marker is missing or its value cannot be parsed.
    		int iAttemptsRemaining = 0;
    		int iPosAttemptsRemaining = sLowerFaultString.indexOf(ATTEMPTS_REMAINING_MARKER.toLowerCase());
    		
    		if (iPosAttemptsRemaining >= 0)
    		{
    			// Adding the marker's own length skips past "AttemptsRemaining=" (18 characters);
    			// for "...attemptsremaining=2]" the parse window starts at the "2".
    			int iPosStartNum = iPosAttemptsRemaining+ATTEMPTS_REMAINING_MARKER.length();  
    			// With no closing "]" after the number this is -1, so substring throws and the
    			// count keeps its default of 0.
    			int iPosEndNum = sLowerFaultString.indexOf("]", iPosStartNum);
				// For the text above, the substring is "2" and the count becomes 2; text such as
				// "x" or an empty window leaves it at 0.
				try { iAttemptsRemaining = Integer.parseInt(sLowerFaultString.substring(iPosStartNum, iPosEndNum)); } 
				catch (Exception e) {} // Ignore errors
    		}
    		 
    		return new IncorrectAnswerException(iAttemptsRemaining);
    	}
    	else if (sLowerFaultString.indexOf(UKR_REG_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new UKRNotRegisteredException(); 
    	}
    	else if ( (sLowerFaultString.indexOf(TARGET_INVOCATION_EXCEPTION.toLowerCase()) != -1) ||
    				(sLowerFaultString.indexOf(BAD_PASSWORD_EXCEPTION.toLowerCase()) != -1) )
    	{
    		// Two different signatures both mean the new password was refused; the lowercased
    		// fault text, not the original text, becomes the message.
    		return new InvalidNewPasswordException(sLowerFaultString); 
    	}
    	else if (sLowerFaultString.indexOf(USER_NOT_FOUND_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user does not exist");
    	}
    	else if ( (sLowerFaultString.indexOf(DOMAIN_NOT_FOUND_EXCEPTION.toLowerCase()) != -1) ||
    				(sLowerFaultString.indexOf(CANNOT_RESOLVE_DOMAIN_NAME_EXCEPTION.toLowerCase()) != -1) )
    	{
    		// Either of two signatures produces this one message.
    		return new TaskDeniedException("The domain could not be found");
    	}
    	else if (sLowerFaultString.indexOf(NO_USER_CONFIG_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user did not match any user configuration");
    	}
    	else if (sLowerFaultString.indexOf(TASK_NOT_ALLOWED_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user is not allowed to perform the requested task");
    	}
    	else if (sLowerFaultString.indexOf(DISABLED_ACCOUNT_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user account is disabled.");
    	}
    	else if (sLowerFaultString.indexOf(SSAU_LOCKOUT_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The user has been temporarily prevented from unlocking their account");
    	}
    	else if (sLowerFaultString.indexOf(AUTH_TOKEN_EXPIRED_EXCEPTION.toLowerCase()) != -1)
    	{
    		return new TaskDeniedException("The authentication token has expired");
    	}
    	else
    	{
    		// A null here tells the caller no mapping applies, so it must fall back to its own
    		// handling of the raw fault.
    		return null;
    	}
			
	}
    	
    //
    // Exception signatures are Class Names
    //
    
	private static final String NOT_REGISTERED_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Authenticators.QBased.QBAuthRegNotFoundException";
	private static final String ANSWER_LOCKOUT_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Authenticators.QBased.AnswerLockoutException";
	private static final String INVALID_ANSWER_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Authenticators.QBased.InvalidAnswerException";
	private static final String UKR_REG_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Entities.Exceptions.UKRRegNotFoundException";
	private static final String TARGET_INVOCATION_EXCEPTION = "System.Reflection.TargetInvocationException";
	private static final String BAD_PASSWORD_EXCEPTION = "Citrix.PasswordManager.Service.SSPR.AuthAuthority.AABadPasswordException";
	private static final String USER_NOT_FOUND_EXCEPTION = "Citrix.PasswordManager.SyncPointClient.Exceptions.SPLocationNotFoundException";
	private static final String DOMAIN_NOT_FOUND_EXCEPTION = "Citrix.PasswordManager.Service.SSPR.AuthAuthority.AADomainServerDownException";
	private static final String NO_USER_CONFIG_EXCEPTION = "Citrix.PasswordManager.SyncPointClient.Exceptions.SPDeploymentNotFoundException";
	private static final String TASK_NOT_ALLOWED_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Utils.Exceptions.ServiceHasNotBeenConfiguredForUserException";
	private static final String DISABLED_ACCOUNT_EXCEPTION = "Citrix.PasswordManager.Service.SSPR.AuthAuthority.AAUserDisabledException";
	private static final String SSAU_LOCKOUT_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Entities.Exceptions.SSAULockoutException";
	private static final String AUTH_TOKEN_EXPIRED_EXCEPTION = "Citrix.PasswordManager.Service.WSAuth.Entities.Exceptions.ExpiredAuthTokenException";
	/**
	 * Tested together with the domain-not-found signature, after the user-not-found check.
	 */
	private static final String CANNOT_RESOLVE_DOMAIN_NAME_EXCEPTION = "Citrix.PasswordManager.Service.Security.CannotResolveDomainNameException";

	/**
	 * Searched for only inside an invalid-answer fault; the number it precedes must end with "]"
	 * to be read.
	 */
	private static final String ATTEMPTS_REMAINING_MARKER = "AttemptsRemaining=";
}
