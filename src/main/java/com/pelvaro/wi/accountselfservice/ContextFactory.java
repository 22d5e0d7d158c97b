package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.util.ServiceCommunicationException;

/**
 * Factory interface for retrieving account self service contexts.
 */
public interface ContextFactory 
{
    /**
     * Gets the requested question-based task context.
     * 
     * @param username The name of the user who will use the context.
     * @param domain The domain the user is from.
     * @param clientIP The IP address of the client the user is on.
     * @param task The specific task the context will perform. 
     * 
     * @return An instance of the requested context.
     * 
     * @throws UserLockedOutException              If the user has been locked out from Account Self Service
     * @throws TaskDeniedException                 If the given task is not allowed
     * @throws ServiceCommunicationException       If the methods is unable to communicate meaningfully with the service
     */
	QuestionBasedContext getQuestionBasedContext(String username, String domain, String clientIP, AccountTask task)
        throws UserLockedOutException, TaskDeniedException, ServiceCommunicationException;
}
