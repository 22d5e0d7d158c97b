/*
 * Writer decorator that indents every line after a line break by a fixed run of spaces built with
 * Strings.generate.
 */
package com.pelvaro.io;

import com.pelvaro.util.Strings;

public class IndentWriter implements Writer
{
  private final String indent;

  private final Writer writer;

  public IndentWriter(Writer writer, int size)
  {
    super();

    this.indent = Strings.generate(" ", size);
    this.writer = writer;
  }

  public void write(String toWrite)
  {
    // Each newline gains the indent after it; with a two-space indent, "a\nb" is written as "a\n
    // b".
    this.writer.write(toWrite.replaceAll("\\n", "\n" + this.indent));
  }

  public void writeLine()
  {
    // The indent is written right after the break, so the next text starts indented.
    this.writer.writeLine();
    this.writer.write(this.indent);
  }

  public void writeLine(String toWrite)
  {
    this.write(toWrite);
    this.writeLine();
  }
}
