/*
 * OptionException subtype with no state of its own beyond the option name.
 */
package com.pelvaro.cli;

public class OptionWithSingleValueExpectedException
    extends OptionException
{
    public OptionWithSingleValueExpectedException(String option)
    {
        super(option);
    }
}
