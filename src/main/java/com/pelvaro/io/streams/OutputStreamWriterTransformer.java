/*
 * Wraps a writer in another that alters the bytes written through it.
 */
package com.pelvaro.io.streams;

public interface OutputStreamWriterTransformer {

  public OutputStreamWriter transform(OutputStreamWriter writer);
}
