/*
 * Drives a question-based account self-service session against three SOAP services built under one
 * base URL. The constructor starts authentication and loads the first question; callers then read
 * getCurrentQuestionText and pass each answer to answerCurrentQuestion until the authentication
 * service reports completion, which sets isAuthenticated. Only after that do unlockAccount or
 * resetPassword reach the password reset service, each sending the token held in authToken.
 * Service faults are mapped through SoapFaultConverter into the declared exceptions, and anything
 * unmatched becomes ServiceCommunicationException.
 */
package com.pelvaro.wi.accountselfservice.java;

import com.pelvaro.wi.WIException;
import com.pelvaro.wi.accountselfservice.AccountTask;
import com.pelvaro.wi.accountselfservice.IncorrectAnswerException;
import com.pelvaro.wi.accountselfservice.InvalidNewPasswordException;
import com.pelvaro.wi.accountselfservice.QuestionBasedContext;
import com.pelvaro.wi.accountselfservice.SoapFaultConverter;
import com.pelvaro.wi.accountselfservice.TaskDeniedException;
import com.pelvaro.wi.accountselfservice.UKRNotRegisteredException;
import com.pelvaro.wi.accountselfservice.UserLockedOutException;
import com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionDocument;
import com.pelvaro.wi.accountselfservice.java.types.AnswerAuthQuestionType;
import com.pelvaro.wi.accountselfservice.java.types.AnswerType;
import com.pelvaro.wi.accountselfservice.java.types.AuthQuestionDocument;
import com.pelvaro.wi.accountselfservice.java.types.AuthQuestionType;
import com.pelvaro.wi.accountselfservice.java.types.IdentityDataDocument;
import com.pelvaro.wi.accountselfservice.java.types.IdentityDataType;
import com.pelvaro.wi.accountselfservice.java.types.NextQuestionStateDocument;
import com.pelvaro.wi.accountselfservice.java.types.NextQuestionStateType;
import com.pelvaro.wi.accountselfservice.java.types.QuestionType;
import com.pelvaro.wi.accountselfservice.java.types.RequestedServicesDocument;
import com.pelvaro.wi.accountselfservice.java.types.RequestedServicesType;
import com.pelvaro.wi.accountselfservice.java.types.ServiceType;
import com.pelvaro.wi.accountselfservice.java.types.ServiceVersionDocument;
import com.pelvaro.wi.util.ServiceCommunicationException;
import com.pelvaro.wi.util.WebServiceUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.apache.xmlbeans.XmlObject;

/**
 * Session state lives in mutable instance fields with no synchronization, so one instance serves
 * one user's sequence of calls.
 */
public class JavaQuestionBasedContext extends QuestionBasedContext {

	// URLs to various web services.
	private URL authSvcUrl = null;
	private URL pwdResetSvcUrl = null;
	private URL keyRecSvcUrl = null;
	
	// Web service stubs
	private AuthSvcSoap authSvc = null;
	private PwdResetSvcSoap pwdResetSvc = null;
	private KeyRecoverySvcSoap keyRecSvc = null;
	
	// Object passed to web services calls to hold the authentication token string
	private StringHolder authToken = new StringHolder();

	// Keeps track of the current question in the authentication process
	private QuestionType currentQuestion = null;
	
	// Each set of questions has a version ID that must be returned with the answers
	private String questionVersionId = null;
	
	// Key recovery data returned once authentication completes
	private String keyRecoveryData = null;
	
	// Task being performed.
	private AccountTask task = null;
	
    /**
     * When construction returns, the object is already positioned on the first question; if it
     * throws, no usable context exists.
     */
    public JavaQuestionBasedContext (String baseUrl, String user, String domain, AccountTask task) 
    	throws UserLockedOutException, TaskDeniedException, ServiceCommunicationException {
        
		// All four arguments are dereferenced or serialized below; this is an unchecked exception,
		// not one of the declared ones.
		if (baseUrl == null || user == null || domain == null || task == null) {
			throw new IllegalArgumentException ("Constructor arguments cannot be null");
		}
        
		this.username = user;
		this.domain = domain;
		this.task = task;
		
		// Normalising the trailing slash makes "root" and "root/" both yield "root/AuthSvc.asmx"
		// rather than "rootAuthSvc.asmx".
		String baseUrlWithSlash = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
		try {
			authSvcUrl = WebServiceUtilities.buildValidURL(baseUrlWithSlash + "AuthSvc.asmx");
			pwdResetSvcUrl = WebServiceUtilities.buildValidURL(baseUrlWithSlash + "PwdResetSvc.asmx");
			keyRecSvcUrl = WebServiceUtilities.buildValidURL(baseUrlWithSlash + "KeyRecoverySvc.asmx");
		} catch (MalformedURLException e) {
			// Only the caller's baseUrl is reported, not which of the three derived URLs was
			// rejected.
			throw new ServiceCommunicationException ("CPMServiceBadURL", new Object [] { baseUrl });
		}
        
		try {
			authSvc = new AuthSvcSoapStub(authSvcUrl, null);
			pwdResetSvc = new PwdResetSvcSoapStub(pwdResetSvcUrl, null);
			keyRecSvc = new KeyRecoverySvcSoapStub(keyRecSvcUrl, null);
			
			// Kick off the authentication process - will begin Q&A phase immediately.
			String authQuestionDocumentString = authSvc.
				startAuthenticateQBA2(authToken, xmlObjectAsString(getClientVersion()), 
					xmlObjectAsString(getIdentityData(user, domain)), xmlObjectAsString(getRequestedServices(task)));
			
			// A reply that fails XML parsing falls to the generic Exception handler below.
			AuthQuestionType authQuestion = AuthQuestionDocument.Factory.parse(authQuestionDocumentString).getAuthQuestion();
			
			questionVersionId = authQuestion.getVersionId();
			// questionIdx is 1-based while questions are pending: with questionCount 3 it runs 1,
			// 2, 3 as answers are accepted, and it is reset to 0 on completion.
			questionCount = authQuestion.getQuestionCount();
			questionIdx = 1;
			currentQuestion = authQuestion.getQuestion();
			
			// The masking and confirmation flags change only when the service sends them;
			// otherwise the inherited values stay as they were.
			if (authQuestion.isSetMaskAuthAnswers()) {
				bMaskAnswerFields = authQuestion.getMaskAuthAnswers();
			}
			if (authQuestion.isSetConfirmAuthAnswers()) {
				bRequireAnswerConfirmation = authQuestion.getConfirmAuthAnswers();
			}
		} catch (AxisFault f) {
			// AxisFault is caught before Exception because it is itself an Exception; only lockout
			// and denial are rethrown as themselves.
			WIException wiException = SoapFaultConverter.convertToWIException(f.getFaultString());
			
			if (wiException != null) {
				if (wiException instanceof UserLockedOutException || wiException instanceof TaskDeniedException) {
					if (wiException instanceof UserLockedOutException) {
						throw (UserLockedOutException) wiException;
					} else {
						throw (TaskDeniedException) wiException;
					}
				}
			}
			// Any other fault, including one the converter cannot map (null), becomes a generic
			// error naming the authentication URL.
			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
				authSvcUrl.toString(), f.getFaultString() });
		} catch (Exception e) {
			// Covers IOException from serialization, XML parse errors and non-Axis remote errors
			// alike.
			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
				authSvcUrl.toString(), e.getMessage() });
		}
    }
    
    /**
     * The authentication check is local, so this TaskDeniedException is thrown without contacting
     * the service.
     */
    public void unlockAccount() throws TaskDeniedException, ServiceCommunicationException {
    	if (!isAuthenticated) {
    		throw new TaskDeniedException ("User has not been authenticated yet");
    	}
    	
    	try {
    		pwdResetSvc.unlockAccount(authToken.value);
    	} catch (RemoteException e) {
    		if (e instanceof AxisFault) {
    			AxisFault f = (AxisFault) e;
    			WIException wiException = SoapFaultConverter.convertToWIException(f.getFaultString());
				
    			// Only a mapped TaskDeniedException passes through; every other remote failure
    			// becomes ServiceCommunicationException naming the reset service URL.
    			if (wiException != null && wiException instanceof TaskDeniedException) {
    				throw (TaskDeniedException) wiException;
    			}
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				pwdResetSvcUrl.toString(), f.getMessage() });
    		} else {
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				pwdResetSvcUrl.toString(), e.getMessage() });
    		}
    	}
    }
    
    /**
     * Two remote steps run in order: the domain password reset, then storeUKR, which receives the
     * recovery data saved at authentication and the new password's bytes.
     */
    public void resetPassword(String newPassword) 
    	throws TaskDeniedException, InvalidNewPasswordException, ServiceCommunicationException {

    	if (!isAuthenticated) {
    		throw new TaskDeniedException ("User has not been authenticated yet");
    	}
    	
    	try {
    		// If this call fails, the method throws before storeUKR, so recovery data is sent only
    		// after the reset has succeeded.
    		pwdResetSvc.resetDomainPassword(authToken.value, newPassword);
    	} catch (RemoteException e) {
    		if (e instanceof AxisFault) {
    			AxisFault f = (AxisFault) e;
    			WIException wiException = SoapFaultConverter.convertToWIException(f.getFaultString());

    			if (wiException != null) {
    				// Denial and rejection of the new password pass through as themselves, so
    				// callers can re-prompt; other mapped exceptions are handled like unknown
    				// faults.
    				if (wiException instanceof TaskDeniedException || wiException instanceof InvalidNewPasswordException) {
    					if (wiException instanceof TaskDeniedException) {
    						throw (TaskDeniedException) wiException;
    					} else {
    						throw (InvalidNewPasswordException) wiException;
    					}
    				}
    			}
    			
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				pwdResetSvcUrl.toString(), f.getMessage() });
    		} else {
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				pwdResetSvcUrl.toString(), e.getMessage() });
    		}
    	}
    	
    	// Now that we've reset the password, let's make a best effort attempt of updating the
    	// key recovery data on the server.
    	try {
			// Exceptions from this step still reach the caller although the password change above
			// has already been applied. keyRecoveryData is null if the completing response carried
			// no recovery data.
			keyRecSvc.storeUKR(authToken.value, xmlObjectAsString(getClientVersion()),
				"QBA", keyRecoveryData, newPassword.getBytes("UTF8"));
		} catch (RemoteException e) {
    		if (e instanceof AxisFault) {
    			AxisFault f = (AxisFault) e;
    			WIException wiException = SoapFaultConverter.convertToWIException(f.getFaultString());

    			if (wiException != null) {
    				// UKRNotRegisteredException is the only fault swallowed here: for a user not
    				// enrolled in key recovery, the reset ends normally.
    				if (wiException instanceof TaskDeniedException || wiException instanceof UKRNotRegisteredException) {
    					if (wiException instanceof TaskDeniedException) {
    						throw (TaskDeniedException) wiException;
    					}
    					// User is not registered for key recovery, so there is nothing to update.
    					return;
    				}
    			}
    			
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				keyRecSvcUrl.toString(), f.getMessage() });
    		} else {
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				keyRecSvcUrl.toString(), e.getMessage() });
    		}
    	} catch (Exception e) {
			// Catches non-remote failures such as UnsupportedEncodingException from getBytes.
			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
				keyRecSvcUrl.toString(), e.getMessage() });
    	}
    }
    
    /**
     * @see com.pelvaro.wi.accountselfservice.QuestionBasedContext#getCurrentQuestionText()
     */
    public String getCurrentQuestionText() {
		// Becomes null once authentication completes, because completion clears currentQuestion.
		if (currentQuestion == null) {
			return null;
		}
		
		// Only the first text entry is shown; buildAnswerToQuestion sends that same entry's
		// language id back with the answer.
		return currentQuestion.getTextArray(0).getStringValue();
	}
    
    
    /**
     * @see com.pelvaro.wi.accountselfservice.QuestionBasedContext#answerCurrentQuestion(java.lang.String)
     */
	public void answerCurrentQuestion(String answerText) 
		throws IncorrectAnswerException, TaskDeniedException, UserLockedOutException, ServiceCommunicationException {

		// Must be called while a question is pending: after completion currentQuestion is null,
		// building the answer fails inside this try, and the failure surfaces as
		// ServiceCommunicationException.
		try {
			AnswerAuthQuestionDocument answer = buildAnswerToQuestion(currentQuestion, answerText);
			
			String nextStateString = authSvc.authenticateQBA2(
				authToken, xmlObjectAsString(getClientVersion()),xmlObjectAsString(answer));

			// The response either completes the authentication or carries the next question.
			NextQuestionStateType nextState = NextQuestionStateDocument.Factory.parse(nextStateString).getNextQuestionState();
			
			// If the response sets neither completion nor a next question, the state is left
			// unchanged and the same question stays current.
			if (nextState.isSetAuthComplete() && nextState.getAuthComplete()) {
				isAuthenticated = true;
				questionIdx = 0;
				currentQuestion = null;
				if (nextState.isSetUKRData()) {
					// Stored for resetPassword's storeUKR call; every answer requests it through
					// setRequestUKRData(true).
					keyRecoveryData = nextState.getUKRData();
				}
			} else if (nextState.isSetNextQuestion()) {
				currentQuestion = nextState.getNextQuestion();
				// questionCount is not consulted here; progress follows whatever the service
				// returns.
				questionIdx++;
			}
		} catch (RemoteException e) {
			// An incorrect answer leaves currentQuestion and questionIdx untouched, so the same
			// question can be answered again.
			if (e instanceof AxisFault) {
				AxisFault f = (AxisFault) e;
				WIException wiException = SoapFaultConverter.convertToWIException(f.getFaultString());
    			
    			if (wiException != null) {
    				if (wiException instanceof TaskDeniedException || wiException instanceof UserLockedOutException ||
    						wiException instanceof IncorrectAnswerException) {
    					if (wiException instanceof TaskDeniedException) {
    						throw (TaskDeniedException) wiException;
    					} else if (wiException instanceof UserLockedOutException) {
    						throw (UserLockedOutException) wiException;
    					} else {
                			throw (IncorrectAnswerException) wiException;
    					}
    				}
    			}
    			
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				authSvcUrl.toString(), f.getMessage() });
			} else {
    			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
    				authSvcUrl.toString(), e.getMessage() });
			}
		} catch (Exception e) {
			throw new ServiceCommunicationException ("CPMServiceUnknownError", new Object [] { 
				authSvcUrl.toString(), e.getMessage() });
		}
	}
	
	// Converts an XmlObject to a string
	private String xmlObjectAsString(XmlObject obj) throws IOException {
		// Saves the XMLBeans document to bytes and decodes them as UTF-8, the string form in which
		// the service methods take their XML arguments.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		obj.save(byteStream);
		
		return byteStream.toString("UTF8");
	}
	
	private ServiceVersionDocument getClientVersion() {
		ServiceVersionDocument document = ServiceVersionDocument.Factory.newInstance();
	    // Both auth calls and storeUKR send this same fixed version document.
	    document.setServiceVersion("5.3.0.0");
		
	    return document;
	}
	
	/**
	 * Wraps the user and domain names, exactly as given, in a WindowsIdentity element.
	 */
	private IdentityDataDocument getIdentityData(String userName, String domain) {
		IdentityDataDocument document = IdentityDataDocument.Factory.newInstance();
    	IdentityDataType.WindowsIdentity winIdentity = document.addNewIdentityData().addNewWindowsIdentity();
    	winIdentity.setUserName(userName);
    	winIdentity.setDomain(domain);
    	
    	return document;
	}
	
	/**
	 * Unlock requests SSAU, and reset requests SSPR plus STORE_UKR, matching its two later calls;
	 * any other task adds no services.
	 */
	private RequestedServicesDocument getRequestedServices(AccountTask task) {
		RequestedServicesDocument document = RequestedServicesDocument.Factory.newInstance();
    	RequestedServicesType requestedServices = document.addNewRequestedServices();
    	
    	if (task == AccountTask.ACCOUNT_UNLOCK) {
        	requestedServices.addService(ServiceType.SSAU);
    	} else if (task == AccountTask.PASSWORD_RESET) {
    		requestedServices.addService(ServiceType.SSPR);
        	requestedServices.addService(ServiceType.STORE_UKR);
    	}
    	
    	return document;
	}
	
	private AnswerAuthQuestionDocument buildAnswerToQuestion(QuestionType question, String answerText) {
		AnswerAuthQuestionDocument document = AnswerAuthQuestionDocument.Factory.newInstance();
    	AnswerAuthQuestionType answer = document.addNewAnswerAuthQuestion();
    	// The version id received with the first question must accompany every answer.
    	answer.setVersionId(questionVersionId);
    	answer.setRequestUKRData(true);

    	AnswerType qbaAnswer = answer.addNewAnswer();
    	// The language id comes from the first text entry, the one getCurrentQuestionText
    	// displays, which ties the answer to the wording shown.
    	qbaAnswer.setLangId(question.getTextArray(0).getLangId());
    	qbaAnswer.setQuestionId(question.getId());
    	qbaAnswer.setStringValue(answerText);
		
    	return document;
	}
}
