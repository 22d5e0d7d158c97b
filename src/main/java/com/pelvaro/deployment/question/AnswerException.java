/*
 * Checked exception raised when a question rejects an answer string, pairing that question's
 * answer key with a message key and optional format arguments. The two-argument constructor leaves
 * the arguments null, so callers of getMessageArgs must allow for null.
 */
package com.pelvaro.deployment.question;

public class AnswerException extends Exception
{
    private final String answerKey, messageKey;
    private final Object[] messageArgs;

    public AnswerException(String answerKey, String messageKey)
    {
        this.answerKey = answerKey;
        this.messageKey = messageKey;
        this.messageArgs = null;
    }

    public AnswerException(String answerKey, String messageKey, Object[] messageArgs)
    {
        this.answerKey = answerKey;
        this.messageKey = messageKey;
        this.messageArgs = messageArgs;
    }

    public String getAnswerKey()
    {
        return answerKey;
    }

    public String getMessageKey()
    {
        return messageKey;
    }

    public Object[] getMessageArgs()
    {
        return messageArgs;
    }
}
