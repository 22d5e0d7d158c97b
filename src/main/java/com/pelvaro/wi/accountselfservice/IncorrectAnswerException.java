package com.pelvaro.wi.accountselfservice;

import com.pelvaro.wi.WIException;

/**
 * Exception class for answering questions with an incorrect answer
 * while attempting to perform an account self service task.
 */
public class IncorrectAnswerException extends WIException 
{
    /**
     * Constructor.
     * 
     * @param attemptsRemaining the number of attempts remaining.
     */
	public IncorrectAnswerException(int attemptsRemaining)
	{
		super("The answer to the question was incorrect");
		// The count is stored as given. SoapFaultConverter passes 0 when the fault has no readable
		// count, so 0 can mean none left or unknown.
		this.attemptsRemaining = attemptsRemaining;
	}
	
    /**
     * Gets the number of attempts remaining.
     * @return the number of attempts remaining.
     */
	public int getAttemptsRemaining() 
    { 
        return attemptsRemaining; 
    }
	
	/** Field for storing the number of attempts remaining. */
	private int attemptsRemaining;
}
