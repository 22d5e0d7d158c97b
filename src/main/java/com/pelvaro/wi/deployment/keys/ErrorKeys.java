package com.pelvaro.wi.deployment.keys;

/**
 * Each constant is a resource key for an error message, not the message text. Most are dotted and
 * grouped by prefix; for example, every command line option error starts with "options.". If such
 * a key is resolved through Localisor.getString and no loaded bundle has an entry for it, the
 * caller gets the "UnknownString" message built around the key instead of an exception. So a
 * missing entry shows up as text, not as a failure.
 */
public class ErrorKeys
{
	// Failed to configure logging.
	public static final String LOGGING_FAILED = "logging.failed";

	// Invalid Locale specification
	public static final String INVALID_LOCALE_SPEC = "locale.invalidSpec";

	// Command line options provided failed to adhere to the Grammar supplied.  Expects value.
	public static final String OPTION_MISSING_VALUE = "options.missingValue";

	// Command line options provided failed to adhere to the Grammar supplied.  Invalid option provided.
	public static final String OPTION_INVALID = "options.invalidOption";

	// Command line options provided failed to adhere to the Grammar supplied.  Duplicate options provided.
	public static final String OPTION_DUPLICATED = "options.duplicateOption";

	// Command line options provided failed to adhere to the Grammar supplied.  Mutually exclusive options provided.
	public static final String OPTION_EXCLUSIVE = "options.exclusiveOptions";

	// Command line options provided failed to adhere to the Grammar supplied.  Multiple values provided.
	public static final String OPTION_MULTIPLE_VALUES = "options.multipleValues";

	// Command line options provided failed to adhere to the Grammar supplied.  Unexpected values provided.
	public static final String OPTION_UNEXPECTED_VALUE = "options.unexpectedValue";

	// Command line options provided failed to adhere to the Grammar supplied.  An argument was invalid.
	public static final String OPTION_ARGUMENT_INVALID = "options.argumentInvalid";

	// Command line options provided failed to adhere to the Grammar supplied.  An unexpected argument was provided.
	public static final String OPTION_UNEXPECTED_ARGUMENT = "options.unexpectedArgument";

	// WAR File generation failed
	public static final String WAR_GENERATION_FAILED = "war.generationFailed";
	
	// Internal WAR file required by the install process is missing or corrupt
	public static final String INVALID_INTERNAL_WAR_FILE = "war.file.invalid";
	
	// General error message when answer validation fails.
	public static final String VALIDATION_ERRORS_OCCURED = "answers.validation.errorsOccurred";

	// Configuration resources are not accessible
	public static final String CONFIGURATION_RESOURCE_BROKEN = "configuration.broken";
	
	// Configuration resource is missing
	public static final String CONFIGURATION_RESOURCE_MISSING = "configuration.missing";
	
	// Answer file cannot be read from.
	public static final String INPUT_ANSWER_FILE_NOT_READABLE = "input.answer.file.not.readable";
	
	// Invalid answer value found in input answer file.
	public static final String INPUT_ANSWER_FILE_INVALID_VALUE = "input.answer.file.invalid.value";

	// Missing mandatory answer value found in input answer file.
	public static final String INPUT_ANSWER_FILE_MISSING_VALUE = "input.answer.file.missing.value";
	
	// Answer file cannot be written to.
	public static final String OUTPUT_ANSWER_FILE_NOT_WRITABLE = "output.answer.file.not.writable";
	
	// Non directory file path given for directory question
	public static final String INVALID_DIRECTORY_PATH = "invalid.directory.path";

	// Specified directory is not accessible
	public static final String INACCESSIBLE_DIRECTORY_PATH = "inaccessible.directory.path";

	// Internal error encountered
	public static final String INTERNAL_ERROR = "internal.error";
	
	// Setup has been cancelled
	public static final String SETUP_CANCELLED = "setup.cancelled";

  // Unable to access and extract the zipped source files
	public static final String CANNOT_EXTRACT_SOURCE_FILES = "cannot.extract.source.files";

  // Unable to read the source files from the installer bootstrap
	public static final String CANNOT_READ_SOURCE_FILES = "cannot.read.source.files";
}
