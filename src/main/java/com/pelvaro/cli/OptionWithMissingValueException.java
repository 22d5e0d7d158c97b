/*
 * Marker subtype of OptionException; it stores only the option name in its base.
 */
package com.pelvaro.cli;

public class OptionWithMissingValueException
    extends OptionException
{
    public OptionWithMissingValueException(String option)
    {
        super(option);
    }
}
