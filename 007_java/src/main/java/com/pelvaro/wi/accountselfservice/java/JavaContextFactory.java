/*
 * Supplies the ContextFactory implementation that opens a SOAP-backed question-based session;
 * because the returned context has already started authentication, lockout, denial and
 * communication failures surface from this call.
 */
package com.pelvaro.wi.accountselfservice.java;

import com.pelvaro.wi.accountselfservice.AccountTask;
import com.pelvaro.wi.accountselfservice.ContextFactory;
import com.pelvaro.wi.accountselfservice.QuestionBasedContext;
import com.pelvaro.wi.accountselfservice.TaskDeniedException;
import com.pelvaro.wi.accountselfservice.UserLockedOutException;
import com.pelvaro.wi.util.ServiceCommunicationException;

public class JavaContextFactory implements ContextFactory {
    public QuestionBasedContext getQuestionBasedContext (String baseUrl, String user, String domain, AccountTask task) 
    	throws UserLockedOutException, TaskDeniedException, ServiceCommunicationException {
        
        return new JavaQuestionBasedContext(baseUrl, user, domain, task);
    }
}
