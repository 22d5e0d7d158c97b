package com.pelvaro.wi.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UTF8InputStreamReader extends InputStreamReader {
  public UTF8InputStreamReader(InputStream inputStream) throws IOException,
      UnsupportedEncodingException {
    super(stripBOM(inputStream), UTF8Constants.UTF8);
  }

  /*
   * Skips a leading BOM if the given input stream starts with one. The stream is wrapped in a
   * BufferedInputStream if it does not support mark/reset.
   */
  private static InputStream stripBOM(InputStream inputStream) throws IOException {
    InputStream bis = inputStream;
    // mark/reset are needed to undo a partial match. BufferedInputStream supplies them when the
    // source stream lacks them.
    if (!inputStream.markSupported()) {
      bis = new BufferedInputStream(inputStream);
    }
    // The read limit equals the BOM length, so reset stays valid across all three probe reads.
    bis.mark(UTF8Constants.UTF8BOM.length);
    boolean strip = true;
    for (int i = 0; i < UTF8Constants.UTF8BOM.length; i++) {
      int readByte = bis.read();
      if (readByte == -1 || ((byte) readByte) != UTF8Constants.UTF8BOM[i]) {
        strip = false;
        break;
      }
    }
    // On a mismatch or a stream shorter than the BOM, rewind so no data is lost. On a full match
    // the BOM bytes stay consumed.
    if (!strip) {
      bis.reset();
    }
    return bis;
  }
}
