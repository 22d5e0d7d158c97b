/*
 * Writer decorator that breaks text into lines of the given length with Strings.flow and passes
 * them to the wrapped writer, optionally keeping the input's own line breaks.
 */
package com.pelvaro.io;

import com.pelvaro.util.Strings;

public class FlowWriter implements Writer
{
  private final boolean preserveLines;

  private final int length;

  private final Writer writer;

  public FlowWriter(Writer writer, int length)
  {
    this(writer, length, false);
  }

  public FlowWriter(Writer writer, int length, boolean preserveLines)
  {
    super();

    this.preserveLines = preserveLines;
    this.length = length;
    this.writer = writer;
  }

  public void write(String toWrite)
  {
    String[] strings;
    int length;

    strings = Strings.flow(toWrite, this.length, this.preserveLines);
    length = strings.length;

    if (length == 0)
    {
      return;
    }

    // Every piece except the last ends with a line break; the last is written without one so the
    // caller can keep adding to that line.
    for (int i = 0; i < length - 1; i++)
    {
      this.writer.writeLine(strings[i]);
    }

    this.writer.write(strings[length - 1]);
  }

  public void writeLine()
  {
    this.writer.writeLine();
  }

  public void writeLine(String toWrite)
  {
    // Flows the text first, then ends the last piece's line.
    this.write(toWrite);
    this.writer.writeLine();
  }
}
