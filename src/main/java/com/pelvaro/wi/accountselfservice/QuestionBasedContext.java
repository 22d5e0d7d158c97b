package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.util.ServiceCommunicationException;

/**
 * A class for performing various tasks inside an account self service that require 
 * answering questions which serve to authenticate and verify that the user should 
 * have access to the task he/she is performing. Examples would be resetting a 
 * user's password or unlocking an account.
 * 
 */
public abstract class QuestionBasedContext extends Context 
{
    /**
     * Gets the total number of questions that the user needs to answer.
     * 
     * @return the question count
     */
	public int getQuestionCount()
	{
		// Starts at 0 and this class never sets it, so it reads 0 until a subclass fills it in.
		return questionCount;
	}
	
    /**
     * Gets the current question number.
     * 
     * @return the question number 
     */
	public int getCurrentQuestionNumber()
	{
		// Returns the raw index field, which starts at 0. This class never advances it, so the
		// numbering scheme and its relation to getQuestionCount come from the subclass.
		return questionIdx;
	}
	
	/**
	 * Gets the current question user needs to answer.
	 * 
	 * @return the question text
	 */
	public abstract String getCurrentQuestionText();
	
    /**
     * Answers the current question the user needs to answer.
     * 
     * @param answer the answer text which identifies the user. Usually the answer
     * is not case sensitive, but it does not mean that the implementation cannot be case sensitive
     * Care should be taken to let the user know about the behavior in the UI. 
     * 
     * @exception IncorrectAnswerException if the answer is wrong
     * @exception TaskDeniedException if there's no more questions
     */
	public abstract void answerCurrentQuestion(String answer) 
        throws IncorrectAnswerException, TaskDeniedException, UserLockedOutException, ServiceCommunicationException;
	
	/**
	 * Determines whether or not fields for answers to the questions 
	 * we're asking should be masked (e.g., for password entry).
	 * 
     * @return a Boolean value indicating whether or not we should mask the answer field
	 * */
	public boolean maskAnswerFields()
	{
		// Defaults to false, so answers are shown unmasked unless a subclass sets the flag.
		return bMaskAnswerFields;
	}
	
	/**
	 * Determines whether or not answers should be confirmed (i.e., entered twice) when
	 * they are being provided.
	 * 
     * @return a Boolean value indicating whether or not we should confirm answers using 
	 * double entry
	 * */
	public boolean requireAnswerConfirmation()
	{
		// Defaults to false, so single entry is used unless a subclass sets the flag.
		return bRequireAnswerConfirmation;
	}

    //
    // Class members
    //	
		
	/** The number of questions to be answered. */
	protected int questionCount = 0;
	
	/** The current question being answered. */
	protected int questionIdx = 0;
	
	/** Flag that determines if we should mask the answer fields. */
	protected boolean bMaskAnswerFields = false;
	
	/** Flag that determines if we should force double entry of answers. */
	protected boolean bRequireAnswerConfirmation = false;
}
