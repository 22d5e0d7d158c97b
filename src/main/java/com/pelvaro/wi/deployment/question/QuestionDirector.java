/*
 * Base for directors that turn a question into an answer. askSequence walks a chain in which each
 * answer names the next question, so the order of questions follows the answers given.
 */
package com.pelvaro.wi.deployment.question;

import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerException;
import com.pelvaro.deployment.question.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>QuestionDirector</code> directs the asking of questions and
 * reception of answers.
 */
public abstract class QuestionDirector {

    /**
     * Answers are kept in asking order, and the walk stops when getNextQuestion returns null. A
     * null start question gives an empty array, and any exception from ask ends the sequence
     * without returning the earlier answers.
     */
    public final Answer[] askSequence( Question question )
    throws AnswerException, AnswerUnobtainableException {
        List answers = new ArrayList();
        while( question != null ) {
            Answer answer = ask( question );
            answers.add( answer );
            question = answer.getNextQuestion();
        }
        return ( Answer[] ) answers.toArray( new Answer[0] );
    }
    
    public abstract Answer ask( Question question )
        throws AnswerException, AnswerUnobtainableException;
    
}
