package com.pelvaro.wi.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class IOUtilities {

  /**
   * Chunk size, in chars, used by readUTF8InputStreamToString.
   */
  private static final int BUFFER_SIZE = 8192;
  
  /**
   * Closes the passed-in input stream; if null or already closed, it remains unchanged.
   */
  public static void close(InputStream is) {
    if (is != null) {
      try {
        is.close();
      } catch (IOException ioe) {
        // ignore
      }
    }
  }

  /**
   * Closes the passed-in reader stream; if null or already closed, it remains unchanged.
   */
  public static void close(Reader reader) {
    if (reader != null) {
      try {
        reader.close();
      } catch (IOException ioe) {
        // ignore
      }
    }
  }

  /**
   * Returns an input stream associated with the file at the specified path.
   * @param path The path of the file to open; can be null.
   * @return An input stream associated with the file at the specified path or null if the file
   * does not exist or if the file is null.
   */
  public static InputStream fileInputStream(String path) {
    return (path != null) ? fileInputStream(new File(path)) : null;
   }

  /**
   * Returns an input stream associated with the file.
   * @param file The file whose input stream is to be opened; can be null.
   * @return An input stream associated with the file or null if the file does not exist or if the
   * file is null.
   */
  public static InputStream fileInputStream(File file) {
    InputStream is = null;
    try {
      // A missing file yields null instead of a FileNotFoundException, so callers must check the
      // result.
      if (file != null && file.exists()) {
        is = new BufferedInputStream(new FileInputStream(file));
      }
    } catch (IOException ioe) {
      // If the FileInputStream constructor threw, the assignment never happened, so this closes
      // null and does nothing.
      close(is);
      is = null;
    }
    return is;
  }

  /**
   * Returns a reader associated with the file at the specified path.
   * @param path The path of the file to open; can be null.
   * @return A reader associated with the file at the specified path or null if the file does not
   * exist or if the file is null.
   */
  public static Reader fileReader(String path) {
    return (path != null) ? fileReader(new File(path)) : null;
   }

  /**
   * Returns a reader associated with the file.
   * @param file The file whose reader is to be opened; can be null.
   * @return A reader associated with the file or null if the file does not exist or if the file is
   * null.
   */
  public static Reader fileReader(File file) {
    BufferedReader reader = null;
    try {
      if (file != null && file.exists()) {
        reader = new BufferedReader(new FileReader(file));
      }
    } catch (IOException ioe) {
      // As above: reader is still null here when FileReader failed, so nothing is closed.
      close(reader);
      reader = null;
    }
    return reader;
  }

  /**
   * Returns a String representation of the contents of the specified UTF-8 encoded input stream.
   * @param stream the stream of the UTF-8 encoded input stream.
   * @throws IllegalArgumentException if the stream is null.
   * @throws IOException if an error occurs while reading from the stream.
   */
  public static String readUTF8InputStreamToString(InputStream stream) throws IOException {

    if (stream == null) {
      throw new IllegalArgumentException("Stream can't be null");
    }
    BufferedReader reader = null;
    try {
      // This decodes as UTF-8 but does not skip a leading BOM, unlike UTF8InputStreamReader.
      reader = new BufferedReader(new InputStreamReader(stream, UTF8Constants.UTF8));
      StringBuffer result = new StringBuffer();
      char[] buf = new char[BUFFER_SIZE];
      int n = 0;
      // read returns -1 only at end of stream and may return fewer chars than the buffer holds, so
      // only the first n are appended.
      while ((n = reader.read(buf, 0, BUFFER_SIZE)) != -1) {
        result.append(buf, 0, n);
      }
      return result.toString();
    }
    finally {
      // The caller's stream is always closed. Closing the reader closes the wrapped stream, so the
      // stream is closed directly only if the reader was never built.
      if (reader != null) {
        close(reader);
      }
      else if (stream != null) {
        close(stream);
      }
    }
  }

}
