/*
 * Picks a reader or writer for a stream by encoding name. A null encoding falls back to the
 * file.encoding system property. Only the exact name "UTF8" selects the UTF-8 classes that handle
 * a byte-order mark; any other name goes to the JDK InputStreamReader or OutputStreamWriter.
 */
package com.pelvaro.wi.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class StreamRWFactory {
  public static InputStreamReader getInputStreamReader(InputStream inputStream)
      throws IOException, UnsupportedEncodingException {
    return getInputStreamReader(inputStream, null);
  }

  public static InputStreamReader getInputStreamReader(InputStream inputStream, String encoding)
      throws IOException, UnsupportedEncodingException {
    if (encoding == null) {
      encoding = System.getProperty("file.encoding");
    }

    if (isUTF8(encoding)) {
      // This reader skips a leading byte-order mark when the stream starts with one.
      return new UTF8InputStreamReader(inputStream);
    }
    else {
      return new InputStreamReader(inputStream, encoding);
    }
  }

  public static OutputStreamWriter getOutputStreamWriter(OutputStream outputStream)
      throws IOException, UnsupportedEncodingException {
    return getOutputStreamWriter(outputStream, null);
  }

  public static OutputStreamWriter getOutputStreamWriter(OutputStream outputStream, String encoding)
      throws IOException, UnsupportedEncodingException {
    if (encoding == null) {
      encoding = System.getProperty("file.encoding");
    }

    if (isUTF8(encoding)) {
      // This writer puts the byte-order mark on the stream as it is built, before any text.
      return new UTF8OutputStreamWriter(outputStream);
    }
    else {
      return new OutputStreamWriter(outputStream, encoding);
    }
  }

  /**
   * The match is exact and case-sensitive, so "UTF-8" or "utf8" take the generic branch.
   */
  private static boolean isUTF8(String encoding) {
    return encoding.equals(UTF8Constants.UTF8);
  }

  // No instances
  private StreamRWFactory() {}
}
