package com.pelvaro.io.streams.jar;

import com.pelvaro.io.streams.zip.ZipOutputStreamWriter;

import java.io.IOException;
import java.util.jar.Manifest;

/**
 * Zip entry writer that can also write a jar manifest as its own entry.
 */
public interface JarOutputStreamWriter extends ZipOutputStreamWriter {

  public void writeManifest(Manifest manifest) throws IOException;
}
