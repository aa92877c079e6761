/*
 * Accepts file names that match a RegularExpr pattern; a null, empty or "*" pattern keeps no
 * expression and accepts every name.
 */
package com.garridex.calnero.form.ftpserver.io;

import com.garridex.calnero.form.ftpserver.util.RegularExpr;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A regualr expression filter.
 *
 */
public class FileRegularFilter implements FilenameFilter {
	private RegularExpr mRegularExpr = null;

	public FileRegularFilter(String pattern) {
		if ((pattern == null) || pattern.equals("") || pattern.equals("*")) {
			mRegularExpr = null;
		} else {
			mRegularExpr = new RegularExpr(pattern);
		}
	}

	public boolean accept(File dir, String name) {
		if(mRegularExpr == null) {
			return true;
		}
		else {
			// Only the name is matched; dir is ignored.
			return mRegularExpr.isMatch(name);
		}
	}
}
