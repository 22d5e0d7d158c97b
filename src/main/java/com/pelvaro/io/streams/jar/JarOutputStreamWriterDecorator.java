/*
 * Base for jar writer decorators: forwards writeManifest to the wrapped writer and leaves the zip
 * operations to the zip decorator superclass for subclasses to override.
 */
package com.pelvaro.io.streams.jar;

import com.pelvaro.io.streams.zip.ZipOutputStreamWriterDecorator;

import java.io.IOException;
import java.util.jar.Manifest;

public abstract class JarOutputStreamWriterDecorator extends ZipOutputStreamWriterDecorator implements JarOutputStreamWriter {

  private final JarOutputStreamWriter writer;

  public JarOutputStreamWriterDecorator(JarOutputStreamWriter writer) {
    super(writer);
    this.writer = writer;
  }

  @Override
  public void writeManifest(Manifest manifest) throws IOException {
    writer.writeManifest(manifest);
  }
}
