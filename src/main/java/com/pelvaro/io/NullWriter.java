/*
 * Writer that discards everything written to it.
 */
package com.pelvaro.io;

public class NullWriter implements Writer
{
  public NullWriter()
  {
    super();
  }

  public void write(String toWrite)
  {
    ; // NOOP
  }

  public void writeLine()
  {
    ; // NOOP
  }

  public void writeLine(String toWrite)
  {
    ; // NOOP
  }
}
