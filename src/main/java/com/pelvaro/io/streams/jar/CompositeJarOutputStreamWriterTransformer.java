/*
 * Applies a byte transformer only to the zip entries an indicator selects and passes other entries
 * through unchanged. transform wraps a jar writer in a decorator that builds one transformed
 * writer over that same jar writer and reuses it for all entries. Each putNextEntry re-evaluates
 * the indicator for the new entry and switches where writes go.
 */
package com.pelvaro.io.streams.jar;

import com.pelvaro.io.streams.OutputStreamWriter;
import com.pelvaro.io.streams.OutputStreamWriterTransformer;
import com.pelvaro.io.streams.zip.ZipEntryIndicator;

import java.io.IOException;
import java.util.zip.ZipEntry;

public class CompositeJarOutputStreamWriterTransformer implements JarOutputStreamWriterTransformer {

  private final OutputStreamWriterTransformer transformer;

  private final ZipEntryIndicator indicator;

  public CompositeJarOutputStreamWriterTransformer(OutputStreamWriterTransformer transformer) {
    // With no indicator every entry is selected, so all entry content goes through the
    // transformer.
    this(transformer, new UniversalZipEntryIndicator());
  }

  public CompositeJarOutputStreamWriterTransformer(OutputStreamWriterTransformer transformer, ZipEntryIndicator indicator) {
    this.indicator = indicator;
    this.transformer = transformer;
  }

  @Override
  public JarOutputStreamWriter transform(JarOutputStreamWriter writer) {
    return new InnerDecorator(writer);
  }

  private class InnerDecorator extends JarOutputStreamWriterDecorator {

    final OutputStreamWriter transformedWriter;

    /**
     * Whether the current entry is routed through transformedWriter; false until the first
     * putNextEntry, so bytes written before it go straight through.
     */
    boolean transform;

    InnerDecorator(JarOutputStreamWriter writer) {
      super(writer);
      transformedWriter = transformer.transform(writer);
    }

    @Override
    public void close() throws IOException {
      // The transformed writer is only flushed, not closed, so the shared underlying writer is
      // closed once, by super.close().
      if (transform) {
        transformedWriter.flush();
      }

      super.close();
    }

    @Override
    public void finish() throws IOException {
      if (transform) {
        transformedWriter.flush();
      }

      super.finish();
    }

    @Override
    public void flush() throws IOException {
      if (transform) {
        transformedWriter.flush();
      } else {
        super.flush();
      }
    }

    @Override
    public void closeEntry() throws IOException {
      if (transform) {
        transformedWriter.flush();
      }

      super.closeEntry();
    }

    @Override
    public void putNextEntry(ZipEntry e) throws IOException {
      // Flushing under the old flag pushes any output the transformer still holds into the entry
      // that is ending, before the flag is replaced and the next entry starts.
      if (transform) {
        transformedWriter.flush();
      }
      transform = indicator.evaluate(e);

      super.putNextEntry(e);
    }

    @Override
    public void write(int b) throws IOException {
      if (transform) {
        transformedWriter.write(b);
      } else {
        super.write(b);
      }
    }

    @Override
    public void write(byte[] b) throws IOException {
      if (transform) {
        transformedWriter.write(b);
      } else {
        super.write(b);
      }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
      if (transform) {
        transformedWriter.write(b, off, len);
      } else {
        super.write(b, off, len);
      }
    }
  }

  private static class UniversalZipEntryIndicator implements ZipEntryIndicator {

    public boolean evaluate(ZipEntry entry) {
      return true;
    }
  }
}
