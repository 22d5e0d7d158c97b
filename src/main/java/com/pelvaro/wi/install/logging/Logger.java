package com.pelvaro.wi.install.logging;

import com.pelvaro.wi.util.StreamRWFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A simple logger that allows different file names for each run.
 */
public class Logger
{
   /**
    * The singleton Logger instance.
    */
   private static Logger logger = new Logger();

   /**
    * The current output destination.
    */
   private File logFile;

   /**
    * Whether logging to the log file has failed.
    */
   private boolean loggingFailed = false;

   /** 
    * Whether to dump the buffer to <code>System.out</code> for "emergency"
    * access if logging fails.
    */
   private boolean dumpLogOnFail = true;

   /**
    * The log file output stream, if there is one
    */
   private FileOutputStream logOutputStream = null;

   /** 
    * The in-memory buffer that logging is written to until
    * <code>setLogFile</code> succeeds, or after writing to the log file fails.
    * Its contents are copied to the log file when it is set.
    */
   private StringWriter logBufWriter = new StringWriter();

   /**
    * The current output destination that logging should be sent to - either the
    * actual log file, or the writer wrapping the in-memory buffer.
    */
   private Writer logWriter;

   /** 
    * The maximum <code>MessageSeverity</code> for which messages will be logged; all 
    * messages with a severity where <code>severity.compareTo(maxSeverity) &gt; 0</code>
    * are ignored. For instance, if <code>maxSeverity</code> is <code>WARNING</code>,
    * then messages with a <code>MessageSeverity</code> of <code>ERROR</code> or
    * <code>WARNING</code> will be logged, while those with <code>INFO</code> will not.
    */
   private MessageSeverity maxSeverity = MessageSeverity.WARNING;

   /**
    * Get the class's instance of <code>Logger</code>
    */
   public static Logger getLogger()
   {
      // The instance is shared by all callers and created at class initialization.
      return logger;
   }

   /**
    * Internal use ONLY
    * <br/><br/>
    * Set the logger for the Logger class.
    * @param newLogger the replacement <code>Logger</code> instance to be used
    */
   static void setLogger(Logger newLogger)
   {
      // Only callers that call getLogger afterwards see the replacement. References obtained
      // earlier keep the old instance.
      logger = newLogger;
   }

   /**
    * Creates the singleton instance, logging to the in-memory buffer.
    */
   private Logger()
   {
      // The constructor must not log. The singleton is created during class initialization, before
      // NEW_LINE, declared further down, has been assigned.
      this.logWriter = new PrintWriter(logBufWriter, true);
   }

   /**
    * Initializes the log file and writes any buffered log output to it.
    * If the file cannot be opened, logging continues to the in-memory
    * buffer and the exception is rethrown.
    * 
    * @param logFileStr the path to the log file
    * @param append whether to append to an existing log file
    */
   public void setLogFile(String logFileStr, boolean append) throws IOException
   {
      this.logFile = new File(logFileStr);
      // The flag is reset so that a successful call clears an earlier failure.
      this.loggingFailed = false;

      try
      {
         // getCanonicalPath can also throw IOException, which is handled by the same catch.
         this.logOutputStream = new FileOutputStream(logFile.getCanonicalPath(), append);
         this.logWriter =
            new BufferedWriter(
               new OutputStreamWriter(logOutputStream, "UTF8"));
         // The buffer is copied but not cleared. Later fallback output is appended after these
         // lines, and a dump at close repeats them.
         logWriter.write(logBufWriter.toString());
      }
      catch (IOException ioe)
      {
         // Falling back keeps messages in memory. Setting loggingFailed makes close dump them.
         this.logWriter = new PrintWriter(this.logBufWriter, true);
         this.loggingFailed = true;
         throw ioe;
      }
   } // setLogFile

   /**
    * Sets whether to dump the log to stdout at <code>close()</code> time if logging has
    * problems writing to the <code>logFile</code>.
    */
   public void setDumpLogOnWriteFail(boolean how)
   {
      this.dumpLogOnFail = how;
   }

   /**
    * Returns whether logging has been initialized.
    * @return <code>true</code> if a log file has been opened or an attempt
    * to log to a file has failed
    */
   public boolean loggingEnabled()
   {
      // This is also true after a failed setup, so a failure counts as initialized.
      return (logOutputStream != null) || loggingFailed;
   }

   /**
    * Writes a single String to the log followed by <code>NEW_LINE</code>, with a
    * <code>MessageSeverity</code> of <code>WARNING</code>.
    */
   public void log(Object obj, String message)
   {
      this.log(obj, message, MessageSeverity.WARNING);
   }

   /**
    * Writes a single String to the log followed by <code>NEW_LINE</code>, with the
    * given <code>MessageSeverity</code>.
    */
   public void log(Object obj, String message, MessageSeverity severity)
   {
      // A lower level means more severe. Under the default WARNING limit (2), ERROR (1) and
      // WARNING (2) are written, while INFO (3) is dropped.
      if (severity.compareTo(maxSeverity) <= 0)
      {
         String severityStr = "[ " + severity.toString() + " ]";
         String className = getClassName(obj);
         String fMessage = severityStr + " " + className + ": " + message;

         try
         {
            logWriter.write(fMessage + NEW_LINE);
         }
         // All IOExceptions result in switching to logging to memory.
         catch (IOException ioe)
         {
            // Later messages go to memory, but the message whose write failed is not retried.
            logWriter = new PrintWriter(logBufWriter, true);
            loggingFailed = true;
         }
         // Every message is flushed, so the file holds it even if close is never called. This
         // matters because setLogFile wraps the file in a BufferedWriter.
         flush();
      }
   } // log

   /**
    * To avoid <code>System.getProperty</code> for each log statement.
    */
   private final static String NEW_LINE = System.getProperty("line.separator");

   private String getClassName(Object obj)
   {
      String className = "";

      if (obj != null)
      {
         // A Class logs its own name rather than "java.lang.Class". A null object gives an empty
         // name.
         if (obj instanceof Class)
         {
            className = ((Class) obj).getName();
         }
         else
         {
            className = obj.getClass().getName();
         }
      }

      return className;
   }

   /** 
    * Logs a stack trace for the given <code>Throwable</code> with a severity of 
    * <code>MessageSeverity.WARNING</code>.
    * @param t the <code>Throwable</code> to write to the stack trace to the log
    */
   public void logStackTrace(Object obj, Throwable t)
   {
      logStackTrace(obj, t, MessageSeverity.WARNING);
   }

   /**
    * Logs a stack trace for the given <code>Throwable</code> with the given
    * severity, but that severity is compared with <code>maxSeverity</code>.
    * @param obj An object or <code>Class</code> that the logging is coming from.
    * Usually <code>this</code> is used.
    * @param t the <code>Throwable</code> to write the stack trace to the log
    * @param severity the severity of the log entry
    */
   public void logStackTrace(Object obj, Throwable t, MessageSeverity severity)
   {
      // Checking first avoids building a stack trace that would only be discarded.
      if (severity.compareTo(maxSeverity) <= 0)
      {
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw, true);
         t.printStackTrace(pw);
         log(obj, sw.toString(), severity);
      }
   } // logStackTrace

   /**
    * This method will log a file to the same destination as previous <code>log</code>
    * invocations, reading it with the default encoding.
    */
   public void includeLogFile(Object obj, String fileName)
   {
      this.includeLogFile(obj, fileName, null);
   }

   /**
    * This method will log a file to the same destination as previous <code>log</code>
    * invocations.
    * 
    * @param obj the object or <code>Class</code> invoking this method
    * @param fileName the <code>String</code> path to the file to include in the log
    * @param encoding the encoding to use to read the file, or <code>null</code> to read
    * the file using the default encoding
    */
   public void includeLogFile(Object obj, String fileName, String encoding)
   {
      // The file's contents bypass the severity limit and the message prefix. Only the surrounding
      // markers are filtered.
      log(obj, "--- Including file: " + fileName + " ---", MessageSeverity.INFO);
      InputStreamReader fileReader = null;

      try
      {
         FileInputStream fileInputStream;
         fileInputStream = new FileInputStream(fileName);
         fileReader = StreamRWFactory.getInputStreamReader(fileInputStream, encoding);
         char cbuf[] = new char[32768];
         int charsRead;
         while ((charsRead = fileReader.read(cbuf)) != -1)
         {
            // A write failure here is caught below and logged as an ERROR. This does not switch to
            // the buffer directly.
            logWriter.write(cbuf, 0, charsRead);
         }
      }
      catch (IOException ioe)
      {
         log(obj, "--- Error including file: " + ioe.getMessage() + " ---", MessageSeverity.ERROR);
      }
      finally
      {
         if (fileReader != null)
         {
            try
            {
               fileReader.close();
            }
            catch (IOException ioe)
            {
            };
         }

         log(obj, "--- Finished including file: " + fileName + " ---", MessageSeverity.INFO);
      }
   } // includeLogFile

   /** 
    * Invokes the <code>flush()</code> method of the underlying logging
    * destination(s).
    */
   public void flush()
   {
      try
      {
         // The writer is flushed first so that its buffered characters reach the stream before the
         // stream itself is flushed.
         logWriter.flush();
         if (logOutputStream != null)
         {
            logOutputStream.flush();
         }
      }
      catch (IOException ioe)
      {
      }
   }

   /**
    * Releases the logger's resources. If logging failed and log dumping is
    * enabled, <code>close</code> will dump the buffered log to stdout.
    */
   public void close()
   {
      try
      {
         // The logger is not reusable after this. Later messages reach neither the file nor a
         // dump.
         logWriter.close();
         if (logOutputStream != null)
         {
            logOutputStream.close();
         }
      }
      catch (IOException ioe)
      {
      }

      // The dump holds the whole buffer, including lines that were written before the log file was
      // set.
      if (loggingFailed && dumpLogOnFail)
      {
         System.out.println("Logging failed, dumping buffer");
         System.out.println(logBufWriter.toString());
      }
   } // close

   public MessageSeverity getMaxSeverity()
   {
      return this.maxSeverity;
   }

   public void setMaxSeverity(MessageSeverity ms)
   {
      this.maxSeverity = ms;
   }
}
