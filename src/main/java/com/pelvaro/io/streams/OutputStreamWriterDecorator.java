/*
 * Passes every write, flush and close, unchanged, to another OutputStreamWriter.
 */
package com.pelvaro.io.streams;

import java.io.IOException;

/**
 * Decorator which forwards every call to another OutputStreamWriter; subclasses override what they change.
 */
public class OutputStreamWriterDecorator implements OutputStreamWriter {
  /**
   * Private, so a subclass reaches the wrapped writer only through the inherited methods, called
   * via super.
   */
  private final OutputStreamWriter stream;

  public OutputStreamWriterDecorator(OutputStreamWriter stream) {
    this.stream = stream;
  }

  public void write(int b) throws IOException {
    stream.write(b);
  }

  /**
   * Goes to the wrapped writer's own write(byte[]), not through write(byte[], int, int), so a
   * subclass that overrides only the three-argument form never sees these calls.
   */
  public void write(byte[] b) throws IOException {
    stream.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    stream.write(b, off, len);
  }

  public void flush() throws IOException {
    stream.flush();
  }

  public void close() throws IOException {
    stream.close();
  }
}
