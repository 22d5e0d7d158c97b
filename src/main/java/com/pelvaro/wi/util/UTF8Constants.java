/*
 * Shared UTF-8 charset name and three-byte byte-order mark for the stream helpers.
 */
package com.pelvaro.wi.util;

public class UTF8Constants {
  public static final String UTF8 = "UTF8";
  public static final byte[] UTF8BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

  // No instances allowed
  private UTF8Constants() {}
}
