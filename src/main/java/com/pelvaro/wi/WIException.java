/*
 * Uses the message key as the exception message too, so a plain log line still names it, while
 * getMessageKey and getMessageArguments let a catcher format the text.
 */
package com.pelvaro.wi;

/**
 * Base of the site's checked exceptions. It carries a resource bundle key and the arguments that
 * go into the message, so that the catcher can log or show it in its own locale.
 */
public class WIException extends Exception
{
    private final String messageKey;
    private final Object[] messageArguments;

    /**
     * Arguments are null, not an empty array, in this form.
     */
    public WIException(String messageKey)
    {
        this(messageKey, null);
    }

    public WIException(String messageKey, Object[] args)
    {
        super(messageKey);
        this.messageKey = messageKey;
        // The array is stored as given, with no copy taken.
        this.messageArguments = args;
    }

    public String getMessageKey()
    {
        return messageKey;
    }

    public Object[] getMessageArguments()
    {
        return messageArguments;
    }
}
