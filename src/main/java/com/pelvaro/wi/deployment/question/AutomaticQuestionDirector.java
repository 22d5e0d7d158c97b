package com.pelvaro.wi.deployment.question;

import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerException;
import com.pelvaro.deployment.question.Question;

import java.util.Map;

/**
 * An <code>AutomaticQuestionDirector</code> provides answers to questions from
 * a predefined set of answers associated with answer keys.<p>
 *
 * It is an error for the answer map to be null or not contain the required
 * answers for the specified questions.
 */
public class AutomaticQuestionDirector extends QuestionDirector {

    private final Map answers;

    private static final String ANSWER_KEY_MISSING = "Question without answer key." ;
    
    
    public AutomaticQuestionDirector( Map answers ) {
        this.answers = answers;
    }
    
    public Answer ask( Question question )
    throws AnswerException, AnswerUnobtainableException {
        String key = question.getAnswerKey();
        // A missing or empty answer key is treated as a programming error and reported unchecked,
        // not as an unobtainable answer.
        if( key == null || key.equals( "" ) ) {
            throw new IllegalArgumentException(
                ANSWER_KEY_MISSING );
        }

        String sanswer = ( String ) answers.get( key );
        // An empty string counts the same as an absent entry; either way the caller learns which
        // key lacked an answer.
        if( sanswer == null || sanswer.equals( "" ) ) {
            throw new AnswerUnobtainableException( key );
        }

        return question.createAnswer( sanswer );
    }
    
}
