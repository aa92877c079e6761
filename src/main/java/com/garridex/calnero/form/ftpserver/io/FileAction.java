package com.garridex.calnero.form.ftpserver.io;

import java.io.File;

/**
 * What FileNavigator does while it walks a file tree: startAction once, actionPerformed for each
 * file and directory (children before their directory), endAction once.
 */
public interface FileAction {

    void startAction();

    /**
     * Children come first, so a directory can be removed here after its contents.
     */
    void actionPerformed(File file);

    void endAction();
}
