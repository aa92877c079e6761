/*
 * Subclasses implement both abstract methods, each taking and returning a raw HashMap.
 */
package com.garridex.calnero.wfclient.formtool.execute.plugin;

import java.util.HashMap;

public abstract class WorkflowCommonDataProcess {
    public abstract HashMap processBeforeUserInput(HashMap hm);

    public abstract HashMap processAfterUserInput(HashMap hm);
}
