package com.pelvaro.wi.deployment.tool;

import com.pelvaro.cli.ArgumentFormatException;
import com.pelvaro.cli.DuplicateOptionException;
import com.pelvaro.cli.InvalidOptionException;
import com.pelvaro.cli.MutuallyExclusiveOptionsException;
import com.pelvaro.cli.OptionWithMissingValueException;
import com.pelvaro.cli.OptionWithSingleValueExpectedException;
import com.pelvaro.cli.OptionWithUnexpectedValueException;
import com.pelvaro.cli.UnexpectedValueException;
import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerException;
import com.pelvaro.deployment.question.AnswerMap;
import com.pelvaro.deployment.question.BooleanAnswer;
import com.pelvaro.deployment.question.BooleanQuestion;
import com.pelvaro.deployment.question.Question;
import com.pelvaro.deployment.question.xml.Digester;
import com.pelvaro.deployment.question.xml.DigestionException;
import com.pelvaro.io.Console;
import com.pelvaro.io.FlowWriter;
import com.pelvaro.io.IndentWriter;
import com.pelvaro.io.NullWriter;
import com.pelvaro.io.Reader;
import com.pelvaro.io.Writer;
import com.pelvaro.io.streams.Streams;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.util.Files;
import com.pelvaro.util.JarUtilities;
import com.pelvaro.util.ResourceBundleMap;
import com.pelvaro.util.Strings;
import com.pelvaro.wi.deployment.cli.ValidatedCommandLineEnvironment;
import com.pelvaro.wi.deployment.localization.Localisor;
import com.pelvaro.wi.deployment.localization.resourceBundle.TextFileResourceBundleBuilder;
import com.pelvaro.wi.deployment.question.AnswerUnobtainableException;
import com.pelvaro.wi.deployment.question.AutomaticQuestionDirector;
import com.pelvaro.wi.deployment.question.InteractiveQuestionDirector;
import com.pelvaro.wi.deployment.question.QuestionDirector;
import com.pelvaro.wi.deployment.util.JarResources;
import com.pelvaro.wi.deployment.war.EmbeddedWarPackage;
import com.pelvaro.wi.deployment.war.WarPackageManager;
import com.pelvaro.wi.install.languagePack.LanguagePackManager;
import com.pelvaro.wi.install.localization.InvalidLocaleSpecificationException;
import com.pelvaro.wi.install.localization.ValidatedLocaleFactory;
import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.jar.JarInputStream;

/**
 * Base class for the deployment tools
 * <p>
 * This class cannot be instantiated directly: it is a base class for specific
 * implementations to derive from.
 */
public abstract class DeploymentTool
  {
    // The maximum number of characters allowed per line
    protected static final int LINE_WIDTH = 60;

    // A line of dashes used to separate sections of the output
    protected static final String LINE_SEPARATOR = Strings.generate("-", LINE_WIDTH); //$NON-NLS-1$

    // The list of transformations to be performed on the WAR file
    protected final ArrayList /* <JarOutputStreamWriterTransformer> */ transformers = new ArrayList();

    // The LP manager with the language packs to be used
    protected final LanguagePackManager langPackMgr = new LanguagePackManager();

    // Writer used to print output lines
    protected Writer writer = Console.getInstance();

    // Writer wrapped by a FlowWriter used to print main output
    protected Writer flowWriter = new FlowWriter( writer, LINE_WIDTH, true );

    // Reader used to get user input
    protected final Reader reader = Console.getInstance();

    // The general confirmation question
    protected static final BooleanQuestion CONFIRMATION_QUESTION;

    // Question asked to confirm agreement with EULA
    protected static final BooleanQuestion LICENSE_QUESTION;

    // Defaults
    protected static final String DEFAULT_XML_SERVICE_PROTOCOL = "HTTP"; //$NON-NLS-1$
    protected static final String DEFAULT_XML_SERVICE_PORT = "80"; //$NON-NLS-1$
    protected static final String DEFAULT_XML_SERVICE = "localhost"; //$NON-NLS-1$
    protected static final String DEFAULT_XML_SERVICE_SSL_PORT = "443"; //$NON-NLS-1$
    protected static final String DEFAULT_AGE_WEB_SERVICE_URL = "[URL for the Citrix Access Gateway Enterprise web service]"; //$NON-NLS-1$
    protected static final String DEFAULT_FEDERATED_SETTING = "Federated=Off"; //$NON-NLS-1$

    // The map of validators for the questions
    protected HashMap /* <String,Validator> */ validatorMap = new HashMap();

    // The path to the XML document that configures the installer
    protected static final String CONFIGURATION_RESOURCE_PATH =
      "/configuration/configuration.xml"; //$NON-NLS-1$

    // The configuration document
    protected static final InputStream CONFIGURATION =
      JarResources.getResourceAsStream( CONFIGURATION_RESOURCE_PATH );

    // The answer map
    protected AnswerMap answerMap;

    // The input answer file
    protected FileInputStream answerFileIn = null;

    // The output answer file
    protected PrintWriter answerFileWriter = null;

    // The manager that supplies the WAR file to be processed
    protected WarPackageManager warManager = null;

    /*
     * Initialise static members
     */
    static
    {
        // The summary confirmation defaults to yes, so an empty reply accepts the answers shown.
        CONFIRMATION_QUESTION = new BooleanQuestion();
        CONFIRMATION_QUESTION.setMessageKey( "SummaryPrompt" ); //$NON-NLS-1$
        CONFIRMATION_QUESTION.setDefaultAnswer( true );

        // The license question defaults to no, so acceptance must be given explicitly.
        LICENSE_QUESTION = new BooleanQuestion();
        LICENSE_QUESTION.setMessageKey( "AgreeToLicensePrompt" ); //$NON-NLS-1$
        LICENSE_QUESTION.setDefaultAnswer( false );
    }

    /**
     * Create a sensible default answer map.
     * 
     * @return An AnswerMap populated with sensible defaults.
     */
    protected AnswerMap createAnswerMap()
      {
        // Set the default answer values
        String[][] defaults =
          {
            { "age.comment",                "# "}, //$NON-NLS-1$ //$NON-NLS-2$
            { "age.default.auth.method",    "Explicit"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "age.prompt.password",        "Off"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "age.web.service.url",        DEFAULT_AGE_WEB_SERVICE_URL}, //$NON-NLS-1$
            { "allow.password.change",      "Never"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "app.access.methods",         ""}, //$NON-NLS-1$ //$NON-NLS-2$
            { "auth.comment",               "# "}, //$NON-NLS-1$ //$NON-NLS-2$
            { "auth.point",                 "WebInterface"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "default.auth.method",        "Explicit"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "locale",                     Locale.getDefault().getLanguage() }, //$NON-NLS-1$
            { "farm.name",                  "Farm1"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "federated",                  DEFAULT_FEDERATED_SETTING}, //$NON-NLS-1$
            { "ica.clients.path",           ""}, //$NON-NLS-1$ //$NON-NLS-2$
            { "site.root",                  get128BitNumericID() }, //$NON-NLS-1$
            { "site.name",                  ""}, //$NON-NLS-1$ //$NON-NLS-2$
            { "user.interface.branding",    "Applications"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "perforce.change.number",     "0"}, //$NON-NLS-1$ //$NON-NLS-2$
            { "xml.service.host",           DEFAULT_XML_SERVICE}, //$NON-NLS-1$
            { "xml.service.port",           DEFAULT_XML_SERVICE_PORT}, //$NON-NLS-1$
            { "xml.service.protocol",       DEFAULT_XML_SERVICE_PROTOCOL}, //$NON-NLS-1$
            { "xml.service.sslrelay.port",  DEFAULT_XML_SERVICE_SSL_PORT} //$NON-NLS-1$
          };

        // If a key is duplicated, the later pair overwrites the earlier one. Each call draws a
        // fresh site.root from get128BitNumericID, and "locale" takes the JVM default language,
        // such as "en".
        HashMap defaultAnswers = new HashMap();

        for( int i = 0; i < defaults.length; ++i )
          {
            defaultAnswers.put( defaults[i][0], defaults[i][1] );
          }

        // Answers put later through transferAnswersToMap replace these defaults key by key.
        return new AnswerMap( defaultAnswers, validatorMap );
      }

    /*
     * Invoke the run method enclosed in exception handling
     */
    protected void doRun( String[] arguments )
      {
        // Any Throwable escaping run, including runtime errors, is reported as "internal.error"
        // and ends with exit status 1.
        try
          {
            run( arguments );
          }
        catch( Throwable t )
          {
            localisedErrorExit( "internal.error", t ); //$NON-NLS-1$
          }
      }

    /**
     * Generate the WAR file.
     * 
     * @param arguments The command line arguments passed to the main method.
     */
    protected void run( String[] arguments )
      {
        // Parse the command-line arguments...
        parseArgs( arguments );

        // Extract the question root from the configuration...
        Question question = null;

        // Every localisedErrorExit, errorExit and doSilentAbort call ends the process with
        // System.exit. Code after them can therefore rely on the checked condition, here a
        // non-null CONFIGURATION, and later a non-null question and director.
        if( CONFIGURATION == null )
          {
            // Should never happen
            localisedErrorExit( "configuration.missing" );//$NON-NLS-1$
          }
        
        try
          {
            Digester digester = new Digester( CONFIGURATION );

            question = digester.getFirst();            
          }
        catch( DigestionException e )
          {
            localisedErrorExit( "configuration.broken", e ); //$NON-NLS-1$
          }
        catch( IOException e )
          {
            localisedErrorExit( "configuration.broken", e ); //$NON-NLS-1$
          }

        // This runs after parseArgs because it needs answerFileIn, set by -a, and the Localisor,
        // which parseArgs initialises.
        preambleMessages();

        // The question director to use for getting answers
        QuestionDirector director = null;

        // Create the question director...
        if( answerFileIn != null )
          {
            try
              {
                // Answers are read from the -a file instead of being prompted for. In this mode
                // the license question is never posed.
                director =
                  new AutomaticQuestionDirector(
                    new ResourceBundleMap(
                      new TextFileResourceBundleBuilder().build(
                        null,
                        answerFileIn
                      )
                    )
                  );
              }
            catch( IOException e )
              {
                localisedErrorExit( "input.answer.file.not.readable", e ); //$NON-NLS-1$
              }
          }
        else
          {
            // Interactive mode must accept the license before any question is asked; declining
            // exits.
            director = new InteractiveQuestionDirector( reader, flowWriter );

            // Confirm acceptance of the License...
            if( !acceptLicense( reader, director ) )
              {
                localisedErrorExit( "setup.cancelled" ); //$NON-NLS-1$
              }
          }

        // Ask the questions...
        askQuestions( director, question );

        flowWriter.writeLine( localise( "Action_CreatingWARFile" ) ); //$NON-NLS-1$

        JarInputStream warReader = null;

        try
          {
            // warManager is null at declaration, so it must be assigned before run reaches this
            // line. The package chosen may depend on the answers just collected.
            warReader = warManager.getWarPackage( answerMap ).getInputStream();
            
            // Generate the WAR file
            WarManipulator.generate(
              warReader,
              answerMap,
              transformers,
              langPackMgr
            );
          }
        catch( IOException ioe )
          {
            localisedErrorExit( "war.generationFailed", ioe ); //$NON-NLS-1$
          }
        finally
          {
            // The WAR stream is closed whether generation succeeds or fails.
            Streams.close( warReader );
          }

        // Finished.
        writer.writeLine( localise( "Done" ) ); //$NON-NLS-1$
      }

    /**
     * Parse any command line arguments.
     * 
     * @param  arguments The command line arguments passed to the main method.
     */
    protected void parseArgs( String[] arguments )
      {
        Locale locale = Locale.getDefault();
        
        // No catch below ever returns, so args is never null once the try block is passed.
        ValidatedCommandLineEnvironment args = null;
        
        try
          {
            args = new ValidatedCommandLineEnvironment( arguments );
          }
        catch( ArgumentFormatException e )
          {
            localisedErrorExit(
              "options.argumentInvalid", //$NON-NLS-1$
              new Object[] { e.getArgument() }
            );
          }
        catch( DuplicateOptionException e )
          {
            localisedErrorExit(
              "options.duplicateOption", //$NON-NLS-1$
              new Object[] { e.getOption() }
            );
          }
        catch( InvalidOptionException e )
          {
            localisedErrorExit(
              "options.invalidOption", //$NON-NLS-1$
              new Object[] { e.getOption() }
            );
          }
        catch( MutuallyExclusiveOptionsException e )
          {
            String [] options = e.getOptions();

            // The array of clashing options is used directly as the message arguments: the first
            // fills {0}, the second fills {1}, and so on.
            localisedErrorExit( "options.exclusiveOptions", options ); //$NON-NLS-1$
          }
        catch( OptionWithMissingValueException e )
          {
            localisedErrorExit(
              "options.missingValue", //$NON-NLS-1$
              new Object[] { e.getOption() }
            );
          }
        catch( OptionWithSingleValueExpectedException e )
          {
            localisedErrorExit(
              "options.multipleValues", //$NON-NLS-1$
              new Object[] { e.getOption() }
            );
          }
        catch( OptionWithUnexpectedValueException e )
          {
            localisedErrorExit(
              "options.unexpectedArgument", //$NON-NLS-1$
              new Object[] { e.getOption() }
            );
          }
        catch( UnexpectedValueException e )
          {
            localisedErrorExit(
              "options.unexpectedValue", //$NON-NLS-1$
              new Object[] { e.getValue() }
            );
          }

        // -q is handled before anything else prints, so all later normal output goes to the
        // NullWriter. Error text sent through flowWriter is also hidden, but the log still
        // receives it.
        if( args.hasOption( "q" ) ) //$NON-NLS-1$
          {
            writer = new NullWriter();
            flowWriter = writer;
          }

        // If -g, -G, -v or -V, initialize logging; log the command line
        initializeLogging( args );
            
        if( args.hasOption( "l" ) ) //$NON-NLS-1$
          {
            String arg = args.getValue( "l" ); //$NON-NLS-1$
            
            try
              {
                locale = ValidatedLocaleFactory.getLocale( arg );
                // Set the locale in the AnswerMap
                answerMap.put( "locale", arg );
                Logger.getLogger().log(
                  this,
                  "Selected locale (" + arg + ") " + locale.toString(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                  MessageSeverity.INFO
                );
              }
            catch( InvalidLocaleSpecificationException ilse )
              {
                localisedErrorExit(
                  "locale.invalidSpec", //$NON-NLS-1$
                  new Object[] { arg }
                );
              }
          }

        // If -k, set up the language pack manager
        if( args.hasOption( "k" ) ) //$NON-NLS-1$
          {
            String arg = args.getValue( "k" ); //$NON-NLS-1$

            Logger.getLogger().log(
              this,
              "Language pack path (" + arg + ")", MessageSeverity.INFO //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            );
            // Several locations are separated by ";". For example, "a;b" gives ["a", "b"].
            // String.split drops trailing empty pieces but keeps inner ones, so "a;;b" gives ["a",
            // "", "b"].
            langPackMgr.addLanguagePackLocations( Arrays.asList( arg.split( ";" ) ) ); //$NON-NLS-1$
          }

        // We now have a Locale (perhaps the default one), so let's
        // use it to initialise the Localisor...
        initializeLocalisor( locale );

        // If -h, display usage information and exit
        if( args.hasOption( "h" ) ) //$NON-NLS-1$
          {
            // displayHelp exits with status 0, so -h overrides -x, -o, -a and -b.
            displayHelp();
          }

        // If -x, extract the war file content to disk and exit
        if( args.hasOption( "x" ) ) //$NON-NLS-1$
          {
            // extractSourceFiles also exits, so -o, -a and -b are never processed alongside -x. It
            // uses warManager, so that field must be set before parseArgs runs.
            extractSourceFiles( args.getValue( "x" ) ); //$NON-NLS-1$
          }

        // If -o, override the source from disk
        if( args.hasOption( "o" ) ) //$NON-NLS-1$
          {
            overrideSourceFiles( args.getValue( "o" ) ); //$NON-NLS-1$
          }

        // If -a, read the answer file specified by -a
        if( args.hasOption( "a" ) ) //$NON-NLS-1$
          {
            File answerFile = new File( args.getValue( "a" ) ); //$NON-NLS-1$

            // Make sure that the file can be read.
            try
              {
                // This only opens the stream to prove the file is readable. run consumes it later,
                // and its presence switches the whole tool into non-interactive mode.
                answerFileIn = new FileInputStream( answerFile );
              }
            catch( FileNotFoundException e )
              {
                localisedErrorExit( "input.answer.file.not.readable" ); //$NON-NLS-1$
              }
            catch( SecurityException e )
              {
                localisedErrorExit( "input.answer.file.not.readable" ); //$NON-NLS-1$
              }
          }

        // If -b, write the answerfile specified by -b
        if( args.hasOption( "b" ) ) //$NON-NLS-1$
          {
            File answerFile = new File( args.getValue( "b" ) ); //$NON-NLS-1$

            // Make sure that the file can be written.
            try
              {
                // Opening the stream creates or truncates the file at once, while parsing
                // arguments. Answers are written only after they validate in askQuestions.
                FileOutputStream fos = new FileOutputStream( answerFile );
                OutputStreamWriter osw =
                  new OutputStreamWriter( fos, "UTF8" ); //$NON-NLS-1$
                answerFileWriter = new PrintWriter( osw );
              }
            catch( FileNotFoundException e )
              {
                localisedErrorExit( "output.answer.file.not.writable" ); //$NON-NLS-1$
              }
            catch( UnsupportedEncodingException e )
              {
                localisedErrorExit( "output.answer.file.not.writable" ); //$NON-NLS-1$
              }
            catch( SecurityException e )
              {
                localisedErrorExit( "output.answer.file.not.writable" ); //$NON-NLS-1$
              }
          }
      }

    /**
     * Display command line usage information
     */
    protected void displayHelp()
      {
        // "  -a " is 5 characters wide, so the help text is indented by 5 and wrapped at 60 - 5 =
        // 55 columns, keeping each line within LINE_WIDTH.
        final int INDENT_WIDTH = 5;
        
        // This writes to the console directly rather than this.writer, so help is shown even when
        // -q is also given.
        Writer writer = Console.getInstance();
        Writer indent =
          new FlowWriter(
            new IndentWriter( writer, INDENT_WIDTH ),
            LINE_WIDTH - INDENT_WIDTH,
            true
          );

        final String COMMAND = "java -jar " + getGeneratorJarName(); //$NON-NLS-1$        
        
        // Print no more than this many locales...
        final int LIMIT = 3;

        // Build the comma-separated list of supported locales...
        List locales = new ArrayList();

        Iterator it = Localisor.getSupportedLocales().iterator();

        // At most LIMIT locales are listed. For example, with five supported locales only the
        // first three are shown, joined as "x, y, z".
        for( int count = LIMIT; it.hasNext() && count > 0; --count )
          {
            locales.add( it.next().toString() );
          }

        final String LOCALES =
          Strings.join( (String[])locales.toArray( new String[0] ), ", " ); //$NON-NLS-1$

        // Write the command-line options...
        writer.writeLine();
        writer.writeLine( localise( "help.usage" ) + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        // Placeholders {1} to {11} are the option letters, {12} is the file label, {13} the
        // directory label and {14} the locale label. For example, -{5} <{14}> prints "-l
        // <locale>".
        writer.writeLine(
          MessageFormat.format(
            "  {0}\n      [ (-{1} | -{2} | -{3} | -{4}) <{12}> ]\n      [ -{5} <{14}> ]\n      ([ -{6} ] |\n      ([ -{7} <{13}> ] [ -{8} ] |\n      ([ -{9} <{13}> ] ([ -{10} <{12}> ] [ -{8} ] | [ -{11} <{12}> ]))))", //$NON-NLS-1$
            new String[] {
              COMMAND, "g", "G", "v", "V", "l", "h", "x", "q", "o", "a", "b",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
              localise( "help.usage.file" ), //$NON-NLS-1$
              localise( "help.usage.directory" ), //$NON-NLS-1$
              localise( "help.usage.locale" ) //$NON-NLS-1$
            }
          )
        );                            
        
        // Write command-line options, in alphabetical order...
        writer.writeLine();
        writer.writeLine( localise( "help.options" ) ); //$NON-NLS-1$
        
        writer.write( "\n  -a " ); indent.write( localise( "option.answers.read" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -b " ); indent.write( localise( "option.answers.write" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -g " ); indent.write( localise( "option.log" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -G " ); indent.write( localise( "option.log.append" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -h " ); indent.write( localise( "option.help" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -l " ); indent.write( localise( "option.locale", LOCALES ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -o " ); indent.write( localise( "option.source.override" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -q " ); indent.write( localise( "option.quiet" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -v " ); indent.write( localise( "option.log.verbose" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -V " ); indent.write( localise( "option.log.append.verbose" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( "\n  -x " ); indent.write( localise( "option.source.extract" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        writer.writeLine();        
        
        writer.write( "\n" + localise( "help.examples" ) + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Write examples for some of the command-line options...
        writer.write( "\n  " + COMMAND ); //$NON-NLS-1$
        indent.write( "\n" + localise( "example.no.options" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        
        writer.write( "\n  " + COMMAND + " -" + "l" + " " );  //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( localise( "example.locale.code" ) ); //$NON-NLS-1$
        indent.write( "\n" + localise( "example.locale" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        
        writer.write( "\n  " + COMMAND + " -" + "a" + " " );  //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( localise( "example.answers.file" ) ); //$NON-NLS-1$
        indent.write(
          "\n" + localise( "example.answers.read", localise( "example.answers.file" ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        );
        
        writer.write( "\n  " + COMMAND + " -" + "b" + " " );  //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( localise( "example.answers.file" ) ); //$NON-NLS-1$        
        indent.write(
          "\n" + localise( "example.answers.write", localise( "example.answers.file" ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        );    
        
        writer.write( "\n  " + COMMAND + " -" + "g" + " " );  //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( localise( "example.log.file" ) ); //$NON-NLS-1$        
        indent.write(
          "\n" + localise( "example.log", localise( "example.log.file" ) ) //$NON-NLS-1$ //$NON-NLS-2$
        );           
        
        writer.write( "\n  " + COMMAND + " -" + "x" + " " );  //$NON-NLS-1$ //$NON-NLS-2$
        writer.write( localise( "example.source.dir" ) ); //$NON-NLS-1$
        indent.write(
          "\n" + localise( "example.source.extract", localise( "example.source.dir" ) ) //$NON-NLS-1$ //$NON-NLS-2$
        );          
        
        writer.write( "\n  " + COMMAND + " -" + "o" + " " );  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        writer.write( localise( "example.source.dir" ) ); //$NON-NLS-1$
        indent.write(
          "\n" + localise( "example.source.override", localise( "example.source.dir" ) ) //$NON-NLS-1$ //$NON-NLS-2$
        );          
        
        writer.writeLine();
        writer.writeLine();
        
        System.exit( 0 );        
      }

    /**
     * Return the jar-file name of the WAR package generator tool.
     * 
     * @return The name of the WAR package generator tool jar file.
     */
    protected abstract String getGeneratorJarName();
    
    /**
     * Initialize logging.
     * 
     * @param args The validated command line options
     */
    protected void initializeLogging( ValidatedCommandLineEnvironment args )
      {
        String file = null;
        MessageSeverity severity = MessageSeverity.WARNING;
        boolean append = false;
        
        // Only the first of -g, -G, -v and -V found in this order applies. -g overwrites at
        // WARNING, -G appends at WARNING, -v overwrites at INFO and -V appends at INFO.
        if( args.hasOption( "g" ) ) //$NON-NLS-1$
          {
            file = args.getValue( "g" ); //$NON-NLS-1$
          }
        else if( args.hasOption( "G" ) ) //$NON-NLS-1$
          {
            file = args.getValue( "G" ); //$NON-NLS-1$
            append = true;
          }
        else if( args.hasOption( "v" ) ) //$NON-NLS-1$
          {
            file = args.getValue( "v" ); //$NON-NLS-1$
            severity = MessageSeverity.INFO;
          }
        else if( args.hasOption( "V" ) ) //$NON-NLS-1$
          {
            file = args.getValue( "V" ); //$NON-NLS-1$
            append = true;
            severity = MessageSeverity.INFO;
          }
        
        // Without one of those options, the log file and severity are left as the Logger already
        // has them.
        if( file != null )
          {
            initializeLogging( file, append, severity );
          }

        //Log command line
        Logger.getLogger().log(
          this,
          "Command line options were:", MessageSeverity.INFO //$NON-NLS-1$
        );

        // Every option is logged with its value, including options such as -q that take none.
        Iterator options = args.getOptions().iterator();
        while( options.hasNext() )
          {
            String option = (String) options.next();
            Logger.getLogger().log(
              this,
              "-" + option + " " + args.getValue( option ), MessageSeverity.INFO //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            );
          }

        Logger.getLogger().log(
          this,
          "Default Locale: " + Locale.getDefault().toString(),
          MessageSeverity.INFO
        );
      }
    
    /**
     * Initialize logging to destination specified by <code>logFile</code>,
     * optionally appending to its existing content (<code>append == true</code>),
     * and write messages of at least <code>logSeverity</code> severity.  
     * 
     * @param logFile name of the file to which logging is directed
     * @param append true to append to the existing log file content
     * @param logSeverity the minimum severity of messages to log
     */
    protected void initializeLogging( String logFile, boolean append, MessageSeverity logSeverity )
      {
        try
          {
            Logger.getLogger().setLogFile(
              logFile,
              append
            );
            
            Logger.getLogger().setMaxSeverity( logSeverity );
            
            Logger.getLogger().log(
              this,
              "Logging file " + logFile, MessageSeverity.INFO //$NON-NLS-1$
            );
          }
        catch( IOException ioe )
          {
            localisedErrorExit( "logging.failed", ioe ); //$NON-NLS-1$
          }
      }
    
    /**
     * Initialize the Localisor singleton.
     */
    protected void initializeLocalisor( Locale locale )
      {
        // Only the first call has any effect. Later calls, including the one made with the default
        // locale from localisedErrorExit, leave the chosen locale and language packs unchanged.
        if( !Localisor.isInitialized() )
          {
            try
              {
                // Make sure Localisor has the language pack information...
                Localisor.addLanguagePacks( langPackMgr );

                // Set the locale to use for messages...                
                Localisor.setLocale( locale );              
              }
            catch( Exception e )
              {
                // This uses errorExit with a fixed English text rather than localisedErrorExit.
                // The Localisor is what failed, and localisedErrorExit would call straight back
                // into initializeLocalisor.
                errorExit( "Unable to initialise Localisor package.", e ); //$NON-NLS-1$
              }              
          }
      }

    /**
     * Add a transformer to the list of transformers to invoke
     * 
     * @param transformer The JarOutputStreamWriterTransformer to add
     */
    protected void addTransformer( JarOutputStreamWriterTransformer transformer )
      {
        // Transformers are kept in the order added; that same list is handed to
        // WarManipulator.generate.
        transformers.add( transformer );
      }

    /**
     * Confirm acceptance of the License.
     * 
     * @param reader   The Reader to read user input
     * @param director The QuestionDirector to use for posing confirmation questions
     * 
     * @return True if the license was accepted by the user
     */
    protected boolean acceptLicense( Reader reader, QuestionDirector director )
      {
        try
          {
            writer.writeLine();
            flowWriter.writeLine( localise( "ViewLicensePrompt" ) ); //$NON-NLS-1$
            writer.writeLine();
            writer.writeLine( LINE_SEPARATOR );

            // This waits for the user to press Enter before printing the EULA; the text read is
            // discarded.
            reader.readLine();

            flowWriter.writeLine(
              localise( "product.eula" ) //$NON-NLS-1$
            );

            BooleanAnswer answer =
              (BooleanAnswer)director.ask( LICENSE_QUESTION );

            boolean agree = answer.getResult();

            if( agree )
              {
                return true;
              }

            writer.writeLine();
            flowWriter.writeLine( localise( "RejectedLicense" ) ); //$NON-NLS-1$

            writeSeparator();

            return false;
          }
          catch( AnswerException e )
            { 
              // Should not happen
              errorExit( "Unexpected exception", e ); //$NON-NLS-1$
            }
          catch( AnswerUnobtainableException e )
            { 
              // Should not happen
              doSilentAbort();
            }
          catch( IOException e )
            { 
              // Should not happen
              doSilentAbort();
            }
      
        // Never reached at run time, because every catch above ends the process. Java still
        // requires a return on this path.
        return true;
      }
    
    /**
     * Write a line separator.
     */
    protected void writeSeparator()
      {
        writer.writeLine();
        writer.writeLine( LINE_SEPARATOR );
        writer.writeLine();        
      }
    
    /**
     * Write initial copyright and disclaimer.
     */
    protected void preambleMessages()
      {
        writeSeparator();

        // Output the opening messages...
        flowWriter.writeLine(
          localise(
            "tool.title", //$NON-NLS-1$
            new Object[] { localise( "ProductName" ) } //$NON-NLS-1$
          )
        );

        writer.writeLine();

        flowWriter.writeLine( localise( "InstallCopyright" ) ); //$NON-NLS-1$

        // The banner is shown only in interactive mode.
        if( answerFileIn == null )
          {
            // Skip if reading answers from an answer file
            writer.writeLine();

            flowWriter.writeLine(
              localise(
                "Banner", //$NON-NLS-1$
                new Object[] { localise( "ShortProductName" ) } //$NON-NLS-1$
              )
            );
          }
      }

    /**
     * Pose questions, summarize answers obtained and confirm the user wishes
     * to proceed.
     * 
     * @param director The QuestionDirector to use to obtain answers
     * @param question The root of the question tree
     */
    protected void askQuestions( QuestionDirector director, Question question )
      {
        // This returns only once the answers are confirmed or read from the file; failures exit
        // inside it.
        Answer[] answers = getAnswers( director, question );

        writeSeparator();

        // Transfer must come before validation, because validate reads the map, not the answers
        // array.
        transferAnswersToMap( answers );
        
        validateAnswers();

        // The answer file is written only after validation passes, so a failed run leaves it empty
        // rather than holding rejected answers.
        if( answerFileWriter != null )
          {
            writeAnswerFile( answers );
          }
      }
    
    /**
     * Obtain answers for the specified question tree.
     * 
     * @param director The QuestionDirector to use to obtain answers
     * @param question The root of the question tree
     * 
     * @return An array of zero or more Answer objects
     */
    protected Answer[] getAnswers( QuestionDirector director, Question question )
      {
        // True if the user is satisfied with the answers
        boolean satisfied = false;

        // The answers obtained so far
        Answer[] answers = null;

        // The whole question sequence is asked again until the user confirms the summary. In
        // answer file mode there is exactly one pass.
        do
          {
            try
              {
                // Get available answers
                answers = director.askSequence( question );

                // If not reading from an answer file...
                if( answerFileIn == null )
                  {
                    writeSeparator();

                    writer.writeLine( localise( "Summary" ) ); //$NON-NLS-1$
                    writer.writeLine();

                    // Write out all answers ...
                    for( int i = 0; i < answers.length; ++i )
                      {
                        // Silent answers are neither shown in the summary nor logged, but they
                        // still reach the map and the answer file.
                        if( answers[i].isSilent() )
                          {
                            // Don't write silent answers
                            continue;
                          }
        
                        String answerDesc =
                          localise( answers[i].getDescriptionKey() );
                        String answerVal = answers[i].toString();

                        // Output the description
                        writer.write( answerDesc );
                        writer.write( " " ); //$NON-NLS-1$
                        // Output the value
                        writer.writeLine( answerVal );

                        Logger.getLogger().log(
                          this,
                          answerDesc + " " + answerVal, MessageSeverity.INFO //$NON-NLS-1$
                        );
                      }

                    BooleanAnswer confirmationAnswer = 
                      (BooleanAnswer)director.ask( CONFIRMATION_QUESTION );

                    // Was the confirmation satisfactory?
                    satisfied = confirmationAnswer.getResult();
                  }
                else
                  {
                    // Indeed as this point we are satisfied ...
                    satisfied = true;
                  }
              }
              catch( AnswerException e )
                {
                  // In answer file mode, a bad value names the offending key and then exits with
                  // the answer's own message.
                  if( answerFileIn == null )
                    {
                      // Should not happen
                      errorExit( "Unexpected exception", e ); //$NON-NLS-1$
                    }
                  else
                    {
                      writeSeparator();
                      flowWriter.writeLine(
                        localise(
                          "input.answer.file.invalid.value", //$NON-NLS-1$
                          new String[] { e.getAnswerKey() }
                        )
                      );
                      writer.writeLine();

                      localisedErrorExit( e.getMessageKey(), e.getMessageArgs() );
                    }
                }
              catch( AnswerUnobtainableException e )
                {
                  // In interactive mode, a missing answer aborts quietly. From a file, the missing
                  // key is reported.
                  if( answerFileIn == null )
                    {
                      doSilentAbort();
                    }
                  else
                    {
                      writeSeparator();
                      localisedErrorExit(
                        "input.answer.file.missing.value", //$NON-NLS-1$
                        new String[] { e.getAnswerKey() }
                      );
                    }
                }
          } 
        while( !satisfied );
        
        return answers;
      }
    
    /**
     * Transfer obtained answers to the answermap.
     * 
     * @param answers The answers to transfer
     */
    protected void transferAnswersToMap( Answer[] answers )
      {
          // Populate the answer map from the answers

        for( int i = 0; i < answers.length; ++i )
          {
            Answer answer = answers[i];

            String key = answer.getAnswerKey();

            // Answers without a key only steer the question flow and are not stored.
            if( key == null )
              {
                // Not an answer to store in the map
                continue;
              }

            answerMap.put( key, answer.getValue() );
          }
      }
    
    /**
     * Validate the answers in the answer map.
     */
    protected void validateAnswers()
      {
        String errors = answerMap.validate();

        // A null result means every answer passed; otherwise the returned text lists the errors.
        if( errors != null )
          {
            localisedErrorExit(
              "answers.validation.errorsOccurred", //$NON-NLS-1$
              new Object[] { errors }
            );
          }        
      }
    
    /**
     * Write the obtained answers in an answer file.
     * 
     * @param answers The answers to write
     */
    protected void writeAnswerFile( Answer[] answers )
      {
        // First answer without an end-of-line, so that there
        // isn't a trailing blank line at the end of the answer file...
        if( answers.length > 0 )
          {
            // Lines are joined with println between entries. For example, three answers give
            // "k1=v1", "k2=v2", "k3=v3" with no newline after the last one.
            writeAnswer( answerFileWriter, answers[0] );
          }

        for( int i = 1; i < answers.length; ++i )
          {
            answerFileWriter.println();
            writeAnswer( answerFileWriter, answers[i] );
          }

        // The writer is closed here, so this method can write only once per run.
        answerFileWriter.close();  
      }
    
    /**
     * Write an individual answer in answer file format.
     * 
     * @param writer The writer to use
     * @param answer The answer to write
     */
    protected void writeAnswer( PrintWriter writer, Answer answer )
      {
        // Each line has the form key=value, using the same toString value shown in the summary.
        writer.print( answer.getAnswerKey() );
        writer.print( "=" ); //$NON-NLS-1$
        writer.print( answer.toString() );
      }
    
    /**
     * Extract the product source files held within the war file to disk.
     * 
     * @param destination The name of the directory to use  (e.g. .\extracted).
     */
    protected void extractSourceFiles( String destination )
      {
        // A null result means the directory could not be made ready, or the user declined to
        // delete it.
        File destDir = prepareDirectory( destination );
        
        if( destDir == null )
          {
            Logger.getLogger().log(
              this,
              "Failed to prepare directory " + destination, //$NON-NLS-1$
              MessageSeverity.ERROR
            );
            
            localisedErrorExit(
              "cannot.extract.source.files", //$NON-NLS-1$
              new Object[] { destination }
            );
          }
        
        try
          {
            EmbeddedWarPackage[] warPackages =
              warManager.getEmbeddedWarPackages();
            
            for( int i = 0; i < warPackages.length; ++i )
              {
                // Directory name derived from this war file's name
                String warDirName =
                  Files.getNameWithoutExtension( warPackages[i].getLocation() );
                
                JarInputStream warStream = null;
                
                try
                  {
                    warStream = warPackages[i].getInputStream();
                  
                    JarUtilities.extract(
                      warStream,
                      new File( destDir, warDirName )
                    );
                  }
                finally
                  {
                    // Each package's stream is closed even if its extraction fails.
                    Streams.close( warStream );
                  }
              }

            extractBuildUtilities( destDir );
          }
        catch( IOException ioe )
          {
            localisedErrorExit(
              "cannot.extract.source.files",  //$NON-NLS-1$
              new Object[] { destination },
              ioe
            );
          }
        
        writer.writeLine(
          localise(
            "source.extract.complete",  //$NON-NLS-1$
            destination
          )
        );
        
        // Extraction is a standalone action, so the tool ends here with status 0.
        System.exit( 0 );
      }
    
    /**
     * Extract the tool's build utilities and auxiliary files to disk.
     * 
     * @param destDir The directory to use  (e.g. .\extracted).
     * 
     * @throws IOException
     */
    protected abstract void extractBuildUtilities( File destDir ) throws IOException;
    
    /**
     * Prepare the named directory so files can be extracted into it, prompting
     * to delete it if it already exists.
     * 
     * @param path The name of the directory to create.
     * @return The File object for the prepared directory or null if the directory cannot be
     * created.
     */
    protected File prepareDirectory( String path )
      {
        File result = null;
        
        File dir = new File( path );
        
        // An existing directory is replaced only after the user agrees; if the user declines, null
        // is returned.
        if( dir.isDirectory() )
          {
            if( promptToDelete( path ) )
              {
                Logger.getLogger().log(
                  this,
                  "Permission granted to delete and recreate directory " + path, //$NON-NLS-1$
                  MessageSeverity.INFO
                );
                
                // Delete and recreate must both succeed; otherwise null is returned.
                if( Files.deleteDirectory( dir ) && dir.mkdirs() )
                  {
                    result = dir;
                  }
              }
          }
        else if( !dir.exists() )
          {
            Logger.getLogger().log(
              this,
              "Directory " + path + " does not exist; attempting to create it.", //$NON-NLS-1$ //$NON-NLS-2$
              MessageSeverity.INFO
            );
            
            // mkdirs also creates any missing parent directories.
            if( dir.mkdirs() )
              {
                result = dir;
              }
          }
        
        return result;
      }

    /**
     * Prompt the user to confirm deletion of the named directory.
     * 
     * @param path The name of the directory to delete.
     * @return True if the user granted permission to do this.
     */
    protected boolean promptToDelete( String path )
      {
        boolean result = false;

        BooleanQuestion confirmDeleteQ = new BooleanQuestion();
        confirmDeleteQ.setMessageKey( "confirm.delete.dir" ); //$NON-NLS-1$
        confirmDeleteQ.setDefaultAnswer( false );

        // This always prompts on the console, even when answers come from a file.
        QuestionDirector director =
          new InteractiveQuestionDirector( reader, flowWriter );

        try
          {
            BooleanAnswer answer =
              (BooleanAnswer)director.ask( confirmDeleteQ );

            result = answer.getResult();
          }
        catch( Exception e )
          {
            Logger.getLogger().log(
              this,
              "Unable to confirm whether to delete directory " + path, //$NON-NLS-1$
              MessageSeverity.ERROR
            );
            
            // Any failure to get a reply ends the process, so false is returned only for an
            // explicit or default "no".
            doSilentAbort();
          }

        return result;        
      }
    
    /**
     * Override the product source using files held on disk.
     * 
     * @param  directory The name of the directory to use (e.g. .\override)
     */
    protected abstract void overrideSourceFiles( String directory );

    /**
     * Write a localised error message and exit.
     * 
     * @param key The localised string resource name
     */
    protected void localisedErrorExit( String key )
      {
        localisedErrorExit( key, null, null );
      }

    /**
     * Write a localised error message and pose it to the user
     * and then exit.
     * 
     * @param key   The localised string resource name
     * @param cause Passes an exception of interest to the user.
     */
    protected void localisedErrorExit( String key, Throwable cause )
      {
        localisedErrorExit( key, null, cause );
      }

    /**
     * Write a localised error message and exit.
     * 
     * @param key  The localised string resource name
     * @param args The string arguments to use with the problem string
     */
    protected void localisedErrorExit( String key, Object[] args )
      {
        localisedErrorExit( key, args, null );
      }

    /**
     * Write a localised error message and exit.
     * 
     * @param key    The localised string resource name
     * @param args   The string arguments to use with the problem string
     * @param cause  Passes an exception of interest to the user.
     */
    protected void localisedErrorExit( String key, Object[] args, Throwable cause )
      {
        // Make sure that the Localisor is initialised
        // (Use the default locale)
        initializeLocalisor( Locale.getDefault() );

        // A null args value is passed on unchanged to Localisor.getString.
        errorExit( localise( key, args ), cause );
      }
    
    /**
     * Write an error message and exit.
     * 
     * @param errMsg The error message to write.
     */
    protected void errorExit( String errMsg, Throwable cause )
      {
        // The message is always logged and echoed, even when the cause is null.
        Logger.getLogger().log( this, errMsg, MessageSeverity.ERROR );
        // Echo log entry to console
        flowWriter.writeLine( errMsg );

        // If a throwable was passed in then log its stack trace...
        if( cause != null )
          {
            Logger.getLogger().logStackTrace(
              this,
              cause,
              MessageSeverity.ERROR
            );
            
            // Ensure that run-time exceptions are visible...
            if( cause instanceof RuntimeException )
              {
                cause.printStackTrace( System.err );
              }
            else
              {
                System.out.println( cause.getLocalizedMessage() );
              }
          }
        // All error paths end with exit status 1.
        System.exit( 1 );
      }

    /**
     * Abort processing without an error message.
     */
    protected void doSilentAbort()
      {
        Logger.getLogger().log(
          this,
          "Aborted", MessageSeverity.INFO //$NON-NLS-1$
        );

        writer.writeLine();
        // A silent abort also exits with status 1, though no error message is written.
        System.exit( 1 );        
      }
    
    /** 
     * Construct and return a 128-bit numeric ID using
     * java.util.Random.
     * 
     * @return 128-bit numeric ID as String
     */
    protected String get128BitNumericID()
      {
        Random random = new Random();

        StringBuffer numericIDBuf = new StringBuffer();

        // Each pass adds one hex digit worth 4 bits, so 32 passes give 32 * 4 = 128 bits. The
        // result is always exactly 32 lowercase characters, because masking with 0x0F keeps 0 to
        // 15 and base 16 renders each as one character. For example, 11 becomes "b" and 0 becomes
        // "0", never "00".
        for( int i = 0; i < 32; ++i )
          {
            numericIDBuf.append(
              Integer.toString( random.nextInt() & 0x0F, 16 )
            );
          }
        
        return numericIDBuf.toString();
      }

    /**
     * Get localised string resource.
     * 
     * @param key       The localised string resource name
     * @param arguments The string arguments to use with the problem string
     * @return The localised string resource
     */
    protected String localise( String key, Object[] arguments )
      {
        return Localisor.getString( key, arguments );
      }
    
    /**
     * Get localised string resource.
     * 
     * @param key      The localised string resource name
     * @param argument The string argument to use with the problem string
     * @return The localised string resource
     */
    protected String localise( String key, String argument )
      {
        // This wraps the single argument so it fills {0} of the resource string.
        return Localisor.getString( key, new String[] { argument } );
      }
    
    /**
     * Get localised string resource.
     * 
     * @param key      The localised string resource name
     * @return The localised string resource
     */
    protected String localise( String key )
      {
        return Localisor.getString( key );
      }
  };
