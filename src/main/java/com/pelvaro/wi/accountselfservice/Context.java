package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.util.ServiceCommunicationException;

/**
 * A generic class for performing various tasks inside account self service. 
 * An example of a task would be resetting a user's password.
 *  
 */
public abstract class Context 
{
	/**
	 * Determines whether this Context represents a user who has logged in to account self 
	 * service via a web app that relies on this service for security authentication.
	 * 
	 * @return true if the user has been authenticated, false if not
	 */	
	public boolean isUserAuthenticated()
	{
		// Defaults to false. This class never sets it, so only a subclass can mark the user as
		// authenticated.
		return isAuthenticated;
	}
			
	/**
	 * Gets the username of the user for which this context was created.
	 * 
	 * @return the username
	 */
	public String getUsername()
	{
		// Null until a subclass assigns the protected field, because this class sets it nowhere.
		return username;
	}
	
	/**
	 * Gets the domain the context represents.
	 * 
	 * @return the domain
	 */
	public String getDomain()
	{
		// Null until a subclass assigns the protected field. Like username, it is read-only from
		// outside the package hierarchy.
		return domain;
	}
	
    /**
     * Attempts to change the password for the current user to the
     * desired value.
     * 
     * @param newPassword The new password.
     *   
     * @throws TaskDeniedException                 If the user is not allowed to unlock the account
     * @throws InvalidNewPasswordException         If the password does not meet the password policy
     * @throws ServiceCommunicationException       If the methods is unable to communicate meaningfully with the service
     */
    public abstract void resetPassword(String newPassword) 
        throws TaskDeniedException, InvalidNewPasswordException, ServiceCommunicationException;
    
    /**
     * Attempts to unlock the user's account (without changing their password).
     * 
     * @throws TaskDeniedException                 If the user is not allowed to unlock the account
     * @throws ServiceCommunicationException       If the methods is unable to communicate meaningfully with the service
     */
    public abstract void unlockAccount() 
        throws TaskDeniedException, ServiceCommunicationException;

    //
    // Global constants
    //
	
	/** Name of the WSAuth authentication service. */
	public static final String AUTH_SVC = "AuthSvc.asmx";
	
	/** Name of the password reset service. */
	public static final String PWD_RESET_SVC = "PwdResetSvc.asmx";
	
	/** Name of the key recovery service. */
	public static final String KEY_RECOVERY_SVC = "KeyRecoverySvc.asmx";

    /** Default message shown if the CPM service threw an error we didn't recognize. */
	public static final String MSGKEY_CPM_SERVICE_UNKNOWN_ERROR = 
		"CPMServiceUnknownError";
	
	/** Default message shown if the CPM URL does not point to a valid CPM service. */
	public static final String MSGKEY_CPM_SERVICE_BAD_URL = 
		"CPMServiceBadURL";
	
	/** The name of the UKR mechanism for CPM. */
	public static final String UKR_NAME = "QBA";

    //
    // Class variables
    //	
	/** True if the user has been authenticated, false otherwise. */
	protected boolean isAuthenticated = false;
	
	/** The username of the current user. */
	protected String username = null;
	
	/** The domain of the current user. */
	protected String domain = null;

}
