/*
 * Creates one shared MainFrame form designer on the first request and returns that same instance
 * on later calls. The static flag records whether creation has already happened.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.form.MainFrame;

public class FormDesignerWrapper {
    private static boolean instance_flag = false;
    private static MainFrame formDesigner = null;
    public static MainFrame getDesignerInstance() {
        if (instance_flag) {
            return formDesigner;
        } else {
            instance_flag = true;
            formDesigner = new MainFrame();
            return formDesigner;
        }
    }
}
