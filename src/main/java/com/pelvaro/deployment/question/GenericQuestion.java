/*
 * Shared base for the question types, holding the localisation keys, the answer key and the silent
 * flag that each createAnswer copies into the Answer it builds. Subclasses read these fields
 * directly.
 */
package com.pelvaro.deployment.question;

public abstract class GenericQuestion implements Question
{
    protected String descriptionKey;
    protected String messageKey;
    protected String answerKey;
    protected boolean silent;

    public GenericQuestion()
    {
        descriptionKey = "";
        messageKey = "";
        // answerKey starts null, so until it is set, built Answers and thrown AnswerExceptions
        // carry a null key.
        answerKey = null;
        silent = false;
    }

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    public String getMessageKey()
    {
        return messageKey;
    }

    public void setMessageKey(String messageKey)
    {
        this.messageKey = messageKey;
    }

    public boolean isSilent()
    {
        return silent;
    }

    public void setSilent(boolean silent)
    {
        this.silent = silent;
    }

    public String getAnswerKey()
    {
        return answerKey;
    }

    public void setAnswerKey(String answerKey)
    {
        this.answerKey = answerKey;
    }
}
