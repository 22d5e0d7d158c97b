/*
 * OptionException subtype that adds nothing beyond the option name held by its base.
 */
package com.pelvaro.cli;

public class InvalidOptionException
    extends OptionException
{
    public InvalidOptionException(String option)
    {
        super(option);
    }
}
