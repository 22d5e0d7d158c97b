/*
 * Wraps a jar writer in another jar writer that changes its behavior.
 */
package com.pelvaro.io.streams.jar;

public interface JarOutputStreamWriterTransformer {

  public JarOutputStreamWriter transform(JarOutputStreamWriter writer);
}
