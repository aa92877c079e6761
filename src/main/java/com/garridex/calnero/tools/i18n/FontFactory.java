/*
 * Loads a TrueType font from the classpath resource named by the bundle key font.font and caches
 * it statically; if loading fails, the trace is printed, null is returned, and the next call tries
 * again.
 */
package com.garridex.calnero.tools.i18n;

import java.awt.Font;
import java.io.InputStream;

/**
 * <p>说明:选定字体文件</p>
 */

public class FontFactory {
  public static String DEFAULT_FILE = I18N_2.instance().getString("font.font");
  static Font          defaultFont;
  static InputStream   in;

  /**
   * Only the first successful load is kept, so later calls skip reading the stream.
   */
  public static Font getDefaultFont() {
    if (defaultFont == null) {
      try {
        in = (FontFactory.class).getResourceAsStream(DEFAULT_FILE);
        defaultFont = Font.createFont(Font.TRUETYPE_FONT, in);
        return defaultFont;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return defaultFont;
  }

  public static void main(String[] args) {
    FontFactory.getDefaultFont();
  }
}
