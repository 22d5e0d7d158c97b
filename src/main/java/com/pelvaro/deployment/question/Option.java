/*
 * One selectable choice of an OptionQuestion: the key of its displayed text, the value recorded
 * when it is chosen, and the question that follows it. OptionQuestion matches typed input against
 * both the value and the localised text.
 */
package com.pelvaro.deployment.question;

public class Option
{
    protected String descriptionKey;
    protected String answerValue;
    protected Question nextQuestion;

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    public String getAnswerValue()
    {
        return answerValue;
    }

    public void setAnswerValue(String answerValue)
    {
        this.answerValue = answerValue;
    }

    public Question getNextQuestion()
    {
        return nextQuestion;
    }

    public void setNextQuestion(Question nextQuestion)
    {
        this.nextQuestion = nextQuestion;
    }
}
