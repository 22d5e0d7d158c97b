/*
 * Parses Key=Value settings once, in the constructor, into a map with upper-cased keys.
 * getSettingsMap hands out that live map, and getString upper-cases the key it is given before
 * looking it up.
 */
package com.pelvaro.wi.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * A configuration file of Key=Value lines (UTF-8, a leading BOM skipped). Lines that are blank,
 * start with '#' or hold no '=' are skipped; key and value are trimmed, and a later line wins over
 * an earlier one with the same key. Keys are case-insensitive: they are kept upper-cased.
 */
public class CtxConfig {

  private final Map settings = new HashMap();

  /**
   * Reads and closes the stream. A null stream (a resource that is not there) is an IOException.
   */
  public CtxConfig(InputStream stream) throws IOException {
    // Checked before wrapping, so a missing resource fails at once as FileNotFoundException.
    if (stream == null) {
      throw new FileNotFoundException("No configuration stream");
    }
    Reader reader = new UTF8InputStreamReader(stream);
    try {
      read(reader);
    }
    finally {
      IOUtilities.close(reader);
    }
  }

  /**
   * This form leaves the reader open; closing it is the caller's job.
   */
  public CtxConfig(Reader reader) throws IOException {
    read(reader);
  }

  private void read(Reader reader) throws IOException {
    BufferedReader in = new BufferedReader(reader);
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      int equals = line.indexOf('=');
      // equals <= 0 skips lines with no '=' and lines that start with one, such as "=orphan"; a
      // line "A=" stores an empty value.
      if (line.startsWith("#") || equals <= 0) {
        continue;
      }
      // Only the first '=' splits the line, so "Url=a=b" stores URL with the value a=b.
      String key = line.substring(0, equals).trim();
      settings.put(key.toUpperCase(), line.substring(equals + 1).trim());
    }
  }

  /**
   * @return the settings, upper-cased key to value
   */
  public Map getSettingsMap() {
    // Returned directly, so changes made by a caller show in later getString calls.
    return settings;
  }

  /**
   * @return the value of the key in any letter case, or null when the file does not set it
   */
  public String getString(String key) {
    // key must not be null, since toUpperCase is called on it.
    return (String) settings.get(key.toUpperCase());
  }
}
