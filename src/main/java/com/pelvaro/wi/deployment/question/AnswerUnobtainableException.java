package com.pelvaro.wi.deployment.question;

/**
 * An <code>AnswerUnobtainableException</code> is thrown when a question
 * director was unable to obtain the answer to a question for some reason.
 */
public class AnswerUnobtainableException extends Exception {

    private final String answerKey;

    public AnswerUnobtainableException( String answerKey ) {
        this.answerKey = answerKey;
    }
    
    /**
     * Keeps the underlying failure, such as an I/O error while reading a reply, as the cause.
     */
    public AnswerUnobtainableException( String answerKey, Throwable t ) {
        super( t );
        this.answerKey = answerKey;
    }
    
    public String getAnswerKey() {
        return answerKey;
    }
    
}
