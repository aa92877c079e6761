/*
 * Creates a single form-designer MainFrame on the first call and hands back that same frame on
 * every later call.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.form.MainFrame;

public class FormDesignerWrapper {
    private static boolean instance_flag = false;
    private static com.garridex.calnero.form.MainFrame formDesigner = null;
    
    /**
     * @return a valid MainFrame object for FormDesigner Class
     */
    public static com.garridex.calnero.form.MainFrame getDesignerInstance()
    {
        // A static flag, not a null check, decides whether to reuse the frame; nothing here ever
        // clears it.
        if (instance_flag)
        {
            return formDesigner;
        }
        else
        {
            instance_flag = true;
            formDesigner = new MainFrame();
            return formDesigner;
        }
    }
}
