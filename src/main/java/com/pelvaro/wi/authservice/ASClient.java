package com.pelvaro.wi.authservice;

/**
 * An interface to interact with the CPM Authentication Service Web Service.
 * 
 */
public interface ASClient 
{
	/**
	 * Determines and returns all access related information about the user and 
	 * their connection. The call will fail if there is an issue with authentication
	 * or the user needs to log on again.
	 * 
	 * @param clientIP The IP address the user is connecting from (can be null).
	 * @param domain The domain the user is from.
	 * @param username The name of the user who will use the context.
	 * @return the associated AccessInfo
	 * @throws ASCommunicationException if a communication issue.
	 * @throws ASOperationFailedException if the operation failed.
	 */
	public AccessInfo getAccessInfo(String clientIP, String domain, String username) 
		throws ASCommunicationException, ASOperationFailedException;
	
	/**
	 * Logs out the user from the given domain from the CPM web service. 
	 * 
	 * @param clientIP The IP address the user is connecting from (can be null).
	 * @param domain The domain the user is from.
	 * @param username The name of the user who will use the context.
	 * @throws ASCommunicationException if a communication issue.
	 * @throws ASOperationFailedException if the operation failed.
	 */
	public void logoutSession(String clientIP, String domain, String username) 
		throws ASCommunicationException, ASOperationFailedException;

}
