/*
 * Parses the arguments through CommandLineEnvironment, then rejects, in the constructor, anything
 * outside the deployment tool's usage, so any instance that gets built has passed every check. The
 * checks run in a fixed order: stray values first, then each option's name and value count in the
 * order getOptions gives, then the exclusive pairs in table order. Only the first failure is
 * thrown, so a command line with several faults reports one.
 */
package com.pelvaro.wi.deployment.cli;

import com.pelvaro.cli.ArgumentFormatException;
import com.pelvaro.cli.CommandLineEnvironment;
import com.pelvaro.cli.DuplicateOptionException;
import com.pelvaro.cli.InvalidOptionException;
import com.pelvaro.cli.MutuallyExclusiveOptionsException;
import com.pelvaro.cli.OptionWithMissingValueException;
import com.pelvaro.cli.OptionWithSingleValueExpectedException;
import com.pelvaro.cli.OptionWithUnexpectedValueException;
import com.pelvaro.cli.UnexpectedValueException;

import java.util.Iterator;

/**
 * The deployment tool's command line, checked against the usage its help prints:
 * <pre>
 * [ (-g | -G | -v | -V) &lt;file&gt; ] [ -l &lt;locale&gt; ]
 * ([ -h ] | ([ -x &lt;dir&gt; ] [ -q ] | ([ -o &lt;dir&gt; ] ([ -a &lt;file&gt; ] [ -q ] | [ -b &lt;file&gt; ]))))
 * </pre>
 * and -k, whose value lists language pack locations.
 */
public class ValidatedCommandLineEnvironment extends CommandLineEnvironment
{
    // Options that take exactly one value
    private static final String VALUED_OPTIONS = "gGvVlkxoab";

    // Options that take none
    private static final String FLAG_OPTIONS = "hq";

    // Pairs of options that cannot be given together
    private static final String[][] EXCLUSIVE_OPTIONS = {
        { "g", "G" }, { "g", "v" }, { "g", "V" }, { "G", "v" }, { "G", "V" }, { "v", "V" },
        { "h", "x" }, { "h", "q" }, { "h", "o" }, { "h", "a" }, { "h", "b" },
        { "x", "o" }, { "x", "a" }, { "x", "b" },
        { "b", "a" }, { "b", "q" }
    };

    public ValidatedCommandLineEnvironment(String[] arguments)
        throws ArgumentFormatException, DuplicateOptionException, InvalidOptionException,
            MutuallyExclusiveOptionsException, OptionWithMissingValueException,
            OptionWithSingleValueExpectedException, OptionWithUnexpectedValueException,
            UnexpectedValueException
    {
        super(arguments);

        // Only the first stray value is named; "stray -h" fails naming stray before the options
        // are looked at.
        if (getValues().length > 0)
        {
            throw new UnexpectedValueException(getValues()[0]);
        }

        for (Iterator i = getOptions().iterator(); i.hasNext();)
        {
            String option = (String)i.next();
            int values = getValues(option).length;

            // The length test is needed because indexOf matches substrings: "ab" is found at index
            // 8 of "gGvVlkxoabhq" and would otherwise pass.
            if (option.length() != 1 || (VALUED_OPTIONS + FLAG_OPTIONS).indexOf(option) < 0)
            {
                throw new InvalidOptionException(option);
            }
            // Flags take no value; every other known letter takes exactly one, so "-a" alone fails
            // as missing and "-a one two" fails as single-value-expected.
            if (FLAG_OPTIONS.indexOf(option) >= 0)
            {
                if (values > 0)
                {
                    throw new OptionWithUnexpectedValueException(option);
                }
            }
            else if (values == 0)
            {
                throw new OptionWithMissingValueException(option);
            }
            else if (values > 1)
            {
                throw new OptionWithSingleValueExpectedException(option);
            }
        }

        // Pairs are checked in table order and reported as stored, whatever the command order: "-x
        // d -a f" names { x, a }. -k and -l appear in no pair, so they combine with anything.
        for (int i = 0; i < EXCLUSIVE_OPTIONS.length; i++)
        {
            if (hasOption(EXCLUSIVE_OPTIONS[i][0]) && hasOption(EXCLUSIVE_OPTIONS[i][1]))
            {
                throw new MutuallyExclusiveOptionsException(EXCLUSIVE_OPTIONS[i]);
            }
        }
    }
}
