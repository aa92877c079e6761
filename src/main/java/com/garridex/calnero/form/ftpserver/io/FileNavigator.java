/*
 * Walks a file tree depth first and hands each file and directory to a FileAction, with
 * startAction before the walk and endAction after it. The walk runs either on the caller's thread
 * or on a new thread. stopNavigation sets a flag that the walk checks before each entry, so a stop
 * ends the walk early and endAction still runs.
 */
package com.garridex.calnero.form.ftpserver.io;

import java.io.File;

/**
 * Traverse the file system.
 *
 */
public class FileNavigator implements Runnable {
    private File mTopFile;
    private FileAction mAction;
    private boolean mbThreaded;
    private boolean mbStopRequest;
    
    public FileNavigator(File top, FileAction action) {
        this(top, action, false);
    }
    
    /**
     * A null top or action is rejected here, so run never has to check them.
     */
    public FileNavigator(File top, FileAction action, boolean threaded) {
        if((top == null) || (action == null)) {
            throw new NullPointerException();
        }
        
        mTopFile = top;
        mAction  = action;
        mbThreaded = threaded;
    }
    
    public void navigate() {
        if(mbThreaded) {
            new Thread(this).start();
        }
        else {
            run();
        }
    }
    
    public void run() {
        // A missing top file also skips startAction and endAction.
        if(mTopFile.exists() == false)
            return;
        
        mAction.startAction();
        navigateFile(mTopFile);
        mAction.endAction();
    }
    
    private void navigateFile(File fl) {
        if(mbStopRequest) {
            return;
        }
        
        if(fl.isDirectory()) {
            File[] fileList = fl.listFiles();
            // listFiles() returns null when the directory cannot be read
            if(fileList != null) {
                for(int i=0; i<fileList.length; i++) {
                    if(mbStopRequest) {
                        return;
                    }
                    
                    navigateFile(fileList[i]);
                }
            }
        }
        
        // Children are visited before their directory, so the top file is the last one passed to
        // the action, and an unreadable directory is still passed.
        mAction.actionPerformed(fl);
    }
    
    /**
     * Stop the file navigation operation.
     */
    public void stopNavigation() {
        mbStopRequest = true;
    }
}
