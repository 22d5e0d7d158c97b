/*
 * Write-side byte sink contract shaped like OutputStream, so adapters and decorators can be
 * chained and swapped.
 */
package com.pelvaro.io.streams;

import java.io.IOException;

public interface OutputStreamWriter {

  public void write(int b) throws IOException;

  public void write(byte[] b) throws IOException;

  public void write(byte[] b, int off, int len) throws IOException;

  public void flush() throws IOException;

  public void close() throws IOException;
}
