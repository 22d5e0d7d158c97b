package com.pelvaro.wi.deployment.keys;

/**
 * Resource keys for the usage and help text. Each constant is a separate key and needs its own
 * bundle entry.
 */
public class HelpKeys
{
	//
	// Help
	//
	
	// Usage text
	public static final String HELP_USAGE = "help.usage";
	/**
	 * Variants of the usage line. Each is looked up under its own key.
	 */
	public static final String HELP_USAGE_FILE = "help.usage.file";
	public static final String HELP_USAGE_DIRECTORY = "help.usage.directory";
	public static final String HELP_USAGE_LOCALE = "help.usage.locale";
	
	// Options heading
	public static final String HELP_OPTIONS = "help.options";
	
	// Examples heading
	public static final String HELP_EXAMPLES = "help.examples";
	
	//
	// Options
	//
	
	// Read or write an answer file
	public static final String OPTION_ANSWERS_READ = "option.answers.read";
	/**
	 * Reading and writing an answer file are separate keys, so each can be described on its own.
	 */
	public static final String OPTION_ANSWERS_WRITE = "option.answers.write";
	
	// Print usage information
	public static final String OPTION_HELP = "option.help";
	
	// Run with the specified locale
	public static final String OPTION_LOCALE = "option.locale";
	
	// Write messages to a log file
	public static final String OPTION_LOG = "option.log";
	/**
	 * The log option has three further variants: append, verbose, and both together.
	 */
	public static final String OPTION_LOG_APPEND = "option.log.append";
	public static final String OPTION_LOG_VERBOSE = "option.log.verbose";
	public static final String OPTION_LOG_APPEND_VERBOSE = "option.log.append.verbose";
	
	// Quiet mode
	public static final String OPTION_QUIET = "option.quiet";
	
	// Extract or override the source files
	public static final String OPTION_SOURCE_EXTRACT= "option.source.extract";
	/**
	 * Overriding the source files has its own help key, separate from extracting them.
	 */
	public static final String OPTION_SOURCE_OVERRIDE = "option.source.override";
	
	
  // Examples
	
	// Setup, no options
	public static final String EXAMPLE_NO_OPTIONS = "example.no.options";
	
	// Setup, specifying a locale
	public static final String EXAMPLE_LOCALE = "example.locale";
	/**
	 * The locale code used in the example is kept apart from the example sentence.
	 */
	public static final String EXAMPLE_LOCALE_CODE = "example.locale.code";
	
	// Setup, reading or writing an answer file
	public static final String EXAMPLE_ANSWERS_READ = "example.answers.read";
	public static final String EXAMPLE_ANSWERS_WRITE = "example.answers.write";
	/**
	 * File name shared by the read and write answer file examples.
	 */
	public static final String EXAMPLE_ANSWERS_FILE = "example.answers.file";
	
	// Setup, while writing a log file
	public static final String EXAMPLE_LOG = "example.log";
	public static final String EXAMPLE_LOG_FILE = "example.log.file";

	// Extracting source files
	public static final String EXAMPLE_SOURCE_EXTRACT = "example.source.extract";
	public static final String EXAMPLE_SOURCE_OVERRIDE = "example.source.override";

	// Specify directory
	public static final String EXAMPLE_SOURCE_DIR = "example.source.dir";
}
