/*
 * Returns its input unchanged, null included, and never throws ValidationException.
 */
package com.pelvaro.validation;

/**
 * Accepts every answer as it is.
 */
public class NullValidator implements StringValidator
{
    public String validate(String string)
    {
        return string;
    }
}
