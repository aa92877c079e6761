package com.garridex.calnero.hacluster;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of a package, read from its LocalStrings bundle for a locale; one manager per
 * package and locale. A key that the bundle lacks (or a missing bundle) is given back as it is.
 */
public class StringManager {

	/**
	 * Keyed by package name and locale, and shared by all threads through the synchronized
	 * getManager.
	 */
	private static Hashtable managers = new Hashtable();

	private ResourceBundle bundle;

	private Locale locale;

	private StringManager(String packageName, Locale locale) {
		// A null locale reads the default locale's bundle but is cached under the key
		// "<package>_null".
		this.locale = locale == null ? Locale.getDefault() : locale;
		try {
			bundle = ResourceBundle.getBundle(packageName + ".LocalStrings", this.locale);
		} catch (MissingResourceException e) {
			bundle = null;
		}
	}

	public static synchronized StringManager getManager(String packageName, Locale locale) {
		String key = packageName + "_" + locale;
		StringManager mgr = (StringManager) managers.get(key);
		if (mgr == null) {
			mgr = new StringManager(packageName, locale);
			managers.put(key, mgr);
		}
		return mgr;
	}

	public String getString(String key) {
		if (bundle == null)
			return key;
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public String getString(String key, String arg) {
		return format(key, new Object[] { arg });
	}

	public String getString(String key, String arg1, String arg2) {
		return format(key, new Object[] { arg1, arg2 });
	}

	private String format(String key, Object[] args) {
		String pattern = getString(key);
		// A key the bundle lacks comes back with its arguments after it: "err.x" with "a" gives
		// "err.x a".
		if (pattern.equals(key)) {
			StringBuffer sb = new StringBuffer(key);
			for (int i = 0; i < args.length; i++)
				sb.append(' ').append(args[i]);
			return sb.toString();
		}
		// Formatted in the manager's locale. In the pattern a single quote starts quoted text, so
		// a literal quote is written as two.
		MessageFormat mf = new MessageFormat(pattern, locale);
		return mf.format(args);
	}
}
