package com.garridex.calnero.form.ftpserver.ftp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A user's view of the file space: virtual paths ("/a/b") under a physical root directory, a
 * current directory and the write right. ".." never leaves the root.
 */
public class VirtualDirectory {

    /**
     * Until setRootDirectory is called, the root is the working directory of the process.
     */
    private File mRoot = new File(".").getAbsoluteFile();

    private String mCurrDir = "/";

    private boolean mbWritePerm = false;

    public void setRootDirectory(File root) {
        try {
            // The canonical form resolves links and "..". If that fails, the absolute path is used
            // instead.
            mRoot = root.getCanonicalFile();
        } catch (IOException e) {
            mRoot = root.getAbsoluteFile();
        }
        // A new root always starts with the current directory at "/".
        mCurrDir = "/";
    }

    public File getRootDirectory() {
        return mRoot;
    }

    public void setWritePermission(boolean perm) {
        mbWritePerm = perm;
    }

    public boolean getWritePermission() {
        return mbWritePerm;
    }

    public String getCurrentDirectory() {
        return mCurrDir;
    }

    /**
     * The absolute virtual path of a name: relative names are taken from the current directory;
     * "." and ".." are resolved, and a path never goes above "/".
     */
    public String getAbsoluteName(String name) {
        // A null or blank name gives the current directory.
        if (name == null || name.trim().length() == 0) {
            return mCurrDir;
        }
        // Backslashes count as separators, so "a\b" is read as "a/b".
        name = name.trim().replace('\\', '/');
        String full = name.startsWith("/") ? name : (mCurrDir.endsWith("/") ? mCurrDir : mCurrDir + "/") + name;
        List parts = new ArrayList();
        StringTokenizer st = new StringTokenizer(full, "/");
        while (st.hasMoreTokens()) {
            String p = st.nextToken();
            if (p.equals(".")) {
                continue;
            }
            if (p.equals("..")) {
                // A ".." at the top is dropped, so "/../x" gives "/x". With current directory
                // "/pub", "../a/./b" gives "/a/b".
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
                continue;
            }
            parts.add(p);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.size(); i++) {
            sb.append('/').append(parts.get(i));
        }
        // No parts left means the root.
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /**
     * The physical path of an absolute virtual path.
     */
    public String getPhysicalName(String virtualName) {
        String abs = getAbsoluteName(virtualName);
        if (abs.equals("/")) {
            return mRoot.getPath();
        }
        // The resolved path has no ".." left, so the result always lies under mRoot.
        return new File(mRoot, abs.substring(1).replace('/', File.separatorChar)).getPath();
    }

    public File getPhysicalFile(String name) {
        return new File(getPhysicalName(getAbsoluteName(name)));
    }

    /**
     * Changes the current directory; false when the target is not an existing directory.
     */
    public boolean changeDirectory(String dir) {
        String abs = getAbsoluteName(dir);
        // On failure the current directory stays as it was.
        if (!new File(getPhysicalName(abs)).isDirectory()) {
            return false;
        }
        mCurrDir = abs;
        return true;
    }
}
