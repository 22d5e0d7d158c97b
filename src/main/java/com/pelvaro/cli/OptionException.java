/*
 * Abstract base for exceptions that carry one option name, fixed at construction and read through
 * getOption.
 */
package com.pelvaro.cli;

public abstract class OptionException
    extends Exception
{
    public OptionException(final String option)
    {
        m_option = option;
    }

    public String getOption()
    {
        return m_option;
    }

    private final String m_option;
}
