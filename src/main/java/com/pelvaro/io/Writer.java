/*
 * Text sink that writes pieces of a line or ends a line.
 */
package com.pelvaro.io;

public interface Writer
{
  public abstract void write(String toWrite);

  public abstract void writeLine();

  public abstract void writeLine(String toWrite);
}
