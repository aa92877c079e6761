package com.garridex.calnero.form.ftpclient;

/**
 * FTPの操作を通知するListener.
 */
public interface FTPConnectionListener {

    /**
     * ftpのupload情報を出力する.
     *
     * @param str upload情報
     */
    void notifyUpload(String str);

    /**
     * ftpのdownload情報を出力する.
     *
     * @param str download情報
     */
    void notifyDownload(String str);

    /**
     * ftpのdelete情報を出力する.
     *
     * @param str delete情報
     */
    void notifyDelete(String str);

    /**
     * ftpのconnect情報を出力する.
     *
     * @param str connect情報
     */
    void notifyConnect(String str);

    /**
     * ftpのdisConnect情報を出力する.
     */
    void notifyDisConnect();

    /**
     * ftpのdisConnect完成情報を出力する.
     */
    void notifyDisConnectEnd();

    /**
     * ftpのcheckIn情報を出力する.
     *
     * @param str checkIn情報
     */
    void notifyCheckIn(String str);

    /**
     * ftpのcheckOut情報を出力する.
     *
     * @param str checkOut情報
     */
    void notifyCheckOut(String str);
    
}

// end of FTPConnectionListener.java
