/*
 * Every method returns a fixed value without reading its argument or touching any storage: the
 * creating methods return 0, save, save-as and delete return true, and both lookups return null.
 */
package com.garridex.calnero.message.data;

public class OfficeFileManager {

    public long newOfficeFile(String name) {
        return 0;
    }

    public boolean saveOfficeFile(long fileid) {
        return true;
    }

    public boolean saveAsOfficeFile(String name) {
        return true;
    }

    public OfficeFile getOfficeFile(long fileid) {
        return null;
    }

    public long newOfficeFileFromTemplate(long templeteId) {
        return 0;
    }

    public OfficeFile[] getAllOfficeFile() {
        return null;
    }

    public boolean deleteOfficeFile(long fileid) {
        return true;
    }
}
