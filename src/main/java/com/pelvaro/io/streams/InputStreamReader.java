package com.pelvaro.io.streams;

import java.io.IOException;

/**
 * Byte source with the read method of java.io.InputStream, so streams can be adapted.
 */
public interface InputStreamReader {
  /**
   * Returns the number of bytes read; zero or less ends the stream.
   */
  public int read(byte[] b, int off, int len) throws IOException;
}
