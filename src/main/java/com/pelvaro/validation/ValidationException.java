/*
 * Carries a message key, which is also the exception's message, so a caller can look up the
 * localised reason through getMessageKey.
 */
package com.pelvaro.validation;

/**
 * Thrown by a validator; the message key names the localised reason.
 */
public class ValidationException extends Exception
{
    private final String messageKey;

    public ValidationException(String messageKey)
    {
        super(messageKey);
        this.messageKey = messageKey;
    }

    public String getMessageKey()
    {
        return messageKey;
    }
}
