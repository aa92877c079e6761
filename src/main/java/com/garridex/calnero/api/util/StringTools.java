/*
 * Static helpers that turn object arrays into trimmed string arrays, split strings on delimiters,
 * and perform literal substring replacement on single strings or arrays. The two-dimensional
 * convert overloads apply the one-dimensional ones row by row. The array replace overloads chain
 * the single-pair replace, so each pair works on the output of the previous one and an earlier
 * replacement can create or remove matches for a later pair. Two small escapers prepare values for
 * SQL literals and HTML.
 */
package com.garridex.calnero.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringTools {

  protected StringTools() {
  }

  /**
   * Elements are converted with toString and trimmed; null elements stay null, and a null array is
   * not accepted.
   */
  public static String[] convert(Object[] source) {
    String[] afterConvert;
    int l = source.length;
    afterConvert = new String[l];
    for (int i = 0; i < source.length; i++) {
      if (source[i] == null) {
        afterConvert[i] = null;
      }
      else {
        afterConvert[i] = source[i].toString().trim();
      }
    }

    return afterConvert;
  }

  /**
   * A null or empty outer array returns null; each row is then replaced by its own converted copy,
   * so rows may have different lengths.
   */
  public static String[][] convert(Object[][] source) {
    if ( (source == null) || (source.length == 0)) {
      return (String[][]) null;
    }

    String[][] afterConvert;

    afterConvert = new String[source.length][source[0].length];

    for (int i = 0; i < source.length; i++) {
      afterConvert[i] = convert(source[i]);
    }

    return afterConvert;
  }

  /**
   * Each character of sourceDataType picks the rule for the element at the same index. For "ns"
   * with {null, null} and default 0 the result is {"0", null}. Characters other than n or s leave
   * that slot null.
   */
  public static String[] convert(String sourceDataType, Object[] source,
                                 int defaultValue) {
    String[] afterConvert;
    int l = source.length;
    afterConvert = new String[l];
    // The loop is bounded by the type string, not the source array, so elements past its length
    // stay null.
    for (int i = 0; i < sourceDataType.length(); i++) {
      if (sourceDataType.charAt(i) == 'n') {
        if (source[i] == null) {
          afterConvert[i] = String.valueOf(defaultValue);
        }
        else {
          afterConvert[i] = source[i].toString().trim();
        }
      }
      else if (sourceDataType.charAt(i) == 's') {
        if (source[i] == null) {
          afterConvert[i] = null;
        }
        else {
          afterConvert[i] = source[i].toString().trim();
        }
      }
    }

    return afterConvert;
  }

  public static String[][] convert(String sourceDataType, Object[][] source,
                                   int defaultValue) {
    if ( (source == null) || (source.length == 0)) {
      return (String[][]) null;
    }

    String[][] afterConvert;

    afterConvert = new String[source.length][source[0].length];

    for (int i = 0; i < source.length; i++) {
      afterConvert[i] = convert(sourceDataType, source[i], defaultValue);
    }

    return afterConvert;
  }

  /**
   * Null or blank input returns null rather than an empty array.
   */
  public static String[] stringToArray(String str,
                                       String delim,
                                       boolean returnDelim) {
    String[] toArray = (String[]) null;

    if (str == null) {
      return null;
    }
    if (str.trim().equals("")) {
      return null;
    }

    // With returnDelim true each delimiter character is returned as a separate token between the
    // others.
    StringTokenizer tokenizer = new StringTokenizer(str, delim, returnDelim);
    List l = new ArrayList();

    while (tokenizer.hasMoreTokens()) {
      l.add(tokenizer.nextToken());
    }

    toArray = new String[l.size()];

    for (int i = 0; i < l.size(); i++) {
      toArray[i] = (String) l.get(i);
    }

    return toArray;
  }

  /**
   * Finds every non-overlapping occurrence first and then rewrites the string. For "a-b-c" with
   * "-" and "+", the positions 1 and 3 are stored, with i ending at 1.
   */
  public static String replace(String value,
                               String sourceSubstring,
                               String targetSubString) {
    int i, j;
    String str;
    String buffer;
    int[] index;

    if ( (value == null) || (value.equals(""))) {
      index = new int[1];
    }
    else {
      index = new int[value.length()];
    }

    for (int k = 0; k < index.length; k++) {
      index[k] = -1;
    }

    i = 0;

    // collects match positions; running past the end of index is caught below
    try {
      index[i] = value.indexOf(sourceSubstring);

      if (index[i] != -1) {
        // Searching past the end of the previous match keeps matches from overlapping. The
        // index array holds at most value.length() positions.
        while( (index[i + 1] = value.indexOf(sourceSubstring,
                                             index[i] + Math.max(1, sourceSubstring.length())))
              != -1) {
          i++;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Value is rebuilt from the last match back to the first, so the positions still to be used
      // are not moved by replacements of a different length. Continuing the example, position 3
      // gives "a-b+c", then position 1 gives "a+b+c".
      buffer = value;

      // When there is no match the input comes back unchanged.
      if (index[0] != -1) {
        for (j = i; j >= 0; j--) {
          str = buffer.substring(0, index[j]);
          str = str.concat(targetSubString);
          str = str.concat(buffer.substring(index[j] + sourceSubstring.length(),
                                            buffer.length()));
          buffer = str;
        }
      }

      return buffer;
    }
  }

  public static String replace(String value,
                               String[] sourceSubstring,
                               String[] targetSubString) {
    String buffer = value;

    for (int i = 0; i < sourceSubstring.length; i++) {
      buffer = replace(buffer, sourceSubstring[i], targetSubString[i]);
    }

    return buffer;
  }

  public static String[] replace(String[] value,
                                 String[] sourceSubstring,
                                 String[] targetSubString) {
    // The input array is modified in place and returned.
    String[] buffer = value;

    for (int i = 0; i < value.length; i++) {
      for (int j = 0; j < sourceSubstring.length; j++) {
        buffer[i] = replace(buffer[i], sourceSubstring[j], targetSubString[j]);
      }
    }

    return buffer;
  }

  /**
   * Doubles the single quotes of a value put inside a SQL string literal; null stays null.
   */
  public static String escapeSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Replaces the characters that have a meaning in HTML text or attributes by their entities; null gives the text null.
   */
  public static String escapeHtml(Object value) {
    // The ampersand is replaced first, so the ampersands in the entities added afterwards are not
    // escaped again.
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

}
