/*
 * Free-text question whose reply is run through a StringValidator and stored as both the display
 * string and the value, always leading to the one configured next question.
 */
package com.pelvaro.deployment.question;

import com.pelvaro.validation.NullValidator;
import com.pelvaro.validation.StringValidator;
import com.pelvaro.validation.ValidationException;

public class TextualQuestion extends GenericQuestion
{
    protected String defaultAnswer;
    protected Question nextQuestion;
    protected StringValidator validator;

    public TextualQuestion()
    {
        nextQuestion = null;
        // NullValidator is the starting validator, so validator stays non-null unless setValidator
        // is given null.
        validator = new NullValidator();
    }

    public String getDefaultAnswer()
    {
        return defaultAnswer;
    }

    public void setDefaultAnswer(String defaultAnswer)
    {
        this.defaultAnswer = defaultAnswer;
    }

    public Question getNextQuestion()
    {
        return nextQuestion;
    }

    public void setNextQuestion(Question nextQuestion)
    {
        this.nextQuestion = nextQuestion;
    }

    public StringValidator getValidator()
    {
        return validator;
    }

    public void setValidator(StringValidator validator)
    {
        this.validator = validator;
    }

    public void accept(QuestionVisitor visitor)
    {
        visitor.visit(this);
    }

    public Answer createAnswer(String answer) throws AnswerException
    {
        String parsedAnswer;

        // Empty input is replaced by defaultAnswer only when one is set; otherwise the empty
        // string itself goes to the validator.
        if (answer.equals("") && defaultAnswer != null)
        {
            answer = defaultAnswer;
        }

        try
        {
            // The validator's return value, not the raw input, becomes the answer, so a validator
            // can reshape the text. A ValidationException's message key is rethrown in an
            // AnswerException tagged with this question's answerKey.
            parsedAnswer = validator.validate(answer);
        }
        catch (ValidationException ex)
        {
            throw new AnswerException(answerKey, ex.getMessageKey());
        }

        Answer result = new Answer();

        result.setDescriptionKey(descriptionKey);
        result.setAnswerKey(getAnswerKey());
        result.setNextQuestion(nextQuestion);
        result.setSilent(silent);
        result.setString(parsedAnswer);
        result.setValue(parsedAnswer);

        return result;
    }
}
