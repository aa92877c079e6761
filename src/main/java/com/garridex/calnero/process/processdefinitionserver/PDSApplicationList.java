package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

/**
* Responds to the client's request for the application list: reads all
* applications from the resource store and returns them in a
* PDSApplicationListInfo.
*/
public class PDSApplicationList extends PDSBaseQueryProcessing {
    /**
     * read application operation
     */
    @Override
    protected void queryProcessing(HttpRequest request, HttpResponse response) {
        PDSApplicationInfo[] application = null;
        PDSApplicationListInfo appList = new PDSApplicationListInfo();
        try {
            PDSAccessApplicationDB accApplication = new PDSAccessApplicationDB();
            application = accApplication.applicationList();
        } catch (PDSException ex1) {
            // On failure only the error message is returned; the list object built above is
            // discarded.
            response
                    .setTheObject(new PDSErrorMessage(
                            I18NTools
                            .getString(
                                        "com.garridex.calnero.process.processdefinitionserver",
                                        "I18N.60")));
            return;
        }

        // A null array is accepted here and yields a list with zero entries.
        appList.setApplicationList(application);

        response.setTheObject(appList);
    }
}
