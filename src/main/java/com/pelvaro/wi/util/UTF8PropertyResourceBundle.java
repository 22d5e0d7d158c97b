package com.pelvaro.wi.util;

import com.pelvaro.wing.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class UTF8PropertyResourceBundle extends ResourceBundle {

  /**
   * A fixed locale for upper-casing keys, so case-insensitive lookups do not depend on the default
   * locale.
   */
  private static final Locale LOCALE = new Locale("en", "US");
  private static final String KEY_VALUE_SEPARATOR = "=";

  private HashMap resourceMap;
  private boolean keysIgnoreCase;
  /**
   * Records keys that appear more than once, spelled as in their later occurrence.
   */
  private Set duplicateKeys = new HashSet();

  public UTF8PropertyResourceBundle(InputStream istream, boolean keysIgnoreCase) throws IOException {
    this(null, istream, keysIgnoreCase);
  }

  public UTF8PropertyResourceBundle(ResourceBundle parent, InputStream istream,
      boolean keysIgnoreCase) throws IOException {
    this(parent, istream, keysIgnoreCase, true);
  }

  public UTF8PropertyResourceBundle(ResourceBundle parent, InputStream istream,
      boolean keysIgnoreCase, boolean trimContinueIndent) throws IOException {
    // Defaults: trim the indent of continuation lines and process escapes.
    this(parent, istream, keysIgnoreCase, trimContinueIndent, true);
  }

  /*
   * | @param parent The parent resource bundle or null @param istream An input stream for reading
   * properties @param keysIgnoreCase Specify whether keys are case-sensitive or not. Note that this
   * capability is not supported in ResourceBundle and perhaps it would be better that this class
   * isn't inheriting from ResourceBundle :) @param trimContinueIndent Specify whether to trim the
   * white chars at the beginning of continuing lines @param processEscapes Specify whether to
   * process escapes in the key value pairs
   */
  public UTF8PropertyResourceBundle(ResourceBundle parent, InputStream istream,
      boolean keysIgnoreCase, boolean trimContinueIndent, boolean processEscapes) throws IOException {

    if (istream == null) {
      throw new IllegalArgumentException("Input stream cannot be null");
    }

    // Read the property file and add its properties to the given resource map.
    parseProperties(new UTF8InputStreamReader(istream), keysIgnoreCase, trimContinueIndent,
        processEscapes);

    // Chain the given parent bundle.
    if (parent != null) {
      setParent(parent);
    }
  }

  /*
   * Reads the properties from the given reader into the resource map.
   */
  private void parseProperties(Reader reader, boolean keysIgnoreCase,
      boolean trimContinuingIndent, boolean processEscapes) throws IOException {

    // Kept so that handleGetObject and getAsMap fold keys the same way parsing does.
    this.keysIgnoreCase = keysIgnoreCase;
    BufferedReader br = null;
    try {
      br = new BufferedReader(reader);

      resourceMap = new HashMap();
      String line = null;
      String key = null;
      String lookupKey = null;
      String value = null;
      int idx;
      while ((line = readNextProperty(br, trimContinuingIndent, processEscapes)) != null) {
        // Then save the property (trim its tokens).
        idx = line.indexOf(KEY_VALUE_SEPARATOR);
        // idx is the first '=' and readNextProperty guarantees one exists. Keys cannot contain
        // '=', but values can: "a = b=c" gives key "a" and value "b=c".
        key = line.substring(0, idx).trim();
        lookupKey = (keysIgnoreCase) ? key.toUpperCase(LOCALE) : key;

        // Duplicates are detected on the folded key, so "Name" and "NAME" clash when case is
        // ignored. The later value replaces the earlier one.
        if (resourceMap.get(lookupKey) != null) {
          duplicateKeys.add(key);
        }
        // The value is trimmed before unescaping, so an escaped "\t" at either end survives while
        // literal surrounding spaces do not.
        value = line.substring(idx + 1).trim();
        if (processEscapes) {
          value = unescapeBackslashes(value);
        }
        resourceMap.put(lookupKey, value);
      }
    }
    finally {
      IOUtilities.close(br);
    }
  }

  private String readNextProperty(BufferedReader br, boolean trimContinuing, boolean processEscapes)
      throws IOException {
    // Read a line of the property file.
    String line = null;
    while (true) {
      // Read the next line.
      line = br.readLine();

      // Are we done? If yes we did read the whole file.
      if (line == null) {
        return null;
      }
      // If not then trim the line and process it or go over to the next
      // line, it is a comment or empty line.
      line = line.trim();
      // Blank lines and lines starting with # or ! are skipped. The comment markers are checked
      // after leading whitespace is trimmed.
      if (!ignoreLine(line)) {
        break;
      }
    }
    // Check that the current line actually looks like a property line.
    if (!Strings.contains(line, KEY_VALUE_SEPARATOR)) {
      throw new IOException("Invalid line found in input: " + line);
    }
    // If it is a valid line then process it...
    // First read all leading continuing line and append their data to
    // the 1st line (if processing escapes is set to False it means that
    // continuation lines shouldn't be processed)
    int lineLength = line.length();
    // Continuations are followed only when escapes are processed. Appended lines are not trimmed
    // at the end, so a backslash followed by a space does not continue.
    while (processEscapes && isContinuationLine(line)) {
      String nextLine = br.readLine();
      // A continuation on the last line of the file appends nothing instead of failing.
      if (nextLine == null) {
        nextLine = "";
      }
      // Drops one trailing backslash. A line ending in three backslashes keeps two, which unescape
      // to one.
      String appendedLine = line.substring(0, lineLength - 1);
      if (trimContinuing) {
        // Advance beyond whitespace on new line
        int startIdx = 0;
        // Only spaces and tabs are skipped, not other whitespace.
        for (startIdx = 0; startIdx < nextLine.length(); startIdx++) {
          if ((nextLine.charAt(startIdx) != ' ') && (nextLine.charAt(startIdx) != '\t')) {
            break;
          }
        }
        nextLine = nextLine.substring(startIdx, nextLine.length());
      }
      line = appendedLine + nextLine;
      lineLength = line.length();
    }
    return line;
  }

  private boolean ignoreLine(String line) {
    return (line.startsWith("#") || line.startsWith("!")) || Strings.isEmptyOrWhiteSpace(line);
  }

  public Set getDuplicateKeys() {
    return duplicateKeys;
  }

  private String unescapeBackslashes(String inStr) {
    int sz = inStr.length();
    StringBuffer out = new StringBuffer(sz);
    int i = 0;
    while (i < sz) {
      char ch = inStr.charAt(i++);
      // Only \t, \n and \r become control characters. Any other escaped char is kept literally, so
      // \\ gives \ and \= gives =.
      if (ch == '\\' && i < sz) {
        ch = inStr.charAt(i++);
        if (ch == 't') {
          ch = '\t';
        }
        else if (ch == 'n') {
          ch = '\n';
        }
        else if (ch == 'r') {
          ch = '\r';
        }
        out.append(ch);
      }
      else {
        out.append(ch);
      }
    }
    return out.toString();
  }

  private boolean isContinuationLine(String inStr) {
    int trailer = 0;
    int idx = inStr.length() - 1;
    // Counts consecutive trailing backslashes. An odd count means the last one is unescaped, so
    // "x\" continues but "x\\" does not.
    while (idx >= 0 && inStr.charAt(idx--) == '\\') {
      trailer++;
    }
    return (trailer % 2) == 1;
  }

  public Map getAsMap() {
    // First take all top-level elements.
    HashMap res = new HashMap(resourceMap);

    if (parent != null) {
      // Then enumerate each parent
      Object key = null;
      String newKey = null;
      for (Enumeration e = parent.getKeys(); e.hasMoreElements();) {
        key = e.nextElement();
        newKey = (String) key;
        // Parent keys are folded only to test whether a local key shadows them. The parent's
        // original key goes into the result, so the map can mix folded and unfolded keys.
        if (keysIgnoreCase) {
          newKey = newKey.toUpperCase(LOCALE);
        }
        if (!resourceMap.containsKey(newKey)) {
          res.put(key, parent.getObject((String) key));
        }
      }
    }
    return res;
  }

  /*
   * @see java.util.ResourceBundle#getKeys()
   */
  public Enumeration getKeys() {
    // Includes the parent's keys, which are merged through getAsMap.
    Map map = getAsMap();

    Vector v = new Vector(map.keySet());
    return v.elements();
  }

  /*
   * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
   */
  protected Object handleGetObject(String key) {
    // A miss returns null, which lets ResourceBundle.getObject fall back to the parent.
    if (keysIgnoreCase) {
      key = key.toUpperCase(LOCALE);
    }
    return resourceMap.get(key);
  }
}
