/*
 * Zip adapter over a JarOutputStream that can also write a manifest entry.
 */
package com.pelvaro.io.streams.jar;

import com.pelvaro.io.streams.zip.ZipOutputStreamWriterAdapter;
import com.pelvaro.util.Validators;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class JarOutputStreamWriterAdapter extends ZipOutputStreamWriterAdapter implements JarOutputStreamWriter {

  private final JarOutputStream stream;

  public JarOutputStreamWriterAdapter(JarOutputStream stream) {
    super(stream);
    this.stream = stream;
  }

  @Override
  public void writeManifest(Manifest manifest) throws IOException {
    // Checked before the entry is opened, so a null manifest leaves no empty entry behind.
    Validators.assertNotNull(manifest);

    final ZipEntry e = new ZipEntry("META-INF/MANIFEST.MF");

    stream.putNextEntry(e);

    // The buffering wrapper is left unclosed because closing it would also close the jar stream.
    manifest.write(new BufferedOutputStream(stream));

    stream.closeEntry();
  }
}
