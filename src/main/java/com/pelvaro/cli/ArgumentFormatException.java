/*
 * Checked exception that keeps the rejected command-line argument string for getArgument and sets
 * no exception message.
 */
package com.pelvaro.cli;

public class ArgumentFormatException
    extends Exception
{
    public ArgumentFormatException(final String argument)
    {
        m_argument = argument;
    }

    public String getArgument()
    {
        return m_argument;
    }

    private final String m_argument;
}
