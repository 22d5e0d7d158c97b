/*
 * Lets code written against InputStreamReader read from any InputStream by passing each read
 * straight through, return value included, so -1 at end of stream reaches the caller unchanged.
 */
package com.pelvaro.io.streams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapter which wraps an InputStream and supplies the InputStreamReader interface.
 */
public class InputStreamReaderAdapter implements InputStreamReader {
  private final InputStream stream;

  public InputStreamReaderAdapter(InputStream stream) {
    this.stream = stream;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    return stream.read(b, off, len);
  }
}
