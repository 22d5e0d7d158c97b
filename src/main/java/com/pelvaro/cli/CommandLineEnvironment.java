package com.pelvaro.cli;

import com.pelvaro.util.Arrays;
import com.pelvaro.util.Validators;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Options are prefixed with '-' and have no suffix.  Values that precede
 * any option are kept apart from the option values.  Anything else is an
 * exception.
 */
public class CommandLineEnvironment
{
    /**
     * Constructs an environment using the specified command line arguments.
     *
     * @param arguments The command line arguments.
     *     
     * @throws ArgumentFormatException if there was an unrecognised argument.
     * @throws DuplicateOptionException if the same option was specified twice.
     */
    public CommandLineEnvironment(final String[] arguments)
        throws DuplicateOptionException, ArgumentFormatException
    {
        Validators.assertNotNull(arguments);

        // Each layer pulls from the one below. Strings become options or values, which are then
        // grouped into one command per option.
        CommandReader reader = new CommandFromArgumentTranslator(
            new ArgumentFromStringTranslator(new StringArrayReader(arguments)));

        try
        {
            // The first command always exists and has a null option. It holds the values given
            // before any option, possibly none.
            Command command = reader.read();
            m_values = command.getValues();

            for(command = reader.read(); command != null; command = reader.read())
            {
                String option = command.getOption();
                String[] values = command.getValues();

                if (option != null || values.length != 0)
                {
                    // Option names are stored without the leading '-', so "-a 1 -a 2" fails here
                    // with "a".
                    if (m_map.containsKey(option))
                    {
                        throw new DuplicateOptionException(option);
                    }
                    m_map.put(command.getOption(), command.getValues());
                }
            }
        }
        catch (IllegalArgumentException exception)
        {
            // The message is the rejected string itself, such as "--all", "-a.b", "-" or the empty
            // string.
            throw new ArgumentFormatException(exception.getMessage());
        }
    }

    /**
     * Returns <code>true</code> if this environment has been initialised
     * with the specified option, false otherwise.
     *
     * @param option The option to test for.
     *
     * @throws NullPointerException if <code>option</code> is <code>null</code>.
     */
    public boolean hasOption(final String option)
    {
        return m_map.containsKey(option);
    }

    /**
     * Returns a set containing all the available options.
     *
     */
    public Set getOptions()
    {
        // This is the live key set of the map, in sorted order; removing from it removes the
        // option.
        return m_map.keySet();
    }

    /**
     * If exists, returns the first value associated with the
     * specified option. Takes no responsibility for correct
     * values for the option.
     *
     * @param option The option for which a value is desired.
     *
     * @return The requested value, or <code>null</code> if the option is
     *         not present in the environment, or has no values associated
     *         with it.
     *
     * @exception NullPointerException
     *     If <code>option</code> is <code>null</code>.
     */
    public String getValue(final String option)
    {
        // An option given with no values maps to an empty array, so this returns null just as for
        // an absent option. Use hasOption to tell them apart.
        String[] values = (String[])m_map.get(option);

        if (values == null)
        {
            return null;
        }

        if (values.length == 0)
        {
            return null;
        }

        return values[0];
    }

    /**
     * All the values associated with the empty option.
     *
     * @return An empty array if no values, otherwise the
     *         command line rubbish.
     */
    public String[] getValues()
    {
        // Never null once constructed; empty when the command line starts with an option.
        return m_values;
    }

    /**
     * Returns all the values associated with the specified option, or an
     * empty array if the option is not present.
     */
    public String[] getValues(final String option)
    {
        if (!m_map.containsKey(option))
        {
            return new String[0];
        }

        // Returns the stored array itself, so changes to its elements show in later calls.
        return (String[])m_map.get(option);
    }

    //lookup to holding parsing information
    private final Map m_map = new TreeMap();

    //the odd string values
    private String[] m_values;

    /**
     * Returns String objects from a given source.
     */
    private interface StringReader
    {
        /**
         * Returns the next String object or <code>null</code> if reaches EOF.
         */
        String read();
    }

    /**
     * Reads the strings of an array, in order.
     */
    private static class StringArrayReader
        implements StringReader
    {
        public StringArrayReader(String[] array)
        {
            m_array = array;
        }

        public String read()
        {
            // A null element also reads as end of input, so any arguments after it are ignored.
            // Past the end the position stays put and every call returns null.
            return m_position < m_array.length ? m_array[m_position ++] : null;
        }

        private final String[] m_array;

        private int m_position;
    }

    /**
     * Manages the type of an argument, introducing context to it.
     */
    private interface ArgumentVisitor
    {
        void visit(OptionArgument argument);
        void visit(ValueArgument argument);
    }

    /**
     * An argument is the output from the arguments parser of a given
     * command line entry.
     */
    private static abstract class Argument
    {
        public Argument(String argument)
        {
            m_string = argument;
        }

        public String toString()
        {
            return m_string;
        }

        public abstract void visit(ArgumentVisitor visitor);

        private final String m_string;
    }

    private static class OptionArgument
        extends Argument
    {
        public OptionArgument(String argument)
        {
            super(argument);
        }

        public void visit(ArgumentVisitor visitor)
        {
            visitor.visit(this);
        }
    }

    private static class ValueArgument
        extends Argument
    {
        public ValueArgument(String argument)
        {
            super(argument);
        }

        public void visit(ArgumentVisitor visitor)
        {
            visitor.visit(this);
        }
    }

    /**
     * Returns a system agnostic dissected command line input.
     */
    private static class Command
    {
        public Command(String option, String[] values)
        {
            m_option = option;
            m_values = values;
        }

        public String getOption()
        {
            return m_option;
        }

        public String[] getValues()
        {
            return m_values;
        }

        public String toString()
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("(option: '"); buffer.append(m_option); buffer.append("', values: ");
            buffer.append(Arrays.toString(m_values));
            buffer.append(")");
            return buffer.toString();
        }

        private final String m_option;

        private final String[] m_values;
    }

    /**
     * Returns Command objects.
     */
    private interface CommandReader
    {
        Command read();
    }

    /**
     * Translates arguments to commands, easing the job of the
     * command environment population.
     */
    private static class CommandFromArgumentTranslator
        implements CommandReader
    {
        public CommandFromArgumentTranslator(ArgumentReader reader)
        {
            m_reader = reader;
            // Seeding a nameless option makes the first command collect the values that precede
            // any option.
            m_cachedOption = new OptionArgument(null);
        }

        public Command read()
        {
            // A cleared cache means the previous call reached end of input.
            if (m_cachedOption == null)
            {
                return null;
            }

            OptionArgument option = m_cachedOption;

            // Stays null unless another option is met, which makes the next call return null.
            m_cachedOption = null;

            Argument argument = m_reader.read();
            final List values = new ArrayList();
            ArgumentVisitor visitor = new ArgumentVisitor()
            {
                public void visit(OptionArgument argument)
                {
                    m_cachedOption = argument;
                }

                public void visit(ValueArgument argument)
                {
                    values.add(argument.toString());
                }
            };

            // Values are gathered until the next option; that option is cached and starts the
            // following command.
            for(; argument != null; argument = m_reader.read())
            {
                argument.visit(visitor);

                if (m_cachedOption != null)
                {
                    break;
                }
            }

            // Example: "a b -x 1 -y" yields (null, [a, b]), (x, [1]), (y, []) and then null.
            return new Command(option.toString(), (String[])values.toArray(new String[0]));
        }

        private final ArgumentReader m_reader;

        private OptionArgument m_cachedOption;
    }

    /**
     * Returns Argument objects.
     */
    private interface ArgumentReader
    {
        Argument read();
    }

    /**
     * Returns formatted Argument objects from a given formatting source.
     */
    private static class ArgumentFromStringTranslator
        implements ArgumentReader
    {
        public ArgumentFromStringTranslator(StringReader reader)
        {
            m_reader = reader;
        }

        public Argument read()
        {
            String string = m_reader.read();

            if (string == null)
            {
                return null;
            }
            else if (string.matches(OPTION_PATTERN))
            {
                // The '-' is dropped, so "-v" becomes option "v".
                return new OptionArgument(string.substring(1));
            }
            else if (string.matches(VALUE_PATTERN))
            {
                return new ValueArgument(string);
            }

            throw new IllegalArgumentException(string);
        }

        private final StringReader m_reader;

        /**
         * Options must be prefixed with the '-' character and
         * only consist of alphanumeric characters.
         */
        private static final String OPTION_PATTERN = "-[a-zA-Z0-9]+";

        /**
         * Any string that does not start with the '-' character
         * is considered to be a value.
         */
        private static final String VALUE_PATTERN = "[^-].*";
    }
}
