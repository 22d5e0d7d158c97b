/*
 * Lets code written against OutputStreamWriter write to any OutputStream: every write, flush and
 * close goes straight to the wrapped stream, with no buffering of its own.
 */
package com.pelvaro.io.streams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Adapter which wraps an OutputStream and supplies the OutputStreamWriter interface.
 */
public class OutputStreamWriterAdapter implements OutputStreamWriter {
  private final OutputStream stream;

  public OutputStreamWriterAdapter(OutputStream stream) {
    this.stream = stream;
  }

  public void write(int b) throws IOException {
    stream.write(b);
  }

  public void write(byte[] b) throws IOException {
    stream.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    stream.write(b, off, len);
  }

  public void flush() throws IOException {
    stream.flush();
  }

  /**
   * Closing the adapter also closes the wrapped stream.
   */
  public void close() throws IOException {
    stream.close();
  }
}
