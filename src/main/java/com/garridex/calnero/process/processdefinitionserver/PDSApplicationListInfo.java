package com.garridex.calnero.process.processdefinitionserver;

public class PDSApplicationListInfo extends PDSReturnObject {
	private static final long serialVersionUID = 1680689344183627616L;

	// init application list info
    public PDSApplicationListInfo() {
        // currentPosition is the index of the last returned entry, so -1 makes the first
        // nextObject return index 0; newPosition counts entries returned.
        currentPosition = -1;
        newPosition = 0;
    }

    // check has more object
    @Override
    public boolean hasMoreObjects() {
        return super.hasMoreObjects();
    }

    // get next information object
    @Override
    public Object nextObject() {
        newPosition++;
        currentPosition++;
        return appList[currentPosition];
    }

    // check remote success
    @Override
    public boolean isSuccess() {
        return true;
    }

    // set application list
    public void setApplicationList(PDSApplicationInfo[] appList) {
        this.appList = appList;
        if (appList != null) {
            // A null list gives zero entries.
            maxPosition = appList.length;
        } else {
            maxPosition = 0;
        }
    }

    // the application list
    private PDSApplicationInfo[] appList;
}
