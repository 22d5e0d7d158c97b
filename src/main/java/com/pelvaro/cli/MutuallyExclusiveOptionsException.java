/*
 * Checked exception holding an array of option names; the array reference is stored and returned
 * as is, so callers share it.
 */
package com.pelvaro.cli;

public class MutuallyExclusiveOptionsException
    extends Exception
{
    public MutuallyExclusiveOptionsException(String[] options)
    {
        m_options = options;
    }

    public String[] getOptions()
    {
        return m_options;
    }

    private final String[] m_options;
}
