/*
 * Callers keep the returned string, not the one passed in, because a validator may rewrite it.
 */
package com.pelvaro.validation;

/**
 * Checks a textual answer and returns its normalised form.
 */
public interface StringValidator
{
    public String validate(String string) throws ValidationException;
}
