/*
 * Decodes a byte array as text, using a leading byte order mark to pick the charset, lets callers
 * run regex replacements on the text, and re-encodes it without the mark, which is returned
 * separately.
 */
package com.pelvaro.io.streams.string;

import java.io.UnsupportedEncodingException;

public class UnicodeStringAdapter {

  private static final byte[] UTF8_BYTES = { -17, -69, -65 };

  private static final byte[] UTF16LE_BYTES = { -1, -2 };

  private static final byte[] UTF16BE_BYTES = { -2, -1 };

  private static final byte[] UTF32LE_BYTES = { -1, -2, 0, 0 };

  private static final byte[] UTF32BE_BYTES = { 0, 0, -2, -1 };

  /**
   * Tried in order and the first match wins; the UTF-32LE entry starts with the UTF-16LE entry's
   * bytes, so it must come first. UTF-32 is not among the charsets every JVM must provide, and an
   * absent charset throws UnsupportedEncodingException.
   */
  private static final UnicodeBOM[] BOMtable = new UnicodeBOM[] { new UnicodeBOM(UTF8_BYTES, "UTF-8"), new UnicodeBOM(UTF32LE_BYTES, "UTF-32LE"), new UnicodeBOM(UTF16LE_BYTES, "UTF-16LE"), new UnicodeBOM(UTF16BE_BYTES, "UTF-16BE"), new UnicodeBOM(UTF32BE_BYTES, "UTF-32BE") };

  private final UnicodeBOM BOM;

  private String string;

  UnicodeStringAdapter(byte[] bytes) throws UnsupportedEncodingException {

    // Detect a leading byte order mark; without one the platform charset is used.
    for (int i = 0; i < BOMtable.length; i++) {

      byte[] bomBytes = BOMtable[i].getBytes();

      if (bytes.length >= bomBytes.length) {

        boolean matched = true;

        for (int j = 0; j < bomBytes.length; j++) {

          if (bytes[j] != bomBytes[j]) {

            matched = false;

            break;
          }
        }

        if (matched) {
          BOM = BOMtable[i];

          string = new String(bytes, bomBytes.length, bytes.length - bomBytes.length, BOM.getCSN());

          return;
        }
      }
    }

    // No mark matched, so the whole array is decoded with the platform default charset; malformed
    // input is replaced, so such bytes do not come back unchanged from getBytes.
    string = new String(bytes);

    BOM = null;
  }

  byte[] getBytes() throws UnsupportedEncodingException {
    if (BOM == null) {
      return string.getBytes();
    } else {
      return string.getBytes(BOM.getCSN());
    }
  }

  byte[] getBomBytes() {
    if (BOM == null) {
      return new byte[0];
    } else {
      return BOM.getBytes();
    }
  }

  void replaceAll(String regexp, String replacement) {
    string = string.replaceAll(regexp, replacement);
  }

  private static class UnicodeBOM {

    private final byte[] bytes;

    private final String csn;

    UnicodeBOM(byte[] bytes, String csn) {
      this.bytes = bytes;
      this.csn = csn;
    }

    String getCSN() {
      return csn;
    }

    byte[] getBytes() {
      return bytes;
    }
  }
}
