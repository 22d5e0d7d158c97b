/*
 * Replaces literal strings in written bytes. Each transformed writer collects bytes in memory
 * until flush or close. process then decodes them using any byte order mark, applies each map
 * entry in the map's iteration order and writes the mark and then the re-encoded text to the
 * wrapped writer. A later replacement can act on text an earlier one produced.
 */
package com.pelvaro.io.streams.string;

import com.pelvaro.io.streams.OutputStreamWriter;
import com.pelvaro.io.streams.OutputStreamWriterDecorator;
import com.pelvaro.io.streams.OutputStreamWriterTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class OutputStreamStringReplacer implements OutputStreamWriterTransformer {

  /**
   * Raw map; keys and values are cast to String in process, so other types fail there with
   * ClassCastException.
   */
  private final Map map;

  public OutputStreamStringReplacer(Map map) {
    this.map = map;
  }

  @Override
  public OutputStreamWriter transform(OutputStreamWriter writer) {
    return new StringReplacer(writer);
  }

  private class StringReplacer extends OutputStreamWriterDecorator {

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * Set only once super.close() returns, so a failed close leaves the writer usable; after that
     * every call throws IOException.
     */
    boolean closed = false;

    StringReplacer(OutputStreamWriter writer) {
      super(writer);
    }

    @Override
    public void write(int b) throws IOException {
      if (closed) {
        throw new IOException();
      }

      buffer.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
      if (closed) {
        throw new IOException();
      }

      buffer.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
      if (closed) {
        throw new IOException();
      }

      buffer.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
      if (closed) {
        throw new IOException();
      }

      process();

      super.flush();
    }

    @Override
    public void close() throws IOException {
      if (closed) {
        throw new IOException();
      }

      process();

      super.close();

      closed = true;
    }

    // Decodes the buffered bytes, applies all replacements and writes the result with its original BOM.
    void process() throws IOException {
      // An empty buffer writes nothing, so repeated flushes never emit a lone byte order mark.
      if (buffer.size() == 0) return;

      byte[] bytes = buffer.toByteArray();

      UnicodeStringAdapter string = new UnicodeStringAdapter(bytes);

      super.write(string.getBomBytes());

      for (Iterator i = map.entrySet().iterator(); i.hasNext();) {

        Map.Entry e = (Map.Entry) i.next();

        string.replaceAll(literalToRegex((String) e.getKey()), literalToReplacement((String) e.getValue()));
      }

      // Cleared here so the next flush starts from bytes written after this one.
      buffer.reset();

      super.write(string.getBytes());
    }

    // Quotes the literal so it is matched verbatim.
    String literalToRegex(String literal) {
      // Example: "a.b" becomes \Qa.b\E, which matches the three characters a, dot, b and not any
      // character in place of the dot.
      return (new StringBuffer()).append("\\Q").append(literal).append("\\E").toString();
    }

    // Escapes backslashes and dollar signs so the literal is inserted verbatim.
    String literalToReplacement(String literal) {
      // Example: "$1" becomes \$1, so it is inserted as the text $1 instead of group one.
      return literal.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$");
    }
  }
}
