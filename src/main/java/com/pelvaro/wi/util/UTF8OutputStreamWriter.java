/*
 * An OutputStreamWriter for UTF-8 that writes the byte-order mark straight to the underlying
 * stream when it is built, so the mark comes before all text.
 */
package com.pelvaro.wi.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class UTF8OutputStreamWriter extends OutputStreamWriter {
  public UTF8OutputStreamWriter(OutputStream outputStream) throws IOException,
      UnsupportedEncodingException {
    super(outputStream, UTF8Constants.UTF8);
    outputStream.write(UTF8Constants.UTF8BOM);
  }
}
