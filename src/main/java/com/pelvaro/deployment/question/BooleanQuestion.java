/*
 * Yes/no question that turns typed text into a BooleanAnswer and chooses the follow-up question
 * from the parsed result. The accepted words come from Localisor through four lazily cached static
 * strings that every instance shares. The reply is matched case-insensitively against both the
 * full prompt word and the short response word, and blank input takes the default.
 */
package com.pelvaro.deployment.question;

import com.pelvaro.wi.deployment.localization.Localisor;

public class BooleanQuestion extends GenericQuestion
{
    public static final String INVALID_CHOICE = "validation.question.invalidBooleanChoice";

    public static final String TRUE_PROMPT = "QueryYN_Yes";
    public static final String FALSE_PROMPT = "QueryYN_No";
    public static final String TRUE_RESPONSE = "QueryYN_Y";
    public static final String FALSE_RESPONSE = "QueryYN_N";

    protected boolean defaultAnswer;
    protected Question nextQuestionWhenFalse;
    protected Question nextQuestionWhenTrue;

    /**
     * These caches start null and each getter below fills its own on first use; they are never
     * reset, so later changes to what Localisor returns are not seen.
     */
    private static String trueResponse = null;
    private static String falseResponse = null;
    private static String truePrompt = null;
    private static String falsePrompt = null;

    public boolean getDefaultAnswer()
    {
        return defaultAnswer;
    }

    public void setDefaultAnswer(boolean defaultAnswer)
    {
        this.defaultAnswer = defaultAnswer;
    }

    public Question getNextQuestionWhenFalse()
    {
        return nextQuestionWhenFalse;
    }

    public void setNextQuestionWhenFalse(Question nextQuestionWhenFalse)
    {
        this.nextQuestionWhenFalse = nextQuestionWhenFalse;
    }

    public Question getNextQuestionWhenTrue()
    {
        return nextQuestionWhenTrue;
    }

    public void setNextQuestionWhenTrue(Question nextQuestionWhenTrue)
    {
        this.nextQuestionWhenTrue = nextQuestionWhenTrue;
    }

    public void accept(QuestionVisitor visitor)
    {
        visitor.visit(this);
    }

    public static String getTruePrompt()
    {
        if (truePrompt == null)
        {
            truePrompt = Localisor.getString(TRUE_PROMPT);
        }
        return truePrompt;
    }

    public static String getTrueResponse()
    {
        if (trueResponse == null)
        {
            trueResponse = Localisor.getString(TRUE_RESPONSE);
        }
        return trueResponse;
    }

    public static String getFalsePrompt()
    {
        if (falsePrompt == null)
        {
            falsePrompt = Localisor.getString(FALSE_PROMPT);
        }
        return falsePrompt;
    }

    public static String getFalseResponse()
    {
        if (falseResponse == null)
        {
            falseResponse = Localisor.getString(FALSE_RESPONSE);
        }
        return falseResponse;
    }

    /**
     * The reply is mapped to true or false and then copied into a new BooleanAnswer; an unmatched
     * reply throws AnswerException with INVALID_CHOICE and the two short responses as message
     * arguments. The answer must be non-null because equals is called on it.
     */
    public Answer createAnswer(String answer) throws AnswerException
    {
        boolean parsedAnswer;

        // Only an exactly empty string takes defaultAnswer; no trimming is done, so whitespace
        // goes on to the word comparisons.
        if (answer.equals(""))
        {
            parsedAnswer = defaultAnswer;
        }
        else if (answer.equalsIgnoreCase(getTruePrompt()))
        {
            parsedAnswer = true;
        }
        else if (answer.equalsIgnoreCase(getTrueResponse()))
        {
            parsedAnswer = true;
        }
        else if (answer.equalsIgnoreCase(getFalsePrompt()))
        {
            parsedAnswer = false;
        }
        else if (answer.equalsIgnoreCase(getFalseResponse()))
        {
            parsedAnswer = false;
        }
        else
        {
            throw new AnswerException(answerKey, INVALID_CHOICE, new Object[] { getTrueResponse(), getFalseResponse() });
        }

        BooleanAnswer result = new BooleanAnswer();

        result.setDescriptionKey(descriptionKey);
        result.setAnswerKey(getAnswerKey());
        // Branching happens here: true selects nextQuestionWhenTrue and false selects
        // nextQuestionWhenFalse, and either may still be null if never set.
        result.setNextQuestion(parsedAnswer ? nextQuestionWhenTrue : nextQuestionWhenFalse);
        result.setSilent(silent);
        // The recorded display string is always the full prompt word, so typing the short response
        // still stores the prompt form.
        result.setString(parsedAnswer ? getTruePrompt() : getFalsePrompt());
        result.setResult(parsedAnswer);
        // The value comes from the answer object's own toString, taken after every other field has
        // been set.
        result.setValue(result.toString());

        return result;
    }
}
