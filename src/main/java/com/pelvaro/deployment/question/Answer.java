/*
 * Holds one answer of a question sequence as plain mutable properties: its display text, the value
 * stored under the answer key, and the question that comes next.
 */
package com.pelvaro.deployment.question;

/**
 * The answer to one question: the text shown in the summary, the value stored under the answer
 * key, and the question that follows.
 */
public class Answer
{
    protected String descriptionKey;

    protected String answerKey;

    protected Question nextQuestion;

    protected boolean silent;

    /**
     * Returned by toString, which therefore gives null until setString has been called.
     */
    protected String string;

    protected String value;

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    public String getAnswerKey()
    {
        return answerKey;
    }

    public void setAnswerKey(String answerKey)
    {
        this.answerKey = answerKey;
    }

    /**
     * Null ends the questions.
     */
    public Question getNextQuestion()
    {
        return nextQuestion;
    }

    public void setNextQuestion(Question nextQuestion)
    {
        this.nextQuestion = nextQuestion;
    }

    public boolean isSilent()
    {
        return silent;
    }

    public void setSilent(boolean silent)
    {
        this.silent = silent;
    }

    public void setString(String string)
    {
        this.string = string;
    }

    /**
     * Typed as Object, though this class only ever holds a String set through setValue.
     */
    public Object getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return string;
    }
}
