/*
 * OptionException subtype that is thrown when the same option name appears twice on a command
 * line.
 */
package com.pelvaro.cli;

public class DuplicateOptionException
    extends OptionException
{
    public DuplicateOptionException(String option)
    {
        super(option);
    }
}
