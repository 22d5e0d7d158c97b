/*
 * Single shared reader and writer over standard input and output. The static initializer picks the
 * output stream once per class load, and every instance method goes through the same static
 * streams, so all callers share one line buffer and one output encoding.
 */
package com.pelvaro.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class Console implements Reader, Writer
{
  private static final Console instance = new Console();
  
  private static final String ENCODING = "file.encoding";

  private static final String DOS_ENCODING = "cp850";

  private static final String WINDOWS_ENCODING = "cp1252";
  
  private static final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
  private static PrintStream out;
  
  /**
   * When the default encoding is cp1252, output is re-encoded as cp850 with autoflush; if that
   * encoding is unavailable, plain System.out is used instead.
   */
  static
  {
    if (System.getProperty(ENCODING).equalsIgnoreCase(WINDOWS_ENCODING))
    {
      try
      {
        out = new PrintStream(System.out, true, DOS_ENCODING);
      }
      catch (UnsupportedEncodingException e)
      {
        out = System.out;
      }
    }
    else
    {
      out = System.out;
    }
  }

  public static Console getInstance()
  {
    return instance;
  }

  private Console()
  {
    super();
  }

  /**
   * End of input is reported as an IOException instead of a null line, so callers never have to
   * check for null.
   */
  public String readLine() throws IOException
  {
    String line = Console.in.readLine();

    if (line == null)
    {
      throw new IOException();
    }

    return line;
  }

  public void write(String toWrite)
  {
    Console.out.print(toWrite);
  }

  public void writeLine()
  {
    Console.out.println();
  }

  public void writeLine(String toWrite)
  {
    Console.out.println(toWrite);
  }
}
