/*
 * Checked exception storing a single value string, read through getValue, with no exception
 * message set.
 */
package com.pelvaro.cli;

public class UnexpectedValueException
    extends Exception
{
    public UnexpectedValueException(String value)
    {
        m_value = value;
    }

    public String getValue()
    {
        return m_value;
    }

    private final String m_value;
}
