package I18N;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the strings of the suite from the resource bundle named by the caller
 * (a package name such as com.garridex.calnero.form). Where the bundle or the
 * key is missing, the key itself is returned.
 */
public class I18NTools {

  public static String getString(String bundleName, String key) {
    try {
      return ResourceBundle.getBundle(bundleName).getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }

  /**
   * The same, in the bundle of the given language (such as the cLang system
   * property); with no language, the default locale's.
   */
  public static String getString(String bundleName, String key, String language) {
    if (language == null)
      return getString(bundleName, key);
    try {
      // Only the language is set, so lookup tries that language, then the default locale, then the
      // base bundle. A null key throws NullPointerException, which is not caught here.
      return ResourceBundle.getBundle(bundleName, new Locale(language)).getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
