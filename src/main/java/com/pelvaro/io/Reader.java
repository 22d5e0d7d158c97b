/*
 * Source of input lines, read one at a time.
 */
package com.pelvaro.io;

import java.io.IOException;

public interface Reader
{
  public abstract String readLine() throws IOException;
}
