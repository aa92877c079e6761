/*
 * File chooser filter that accepts directories and files with the suffix fpx, and shows a
 * localized label followed by (*.fpx).
 */
package com.garridex.calnero.form.util;

import I18N.I18NTools;

import java.io.File;

public class ProjectFileFilter extends SuffixAwareFilter {

    public ProjectFileFilter() {
        super();
    }

    public boolean accept(File file) {
        boolean superaccept = super.accept(file);
        if (!superaccept) {
            String suffix = getSuffix(file);
            // The suffix arrives lowercased, so a.FPX matches. A file with no suffix stays
            // rejected.
            if (suffix != null)
                superaccept = super.accept(file) || suffix.equals("fpx");

        }
        return superaccept;
    }

    public String getDescription() { //项目文件
        return I18NTools.getString("com.garridex.calnero.form.util","I18N.4")+"(*.fpx)";
    }

}
