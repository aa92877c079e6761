package com.garridex.calnero.process.processdefinitionserver.tools;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.PDSException;

/**
 * <p>Title: ReplaceSubString</p>
 *
 * <p>Description: this class is to replace the old substring in a string
 * with the new string</p>
 *
 */

public class ReplaceSubString
{
  /**
   * Constructer,<br>
   * Do not do anything
   */
  public ReplaceSubString()
  {
  }

  /**
   * Obtain the substring, and check if this sub-string is exist.
   * If exist, replace its first occurrence with the new one
   *
   * @param source String
   * @param subString String
   * @param target String
   * @return String
   * @throws PDSException
   */
  public String replace(String source, String subString, String target) throws
    PDSException
  {
    String sourceString = source;
    String newString = new String();

    // Only the first match is found; an empty subString matches at 0, so target is placed in front
    // of source.
    int position = sourceString.indexOf(subString);

    // A missing subString raises an error rather than returning source unchanged.
    if(position== -1)
    {
      throw new PDSException(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionserver.tools",
        "I18N.1") + "at com.garridex." +
                             "calnero.process.processdefinitionserver." +
                             "PDSProcessInteriorAccess.tools.ReplaceSubString.replace()");
    }

    newString = sourceString.substring(0,position);
    newString = newString + target;
    // Example: replace("a.b.c", ".", "-") finds position 1 and gives "a" + "-" + "b.c", that is
    // "a-b.c".
    newString = newString + sourceString.substring(position + subString.length(),
      sourceString.length());

    return newString;
  }

}
