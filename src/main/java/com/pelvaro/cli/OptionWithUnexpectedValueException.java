/*
 * OptionException subtype that passes its option name to the base and adds nothing else.
 */
package com.pelvaro.cli;

public class OptionWithUnexpectedValueException
    extends OptionException
{
    public OptionWithUnexpectedValueException(String option)
    {
        super(option);
    }
}
